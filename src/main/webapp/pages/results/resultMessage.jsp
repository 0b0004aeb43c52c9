<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Result</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Result</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<p><a href="AddOpenResultJsp.action">Open result</a> | <a href="AddCloseResultJsp.action">Close result</a> | <a href="ViewResultJsp.action">View result</a></p>
</body>
</html>
