<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Edit Agent</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Edit Agent</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="UpdateAgentDetails" method="post" enctype="multipart/form-data">
		<s:hidden name="key" />
		<table>
			<tr><td>Name (English)</td><td><s:textfield name="agentNameEng" /></td></tr>
			<tr><td>Name (Marathi)</td><td><s:textfield name="agentNameMr" /></td></tr>
			<tr><td>Mobile number</td><td><s:textfield name="agentMobileNumber" maxlength="10" /></td></tr>
			<tr><td>Address</td><td><s:textfield name="agentAddress" /></td></tr>
			<tr><td>Area</td><td><s:select name="agentAreaCode" list="areaCodeList" headerKey="" headerValue="-- select --" /></td></tr>
			<tr><td>New photo (optional)</td><td><s:file name="agentImage" accept="image/*" /></td></tr>
			<tr><td>Rate type</td><td><s:select name="settingType" list="settingTypeList" headerKey="" headerValue="-- select --" /></td></tr>
			<tr><td>Allowed game ids</td><td><s:textfield name="allowedGameId" /></td></tr>
			<tr><td>Login user name</td><td><s:textfield name="agentUserName" maxlength="20" /></td></tr>
			<tr><td>Login status</td><td><s:select name="agentStatus" list="agentStatusList" /></td></tr>
			<tr><td>Current password</td><td><s:property value="agentPassword" /></td></tr>
			<tr><td>New password (blank keeps it)</td><td><s:password name="newPassword" /></td></tr>
			<tr><td>Confirm password</td><td><s:password name="confirmPassword" /></td></tr>
			<tr><td></td><td><s:submit value="Save" /></td></tr>
		</table>
	</s:form>
</body>
</html>
