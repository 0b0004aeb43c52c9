<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>All Agents Weekly Report</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>All Agents Weekly Report</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:form action="AllAgentWeeklyReport" method="post">
		From (dd-mm-yyyy) <s:textfield name="fromDate" />
		To <s:textfield name="toDate" />
		<s:submit value="Show" />
	</s:form>
	<s:if test="agentWeeklyReportDAOList != null">
		<table border="1">
			<tr>
				<th>Agent</th><th>Last week balance</th><th>Points added</th><th>Points withdrawn</th><th>Account balance</th>
				<th>Collection</th><th>Payment</th><th>Customer points</th><th>Customer withdrawal</th>
				<th>Customer app collection</th><th>Customer app commission</th><th>Other games commission</th>
				<th>Yene</th><th>Dene</th><th>Last week yene</th><th>Last week dene</th><th>Yene / dene</th>
			</tr>
			<s:iterator value="agentWeeklyReportDAOList">
				<tr>
					<td><s:property value="agentName" /></td>
					<td><s:property value="lastWeekAccountBalance" /></td>
					<td><s:property value="totalPointsAdded" /></td>
					<td><s:property value="totalPointsWithDrawan" /></td>
					<td><s:property value="accountBalance" /></td>
					<td><s:property value="totalCollection" /></td>
					<td><s:property value="totalPayment" /></td>
					<td><s:property value="customerGivenPoints" /></td>
					<td><s:property value="customerWithdrawal" /></td>
					<td><s:property value="customerAppCollection" /></td>
					<td><s:property value="customerAppCommission" /></td>
					<td><s:property value="diamondRushCommission" /></td>
					<td><s:property value="totalYene" /></td>
					<td><s:property value="totalDene" /></td>
					<td><s:property value="lastWeekYene" /></td>
					<td><s:property value="lastWeekDene" /></td>
					<td><s:property value="totalYeneDene" /></td>
				</tr>
			</s:iterator>
			<tr><th colspan="16">Total yene / dene</th><th><s:property value="allAgentTotalYeneDene" /></th></tr>
		</table>
	</s:if>
</body>
</html>
