<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Points withdrawal requests</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Points withdrawal requests</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="GetPointsWithDrawalRequestList" method="post">
		<p>Request date (dd-MM-yyyy): <s:textfield name="requestDate" /></p>
		<s:submit value="Show" />
	</s:form>
	<table border="1">
		<tr><th>Entry</th><th>Date</th><th>Time</th><th>Agent code</th><th>Agent</th><th>Points</th><th>Processed</th></tr>
		<s:iterator value="withDrawalRequestList">
			<tr>
				<td><s:property value="entryId" /></td>
				<td><s:property value="requestDate" /></td>
				<td><s:property value="requestTime" /></td>
				<td><s:property value="agentCode" /></td>
				<td><s:property value="agentName" /></td>
				<td><s:property value="withDrawalAmount" /></td>
				<td><s:property value="requessedProccessed" /></td>
			</tr>
		</s:iterator>
	</table>
</body>
</html>
