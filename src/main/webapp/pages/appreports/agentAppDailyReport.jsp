<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Agent App Daily Report</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent App Daily Report</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="GetAgentAppDailyReport" method="post">
		Date (dd-mm-yyyy) <s:textfield name="reportDate" />
		Agent <s:select name="agentId" list="agentList" />
		Game <s:select name="gameId" list="gameList" />
		<s:submit value="Show" />
	</s:form>
	<s:if test="!totalCollectionList.isEmpty()">
		<p>
			<s:url var="pdfUrl" action="DownloadAgentDailyReport">
				<s:param name="agentId" value="agentId" />
				<s:param name="gameId" value="gameId" />
				<s:param name="reportDate" value="reportDate" />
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
		<h3>Winning bets</h3>
		<table border="1">
			<tr><th>Serial</th><th>Game</th><th>Type</th><th>Option</th><th>Digit</th><th>Points</th><th>Winning</th><th>Paid to player</th></tr>
			<s:iterator value="winningList">
				<tr>
					<td><s:property value="betSerialNo" /></td>
					<td><s:property value="betGameName" /></td>
					<td><s:property value="betType" /></td>
					<td><s:property value="betOptionType" /></td>
					<td><s:property value="betDigit" /></td>
					<td><s:property value="betPoints" /></td>
					<td><s:property value="betWinningAmount" /></td>
					<td><s:property value="pointsAddedToUserString" /></td>
				</tr>
			</s:iterator>
		</table>
	</s:if>
</body>
</html>
