/*
 * Checks that the backup action copies each agent's current wallet balance into
 * agent_saturday_end_balance_master under the chosen date, and that it takes only a Saturday. Two
 * agents, one holding 420.5 and one holding 0, show that zero balances are copied as well. Cleanup
 * deletes by backup date, so rows written for any other agent on those dates go too.
 */
package com.cyvivel.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;

/** Saturday balance backup. */
public class BackUpAgentSatBalTest extends ActionTestSupport {

	@Before
	public void addAgent() throws Exception {
		// Cleared first so the two inserts meet no rows with these codes, even after a run that
		// stopped early.
		clean();
		update("INSERT INTO agent_details_master (agent_code,agent_name_eng,agent_mobile_number,agent_wallet_balance) VALUES (?,?,?,?)",
				503, "Backup Agent", "9500000503", 420.5f);
		update("INSERT INTO agent_details_master (agent_code,agent_name_eng,agent_mobile_number,agent_wallet_balance) VALUES (?,?,?,?)",
				504, "Second Agent", "9500000504", 0f);
		login();
	}

	/** The backup dates used here (05-01-2002 a Saturday, 04-01-2002 a Friday) belong to this test only. */
	@After
	public void clean() throws Exception {
		update("DELETE FROM agent_saturday_end_balance_master WHERE balance_date IN ('2002-01-04','2002-01-05')");
		update("DELETE FROM agent_details_master WHERE agent_code IN (503,504)");
	}

	@Test
	public void saturdayBackupCopiesEveryWalletBalance() throws Exception {
		// The form page is opened first, as a user would before posting a date.
		assertEquals("success", proxy("BackupAgentSatEndBalJsp").execute());
		assertEquals("success", proxy("BackUpAgentSatBal", "balBackUpDate", "05-01-2002").execute());
		// The stored name and points match the agent row; 420.5 is copied as is.
		assertEquals("Backup Agent|420.5", query("SELECT CONCAT_WS('|',agent_name,balance_points) FROM agent_saturday_end_balance_master "
				+ "WHERE agent_id = '503' AND balance_date = '2002-01-05'"));
		// An agent with 0 in the wallet still gets a row.
		assertEquals("Second Agent|0", query("SELECT CONCAT_WS('|',agent_name,balance_points) FROM agent_saturday_end_balance_master "
				+ "WHERE agent_id = '504' AND balance_date = '2002-01-05'"));
		assertEquals("/pages/wallets/backupAgentSatEndBal.jsp", response.getForwardedUrl());
	}

	@Test
	public void otherDaysAreRefused() throws Exception {
		// A Friday is refused with "input", and so is an empty date; nothing is stored for the
		// Friday.
		assertEquals("input", proxy("BackUpAgentSatBal", "balBackUpDate", "04-01-2002").execute());
		assertEquals("input", proxy("BackUpAgentSatBal", "balBackUpDate", "").execute());
		assertNull(query("SELECT entry_id FROM agent_saturday_end_balance_master WHERE balance_date = '2002-01-04'"));
	}
}
