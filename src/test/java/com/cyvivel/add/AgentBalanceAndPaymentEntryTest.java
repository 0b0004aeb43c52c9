/*
 * Checks, through the Struts actions, agent 502's weekly opening balance form, the two JSON
 * lookups of an agent by code, and the payment-received (jama) and payment-paid forms. Each test
 * starts from a freshly inserted agent and a logged-in session. It then reads the rows the actions
 * wrote straight from the database with CONCAT_WS, so one string compares several stored columns
 * at once. A refused form gives the "input" result, and the test also checks that it wrote no row.
 */
package com.cyvivel.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.opensymphony.xwork2.ActionProxy;

import com.cyvivel.ActionTestSupport;

/** Weekly opening balance with its agent lookups, payment received and payment paid. */
public class AgentBalanceAndPaymentEntryTest extends ActionTestSupport {

	/**
	 * The value the forms take for an agent: code, English name and mobile number joined by
	 * hyphens, the same text the lookup actions send back.
	 */
	private static final String AGENT = "502-Balance Agent-9500000502";
	// 07-01-2002 is a Monday, 08-01-2002 a Tuesday
	private static final String MONDAY = "07-01-2002";

	@After
	public void clean() throws Exception {
		// The entry tables are emptied for agent 502 before the agent rows go; 599 is deleted too
		// because the not-found lookup relies on that code having no agent.
		update("DELETE FROM agent_balance_entry_master WHERE agent_code = '502'");
		update("DELETE FROM agent_payment_jama_master WHERE agent_code = '502'");
		update("DELETE FROM agent_payment_paid_master WHERE agent_code = '502'");
		update("DELETE FROM agent_details_master WHERE agent_code IN (502,599)");
	}

	@Before
	public void addAgent() throws Exception {
		// Run first as well, so the insert below meets no rows for these codes even after an
		// earlier run stopped before its @After step.
		clean();
		update("INSERT INTO agent_details_master (agent_code,agent_name_eng,agent_mobile_number) VALUES (?,?,?)",
				502, "Balance Agent", "9500000502");
		// Logging in fills the session the actions read; the payment rows later record its user as
		// entry_by.
		login();
	}

	@Test
	public void mondayBalanceEntryIsSaved() throws Exception {
		ActionProxy proxy = proxy("AddAgentBalanceEntry", "addAgentBalDate", MONDAY, "agentCodeName", AGENT,
				"yeneBakiAmt", "1200", "deneBakiAmt", "0");
		assertEquals("success", proxy.execute());
		// After a successful save the action blanks the agent field, so the form comes back empty
		// for the next entry.
		assertEquals("", ((AddAgentBalanceEntry) proxy.getAction()).getAgentCodeName());
		// The dd-MM-yyyy input is stored as a yyyy-MM-dd date, and only the name part of AGENT
		// reaches agent_name_eng, so "502-Balance Agent-9500000502" becomes "Balance Agent".
		assertEquals("2002-01-07|Balance Agent|1200|0", query("SELECT CONCAT_WS('|',agent_balance_date,agent_name_eng,"
				+ "agent_yene_baki_amount,agent_dene_baki_amount) FROM agent_balance_entry_master WHERE agent_code = '502'"));
	}

	@Test
	public void balanceEntryRules() throws Exception {
		// Refused because the date is the Tuesday after MONDAY; the balance date has to fall on a
		// Monday.
		assertEquals("input", proxy("AddAgentBalanceEntry", "addAgentBalDate", "08-01-2002", "agentCodeName", AGENT,
				"yeneBakiAmt", "10", "deneBakiAmt", "0").execute());
		// Refused because yene and dene are both non-zero; one of the two has to be 0.
		assertEquals("input", proxy("AddAgentBalanceEntry", "addAgentBalDate", MONDAY, "agentCodeName", AGENT,
				"yeneBakiAmt", "10", "deneBakiAmt", "5").execute());
		assertEquals("input", proxy("AddAgentBalanceEntry", "addAgentBalDate", MONDAY, "agentCodeName", AGENT,
				"yeneBakiAmt", "", "deneBakiAmt", "0").execute());
		// The agent value lacks its mobile part, so it is refused even though code and name are
		// right.
		assertEquals("input", proxy("AddAgentBalanceEntry", "addAgentBalDate", MONDAY, "agentCodeName", "502-Balance Agent",
				"yeneBakiAmt", "10", "deneBakiAmt", "0").execute());
		// Only the last call's forward is checked; every "input" above sends the form JSP again.
		assertEquals("/pages/wallets/addAgentBalanceEntry.jsp", response.getForwardedUrl());
		assertNull(query("SELECT entry_id FROM agent_balance_entry_master WHERE agent_code = '502'"));
	}

	@Test
	public void agentLookupsAnswerJson() throws Exception {
		assertEquals("success", proxy("GetAgentDetailsByCodeForBalanceEntry", "agentCode", "502").execute());
		// The by-code lookup answers with just agentCodeName, built in the same code-name-mobile
		// form as AGENT.
		assertEquals("{\"agentCodeName\":\"502-Balance Agent-9500000502\"}", response.getContentAsString());

		assertEquals("success", proxy("GetAgentDetailsByCodeOnlyDetails", "agentCode", "599").execute());
		String json = response.getContentAsString();
		// An unknown code still ends in "success", with notFound true and the message carried in
		// the JSON instead of in the result.
		assertTrue(json, json.contains("\"notFound\":true") && json.contains("\"message\":\"Agent not found.\""));
		// No property naming the session is written into the reply.
		assertFalse(json.contains("session"));

		assertEquals("success", proxy("GetAgentDetailsByCodeOnlyDetails", "agentCode", "502").execute());
		json = response.getContentAsString();
		assertTrue(json, json.contains("\"agentCodeName\":\"502-Balance Agent-9500000502\"") && json.contains("\"notFound\":false"));
	}

	@Test
	public void paymentsReceivedAndPaidAreSaved() throws Exception {
		ActionProxy proxy = proxy("AddAgentPaymentJamaEntry", "addAgentPaymentJamaDate", "09-01-2002", "agentCodeName", AGENT,
				"paymentJamaAmount", "700");
		assertEquals("success", proxy.execute());
		// The new payment row holds 0 in payment_entry_calculated_with_result_entry, meaning no
		// result entry has applied it yet, and entry_by comes from the logged-in user.
		assertEquals("2002-01-09|Balance Agent|700|0|Administrator", query("SELECT CONCAT_WS('|',payment_jama_date,agent_name,amount,"
				+ "payment_entry_calculated_with_result_entry,entry_by) FROM agent_payment_jama_master WHERE agent_code = '502'"));

		assertEquals("success", proxy("AddAgentPaymentPaidEntry", "addAgentPaymentPaidDate", "10-01-2002", "agentCodeName", AGENT,
				"paymentPaidAmount", "300").execute());
		// Paid rows follow the same layout as jama rows, in their own table.
		assertEquals("2002-01-10|Balance Agent|300|0|Administrator", query("SELECT CONCAT_WS('|',payment_paid_date,agent_name,amount,"
				+ "payment_entry_calculated_with_result_entry,entry_by) FROM agent_payment_paid_master WHERE agent_code = '502'"));
	}

	@Test
	public void paymentsNeedAgentDateAndAmount() throws Exception {
		// Each call below leaves out or spoils one field: empty amount, empty date, empty agent, a
		// zero amount, and an agent without its name part.
		assertEquals("input", proxy("AddAgentPaymentJamaEntry", "addAgentPaymentJamaDate", "09-01-2002", "agentCodeName", AGENT,
				"paymentJamaAmount", "").execute());
		assertEquals("input", proxy("AddAgentPaymentJamaEntry", "addAgentPaymentJamaDate", "", "agentCodeName", AGENT,
				"paymentJamaAmount", "5").execute());
		assertEquals("input", proxy("AddAgentPaymentPaidEntry", "addAgentPaymentPaidDate", "10-01-2002", "agentCodeName", "",
				"paymentPaidAmount", "5").execute());
		assertEquals("input", proxy("AddAgentPaymentPaidEntry", "addAgentPaymentPaidDate", "10-01-2002", "agentCodeName", AGENT,
				"paymentPaidAmount", "0").execute());
		// a selection without the name part cannot be stored
		assertEquals("input", proxy("AddAgentPaymentPaidEntry", "addAgentPaymentPaidDate", "10-01-2002", "agentCodeName", "502",
				"paymentPaidAmount", "5").execute());
		// None of the refused calls wrote a jama or a paid row.
		assertNull(query("SELECT entry_id FROM agent_payment_jama_master WHERE agent_code = '502'"));
		assertNull(query("SELECT entry_id FROM agent_payment_paid_master WHERE agent_code = '502'"));
	}
}
