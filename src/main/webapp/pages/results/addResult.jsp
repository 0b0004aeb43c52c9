<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>3-2-3 Result</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>3-2-3 Result</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="AddResult" method="post">
		<table>
			<tr><td>Date (dd-MM-yyyy)</td><td><s:textfield name="resultDate" /></td></tr>
			<tr><td>Result type</td><td><s:select name="resultType" list="resultTypeList" /></td></tr>
			<tr><td>Result</td><td>
				<s:textfield name="resultCol1" size="3" maxlength="3" /> -
				<s:textfield name="resultCol2" size="2" maxlength="2" /> -
				<s:textfield name="resultCol3" size="3" maxlength="3" />
			</td></tr>
			<tr><td></td><td><s:submit value="Add result" /></td></tr>
		</table>
	</s:form>
</body>
</html>
