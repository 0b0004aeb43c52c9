<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Game Board</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Game Board <s:property value="billDate" /></h2>
	<s:actionerror />
	<s:actionmessage />
	<table border="1">
		<tr><th>Game</th><th>Open bid till</th><th>Close bid till</th><th>Status</th><th>Result</th><th>Open declared</th><th>Close declared</th></tr>
		<s:iterator value="gameList">
			<tr>
				<td><s:property value="gameName" /></td>
				<td><s:property value="openBidLastTime" /></td>
				<td><s:property value="closeBidLastTime" /></td>
				<td><s:property value="message" /></td>
				<td><s:property value="result" /></td>
				<td><s:property value="openResultDeclared" /></td>
				<td><s:property value="closeResultDeclared" /></td>
			</tr>
		</s:iterator>
	</table>
</body>
</html>
