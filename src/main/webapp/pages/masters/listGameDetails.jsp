<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Games</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Games</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<table border="1">
		<tr><th>Id</th><th>Name</th><th>Open bid till</th><th>Close bid till</th><th>Open result</th><th>Close result</th><th>Sequence</th><th>Close day</th><th>Status</th><th></th></tr>
		<s:iterator value="gameList">
			<tr>
				<td><s:property value="gameId" /></td>
				<td><s:property value="nameOfTheGame" /></td>
				<td><s:property value="openBidLastTime" /></td>
				<td><s:property value="closeBidLastTime" /></td>
				<td><s:property value="openBidResultTime" /></td>
				<td><s:property value="closeBidResultTime" /></td>
				<td><s:property value="gameSequence" /></td>
				<td><s:property value="gameCloseDay" /></td>
				<td><s:property value="gameStatus" /></td>
				<td><s:url var="editUrl" action="UpdateGameDetailsJsp"><s:param name="gameId" value="gameId" /></s:url><s:a href="%{editUrl}">Edit</s:a></td>
			</tr>
		</s:iterator>
	</table>
</body>
</html>
