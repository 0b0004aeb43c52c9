<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Bet Slip</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Bet Slip by Serial Number</h2>
	<s:actionerror />
	<s:actionmessage />
	<form action="SearchSerialNumberJsp.action" method="post">
		Serial number <s:textfield name="serialNumber" />
		<input type="submit" value="Search" />
	</form>
	<s:if test="betSerialList.size > 0">
		<p>Date <s:property value="gameDate" /> | Game <s:property value="gameName" /> | Agent <s:property value="agentName" /></p>
		<table border="1">
			<tr><th>Bet type</th><th>Option</th><th>Digit</th><th>Points</th></tr>
			<s:iterator value="betSerialList">
				<tr>
					<td><s:property value="betType" /></td>
					<td><s:property value="betOptionType" /></td>
					<td><s:property value="betDigit" /></td>
					<td><s:property value="betPoints" /></td>
				</tr>
			</s:iterator>
			<tr><th colspan="3">Total</th><th><s:property value="totalPoints" /></th></tr>
		</table>
	</s:if>
</body>
</html>
