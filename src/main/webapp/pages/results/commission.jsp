<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Agent Commission</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent Commission</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="AddCommissionPointsToPlayerUser" method="post">
		<table>
			<tr><td>Game date (dd-MM-yyyy)</td><td><s:textfield name="gameDate" /></td></tr>
			<tr><td>Game id</td><td><s:textfield name="gameId" /></td></tr>
			<tr><td></td><td><s:submit value="Add commission" /></td></tr>
		</table>
	</s:form>
</body>
</html>
