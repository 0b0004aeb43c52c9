<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Bets</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Bets</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="GetBetDetailsReport" method="post">
		Date (dd-MM-yyyy): <s:textfield name="gameDate" />
		Game: <s:select name="gameId" list="gameList" />
		Type: <s:select name="gameType" list="gameTypeList" />
		Agent: <s:select name="aganetId" list="agentList" />
		<s:submit value="Show" />
	</s:form>
	<s:if test="betDetailsList != null && betDetailsList.size() > 0">
		<table border="1">
			<tr><th>Serial No.</th><th>Time</th><th>Game</th><th>Type</th><th>Option</th><th>Digit</th><th>Points</th><th>Agent</th><th></th></tr>
			<s:iterator value="betDetailsList">
				<tr>
					<td><s:property value="betSerialNumber" /></td>
					<td><s:property value="betTime" /></td>
					<td><s:property value="betGameName" /></td>
					<td><s:property value="betType" /></td>
					<td><s:property value="betOptionType" /></td>
					<td><s:property value="betDigit" /></td>
					<td><s:property value="betPoints" /></td>
					<td><s:property value="agentName" /></td>
					<td>
						<s:if test="betCancelAllowed">
							<s:a action="CancelBet" onclick="return confirm('Cancel this bet slip?');"><s:param name="keySerialNo" value="keySerialNo" />Cancel</s:a>
						</s:if>
					</td>
				</tr>
			</s:iterator>
		</table>
	</s:if>
</body>
</html>
