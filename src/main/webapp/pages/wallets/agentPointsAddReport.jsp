<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Points added to agents</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Points added to agents</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="GetAgentPointsAddReport" method="post">
		<p>Agent: <s:select name="agentId" list="agentList" /></p>
		<p>From (dd-MM-yyyy): <s:textfield name="fromDate" /> To: <s:textfield name="toDate" /></p>
		<s:submit value="Show" />
	</s:form>
	<table border="1">
		<tr><th>Sr. no.</th><th>Date</th><th>Agent</th><th>Amount</th><th>Entry by</th></tr>
		<s:iterator value="pointsAddList" status="row">
			<tr>
				<td><s:property value="#row.count" /></td>
				<td><s:property value="transactionDate" /></td>
				<td><s:property value="agentName" /></td>
				<td><s:property value="amount" /></td>
				<td><s:property value="entryBy" /></td>
			</tr>
		</s:iterator>
	</table>
	<p>Total: <s:property value="totalPoints" /></p>
	<s:if test="pointsAddList.size() > 0">
		<s:url var="pdfUrl" action="DownloadAgentPointsAddReport" escapeAmp="false">
			<s:param name="agentId" value="agentId" />
			<s:param name="fromDate" value="fromDate" />
			<s:param name="toDate" value="toDate" />
		</s:url>
		<p><a href="<s:property value="#pdfUrl" />">PDF</a></p>
	</s:if>
</body>
</html>
