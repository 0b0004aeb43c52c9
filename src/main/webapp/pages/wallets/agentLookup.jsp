<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<p>
	Agent code: <input type="text" id="agentCode" size="8" />
	<button type="button" onclick="findAgent()">Find agent</button>
	<span id="agentMessage"></span>
</p>
<script>
	function findAgent() {
		var code = document.getElementById('agentCode').value;
		fetch(agentLookupAction + '.action?agentCode=' + encodeURIComponent(code))
			.then(function (response) { return response.json(); })
			.then(function (data) {
				document.getElementById('agentCodeName').value = data.agentCodeName || '';
				document.getElementById('agentMessage').textContent = data.notFound || !data.agentCodeName ? (data.message || 'Agent not found.') : '';
			});
	}
</script>
