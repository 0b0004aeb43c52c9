<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Banner Message</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Banner Message</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="UpdateMessage" method="post">
		<table>
			<tr><td>Line 1</td><td><s:textfield name="line1Message" size="60" /></td></tr>
			<tr><td>Line 1 from (dd-mm-yyyy)</td><td><s:textfield name="line1FromDate" /></td></tr>
			<tr><td>Line 1 to (dd-mm-yyyy)</td><td><s:textfield name="line1ToDate" /></td></tr>
			<tr><td>Line 2</td><td><s:textfield name="line2Message" size="60" /></td></tr>
			<tr><td>Line 2 from (dd-mm-yyyy)</td><td><s:textfield name="line2FromDate" /></td></tr>
			<tr><td>Line 2 to (dd-mm-yyyy)</td><td><s:textfield name="line2ToDate" /></td></tr>
			<tr><td>Show to agents</td><td><s:checkbox name="showToAgent" /></td></tr>
			<tr><td>Show to customers</td><td><s:checkbox name="showToCustomer" /></td></tr>
			<tr><td></td><td><s:submit value="Save" /></td></tr>
		</table>
	</s:form>
</body>
</html>
