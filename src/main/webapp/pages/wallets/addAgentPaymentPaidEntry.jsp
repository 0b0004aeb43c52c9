<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Payment paid</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Payment paid</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<script>var agentLookupAction = 'GetAgentDetailsByCodeOnlyDetails';</script>
	<jsp:include page="/pages/wallets/agentLookup.jsp" />
	<s:form action="AddAgentPaymentPaidEntry" method="post">
		<p>Date (dd-MM-yyyy): <s:textfield name="addAgentPaymentPaidDate" /></p>
		<p>Agent: <s:textfield name="agentCodeName" id="agentCodeName" size="40" /></p>
		<p>Amount: <s:textfield name="paymentPaidAmount" /></p>
		<s:submit value="Save" />
	</s:form>
</body>
</html>
