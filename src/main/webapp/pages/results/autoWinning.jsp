<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Winning Payout</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Winning Payout</h2>
	<s:actionerror />
	<p><s:property value="message" default="No result is waiting for its winnings." /></p>
</body>
</html>
