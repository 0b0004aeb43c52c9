<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Error</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Error</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<p><a href="HomeAction.action">Home</a> | <a href="login.jsp">Login</a></p>
</body>
</html>
