<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Result Entry</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent Result Entry</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<form name="entry" action="AddAgentResultEntry.action" method="post">
		<table>
			<tr><td>Date (dd-mm-yyyy)</td><td><s:textfield name="resultEntryDate" onchange="findAgent()" /></td></tr>
			<tr><td>Result type</td><td><s:select name="resultType" list="resultTypeList" onchange="findAgent()" /></td></tr>
			<tr><td>Agent code</td><td><input type="text" id="agentCode" oninput="findAgent()" /> <span id="agentMessage"></span></td></tr>
			<tr><td>Agent</td><td><s:textfield name="agentCodeName" readonly="true" size="40" /></td></tr>
			<tr><td>Jod</td><td><s:textfield name="jodResultAmount" oninput="calculate()" /></td></tr>
			<tr><td>SP</td><td><s:textfield name="spResultAmount" oninput="calculate()" /></td></tr>
			<tr><td>Open</td><td><s:textfield name="openResultAmount" oninput="calculate()" /></td></tr>
			<tr><td>DP</td><td><s:textfield name="dpResultAmount" oninput="calculate()" /></td></tr>
			<tr><td>Close</td><td><s:textfield name="closeResultAmount" oninput="calculate()" /></td></tr>
			<tr><td>TP</td><td><s:textfield name="tpResultAmount" oninput="calculate()" /></td></tr>
			<tr><td>Jakpot</td><td><s:textfield name="jakpotResultAmount" oninput="calculate()" /></td></tr>
			<tr><td>Game</td><td><s:textfield name="gameResultAmount" oninput="calculate()" /></td></tr>
			<tr><td>Sangam</td><td><s:textfield name="sangamResultAmount" oninput="calculate()" /></td></tr>
			<tr><td>Farak</td><td><s:textfield name="farakResultAmount" oninput="calculate()" /></td></tr>
			<tr><td>Mistake</td><td><s:textfield name="mistakeAmount" oninput="calculate()" /></td></tr>
			<tr><td>Total result payment</td><td><s:textfield name="totalResultPayment" readonly="true" /> <span id="calcMessage"></span></td></tr>
		</table>
		<p><input type="submit" value="Save" /></p>
	</form>
	<script>
		var f = document.forms.entry;
		var amounts = ['jodResultAmount', 'spResultAmount', 'openResultAmount', 'dpResultAmount', 'closeResultAmount',
				'tpResultAmount', 'jakpotResultAmount', 'gameResultAmount', 'sangamResultAmount', 'farakResultAmount', 'mistakeAmount'];
		function ask(action, names) {
			var q = names.map(function (n) { return n + '=' + encodeURIComponent(f[n].value); });
			return fetch(action + '.action?' + q.join('&')).then(function (r) { return r.json(); });
		}
		function findAgent() {
			var code = document.getElementById('agentCode').value.trim();
			if (code === '') { return; }
			fetch('GetAgentDetailsByCodeForResultEntry.action?agentCode=' + encodeURIComponent(code)
					+ '&resultEntryDate=' + encodeURIComponent(f.resultEntryDate.value)
					+ '&resultType=' + encodeURIComponent(f.resultType.value))
				.then(function (r) { return r.json(); })
				.then(function (d) {
					f.agentCodeName.value = d.agentCodeName || '';
					document.getElementById('agentMessage').textContent = d.message || '';
					calculate();
				});
		}
		function calculate() {
			if (f.agentCodeName.value === '') { return; }
			ask('GetResultCalculation', ['agentCodeName'].concat(amounts)).then(function (d) {
				f.totalResultPayment.value = d.totalResultPayment === null ? '' : d.totalResultPayment;
				document.getElementById('calcMessage').textContent = d.message || '';
			});
		}
	</script>
</body>
</html>
