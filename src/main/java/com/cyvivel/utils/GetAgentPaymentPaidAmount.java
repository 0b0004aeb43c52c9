package com.cyvivel.utils;

import org.apache.struts2.dispatcher.SessionMap;

public class GetAgentPaymentPaidAmount {

	/**
	 * Total of the payments made to the agent (agent_payment_paid_master) that no result entry
	 * has taken in yet. 0 when there are none or any step throws.
	 */
	public static float getAgentPaymentPaidAmt(String agentCode, SessionMap<String, Object> sessionMap) {
		return GetAgentPaymentReceivedAmount.getNotCalculatedTotal("agent_payment_paid_master", agentCode, sessionMap);
	}
}
