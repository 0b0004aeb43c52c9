<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Login</title></head>
<body>
	<h2>Login</h2>
	<s:actionerror />
	<s:actionmessage />
	<form action="LoginAction.action" method="post">
		<p>User name <input type="text" name="username" /></p>
		<p>Password <input type="password" name="password" /></p>
		<p><img src="captcha.jpg" alt="captcha" /><br />Captcha <input type="text" name="captcha" autocomplete="off" /></p>
		<p><input type="submit" value="Login" /></p>
	</form>
</body>
</html>
