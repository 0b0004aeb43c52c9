<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Pay Winnings</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Pay Winnings</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="AddWinningPointsToPlayerUser" method="post">
		<table>
			<tr><td>Game date (dd-MM-yyyy)</td><td><s:textfield name="gameDate" /></td></tr>
			<tr><td>Game</td><td><s:select name="gameId" list="gameList" /></td></tr>
			<tr><td>Type</td><td><s:select name="gameType" list="gameTypeList" /></td></tr>
			<tr><td></td><td><s:submit value="Pay winnings to agents" /></td></tr>
		</table>
	</s:form>
	<table border="1">
		<tr><th>Serial</th><th>Game</th><th>Agent</th><th>Type</th><th>Option</th><th>Digit</th><th>Points</th><th>Winning</th><th>Paid</th></tr>
		<s:iterator value="winningBetDetailsList">
			<tr>
				<td><s:property value="betSerialNo" /></td>
				<td><s:property value="betGameName" /></td>
				<td><s:property value="agentName" /></td>
				<td><s:property value="betType" /></td>
				<td><s:property value="betOptionType" /></td>
				<td><s:property value="betDigit" /></td>
				<td><s:property value="betPoints" /></td>
				<td><s:property value="betWinningAmount" /></td>
				<td><s:property value="pointsAddedToUserString" /></td>
			</tr>
		</s:iterator>
		<tr><td colspan="7">Total</td><td><s:property value="totalWiningAmount" /></td><td></td></tr>
	</table>
</body>
</html>
