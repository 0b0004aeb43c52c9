<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Agent Result Report</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent Result Report</h2>
	<s:actionerror />
	<s:actionmessage />
	<form action="GetResultEntryReport.action" method="post">
		Date (dd-mm-yyyy) <s:textfield name="agentResultDate" />
		Result type <s:select name="resultType" list="resultTypeList" />
		Agent code (blank for all) <s:textfield name="agentCodeName" />
		<input type="submit" value="Show" />
	</form>
	<p>
		<s:url var="pdfUrl" action="DownloadAgentResultReport"><s:param name="agentResultDate" value="agentResultDate" /><s:param name="resultType" value="resultType" /><s:param name="agentCodeName" value="agentCodeName" /></s:url>
		<s:url var="listPdfUrl" action="DownloadDailyResultReportListType"><s:param name="agentResultDate" value="agentResultDate" /><s:param name="resultType" value="resultType" /><s:param name="agentCodeName" value="agentCodeName" /></s:url>
		<s:a href="%{#pdfUrl}" target="_blank">PDF</s:a> |
		<s:a href="%{#listPdfUrl}" target="_blank">PDF (list)</s:a>
	</p>
	<table border="1">
		<tr><th>Agent code</th><th>Agent</th><th>Result type</th><th>Result</th><th>Open coll.</th><th>Close coll.</th><th>Total coll.</th>
			<th>Commission</th><th>Net coll.</th><th>Jod</th><th>SP</th><th>Open</th><th>DP</th><th>Close</th><th>TP</th><th>Jakpot</th>
			<th>Game</th><th>Sangam</th><th>Farak</th><th>Mistake</th><th>Result payment</th><th>Yene</th><th>Dene</th>
			<th>Magil yene</th><th>Magil dene</th><th>Jama</th><th>Paid</th><th>Total yene</th><th>Total dene</th><th>Payment</th></tr>
		<s:iterator value="agentResultEntryList">
			<tr>
				<td><s:property value="agentCode" /></td>
				<td><s:property value="agentNameEng" /></td>
				<td><s:property value="resultType" /></td>
				<td><s:property value="result" /></td>
				<td><s:property value="openCollection" /></td>
				<td><s:property value="closeCollection" /></td>
				<td><s:property value="totalCollection" /></td>
				<td><s:property value="agentCommission" /></td>
				<td><s:property value="netCollection" /></td>
				<td><s:property value="jodResultAmt" /></td>
				<td><s:property value="spResultAmt" /></td>
				<td><s:property value="openResultAmt" /></td>
				<td><s:property value="dpResultAmt" /></td>
				<td><s:property value="closeResultAmt" /></td>
				<td><s:property value="tpResultAmt" /></td>
				<td><s:property value="jakpotResultAmt" /></td>
				<td><s:property value="gameResultAmt" /></td>
				<td><s:property value="sangamResultAmt" /></td>
				<td><s:property value="farakResultAmt" /></td>
				<td><s:property value="mistakeAmt" /></td>
				<td><s:property value="agentTotalResultAmt" /></td>
				<td><s:property value="agentYeneAmt" /></td>
				<td><s:property value="agentDeneAmt" /></td>
				<td><s:property value="agentMagilYeneAmt" /></td>
				<td><s:property value="agentMagilDeneAmt" /></td>
				<td><s:property value="agentPaymentReceived" /></td>
				<td><s:property value="agentPaymentPaid" /></td>
				<td><s:property value="totalAgentYeneAmt" /></td>
				<td><s:property value="totalAgentDeneAmt" /></td>
				<td><s:property value="totalAgentPayment" /></td>
			</tr>
		</s:iterator>
	</table>
</body>
</html>
