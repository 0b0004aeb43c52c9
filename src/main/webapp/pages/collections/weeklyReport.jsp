<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Agent Weekly Report</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent Weekly Report</h2>
	<s:actionerror />
	<s:actionmessage />
	<form name="report" action="GetAgentWeeklyReport.action" method="post">
		From (dd-mm-yyyy) <s:textfield name="fromDate" />
		To <s:textfield name="toDate" />
		Agent code <input type="text" id="agentCode" oninput="findAgent()" />
		<s:textfield name="agentCodeName" readonly="true" size="40" />
		<input type="submit" value="Show" />
		<input type="submit" value="PDF" formaction="DownloadAgentWeeklyReport.action" formtarget="_blank" />
		<input type="submit" value="PDF of all agents" formaction="DownloadAllAgentWeeklyReport.action" formtarget="_blank" />
	</form>
	<table border="1">
		<tr><th>Date</th><th>Result type</th><th>Open coll.</th><th>Close coll.</th><th>Total coll.</th><th>Commission</th><th>Net coll.</th>
			<th>Result payment</th><th>Mistake</th><th>Yene</th><th>Dene</th><th>Magil yene</th><th>Magil dene</th>
			<th>Total yene</th><th>Total dene</th><th>Payment</th></tr>
		<s:iterator value="agentReportList">
			<tr>
				<td><s:property value="date" /></td>
				<td><s:property value="resultType" /></td>
				<td><s:property value="openCollection" /></td>
				<td><s:property value="closeCollection" /></td>
				<td><s:property value="totalCollection" /></td>
				<td><s:property value="agentCommission" /></td>
				<td><s:property value="netCollection" /></td>
				<td><s:property value="totalResultPayment" /></td>
				<td><s:property value="mistakePayment" /></td>
				<td><s:property value="totalTodaysYene" /></td>
				<td><s:property value="totalTodaysDene" /></td>
				<td><s:property value="totalMagilYene" /></td>
				<td><s:property value="totalMagilDene" /></td>
				<td><s:property value="totalYene" /></td>
				<td><s:property value="totalDene" /></td>
				<td><s:property value="totalPayment" /></td>
			</tr>
		</s:iterator>
		<tr><th colspan="2">Total</th><th><s:property value="totalOpenCollection" /></th><th><s:property value="totalCloseCollection" /></th>
			<th><s:property value="totalCollection" /></th><th><s:property value="totalCommission" /></th>
			<th><s:property value="totalNetCollection" /></th><th><s:property value="totalResultPayment" /></th>
			<th><s:property value="totalMistakePayment" /></th><th><s:property value="totalYenePayment" /></th>
			<th><s:property value="totalDenePayment" /></th><th colspan="4"></th><th><s:property value="totalAgentWeeklyPayment" /></th></tr>
	</table>
	<script>
		var f = document.forms.report;
		function findAgent() {
			var code = document.getElementById('agentCode').value.trim();
			if (code === '') { return; }
			fetch('GetAgentDetailsByCode.action?agentCode=' + encodeURIComponent(code))
				.then(function (r) { return r.json(); })
				.then(function (d) { f.agentCodeName.value = d.agentCodeName || ''; });
		}
	</script>
</body>
</html>
