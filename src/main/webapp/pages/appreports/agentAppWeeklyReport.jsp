<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Agent App Weekly Report</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent App Weekly Report</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="GetAgentAppWeeklyReport" method="post">
		Agent <s:select name="agentId" list="agentList" />
		From (dd-mm-yyyy) <s:textfield name="fromDate" />
		To <s:textfield name="toDate" />
		<s:submit value="Show" />
	</s:form>
	<s:if test="yeneDeneAmount != null">
		<p>
			<s:url var="pdfUrl" action="DownloadAgentAppWeeklyReport">
				<s:param name="agentId" value="agentId" />
				<s:param name="fromDate" value="fromDate" />
				<s:param name="toDate" value="toDate" />
			</s:url>
			<s:property value="agentName" /> | <s:a href="%{pdfUrl}">PDF</s:a>
		</p>
		<table border="1">
			<tr><th>Date</th><th>Game</th><th>Open</th><th>Close</th><th>Total</th><th>Commission</th><th>Winning + commission</th></tr>
			<s:iterator value="totalCollectionList">
				<tr>
					<td><s:property value="reportDate" /></td>
					<td><s:property value="gameName" /></td>
					<td><s:property value="openCollection" /></td>
					<td><s:property value="closeCollection" /></td>
					<td><s:property value="totalCollection" /></td>
					<td><s:property value="totalCommission" /></td>
					<td><s:property value="totalWinningAmount" /></td>
				</tr>
			</s:iterator>
			<tr>
				<th colspan="2">Total</th>
				<th><s:property value="totalopenCollection" /></th>
				<th><s:property value="totalcloseCollection" /></th>
				<th><s:property value="totalCollection" /></th>
				<th><s:property value="totalCommission" /></th>
				<th><s:property value="totalWinningAmount" /></th>
			</tr>
		</table>
		<table border="1">
			<tr><td>Last week account balance</td><td><s:property value="lastWeekAccountBalance" /></td></tr>
			<tr><td>Points added this week</td><td><s:property value="pointsAddedThisWeek" /></td></tr>
			<tr><td>Total points added</td><td><s:property value="totalPointsAdded" /></td></tr>
			<tr><td>Points withdrawn</td><td><s:property value="totalPointsWithdrawn" /></td></tr>
			<tr><td>Points given to customers</td><td><s:property value="totalPointsAddedToCustomer" /></td></tr>
			<tr><td>Points withdrawn by customers</td><td><s:property value="totalPonitsWithdrawnByCustomer" /></td></tr>
			<tr><td>Customer app collection</td><td><s:property value="totalCustAppCollection" /></td></tr>
			<tr><td>Customer app commission</td><td><s:property value="totalCustAppCommission" /></td></tr>
			<tr><td>Other games commission</td><td><s:property value="otherGameAgentCommission" /></td></tr>
			<tr><td>Total yene</td><td><s:property value="totalYeneStr" /></td></tr>
			<tr><td>Total dene</td><td><s:property value="totalDeneStr" /></td></tr>
			<tr><td>Last week yene</td><td><s:property value="lastWeekYene" /></td></tr>
			<tr><td>Last week dene</td><td><s:property value="lastWeekDene" /></td></tr>
			<tr><td>Yene / dene</td><td><s:property value="yeneDeneAmount" /></td></tr>
			<tr><td>Account balance</td><td><s:property value="totalBalPoints" /></td></tr>
		</table>
	</s:if>
</body>
</html>
