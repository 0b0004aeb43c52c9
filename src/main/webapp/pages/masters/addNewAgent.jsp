<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Add Agent</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Add Agent</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="AddNewAgent" method="post" enctype="multipart/form-data">
		<table>
			<tr><td>Name (English)</td><td><s:textfield name="agentNameEng" /></td></tr>
			<tr><td>Name (Marathi)</td><td><s:textfield name="agentNameMr" /></td></tr>
			<tr><td>Mobile number</td><td><s:textfield name="agentMobileNumber" maxlength="10" /></td></tr>
			<tr><td>Address</td><td><s:textfield name="agentAddress" /></td></tr>
			<tr><td>Area</td><td><s:select name="agentAreaCode" list="areaCodeList" headerKey="" headerValue="-- select --" /></td></tr>
			<tr><td>Photo (optional)</td><td><s:file name="agentImage" accept="image/*" /></td></tr>
			<tr><td></td><td><s:submit value="Add agent" /></td></tr>
		</table>
	</s:form>
</body>
</html>
