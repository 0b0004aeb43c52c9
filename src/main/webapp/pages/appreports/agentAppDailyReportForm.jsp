<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<%-- The form reuses the agent list of the weekly form and the game list of the collection form. --%>
<s:action name="AgentAppWeeklyReportJsp" var="agentForm" />
<s:action name="AgentAppCollectionReportJsp" var="gameForm" />
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Agent App Daily Report</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent App Daily Report</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:form action="GetAgentAppDailyReport" method="post">
		Date (dd-mm-yyyy) <s:textfield name="reportDate" value="%{#agentForm.toDate}" />
		Agent <s:select name="agentId" list="#agentForm.agentList" />
		Game <s:select name="gameId" list="#gameForm.gameList" value="'ALL'" />
		<s:submit value="Show" />
	</s:form>
</body>
</html>
