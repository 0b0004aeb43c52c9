<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Rate Settings</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Rate Settings</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="UpdateSetting2Jsp" method="get">
		Setting type <s:select name="settingTypeHidden" list="settingTypeList" value="settingType" />
		<s:submit value="Load" />
	</s:form>
	<s:form action="UpdateSettings" method="post">
		<s:hidden name="settingType" />
		<table>
			<tr><td>Setting type</td><td><s:property value="settingType" /></td></tr>
			<tr><td>Agent commission</td><td><s:textfield name="agentCommission" /></td></tr>
			<tr><td>Jodi rate</td><td><s:textfield name="jodRate" /></td></tr>
			<tr><td>Open rate</td><td><s:textfield name="openRate" /></td></tr>
			<tr><td>Close rate</td><td><s:textfield name="closeRate" /></td></tr>
			<tr><td>Jackpot rate</td><td><s:textfield name="jakPotRate" /></td></tr>
			<tr><td>Sangam rate</td><td><s:textfield name="sangamRate" /></td></tr>
			<tr><td>SP rate</td><td><s:textfield name="spRate" /></td></tr>
			<tr><td>DP rate</td><td><s:textfield name="dpRate" /></td></tr>
			<tr><td>TP rate</td><td><s:textfield name="tpRate" /></td></tr>
			<tr><td>Game rate</td><td><s:textfield name="gameRate" /></td></tr>
			<tr><td>Farak rate</td><td><s:textfield name="farakRate" /></td></tr>
			<tr><td></td><td><s:submit value="Save" /></td></tr>
		</table>
	</s:form>
</body>
</html>
