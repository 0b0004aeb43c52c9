/*
 * Checks the wallet-debit program against a live database through the query and update helpers
 * from ActionTestSupport. Agent 1's name and balance are captured once before all tests and
 * written back once after, while each test starts with an empty ledger for that agent.
 */
package com.cyvivel.test;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;

/**
 * The program debits 100 from agent 1 through update_agent_wallet_balance_credit. Agent 1 is put
 * back as it was (or removed again) after the tests.
 */
public class TestBalUpdateStoredProTest extends ActionTestSupport {

	private static String savedName;
	private static String savedBalance;

	@BeforeClass
	public static void saveAgent() throws Exception {
		savedName = query("SELECT agent_name_eng FROM agent_details_master WHERE agent_code = 1");
		savedBalance = query("SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = 1");
	}

	@AfterClass
	public static void restoreAgent() throws Exception {
		update("DELETE FROM agent_account_cr_dr_entry_master WHERE agent_code = '1'");
		// A null balance is taken to mean agent 1 did not exist beforehand, so any row the tests
		// inserted is removed.
		if (savedBalance == null) {
			update("DELETE FROM agent_details_master WHERE agent_code = 1");
		} else {
			// The failure test deletes the row, so INSERT IGNORE recreates it with the saved name;
			// it does nothing if the row is still there.
			update("INSERT IGNORE INTO agent_details_master (agent_code,agent_name_eng) VALUES (1,?)", savedName);
			update("UPDATE agent_details_master SET agent_wallet_balance = ? WHERE agent_code = 1", savedBalance);
		}
	}

	@Before
	public void clearLedger() throws Exception {
		update("DELETE FROM agent_account_cr_dr_entry_master WHERE agent_code = '1'");
	}

	@Test
	public void debitMovesBalanceAndWritesLedgerRow() throws Exception {
		update("INSERT IGNORE INTO agent_details_master (agent_code,agent_name_eng) VALUES (1,'DEMOAGENT')");
		update("UPDATE agent_details_master SET agent_wallet_balance = 500 WHERE agent_code = 1");
		TestBalUpdateStoredPro.main(new String[0]);
		// 500 minus the 100 debit leaves 400, and the single ledger row records the type, amount,
		// resulting balance and entry_by.
		assertEquals("400", query("SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = 1"));
		assertEquals("DEBIT 100 400 FOR TESTING", query("SELECT CONCAT(type_of_entry,' ',amount,' ',wallet_balance,' ',entry_by) FROM agent_account_cr_dr_entry_master WHERE agent_code = '1'"));
	}

	@Test
	public void failedCallIsRolledBack() throws Exception {
		update("DELETE FROM agent_details_master WHERE agent_code = 1");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures what the program prints so its result can be checked; the finally block
		// restores the console even if main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			TestBalUpdateStoredPro.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("false", printed.toString().trim());
		// With no agent row the call fails, and no ledger row may be left behind.
		assertEquals("0", query("SELECT COUNT(*) FROM agent_account_cr_dr_entry_master WHERE agent_code = '1'"));
	}
}
