/*
 * Tests the winning report for game 650 on 06-05-2031. It seeds the game and three winning rows,
 * logs in, runs GetWinningReport for the OPEN type and checks the list, the total and the
 * points-added text. The test clears old rows itself before seeding, and removeTestRows deletes
 * them after.
 */
package com.cyvivel.report;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.cyvivel.DAO.WinningDetailsDAO;
import com.opensymphony.xwork2.ActionProxy;

public class WinningReportTest extends ActionTestSupport {

	/**
	 * Placeholders are serial, bet type, option, digit, points, winning amount, result type, and
	 * the points-added flag as 1 or 0.
	 */
	private static final String WIN = "INSERT INTO winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,result_type,points_added_to_player)"
			+ " VALUES (?,'2031-05-06','650','TEST WIN','650','AGENT 650',?,?,?,?,?,?,?)";

	@After
	public void removeTestRows() throws Exception {
		update("DELETE FROM winning_result_master WHERE bet_game_id = '650'");
		update("DELETE FROM game_details_master WHERE game_id = 650");
	}

	@Test
	public void winningReportListsTheGamesWinningBetsAndTotal() throws Exception {
		update("DELETE FROM winning_result_master WHERE bet_game_id = '650'");
		update("DELETE FROM game_details_master WHERE game_id = 650");
		update("INSERT INTO game_details_master (game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_close_day,game_status) VALUES (650,'TEST WIN','10:00:00','12:00:00','10:05:00','12:05:00','NONE','ACTIVE')");
		update(WIN, "S6B201", "OPEN", "SINGLE", "5", 10, 95, "OPEN", 1);
		update(WIN, "S6B202", "OPEN", "JODI", "57", 10, 950, "OPEN", 0);
		// This CLOSE row is filtered out by gameType OPEN, leaving two rows with a total of 95 +
		// 950 = 1045.
		update(WIN, "S6B203", "CLOSE", "SINGLE", "7", 10, 95, "CLOSE", 0);
		login();

		ActionProxy proxy = proxy("GetWinningReport", "gameDate", "06-05-2031", "gameId", "650", "gameType", "OPEN");
		assertEquals("success", proxy.execute());
		GetWinningReport report = (GetWinningReport) proxy.getAction();
		List<WinningDetailsDAO> wins = report.getWinningBetDetailsList();
		assertEquals(2, wins.size());
		assertEquals(1045f, report.getTotalWiningAmount(), 0.001f);
		for (WinningDetailsDAO win : wins) {
			// Flag 1 shows as YES and 0 as NO, so only S6B201 reads YES.
			assertEquals(win.getBetSerialNo().equals("S6B201") ? "YES" : "NO", win.getPointsAddedToUserString());
		}
		// The game list maps game id to game name.
		assertEquals("TEST WIN", report.getGameList().get("650"));
	}
}
