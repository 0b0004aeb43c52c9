<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Add Game</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Add Game</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="AddNewGameDetails" method="post">
		<table>
			<tr><td>Name of the game</td><td><s:textfield name="nameOfTheGame" /></td></tr>
			<tr><td>Open bid last time (HH:mm:ss)</td><td><s:textfield name="openBidLastTime" maxlength="8" /></td></tr>
			<tr><td>Close bid last time (HH:mm:ss)</td><td><s:textfield name="closeBidLastTime" maxlength="8" /></td></tr>
			<tr><td>Open result time (HH:mm:ss)</td><td><s:textfield name="openBidResultTime" maxlength="8" /></td></tr>
			<tr><td>Close result time (HH:mm:ss)</td><td><s:textfield name="closeBidResutTime" maxlength="8" /></td></tr>
			<tr><td>Sequence</td><td><s:textfield name="gameSequence" /></td></tr>
			<tr><td>Close day</td><td><s:select name="gameCloseDay" list="weekDayList" headerKey="" headerValue="-- select --" /></td></tr>
			<tr><td>Status</td><td><s:select name="gameStatus" list="gameStatusList" /></td></tr>
			<tr><td></td><td><s:submit value="Add game" /></td></tr>
		</table>
	</s:form>
</body>
</html>
