<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Add Area</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Add Area</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="AddNewArea" method="post">
		<table>
			<tr><td>Area name (English)</td><td><s:textfield name="areaNameEng" /></td></tr>
			<tr><td>Area name (Marathi)</td><td><s:textfield name="areaNameMr" /></td></tr>
			<tr><td>Description</td><td><s:textfield name="areaDescription" /></td></tr>
			<tr><td></td><td><s:submit value="Add area" /></td></tr>
		</table>
	</s:form>
</body>
</html>
