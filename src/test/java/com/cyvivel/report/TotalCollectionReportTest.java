/*
 * Tests the total collection report over a date range, which gives per-game open and close points,
 * commission, winnings and net profit, and its role check. The first test seeds game 653, agent
 * 653 with rate type TYPE-1, four bets and one winning row, logs in only after seeding, and picks
 * the game 653 row out of the report list. removeTestRows deletes those rows after each test. The
 * second test changes the session role to STAFF after login and expects the action to refuse.
 */
package com.cyvivel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.After;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.cyvivel.DAO.TotalCollectionGameWiseDAO;
import com.opensymphony.xwork2.ActionProxy;

public class TotalCollectionReportTest extends ActionTestSupport {

	@After
	public void removeTestRows() throws Exception {
		update("DELETE FROM bet_details_master WHERE bet_game_id = '653'");
		update("DELETE FROM winning_result_master WHERE bet_game_id = '653'");
		update("DELETE FROM agent_details_master WHERE agent_code = 653");
		update("DELETE FROM game_details_master WHERE game_id = 653");
	}

	@Test
	public void totalCollectionPerGameLessCommissionAndWinnings() throws Exception {
		// There is no @Before here, so the test clears leftovers itself before seeding.
		update("DELETE FROM bet_details_master WHERE bet_game_id = '653'");
		update("DELETE FROM winning_result_master WHERE bet_game_id = '653'");
		update("DELETE FROM agent_details_master WHERE agent_code = 653");
		update("DELETE FROM game_details_master WHERE game_id = 653");
		update("INSERT INTO game_details_master (game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_close_day,game_status) VALUES (653,'TEST TOTAL','10:00:00','12:00:00','10:05:00','12:05:00','NONE','ACTIVE')");
		update("INSERT INTO agent_details_master (agent_code,agent_name_eng,rate_type) VALUES (653,'AGENT 653','TYPE-1')");
		String bet = "INSERT INTO bet_details_master (bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points)"
				+ " VALUES ('S6B401','2031-05-08','09:00:00','653','TEST TOTAL','653','AGENT 653',?,'SINGLE','5',?)";
		update(bet, "OPEN", 100);
		update(bet, "OPEN", 50);
		update(bet, "CLOSE", 200);
		// An agent with no rate type on the books: its points count, with no commission.
		update(bet.replace("'653','AGENT 653'", "'652','AGENT 652'"), "OPEN", 30);
		// The winning amount of 95 is what the report subtracts as total winnings for game 653.
		update("INSERT INTO winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_agent_id,bet_type,bet_points,bet_wining_amount) VALUES ('S6B401','2031-05-08','653','TEST TOTAL','653','OPEN',10,95)");
		login();

		ActionProxy proxy = proxy("TotalCollectionReport", "collectionDateFrom", "08-05-2031", "collectionDateTo", "08-05-2031");
		assertEquals("success", proxy.execute());
		TotalCollectionGameWiseDAO row = null;
		// Open is 100 + 50 + 30 = 180, close is 200, and the total is 380. Commission is 10% of
		// agent 653's 350 = 35, since the 30 from agent 652 gets none. Net profit is 380 - 35 - 95
		// = 250.
		for (TotalCollectionGameWiseDAO dao : ((TotalCollectionReport) proxy.getAction()).getCollectionList()) {
			// If several rows matched, the last would win; if none did, row stays null and the
			// getters below throw NullPointerException.
			if (dao.getGameId().equals("653")) {
				row = dao;
			}
		}
		// commission 10 % of TYPE-1
		assertEquals("180 200 380 35 95 250", row.getTotalOpenCollection() + " " + row.getTotalCloseCollection() + " " + row.getTotalCollection()
				+ " " + row.getTotalCommission() + " " + row.getTotalWinningAmount() + " " + row.getNettProfit());
	}

	@Test
	public void onlyTheAdminRoleSeesTheReport() throws Exception {
		// login returns the session map, and role is overwritten there before the proxy is built.
		Map<String, Object> session = login();
		session.put("role", "STAFF");
		ActionProxy proxy = proxy("TotalCollectionReport");
		assertEquals("error", proxy.execute());
		assertTrue(((TotalCollectionReport) proxy.getAction()).getActionErrors().contains("This access not allowed!"));
		// On refusal the collection list is empty rather than null.
		assertTrue(((TotalCollectionReport) proxy.getAction()).getCollectionList().isEmpty());
	}
}
