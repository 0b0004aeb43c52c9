/*
 * Integration tests that seed a game 651, an agent 651 with a wallet balance of 1000, and bets
 * whose serials start with S6B1. They drive the bet-details report and the cancel action through
 * the action proxy, then check the database afterwards. clean wipes and reseeds these rows and
 * logs in before each test, and removeTestRows deletes them after each test, so both tests start
 * from the same rows. The first test cancels through the key serial that the report hands back;
 * the second builds that key itself and expects old bets to be refused.
 */
package com.cyvivel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.cyvivel.DAO.BetDetailsDAO;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.delete.CancelBet;
import com.opensymphony.xwork2.ActionProxy;

public class BetListCancelBetTest extends ActionTestSupport {

	/**
	 * Placeholders are serial, two minute offsets and then digit and points. Date and time are
	 * both taken from now minus the offset, so a bet placed just before midnight gets yesterday's
	 * date along with its time.
	 */
	private static final String BET = "INSERT INTO bet_details_master (bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points)"
			+ " VALUES (?,DATE(NOW() - INTERVAL ? MINUTE),TIME(NOW() - INTERVAL ? MINUTE),'651','TEST BETS','651','AGENT 651','OPEN','SINGLE',?,?)";

	@After
	public void removeTestRows() throws Exception {
		// The LIKE pattern limits the delete to serials of this class, so other tests' bets in the
		// same table are untouched.
		update("DELETE FROM bet_details_master WHERE bet_serial_number LIKE 'S6B1%'");
		update("DELETE FROM agent_account_cr_dr_entry_master WHERE agent_code = '651'");
		update("DELETE FROM agent_details_master WHERE agent_code = 651");
		update("DELETE FROM game_details_master WHERE game_id = 651");
	}

	@Before
	public void clean() throws Exception {
		update("DELETE FROM bet_details_master WHERE bet_serial_number LIKE 'S6B1%'");
		update("DELETE FROM agent_account_cr_dr_entry_master WHERE agent_code = '651'");
		update("DELETE FROM agent_details_master WHERE agent_code = 651");
		update("DELETE FROM game_details_master WHERE game_id = 651");
		update("INSERT INTO game_details_master (game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_close_day,game_status) VALUES (651,'TEST BETS','10:00:00','12:00:00','10:05:00','12:05:00','NONE','ACTIVE')");
		update("INSERT INTO agent_details_master (agent_code,agent_name_eng,agent_wallet_balance,rate_type) VALUES (651,'AGENT 651',1000,'TYPE-1')");
		login();
	}

	@Test
	public void betListOffersCancelAndCancelRefundsTheWallet() throws Exception {
		// Both rows share serial S6B101, with 10 and 20 points. The report lists them as two rows,
		// and one cancel removes both, refunding 10 + 20 = 30, so the wallet goes from 1000 to
		// 1030.
		update(BET, "S6B101", 1, 1, "5", 10);
		update(BET, "S6B101", 1, 1, "7", 20);
		// Uses the same one-minute offset as the bets and the dd-mm-yyyy form the report takes, so
		// gameDate matches bet_date even if midnight has just passed.
		String today = query("SELECT DATE_FORMAT(NOW() - INTERVAL 1 MINUTE,'%d-%m-%Y')");

		ActionProxy proxy = proxy("GetBetDetailsReport", "gameDate", today, "gameId", "651", "gameType", "OPEN", "aganetId", "651");
		assertEquals("success", proxy.execute());
		List<BetDetailsDAO> bets = ((GetBetDetailsReport) proxy.getAction()).getBetDetailsList();
		assertEquals(2, bets.size());
		assertEquals("S6B101", bets.get(0).getBetSerialNumber());
		assertTrue(bets.get(0).getBetCancelAllowed());

		// Cancels with the key serial taken from the report row rather than the plain serial, so
		// the report and the cancel action must agree on that encoding.
		assertEquals("success", proxy("CancelBet", "keySerialNo", bets.get(0).getKeySerialNo()).execute());
		// query yields null when no row matches, so this checks that no row is left for the
		// serial.
		assertNull(query("SELECT entry_id FROM bet_details_master WHERE bet_serial_number = 'S6B101'"));
		assertEquals("1030", query("SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = 651"));
		// Expects the refund as one CREDIT entry holding the summed 30, not one entry per bet.
		assertEquals("30", query("SELECT amount FROM agent_account_cr_dr_entry_master WHERE agent_code = '651' AND type_of_entry = 'CREDIT'"));
	}

	@Test
	public void cancelPastTheTimeLimitIsRefused() throws Exception {
		// CANCELBETTIME is 10 minutes; the second bet was placed yesterday, two minutes later in the day than now
		update(BET, "S6B102", 30, 30, "5", 10);
		// 24 * 60 - 2 = 1438 minutes ago is one day less two minutes, which puts the bet's time of
		// day ahead of now.
		update(BET, "S6B103", 24 * 60 - 2, 24 * 60 - 2, "5", 10);
		for (String serial : new String[] { "S6B102", "S6B103" }) {
			// Builds the key serial by encrypting the plain serial directly, without going through
			// the report.
			ActionProxy proxy = proxy("CancelBet", "keySerialNo", EncryptionDecryption.encrypt(serial));
			assertEquals("error", proxy.execute());
			assertTrue(((CancelBet) proxy.getAction()).getActionErrors().toString().contains("Time Out"));
		}
		// Both refusals leave the wallet at its seeded 1000 and both bet rows in place.
		assertEquals("1000", query("SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = 651"));
		assertEquals("2", query("SELECT COUNT(*) FROM bet_details_master WHERE bet_serial_number IN ('S6B102','S6B103')"));
	}
}
