<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Fetch Customer Transactions</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Fetch Customer Transactions</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<s:form action="FetchGameTransactions">
		Date (dd-MM-yyyy): <s:textfield name="fetchDate" />
		<s:submit value="Fetch" />
	</s:form>
	<s:if test="errorbetlist.size() > 0">
		<h3>Bets not saved</h3>
		<table border="1">
			<tr><th>Bet id</th><th>Platform id</th><th>Game</th><th>Ticket</th><th>Bet amount</th><th>Created</th><th>Error</th></tr>
			<s:iterator value="errorbetlist">
				<tr>
					<td><s:property value="_id" /></td>
					<td><s:property value="user_id" /></td>
					<td><s:property value="game_id" /></td>
					<td><s:property value="ticket_id" /></td>
					<td><s:property value="total_bet_amount" /></td>
					<td><s:property value="createdAt" /></td>
					<td><s:property value="errorMessage" /></td>
				</tr>
			</s:iterator>
		</table>
	</s:if>
</body>
</html>
