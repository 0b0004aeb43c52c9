<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Saturday balance backup</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Saturday balance backup</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="BackUpAgentSatBal" method="post">
		<p>Saturday (dd-MM-yyyy): <s:textfield name="balBackUpDate" /></p>
		<s:submit value="Take backup" />
	</s:form>
</body>
</html>
