/*
 * Covers crediting declared winnings and commission to agent wallets, and the scheduled open and
 * close payouts. AddWinningPointsToPlayerUser pays one game, day and side, marks those winning
 * rows and that result as paid, and returns error on a repeat or on a row it cannot credit.
 * AddCommissionPointsToPlayerUser pays commission once per game and day. AddAgentOpenWinning and
 * AddAgentCloseWinning run on a session without a login and pay agent and customer winnings of
 * results added long enough ago, while a fresh result is left unpaid.
 */
package com.cyvivel.results;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.cyvivel.add.AddWinningPointsToPlayerUser;
import com.opensymphony.xwork2.ActionProxy;

/**
 * Paying a game's winnings to agents' wallets, agent commission, the automatic open and close
 * payouts a scheduler calls without a login.
 */
public class PayWinningsTest extends ResultFixture {

	@Test
	public void closePayoutCreditsCloseAndJodiWinningsAndFlagsOnlyThatResult() throws Exception {
		// W1 wins 95 on the open. W2, W3 and W4 win 95, 475 and 450 on the close. W5 is on game
		// 602 and must stay unpaid when game 600 is paid.
		bet("SRES-W1", DAY_ISO, "12:00:00", 600, 600, "OPEN", "SINGLE", "1", 10);
		bet("SRES-W2", DAY_ISO, "12:00:00", 600, 600, "CLOSE", "SINGLE", "0", 10);
		bet("SRES-W3", DAY_ISO, "12:00:00", 600, 600, "OPEN", "JODI", "10", 5);
		bet("SRES-W4", DAY_ISO, "12:00:00", 600, 601, "OPEN", "JODI", "10", 5);
		bet("SRES-W5", DAY_ISO, "12:00:00", 602, 600, "CLOSE", "SINGLE", "0", 10);
		login();
		proxy("AddOpenResult", "openResultDate", DAY, "gameId", "600", "openResult", "128").execute();
		proxy("AddCloseResult", "closeResultDate", DAY, "gameId", "600", "closeResult", "479").execute();
		proxy("AddOpenResult", "openResultDate", DAY, "gameId", "602", "openResult", "128").execute();
		proxy("AddCloseResult", "closeResultDate", DAY, "gameId", "602", "closeResult", "479").execute();

		// The close payout of game 600 sums the CLOSE rows of every agent: 95 + 475 + 450 = 1020,
		// split 570 to agent 600 and 450 to agent 601.
		ActionProxy proxy = proxy("AddWinningPointsToPlayerUser", "gameDate", DAY, "gameId", "600", "gameType", "CLOSE");
		assertEquals("success", proxy.execute());
		assertEquals(95 + 475 + 450, ((AddWinningPointsToPlayerUser) proxy.getAction()).getTotalWiningAmount(), 0.001);
		assertEquals(95 + 475, wallet(600), 0.001);
		assertEquals(450, wallet(601), 0.001);
		assertEquals(0, count("SELECT COUNT(*) FROM winning_result_master WHERE bet_game_id = '600' AND result_type = 'CLOSE' AND points_added_to_player = 0"));
		// W1's OPEN row stays unpaid, and only game 600's close result is flagged, while game
		// 602's stays at 0.
		assertEquals(1, count("SELECT COUNT(*) FROM winning_result_master WHERE bet_game_id = '600' AND result_type = 'OPEN' AND points_added_to_player = 0"));
		assertEquals(1, count("SELECT COUNT(*) FROM close_result_master WHERE game_id = '600' AND winning_amount_added = 1"));
		assertEquals(1, count("SELECT COUNT(*) FROM close_result_master WHERE game_id = '602' AND winning_amount_added = 0"));
		// Agent 600's day on game 600: 15 open and 10 close points, 10% commission, 665 won.
		assertEquals("15 10 25 2.5 665 667.5", query("SELECT CONCAT_WS(' ',total_open_collection,total_close_collection,total_collection,total_commission,total_wining_amount,total_winning_plus_comm_amount) FROM agent_daily_collection_report_master WHERE game_id = 600 AND agent_id = 600 AND entry_date = ?", DAY_ISO));

		// The report above already counts W1's open 95 in its 665 before that win is credited,
		// with 665 + 2.5 = 667.5. The open payout now adds that 95: 570 + 95 = 665.
		assertEquals("success", proxy("AddWinningPointsToPlayerUser", "gameDate", DAY, "gameId", "600", "gameType", "OPEN").execute());
		assertEquals(95 + 475 + 95, wallet(600), 0.001);
		assertEquals(1, count("SELECT COUNT(*) FROM open_result_master WHERE game_id = '602' AND winning_amount_added = 0"));
		// A repeat open payout for the same game and day returns error.
		assertEquals("error", proxy("AddWinningPointsToPlayerUser", "gameDate", DAY, "gameId", "600", "gameType", "OPEN").execute());
	}

	@Test
	public void aWinningThatCannotBeCreditedFailsThePayout() throws Exception {
		// A winning row whose agent is no longer on the books, ahead of a payable one.
		update("INSERT INTO winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_agent_id,bet_type,bet_option_type,bet_digit,bet_wining_amount,result_type,points_added_to_player) VALUES ('SRES-G1',?,'600','649','OPEN','SINGLE','1',95,'OPEN',0)", DAY_ISO);
		// Agent 649 lies in the range that removeData clears, but no agent row exists for it.
		bet("SRES-G2", DAY_ISO, "12:00:00", 600, 600, "OPEN", "SINGLE", "1", 10);
		login();
		proxy("AddOpenResult", "openResultDate", DAY, "gameId", "600", "openResult", "128").execute();

		// The payout fails as a whole. G2's 95 is not credited, both rows stay unpaid and the open
		// result stays unflagged.
		assertEquals("error", proxy("AddWinningPointsToPlayerUser", "gameDate", DAY, "gameId", "600", "gameType", "OPEN").execute());
		assertEquals(0, wallet(600), 0.001);
		assertEquals(2, count("SELECT COUNT(*) FROM winning_result_master WHERE bet_game_id = '600' AND points_added_to_player = 0"));
		assertEquals(1, count("SELECT COUNT(*) FROM open_result_master WHERE game_id = '600' AND winning_amount_added = 0"));
	}

	@Test
	public void commissionFollowsEachAgentsRateType() throws Exception {
		// Agent 600 has 100 open and 50 close points on TYPE-1. Agent 601 has 40 open points on
		// RES-TYPE.
		bet("SRES-M1", DAY_ISO, "12:00:00", 600, 600, "OPEN", "SINGLE", "1", 100);
		bet("SRES-M2", DAY_ISO, "12:00:00", 600, 600, "CLOSE", "SINGLE", "2", 50);
		bet("SRES-M3", DAY_ISO, "12:00:00", 600, 601, "OPEN", "SINGLE", "3", 40);
		login();
		assertEquals("success", proxy("AddCommissionPointsToPlayerUser", "gameDate", DAY, "gameId", "600").execute());
		// TYPE-1 pays 10%, RES-TYPE 5%.
		assertEquals("100 10 50 5", query("SELECT CONCAT_WS(' ',open_collection_total,open_collection_commission,close_collection_total,close_collection_commission) FROM agent_commission_master WHERE game_id = '600' AND agent_id = '600' AND game_date = ?", DAY_ISO));
		// 10 + 5 = 15 for agent 600, and 40 x 5% = 2 for agent 601.
		assertEquals(15, wallet(600), 0.001);
		assertEquals(2, wallet(601), 0.001);

		// A repeat for the same game and day returns error and leaves the wallet at 15. Game 602,
		// with no bets, returns error too.
		assertEquals("error", proxy("AddCommissionPointsToPlayerUser", "gameDate", DAY, "gameId", "600").execute());
		assertEquals(15, wallet(600), 0.001);
		assertEquals("error", proxy("AddCommissionPointsToPlayerUser", "gameDate", DAY, "gameId", "602").execute());
	}

	@Test
	public void scheduledPayoutsPayResultsOlderThanFiveMinutes() throws Exception {
		// A3 is agent 600's bet on game 601, whose open result stays fresh. Agent 600's wallet
		// must therefore reach 95, not 190.
		bet("SRES-A1", DAY_ISO, "12:00:00", 600, 600, "OPEN", "SINGLE", "1", 10);
		bet("SRES-A2", DAY_ISO, "12:00:00", 600, 601, "OPEN", "JODI", "10", 5);
		bet("SRES-A3", PREVIOUS_DAY_ISO, "21:00:00", 601, 600, "OPEN", "SINGLE", "1", 10);
		login();
		proxy("AddOpenResult", "openResultDate", DAY, "gameId", "600", "openResult", "128").execute();
		proxy("AddOpenResult", "openResultDate", DAY, "gameId", "602", "openResult", "128").execute();
		proxy("AddOpenResult", "openResultDate", PREVIOUS_DAY, "gameId", "601", "openResult", "128").execute();
		// Customer winning rows are inserted directly, one per game, so that both aged games carry
		// a customer payout.
		customerWin(600, "OPEN", "9600000001", 50);
		customerWin(602, "OPEN", "9600000002", 20);
		// Game 601's open result stays younger than five minutes.
		update("UPDATE open_result_master SET result_add_time = SUBTIME(CURTIME(), '00:10:00') WHERE game_id IN ('600','602')");

		// A fresh session drops the login, as for a scheduled call. Only games 600 and 602 had
		// their add time moved back ten minutes.
		request.setSession(new MockHttpSession(servletContext));
		// One call pays every aged open result: 95 to agent 600, and 50 and 20 to the two
		// customers.
		assertEquals("success", proxy("AddAgentOpenWinning").execute());
		assertEquals(95, wallet(600), 0.001);
		assertEquals(50, customerWallet("9600000001"), 0.001);
		assertEquals(20, customerWallet("9600000002"), 0.001);
		assertEquals(2, count("SELECT COUNT(*) FROM open_result_master WHERE game_id IN ('600','602') AND winning_amount_added = 1"));
		assertEquals(0, count("SELECT COUNT(*) FROM open_result_master WHERE game_id = '601' AND winning_amount_added = 1"));

		// Declaring the close needs the login again. The session is reset afterwards so that the
		// close payout also runs without one.
		login();
		proxy("AddCloseResult", "closeResultDate", DAY, "gameId", "600", "closeResult", "479").execute();
		request.setSession(new MockHttpSession(servletContext));
		// The time is aged after the close is declared, because the declaration writes
		// result_add_time.
		update("UPDATE close_result_master SET result_add_time = SUBTIME(CURTIME(), '00:10:00') WHERE game_id = '600'");
		assertEquals("success", proxy("AddAgentCloseWinning").execute());
		assertEquals(450, wallet(601), 0.001);
		assertEquals(1, count("SELECT COUNT(*) FROM close_result_master WHERE game_id = '600' AND winning_amount_added = 1"));
		// The close payout also writes agent 601's daily report: 5 open jodi points and 450 won.
		assertEquals("5 450", query("SELECT CONCAT_WS(' ',total_open_collection,total_wining_amount) FROM agent_daily_collection_report_master WHERE game_id = 600 AND agent_id = 601"));
	}

	/**
	 * Writes one customer winning row per game, with serial SRES-CW plus the game id. The side
	 * serves as both bet and result type, and agent 600 is the agent. removeData clears it through
	 * the game range on bet_game_id.
	 */
	private static void customerWin(int gameId, String resultType, String mobile, float amount) throws Exception {
		update("INSERT INTO customer_winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,bet_details_entry_by,result_type,agent_code) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				"SRES-CW" + gameId, DAY_ISO, String.valueOf(gameId), "RES GAME", mobile, mobile, resultType, "SINGLE", "1",
				1, amount, "AUTO-RESULT", resultType, "600");
	}

	/**
	 * Parses the balance text, which callers compare with a 0.001 delta.
	 */
	private static float customerWallet(String mobile) throws Exception {
		return Float.parseFloat(query("SELECT wallet_balance FROM customer_details_master WHERE customer_mobile_number = ?", mobile));
	}
}
