<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Weekly opening balance</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Weekly opening balance</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<script>var agentLookupAction = 'GetAgentDetailsByCodeForBalanceEntry';</script>
	<jsp:include page="/pages/wallets/agentLookup.jsp" />
	<s:form action="AddAgentBalanceEntry" method="post">
		<p>Date (dd-MM-yyyy, a Monday): <s:textfield name="addAgentBalDate" /></p>
		<p>Agent: <s:textfield name="agentCodeName" id="agentCodeName" size="40" /></p>
		<p>Yene baki: <s:textfield name="yeneBakiAmt" /></p>
		<p>Dene baki: <s:textfield name="deneBakiAmt" /></p>
		<s:submit value="Save" />
	</s:form>
</body>
</html>
