/*
 * Calls the automatic result methods directly, with no action and no login, and checks the rows
 * and wallets they leave behind. The open call and then the close call record the result for agent
 * and customer tables and write a winning row for each winning bet. Only commissions reach the
 * agent wallets. Customer winnings are credited by the separate addCustWin step, which works
 * inside a connection that the caller opens, commits and closes.
 */
package com.cyvivel.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

import com.cyvivel.autoresult.AddAutoCloseResult;
import com.cyvivel.autoresult.AddAutoOpenResult;
import com.cyvivel.autoresult.AddCustomerOpenWinning;
import com.cyvivel.db.GetDBConnection;

/**
 * The public calls that record an automatic result with the agents' and customers' winnings
 * and the app commissions. Dates are passed as yyyy-MM-dd.
 */
public class AutoResultTest extends ResultFixture {

	@Test
	public void autoResultsRecordWinningsAndCommissions() throws Exception {
		// Agent 600 is on TYPE-1 and agent 601 on RES-TYPE. Open 128 gives digit 1 and close 479
		// gives digit 0, so U1, U2 and the jodi 10 of U3 all win.
		bet("SRES-U1", DAY_ISO, "12:00:00", 600, 600, "OPEN", "SINGLE", "1", 10);
		bet("SRES-U2", DAY_ISO, "12:00:00", 600, 601, "CLOSE", "SINGLE", "0", 10);
		bet("SRES-U3", DAY_ISO, "12:00:00", 600, 600, "OPEN", "JODI", "10", 5);
		// customerBet ties every customer bet to agent 600, and the insert below sets that agent's
		// customer-app commission percent.
		customerBet("SRES-U4", DAY_ISO, "12:00:00", 600, "9600000001", "OPEN", "SINGLE", "1", 10);
		customerBet("SRES-U5", DAY_ISO, "12:00:00", 600, "9600000002", "OPEN", "JODI", "10", 2);
		update("INSERT INTO agent_cust_app_comm_master (agent_code,agent_comm) VALUES ('600',5)");

		// Takes the ISO date. The single on digit 1 pays 10 x 9.5 = 95 to the agent row and to the
		// customer row alike.
		assertTrue(AddAutoOpenResult.addOpenResult("600", DAY_ISO, "128"));
		assertEquals("AUTO-RESULT", query("SELECT result_entry_by FROM open_result_master WHERE game_id = '600' AND open_result_date = ?", DAY_ISO));
		assertEquals("128", query("SELECT open_result FROM open_result_customer_master WHERE game_id = '600' AND open_result_date = ?", DAY_ISO));
		assertWon("SRES-U1", "OPEN", 95);
		assertEquals("95", query("SELECT bet_wining_amount FROM customer_winning_result_master WHERE bet_serial_number = 'SRES-U4' AND result_type = 'OPEN'"));

		// Close single 0 pays RES-TYPE's 9 a point (90). Jodi 10 pays 95 a point: 5 x 95 = 475 for
		// the agent and 2 x 95 = 190 for the customer.
		assertTrue(AddAutoCloseResult.addCloseResult("600", DAY_ISO, "479"));
		assertEquals("479", query("SELECT close_result FROM close_result_customer_master WHERE game_id = '600' AND close_result_date = ?", DAY_ISO));
		assertWon("SRES-U2", "CLOSE", 90);
		assertWon("SRES-U3", "CLOSE", 475);
		assertEquals("190", query("SELECT bet_wining_amount FROM customer_winning_result_master WHERE bet_serial_number = 'SRES-U5' AND result_type = 'CLOSE'"));
		// Agent commission: 15 open points at TYPE-1's 10%, 10 close points at RES-TYPE's 5%;
		// customer-app commission: 12 points of agent 600's customers at 5%.
		assertEquals("15 1.5", query("SELECT CONCAT_WS(' ',open_collection_total,open_collection_commission) FROM agent_commission_master WHERE game_id = '600' AND agent_id = '600' AND entry_by = 'AUTO-RESULT'"));
		assertEquals("12 0.6", query("SELECT CONCAT_WS(' ',open_collection_total,open_collection_commission) FROM agent_cust_commission_master WHERE game_id = '600' AND agent_id = '600'"));
		// Agent wallets hold only the commissions, 2.1 and 0.5, and none of the winnings asserted
		// above.
		assertEquals(1.5 + 0.6, wallet(600), 0.001);
		assertEquals(0.5, wallet(601), 0.001);

		// addCustWin writes through this connection with auto-commit off, so the wallet checks
		// below depend on the commit. It is given the dd-MM-yyyy form of the day.
		Connection connection = GetDBConnection.getDBConnection("shreemldb");
		try {
			connection.setAutoCommit(false);
			assertTrue(AddCustomerOpenWinning.addCustWin("600", DAY, "CLOSE", connection));
			connection.commit();
		} finally {
			connection.close();
		}
		// Only the CLOSE customer win (190) is credited. The first customer's 95 is an OPEN win
		// and stays out of its wallet.
		assertEquals("190", query("SELECT wallet_balance FROM customer_details_master WHERE customer_mobile_number = '9600000002'"));
		assertEquals("0", query("SELECT wallet_balance FROM customer_details_master WHERE customer_mobile_number = '9600000001'"));
	}

	@Test
	public void autoCloseOfANextDayGameUsesTheOpenResultOfTheDayBefore() throws Exception {
		bet("SRES-X1", PREVIOUS_DAY_ISO, "23:00:00", 601, 600, "CLOSE", "SINGLE", "0", 10);
		customerBet("SRES-X2", PREVIOUS_DAY_ISO, "23:00:00", 601, "9600000001", "CLOSE", "SINGLE", "0", 10);
		customerBet("SRES-X3", DAY_ISO, "01:00:00", 601, "9600000002", "OPEN", "JODI", "10", 2);
		customerBet("SRES-X4", DAY_ISO, "03:00:00", 601, "9600000002", "CLOSE", "SINGLE", "0", 2);

		// The open result is recorded on the day before and the close on DAY, and the close pairs
		// with that earlier open digit 1. X3's jodi 10 placed at 01:00 pays 2 x 95 = 190, while X4
		// at 03:00 comes after the 02:00 cut-off and gets no row.
		assertTrue(AddAutoOpenResult.addOpenResult("601", PREVIOUS_DAY_ISO, "128"));
		assertTrue(AddAutoCloseResult.addCloseResult("601", DAY_ISO, "479"));
		assertWon("SRES-X1", "CLOSE", 95);
		assertEquals("95", query("SELECT bet_wining_amount FROM customer_winning_result_master WHERE bet_serial_number = 'SRES-X2'"));
		assertEquals("190", query("SELECT bet_wining_amount FROM customer_winning_result_master WHERE bet_serial_number = 'SRES-X3'"));
		assertNull(query("SELECT bet_wining_amount FROM customer_winning_result_master WHERE bet_serial_number = 'SRES-X4'"));
	}
}
