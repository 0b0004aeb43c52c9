<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>All Loading</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>All Loading</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="GetAllDigitLoading" method="post">
		Date (dd-MM-yyyy): <s:textfield name="gameDate" />
		Game: <s:select name="gameId" list="gameList" />
		Type: <s:select name="gameType" list="gameTypeList" />
		Loading: <s:select name="typeOfLoading" list="typeOfLoadingList" />
		Bets of: <s:select name="typeOfSource" list="typeOfSourceList" />
		<s:submit value="Show" />
	</s:form>
	<s:if test="loadingList != null && loadingList.size() > 0">
		<table border="1">
			<tr><th>Number</th><th>Points</th></tr>
			<s:iterator value="loadingList">
				<tr><td><s:property value="digit" /></td><td><s:property value="points" /></td></tr>
			</s:iterator>
		</table>
	</s:if>
</body>
</html>
