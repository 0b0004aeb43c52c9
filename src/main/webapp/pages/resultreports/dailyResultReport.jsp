<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Declared Results PDF</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Declared Results PDF</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:form action="DownloadDailyResultReport" method="post" target="_blank">
		From (dd-MM-yyyy): <s:textfield name="fromDate" />
		To (dd-MM-yyyy): <s:textfield name="toDate" />
		<s:submit value="Download" />
	</s:form>
</body>
</html>
