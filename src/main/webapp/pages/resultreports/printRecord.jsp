<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Record Chart</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Record Chart</h2>
	<s:actionerror />
	<s:actionmessage />
	<%-- The chart prints the heading of these games only --%>
	<s:form action="PrintRecord" method="post" target="_blank">
		Left game: <s:select name="leftSideGame" list="{'KALYAN','MAIN BAZAR','MILAN DAY','MILAN NIGHT','RAJDHANI DAY','RAJDHANI NIGHT','SHREE DAY','SHREE NIGHT','TIME BAZAR'}" />
		Right game: <s:select name="rightSideGame" list="{'KALYAN','MAIN BAZAR','MILAN DAY','MILAN NIGHT','RAJDHANI DAY','RAJDHANI NIGHT','SHREE DAY','SHREE NIGHT','TIME BAZAR'}" />
		From (dd-MM-yyyy): <s:textfield name="startDate" />
		<s:submit value="Print record" />
	</s:form>
	<p><a href="PrintRecordBackSide.action" target="_blank">Print back side</a></p>
</body>
</html>
