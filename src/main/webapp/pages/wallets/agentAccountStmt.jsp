<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Agent account statement</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent account statement</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="GetAgentAccountStmt" method="post">
		<p>Agent code: <s:textfield name="agentId" size="8" /></p>
		<p>From (dd-MM-yyyy): <s:textfield name="fromDate" /> To: <s:textfield name="toDate" /></p>
		<s:submit value="Show" />
	</s:form>
	<table border="1">
		<tr><th>Type</th><th>Amount</th><th>Details</th><th>Wallet balance</th></tr>
		<s:iterator value="stmtDaoList">
			<tr>
				<td><s:property value="typeOfEntry" /></td>
				<td><s:property value="amount" /></td>
				<td><s:property value="entryDetails" /></td>
				<td><s:property value="walletBalance" /></td>
			</tr>
		</s:iterator>
	</table>
	<p>Total credit: <s:property value="totalCredit" /> | Total debit: <s:property value="totalDebit" /> |
		Current balance: <s:property value="currentAccountBalance" /></p>
</body>
</html>
