<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Bet Slips</title></head>
<body>
	<s:actionerror />
	<s:actionmessage />
	<table border="1">
		<tr><th>Serial number</th><th>Bet type</th><th>Bet amount</th><th>Result amount</th><th></th></tr>
		<s:iterator value="serialDetailsList">
			<tr>
				<td><s:property value="serialNumber" /></td>
				<td><s:property value="betType" /></td>
				<td><s:property value="betAmount" /></td>
				<td><s:property value="betResultAmount" /></td>
				<td>
					<s:url var="deleteUrl" action="DeleteSerialDetailsEntry"><s:param name="serialNumber" value="serialNumber" /></s:url>
					<s:a href="%{#deleteUrl}">Delete</s:a>
				</td>
			</tr>
		</s:iterator>
	</table>
</body>
</html>
