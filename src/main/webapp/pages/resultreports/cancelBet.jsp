<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Cancel Bet</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Cancel Bet</h2>
	<s:actionerror />
	<s:actionmessage />
	<p><a href="GetBetDetailsJsp.action">Back to bets</a></p>
</body>
</html>
