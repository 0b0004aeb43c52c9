<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Multi-bet</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Multi-bet</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="DisableEnableMultiBetOption" method="post">
		<table>
			<tr><td>Customer mobile number</td><td><s:textfield name="mobileNumber" maxlength="10" /></td></tr>
			<tr><td>Multi-bet</td><td><s:select name="optionType" list="optionTypeList" /></td></tr>
			<tr><td></td><td><s:submit value="Save" /></td></tr>
		</table>
	</s:form>
</body>
</html>
