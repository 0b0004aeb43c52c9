<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Close Result</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Close Result</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="AddCloseResult" method="post">
		<table>
			<tr><td>Date (dd-MM-yyyy)</td><td><s:textfield name="closeResultDate" /></td></tr>
			<tr><td>Game</td><td>
				<s:if test="gameMapList != null">
					<s:select name="gameId" list="gameMapList" headerKey="" headerValue="-- Select game --" />
				</s:if>
				<s:else>
					<s:textfield name="gameId" />
				</s:else>
			</td></tr>
			<tr><td>Close result</td><td><s:textfield name="closeResult" size="3" maxlength="3" /></td></tr>
			<tr><td></td><td><s:submit value="Declare close result" /></td></tr>
		</table>
	</s:form>
</body>
</html>
