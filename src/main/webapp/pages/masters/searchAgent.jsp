<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Search Agent</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Search Agent</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<table>
		<tr><td>Search by</td><td><s:select name="agentSearchOption" list="agentSearchOptionList" /></td></tr>
	</table>
</body>
</html>
