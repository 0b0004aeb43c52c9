<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Agent List</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent List</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<p><a href="DownloadAgentDetailsReport.action">Download PDF</a></p>
	<table border="1">
		<tr><th>Code</th><th>Added</th><th>Name (English)</th><th>Name (Marathi)</th><th>Mobile</th><th>Address</th><th>Area</th><th>Wallet balance</th><th></th></tr>
		<s:iterator value="agentDetailsDaoList">
			<tr>
				<td><s:property value="agentCode" /></td>
				<td><s:property value="addDate" /></td>
				<td><s:property value="agentNameEng" /></td>
				<td><s:property value="agentNameMr" /></td>
				<td><s:property value="mobileNumber" /></td>
				<td><s:property value="agentAddress" /></td>
				<td><s:property value="areaNameEng" /></td>
				<td><s:property value="walletBalance" /></td>
				<td><s:url var="editUrl" action="UpdateAgentJsp"><s:param name="key" value="key" /></s:url><s:a href="%{editUrl}">Edit</s:a></td>
			</tr>
		</s:iterator>
	</table>
</body>
</html>
