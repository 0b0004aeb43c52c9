/*
 * Drives the credit and withdrawal actions on agent 501's wallet, and the account statement that
 * lists them. After each step it checks the balance in agent_details_master and the rows in
 * agent_account_cr_dr_entry_master. Every test starts from a balance of 100, so each expected
 * figure is 100 plus the credits minus the debits. Business refusals end in "error" and form
 * refusals in "input"; in both cases the balance stays at 100 and no entry row is written.
 */
package com.cyvivel.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.cyvivel.DAO.AccountStmtDAO;
import com.cyvivel.report.GetAgentAccountStmt;
import com.opensymphony.xwork2.ActionProxy;

/** Credit, withdrawal and the agent account statement that shows them. */
public class AgentWalletTest extends ActionTestSupport {

	private static final String AGENT = "501-Wallet Agent-9500000501";

	@After
	public void clean() throws Exception {
		// The entry table is matched on quoted codes and the agent table on numbers, the same way
		// the tests query each of them.
		update("DELETE FROM agent_account_cr_dr_entry_master WHERE agent_code IN ('501','599')");
		update("DELETE FROM agent_details_master WHERE agent_code IN (501,599)");
	}

	@Before
	public void addAgent() throws Exception {
		clean();
		// A starting balance of 100 is what the withdrawal limits and the statement totals below
		// are worked from.
		update("INSERT INTO agent_details_master (agent_code,agent_name_eng,agent_mobile_number,agent_wallet_balance) VALUES (?,?,?,?)",
				501, "Wallet Agent", "9500000501", 100f);
		login();
	}

	private static float balance() throws Exception {
		// Reads the balance as text and parses it; if no agent row exists, parseFloat gets null
		// and the test fails with an exception.
		return Float.parseFloat(query("SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = 501"));
	}

	@Test
	public void creditThenWithdrawalShowInStatement() throws Exception {
		assertEquals("success", proxy("AddAgentAccBal", "agentCodeName", AGENT, "amount", "250.5").execute());
		// 100 + 250.5 = 350.5.
		assertEquals(350.5f, balance(), 0.001f);
		assertEquals("success", proxy("WithDrawAgentAccBal", "agentCodeName", AGENT, "amount", "50.5").execute());
		// 350.5 − 50.5 = 300.
		assertEquals(300f, balance(), 0.001f);
		// One row per operation: a CREDIT and a DEBIT.
		assertEquals("2", query("SELECT COUNT(*) FROM agent_account_cr_dr_entry_master WHERE agent_code = '501'"));
		assertEquals("Administrator", query("SELECT entry_by FROM agent_account_cr_dr_entry_master WHERE agent_code = '501' AND type_of_entry = 'DEBIT'"));

		// Both entries carry the date of the run, so a statement from today to today holds exactly
		// these two.
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		ActionProxy proxy = proxy("GetAgentAccountStmt", "agentId", "501", "fromDate", today, "toDate", today);
		assertEquals("success", proxy.execute());
		GetAgentAccountStmt stmt = (GetAgentAccountStmt) proxy.getAction();
		List<AccountStmtDAO> rows = stmt.getStmtDaoList();
		assertEquals(2, rows.size());
		for (AccountStmtDAO row : rows) {
			if (row.getTypeOfEntry().equals("CREDIT")) {
				// Each statement row shows the balance right after it: 350.5 after the credit,
				// then 300 after the debit.
				assertEquals(350.5f, row.getWalletBalance(), 0.001f);
				assertEquals("Credited on request.", row.getEntryDetails());
			} else {
				assertEquals("DEBIT", row.getTypeOfEntry());
				assertEquals(300f, row.getWalletBalance(), 0.001f);
			}
		}
		// The totals match the two amounts, and the current balance is 100 + 250.5 − 50.5 = 300.
		assertEquals(250.5f, stmt.getTotalCredit(), 0.001f);
		assertEquals(50.5f, stmt.getTotalDebit(), 0.001f);
		assertEquals(300f, stmt.getCurrentAccountBalance(), 0.001f);
		assertEquals("/pages/wallets/agentAccountStmt.jsp", response.getForwardedUrl());
	}

	@Test
	public void withdrawalMustLeaveAPositiveBalance() throws Exception {
		// Taking 100 from 100 would leave 0, so it is refused; the balance has to stay above zero.
		// Taking 150 would go below zero and is refused too.
		assertEquals("error", proxy("WithDrawAgentAccBal", "agentCodeName", AGENT, "amount", "100").execute());
		assertEquals("error", proxy("WithDrawAgentAccBal", "agentCodeName", AGENT, "amount", "150").execute());
		assertEquals(100f, balance(), 0.001f);
		assertNull(query("SELECT entry_id FROM agent_account_cr_dr_entry_master WHERE agent_code = '501'"));
	}

	@Test
	public void emptyOrBadAmountShowsTheFormAgain() throws Exception {
		// Empty and negative credits, empty and zero withdrawals, and a missing agent are all
		// stopped at the form.
		assertEquals("input", proxy("AddAgentAccBal", "agentCodeName", AGENT, "amount", "").execute());
		assertEquals("input", proxy("AddAgentAccBal", "agentCodeName", AGENT, "amount", "-5").execute());
		assertEquals("input", proxy("WithDrawAgentAccBal", "agentCodeName", AGENT, "amount", "").execute());
		assertEquals("input", proxy("WithDrawAgentAccBal", "agentCodeName", AGENT, "amount", "0").execute());
		assertEquals("input", proxy("WithDrawAgentAccBal", "agentCodeName", "", "amount", "10").execute());
		// Only the last call's forward is checked, the withdrawal form.
		assertEquals("/pages/wallets/withDrawAgentAccBal.jsp", response.getForwardedUrl());
		assertEquals(100f, balance(), 0.001f);
	}

	@Test
	public void unknownAgentIsRefused() throws Exception {
		// A well-formed agent value whose code has no agent row ends in "error" for both credit
		// and withdrawal.
		assertEquals("error", proxy("AddAgentAccBal", "agentCodeName", "599-Nobody-9500000599", "amount", "10").execute());
		assertEquals("error", proxy("WithDrawAgentAccBal", "agentCodeName", "599-Nobody-9500000599", "amount", "10").execute());
		assertNull(query("SELECT entry_id FROM agent_account_cr_dr_entry_master WHERE agent_code = '599'"));

		// With no agent chosen the statement returns "input", and the action still fills the agent
		// list keyed by code for the form's dropdown.
		ActionProxy proxy = proxy("GetAgentAccountStmt", "agentId", "");
		assertEquals("input", proxy.execute());
		assertTrue(((GetAgentAccountStmt) proxy.getAction()).getAgentList().containsKey("501"));
	}
}
