<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Total Collection</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Total Collection</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="TotalCollectionReport" method="post">
		From (dd-MM-yyyy): <s:textfield name="collectionDateFrom" />
		To (dd-MM-yyyy): <s:textfield name="collectionDateTo" />
		<s:submit value="Show" />
	</s:form>
	<s:if test="collectionList != null && collectionList.size() > 0">
		<table border="1">
			<tr><th>Game</th><th>Open</th><th>Close</th><th>Total</th><th>Commission</th><th>Winning</th><th>Net profit</th></tr>
			<s:iterator value="collectionList">
				<tr>
					<td><s:property value="gameName" /></td>
					<td><s:property value="totalOpenCollection" /></td>
					<td><s:property value="totalCloseCollection" /></td>
					<td><s:property value="totalCollection" /></td>
					<td><s:property value="totalCommission" /></td>
					<td><s:property value="totalWinningAmount" /></td>
					<td><s:property value="nettProfit" /></td>
				</tr>
			</s:iterator>
			<tr>
				<th>Total</th>
				<th><s:property value="totalOpenCollection" /></th>
				<th><s:property value="totalCloseCollection" /></th>
				<th><s:property value="totalCollection" /></th>
				<th><s:property value="totalCommission" /></th>
				<th><s:property value="totalWinningAmount" /></th>
				<th><s:property value="totalNettProfit" /></th>
			</tr>
		</table>
	</s:if>
</body>
</html>
