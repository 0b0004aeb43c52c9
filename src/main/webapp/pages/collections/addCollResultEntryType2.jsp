<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Collection and Result Entry, Type 2</title></head>
<body>
	<jsp:include page="/pages/menu.jsp" />
	<h2>Agent Collection and Result Entry, Type 2</h2>
	<s:actionerror />
	<s:actionmessage />
	<s:fielderror />
	<form name="entry" action="AddAgentCollectionResultBothEntryType2.action" method="post">
		<table>
			<tr><td>Date (dd-mm-yyyy)</td><td><s:textfield name="collectionEntryDate" onchange="findAgent()" /></td></tr>
			<tr><td>Result type</td><td><s:select name="resultType" list="resultTypeList" onchange="findAgent()" /></td></tr>
			<tr><td>Agent code</td><td><input type="text" id="agentCode" oninput="findAgent()" /> <span id="agentMessage"></span></td></tr>
			<tr><td>Agent</td><td><s:textfield name="agentCodeName" readonly="true" size="40" /></td></tr>
			<tr><td>Open collection</td><td><s:textfield name="openCollection" oninput="calculateCollection()" /></td></tr>
			<tr><td>Close collection</td><td><s:textfield name="closeCollection" oninput="calculateCollection()" /></td></tr>
			<tr><td>Total collection</td><td><s:textfield name="totalCollection" readonly="true" /></td></tr>
			<tr><td>Agent commission</td><td><s:textfield name="agentCommission" readonly="true" /></td></tr>
			<tr><td>Net collection</td><td><s:textfield name="netCollection" readonly="true" /> <span id="collectionMessage"></span></td></tr>
			<tr><td>Jod</td><td><s:textfield name="jodResultAmount" oninput="calculateResult()" /></td></tr>
			<tr><td>SP</td><td><s:textfield name="spResultAmount" oninput="calculateResult()" /></td></tr>
			<tr><td>Open</td><td><s:textfield name="openResultAmount" oninput="calculateResult()" /></td></tr>
			<tr><td>DP</td><td><s:textfield name="dpResultAmount" oninput="calculateResult()" /></td></tr>
			<tr><td>Close</td><td><s:textfield name="closeResultAmount" oninput="calculateResult()" /></td></tr>
			<tr><td>TP</td><td><s:textfield name="tpResultAmount" oninput="calculateResult()" /></td></tr>
			<tr><td>Jakpot</td><td><s:textfield name="jakpotResultAmount" oninput="calculateResult()" /></td></tr>
			<tr><td>Game</td><td><s:textfield name="gameResultAmount" oninput="calculateResult()" /></td></tr>
			<tr><td>Sangam</td><td><s:textfield name="sangamResultAmount" oninput="calculateResult()" /></td></tr>
			<tr><td>Farak</td><td><s:textfield name="farakResultAmount" oninput="calculateResult()" /></td></tr>
			<tr><td>Mistake</td><td><s:textfield name="mistakeAmount" oninput="calculateResult()" /></td></tr>
			<tr><td>Total result payment</td><td><s:textfield name="totalResultPayment" readonly="true" /> <span id="resultMessage"></span></td></tr>
		</table>
		<p><input type="submit" value="Save" /></p>
	</form>

	<h3>Bet slips</h3>
	<p>
		Serial number <input type="text" id="serialNumber" />
		Bet type <select id="betType">
			<option value="1">Open</option>
			<option value="2">Close</option>
			<option value="3">Game</option>
			<option value="4">Farak</option>
			<option value="5">Jod</option>
			<option value="6">SP</option>
			<option value="7">DP</option>
			<option value="8">TP</option>
			<option value="9">Jakpot</option>
			<option value="10">Sangam</option>
		</select>
		Bet amount <input type="text" id="betAmount" />
		<button type="button" onclick="addSlip()">Add slip</button>
		<span id="slipMessage"></span>
	</p>
	<iframe id="slips" src="GetSerialDetailsList.action" width="600" height="250" onload="refreshSlips()"></iframe>

	<script>
		var f = document.forms.entry;
		var amounts = ['jodResultAmount', 'spResultAmount', 'openResultAmount', 'dpResultAmount', 'closeResultAmount',
				'tpResultAmount', 'jakpotResultAmount', 'gameResultAmount', 'sangamResultAmount', 'farakResultAmount'];
		function ask(action, names) {
			var q = names.map(function (n) { return n + '=' + encodeURIComponent(f[n].value); });
			return fetch(action + '.action?' + q.join('&')).then(function (r) { return r.json(); });
		}
		function findAgent() {
			var code = document.getElementById('agentCode').value.trim();
			if (code === '') { return; }
			fetch('GetAgentDetailsByCode.action?agentCode=' + encodeURIComponent(code)
					+ '&collectionEntryDate=' + encodeURIComponent(f.collectionEntryDate.value)
					+ '&resultType=' + encodeURIComponent(f.resultType.value))
				.then(function (r) { return r.json(); })
				.then(function (d) {
					f.agentCodeName.value = d.agentCodeName || '';
					document.getElementById('agentMessage').textContent = d.message || '';
					calculateCollection();
				});
		}
		function calculateCollection() {
			if (f.agentCodeName.value === '') { return; }
			ask('GetCollectionCalculation', ['agentCodeName', 'openCollection', 'closeCollection']).then(function (d) {
				f.totalCollection.value = d.totalCollection || '';
				f.agentCommission.value = d.agentCommission || '';
				f.netCollection.value = d.netCollection || '';
				document.getElementById('collectionMessage').textContent = d.message || '';
			});
		}
		function calculateResult() {
			ask('GetResultCalculationType2', amounts.concat(['mistakeAmount'])).then(function (d) {
				f.totalResultPayment.value = d.totalResultPayment === null ? '' : d.totalResultPayment;
				document.getElementById('resultMessage').textContent = d.message || '';
			});
		}
		function showTotals(d) {
			if (d.jodResultAmount === undefined) { return; }
			amounts.forEach(function (n) { f[n].value = d[n]; });
			calculateResult();
		}
		function addSlip() {
			if (f.agentCodeName.value === '') { document.getElementById('slipMessage').textContent = 'Enter the agent code first'; return; }
			fetch('AddSerialDetailsToSeesionValue.action?agentCodeName=' + encodeURIComponent(f.agentCodeName.value)
					+ '&serialNumber=' + encodeURIComponent(document.getElementById('serialNumber').value.trim())
					+ '&betType=' + encodeURIComponent(document.getElementById('betType').value)
					+ '&betAmount=' + encodeURIComponent(document.getElementById('betAmount').value))
				.then(function (r) { return r.json(); })
				.then(function (d) {
					document.getElementById('slipMessage').textContent = d.message || '';
					document.getElementById('slips').contentWindow.location.reload();
				});
		}
		function refreshSlips() {
			fetch('RefreshListDetails.action').then(function (r) { return r.json(); }).then(showTotals);
		}
	</script>
</body>
</html>
