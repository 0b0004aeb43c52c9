<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Collection List</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent Collection List</h2>
	<s:actionerror />
	<s:actionmessage />
	<form action="GetCollectionEntryReport.action" method="post">
		Date (dd-mm-yyyy) <s:textfield name="collectionDate" />
		<input type="submit" value="Show" />
	</form>
	<table border="1">
		<tr><th>Date</th><th>Time</th><th>Result type</th><th>Agent code</th><th>Agent</th><th>Open</th><th>Close</th>
			<th>Total</th><th>Commission</th><th>Net</th><th></th></tr>
		<s:iterator value="collectionEntryList">
			<tr>
				<td><s:property value="collectionEntryDate" /></td>
				<td><s:property value="collectiontime" /></td>
				<td><s:property value="rerultType" /></td>
				<td><s:property value="agentCode" /></td>
				<td><s:property value="agentNameEng" /></td>
				<td><s:property value="openCollection" /></td>
				<td><s:property value="closeCollection" /></td>
				<td><s:property value="totalCollection" /></td>
				<td><s:property value="agentCommission" /></td>
				<td><s:property value="netCollection" /></td>
				<td>
					<s:url var="deleteUrl" action="DeleteAgentCollectionEntry"><s:param name="key" value="key" /></s:url>
					<s:a href="%{#deleteUrl}" onclick="return confirm('Delete this entry?')">Delete</s:a>
				</td>
			</tr>
		</s:iterator>
		<tr><th colspan="5">Total</th><th><s:property value="totalOpenCollection" /></th><th><s:property value="totalCloseCollection" /></th>
			<th><s:property value="totalCollection" /></th><th><s:property value="totalAgentCommistion" /></th>
			<th><s:property value="totalNetCollection" /></th><th></th></tr>
	</table>
</body>
</html>
