package com.cyvivel.utils;

import org.apache.struts2.dispatcher.SessionMap;

/**
 * Points withdrawn between two dates (dd-MM-yyyy, both included), for the weekly reports.
 */
public class GetAgentPointsWithdrawnFdTo {

	/**
	 * Points debited from the agent's wallet in the period. The debits that take back winnings
	 * when a wrong result is deleted are left out, as the winnings themselves are left out of the
	 * points added. 0 when there are none or any step throws.
	 */
	public static float getAgentAppPointsWithdrwanFdTd(String fromDate, String toDate, String agentCode, SessionMap<String, Object> sessionMap) {
		return GetAgentAppPointsAddFdTd.getSum("SELECT SUM(amount) FROM agent_account_cr_dr_entry_master WHERE agent_code = ? AND type_of_entry = 'DEBIT' "
				+ "AND (entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y')) "
				+ "AND entry_by NOT LIKE '%deletion%'", agentCode, fromDate, toDate, sessionMap);
	}

	/**
	 * Points debited in the period from the customers of the agent. 0 when there are none or any
	 * step throws.
	 */
	public static float getCustAppPointsWithdrwalByCust(String fromDate, String toDate, String agentCode, SessionMap<String, Object> sessionMap) {
		return GetAgentAppPointsAddFdTd.getSum(GetAgentAppPointsAddFdTd.CUSTOMER_LEDGER_OF_AGENT + "AND cr.type_of_entry = 'DEBIT'",
				agentCode, fromDate, toDate, sessionMap);
	}
}
