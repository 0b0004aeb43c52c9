<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Agent App Collection Report</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent App Collection Report</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="GetAgentAppCollReport" method="post">
		From (dd-mm-yyyy) <s:textfield name="collectionFromDate" />
		To <s:textfield name="collectionToDate" />
		Agent <s:select name="aganetId" list="agentList" />
		Game <s:select name="gameId" list="gameList" />
		<s:submit value="Show" />
	</s:form>
	<s:if test="collectionDetailsList != null">
		<table border="1">
			<tr><th>Date</th><th>Agent</th><th>Game</th><th>Open</th><th>Close</th><th>Total</th><th>Commission</th></tr>
			<s:iterator value="collectionDetailsList">
				<tr>
					<td><s:property value="detailsDate" /></td>
					<td><s:property value="agentId" /> <s:property value="agentName" /></td>
					<td><s:property value="gameName" /></td>
					<td><s:property value="openCollection" /></td>
					<td><s:property value="closeCollection" /></td>
					<td><s:property value="totalCollection" /></td>
					<td><s:property value="totalCommission" /></td>
				</tr>
			</s:iterator>
			<tr>
				<th colspan="3">Total</th>
				<th><s:property value="totalOpenCollection" /></th>
				<th><s:property value="totalCloseCollection" /></th>
				<th><s:property value="totalCollection" /></th>
				<th><s:property value="totalCommission" /></th>
			</tr>
		</table>
	</s:if>
</body>
</html>
