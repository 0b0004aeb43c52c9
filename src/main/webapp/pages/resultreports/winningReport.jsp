<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Winning Report</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Winning Report</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="GetWinningReport" method="post">
		Date (dd-MM-yyyy): <s:textfield name="gameDate" />
		Game: <s:select name="gameId" list="gameList" />
		Type: <s:select name="gameType" list="gameTypeList" />
		<s:submit value="Show" />
	</s:form>
	<s:if test="winningBetDetailsList.size() > 0">
		<table border="1">
			<tr><th>Serial No.</th><th>Game</th><th>Agent</th><th>Type</th><th>Option</th><th>Digit</th><th>Points</th><th>Winning</th><th>Paid</th></tr>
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
		</table>
		<p>Total winning: <s:property value="totalWiningAmount" /></p>
		<form action="AddWinningPointsToPlayerUser.action" method="post">
			<s:hidden name="gameDate" />
			<s:hidden name="gameId" />
			<s:hidden name="gameType" />
			<input type="submit" value="Pay winnings to agents" />
		</form>
	</s:if>
</body>
</html>
