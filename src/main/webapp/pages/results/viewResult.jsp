<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>View Result</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>View Result</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="ViewResult" method="post">
		<table>
			<tr><td>Date (dd-MM-yyyy)</td><td><s:textfield name="resultDate" /></td></tr>
			<tr><td>Game</td><td><s:select name="gameId" list="gameMapList" /></td></tr>
			<tr><td>Type</td><td><s:select name="gameType" list="gameTypeList" /></td></tr>
			<tr><td></td><td><s:submit value="View" /></td></tr>
		</table>
	</s:form>
	<s:if test="result != null">
		<table border="1">
			<tr><th>Date</th><th>Type</th><th>Result</th><th>Winnings credited</th><th></th></tr>
			<tr>
				<td><s:property value="resultDate" /></td>
				<td><s:property value="gameType" /></td>
				<td><s:property value="result" /></td>
				<td><s:if test="isPointsAdded">YES (deleting debits them back)</s:if><s:else>NO</s:else></td>
				<td>
					<s:url var="deleteUrl" action="DeleteResultForGame" escapeAmp="false">
						<s:param name="key" value="key" />
						<s:param name="isPointsAdded" value="isPointsAdded" />
					</s:url>
					<a href="<s:property value="#deleteUrl" />">Delete</a>
				</td>
			</tr>
		</table>
	</s:if>
</body>
</html>
