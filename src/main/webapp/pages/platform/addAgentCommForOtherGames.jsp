<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Commission on Other Games</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Commission on Other Games</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="AddAgentCommForOtherGames">
		Transaction date (dd-MM-yyyy): <s:textfield name="transactionDate" />
		<s:submit value="Add commission" />
	</s:form>
</body>
</html>
