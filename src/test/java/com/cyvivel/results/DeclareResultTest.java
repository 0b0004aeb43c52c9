/*
 * Declares results through action proxies after a login, then checks what is stored and paid. A
 * manual result stores three columns for a result type and day. An open declaration stores the
 * open digit and writes winning rows for open bets. A close declaration is refused without an open
 * result; otherwise it settles the close bets and the jodi, family, farak, game, jackpot and
 * sangam bets formed from both sides. Open winnings follow the rate type each agent holds at the
 * moment of declaring.
 */
package com.cyvivel.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.cyvivel.add.AddResult;
import com.cyvivel.jspRedirect.AddResultJsp;
import com.opensymphony.xwork2.ActionProxy;

/** Manual 3-2-3 result, open result, close result, and the winning rules they rest on. */
public class DeclareResultTest extends ResultFixture {

	@Test
	public void manualResultIsStoredForTheChosenGame() throws Exception {
		// The form's result type list is keyed by game name, so fixture game 600 appears as RES
		// DAY GAME.
		login();
		ActionProxy proxy = proxy("AddResultJsp");
		assertEquals("success", proxy.execute());
		assertTrue(((AddResultJsp) proxy.getAction()).getResultTypeList().containsKey("RES DAY GAME"));

		// The date goes in as dd-MM-yyyy and is stored in ISO form. The three columns are stored
		// apart and are joined here for a single comparison.
		assertEquals("success", proxy("AddResult", "resultDate", DAY, "resultType", "RES DAY GAME", "resultCol1", "128",
				"resultCol2", "10", "resultCol3", "479").execute());
		assertEquals("128-10-479", query("SELECT CONCAT(result_col_1,'-',result_col_2,'-',result_col_3) FROM result_master WHERE result_type = ? AND result_date = ?",
				"RES DAY GAME", DAY_ISO));

		// A second entry for the same type and day, with middle column 1, is answered with input,
		// and the action still holds the result type list for redrawing the form.
		proxy = proxy("AddResult", "resultDate", DAY, "resultType", "RES DAY GAME", "resultCol1", "128", "resultCol2",
				"1", "resultCol3", "479");
		assertEquals("input", proxy.execute());
		assertTrue(((AddResult) proxy.getAction()).getResultTypeList().containsKey("RES DAY GAME"));
	}

	@Test
	public void openResultPaysOpenBetsAtTheAgentsRates() throws Exception {
		// Each pair of bets places the same bet for a TYPE-1 and a RES-TYPE agent, so the same win
		// is paid at two rates. SRES-O5 bets digit 2 and loses.
		bet("SRES-O1", DAY_ISO, "12:00:00", 600, 600, "OPEN", "SINGLE", "1", 10);
		bet("SRES-O2", DAY_ISO, "12:00:00", 600, 601, "OPEN", "SINGLE", "1", 10);
		bet("SRES-O3", DAY_ISO, "12:00:00", 600, 600, "OPEN", "SP", "128", 2);
		bet("SRES-O4", DAY_ISO, "12:00:00", 600, 601, "OPEN", "SP", "128", 2);
		bet("SRES-O5", DAY_ISO, "12:00:00", 600, 600, "OPEN", "SINGLE", "2", 10);
		login();

		assertEquals("success", proxy("AddOpenResult", "openResultDate", DAY, "gameId", "600", "openResult", "128").execute());
		assertEquals("1", query("SELECT open_digit FROM open_result_master WHERE game_id = '600' AND open_result_date = ?", DAY_ISO));
		// 128 sums to 11: open digit 1. TYPE-1 pays 9.5 a single and 150 an SP; RES-TYPE 9 and 140.
		assertWon("SRES-O1", "OPEN", 95);
		assertWon("SRES-O2", "OPEN", 90);
		// SP wins pay per point: 2 x 150 = 300 on TYPE-1 and 2 x 140 = 280 on RES-TYPE.
		assertWon("SRES-O3", "OPEN", 300);
		assertWon("SRES-O4", "OPEN", 280);
		assertNull(winning("SRES-O5", "OPEN"));
	}

	@Test
	public void closeResultPaysCloseBetsAndTheJodiAtTheAgentsRates() throws Exception {
		// Apart from the close bets, only OPEN jodi bets are on the book, so the open side has
		// nothing to pay.
		bet("SRES-C1", DAY_ISO, "12:00:00", 600, 600, "CLOSE", "SINGLE", "0", 10);
		bet("SRES-C2", DAY_ISO, "12:00:00", 600, 601, "CLOSE", "SP", "479", 1);
		bet("SRES-C3", DAY_ISO, "12:00:00", 600, 600, "OPEN", "JODI", "10", 5);
		bet("SRES-C4", DAY_ISO, "12:00:00", 600, 601, "OPEN", "JODI", "10", 5);
		bet("SRES-C5", DAY_ISO, "12:00:00", 600, 600, "OPEN", "JODI", "11", 5);
		login();
		// The open declaration returns error here, yet the close below still settles jodi 10, so
		// open digit 1 was recorded.
		assertEquals("error", proxy("AddOpenResult", "openResultDate", DAY, "gameId", "600", "openResult", "128").execute());

		assertEquals("success", proxy("AddCloseResult", "closeResultDate", DAY, "gameId", "600", "closeResult", "479").execute());
		assertEquals("0", query("SELECT close_digit FROM close_result_master WHERE game_id = '600' AND close_result_date = ?", DAY_ISO));
		// 479 sums to 20: close digit 0, jodi 10.
		assertWon("SRES-C1", "CLOSE", 95);
		// A one-point close SP on 479 pays RES-TYPE's 140.
		assertWon("SRES-C2", "CLOSE", 140);
		// Jodi pays per point on the close: 5 x 95 = 475 on TYPE-1 and 5 x 90 = 450 on RES-TYPE.
		// Jodi 11 misses.
		assertWon("SRES-C3", "CLOSE", 475);
		assertWon("SRES-C4", "CLOSE", 450);
		assertNull(winning("SRES-C5", "CLOSE"));
	}

	@Test
	public void eachBetKindWinsOrLosesOnOpen128Close479() throws Exception {
		// Open 128 (SP, digit 1), close 479 (SP, digit 0), jodi 10; agent 600 is on TYPE-1.
		bet("SRES-K01", "OPEN", "DP", "100", 2);
		bet("SRES-K02", "OPEN", "TP", "777", 2);
		// Expected amounts for grouped bets divide the points by the group's size and pay one
		// share. For example, 80 points on 128-FAMILY give 80 / 8 = 10 points on 128, paid 10 x
		// 150 = 1500.
		bet("SRES-K03", "OPEN", "128-FAMILY", "128", 80);
		bet("SRES-K04", "OPEN", "1-SP", "1", 120);
		bet("SRES-K05", "OPEN", "0-DP", "0", 90);
		bet("SRES-K06", "OPEN", "12-CP", "12", 100);
		bet("SRES-K07", "OPEN", "10-FULL FAMILY", "10", 80);
		bet("SRES-K08", "OPEN", "10-HALF FAMILY", "10", 40);
		bet("SRES-K09", "OPEN", "FULL RED", "FULL RED", 10);
		bet("SRES-K10", "OPEN", "HALF RED", "HALF RED", 10);
		bet("SRES-K11", "OPEN", "9-FARAK", "9", 1);
		bet("SRES-K12", "OPEN", "1-FARAK", "1", 1);
		bet("SRES-K13", "OPEN", "1-GAME", "1", 1);
		bet("SRES-K14", "OPEN", "2-GAME", "2", 1);
		bet("SRES-K15", "OPEN", "CLOSE-JACKPOT", "128X0", 1);
		bet("SRES-K16", "OPEN", "CLOSE-JACKPOT", "128X1", 1);
		bet("SRES-K17", "OPEN", "OPEN-JACKPOT", "1X479", 1);
		bet("SRES-K18", "OPEN", "SANGAM", "128X479", 1);
		bet("SRES-K19", "OPEN", "SANGAM", "128X480", 1);
		bet("SRES-K20", "CLOSE", "SINGLE", "9", 10);
		bet("SRES-K21", "CLOSE", "0-SP", "0", 12);
		login();
		assertEquals("success", proxy("AddOpenResult", "openResultDate", DAY, "gameId", "600", "openResult", "128").execute());
		assertEquals("success", proxy("AddCloseResult", "closeResultDate", DAY, "gameId", "600", "closeResult", "479").execute());

		// DP 100 and TP 777 miss because the result is the SP 128. 0-DP misses on open digit 1.
		assertNull(winning("SRES-K01", "OPEN"));
		assertNull(winning("SRES-K02", "OPEN"));
		assertWon("SRES-K03", "OPEN", 80 / 8 * 150);
		assertWon("SRES-K04", "OPEN", 120 / 12 * 150);
		assertNull(winning("SRES-K05", "OPEN"));
		assertWon("SRES-K06", "OPEN", 100 / 10 * 150);
		// Family bets on jodi 10 are settled with the close and pay the jodi rate on one share: 80
		// / 8 x 95 = 950 and 40 / 4 x 95 = 950.
		assertWon("SRES-K07", "CLOSE", 80 / 8 * 95);
		assertWon("SRES-K08", "CLOSE", 40 / 4 * 95);
		assertNull(winning("SRES-K09", "CLOSE"));
		assertNull(winning("SRES-K10", "CLOSE"));
		// With jodi 10, 9-FARAK and 1-GAME each win TYPE-1's rate of 9 on one point, while 1-FARAK
		// and 2-GAME miss.
		assertWon("SRES-K11", "CLOSE", 9);
		assertNull(winning("SRES-K12", "CLOSE"));
		assertWon("SRES-K13", "CLOSE", 9);
		assertNull(winning("SRES-K14", "CLOSE"));
		// Jackpots pair one side's patti with the other side's digit: 128X0 and 1X479 each pay
		// 1000 a point. Sangam needs both pattis, 128X479, and pays 10000.
		assertWon("SRES-K15", "CLOSE", 1000);
		assertNull(winning("SRES-K16", "CLOSE"));
		assertWon("SRES-K17", "CLOSE", 1000);
		assertWon("SRES-K18", "CLOSE", 10000);
		assertNull(winning("SRES-K19", "CLOSE"));
		// Close single 9 misses digit 0. 0-SP wins with 479 and pays one share: 12 / 12 x 150 =
		// 150.
		assertNull(winning("SRES-K20", "CLOSE"));
		assertWon("SRES-K21", "CLOSE", 12 / 12 * 150);
		// Close-side jodi, family, red, farak, game, jackpot and sangam wins keep their bet's OPEN type.
		assertEquals("OPEN", query("SELECT bet_type FROM winning_result_master WHERE bet_serial_number = 'SRES-K07'"));
	}

	@Test
	public void pattiWinsPayTheRateOfTheResultsKind() throws Exception {
		bet("SRES-P1", DAY_ISO, "12:00:00", 600, 600, "OPEN", "DP", "100", 2);
		bet("SRES-P2", DAY_ISO, "12:00:00", 602, 601, "OPEN", "TP", "777", 2);
		bet("SRES-P3", DAY_ISO, "12:00:00", 602, 601, "OPEN", "SINGLE", "1", 2);
		login();
		// 100 is paid at TYPE-1's DP rate, 2 x 300. 777 is paid at RES-TYPE's TP rate, 2 x 700.
		// 777 sums to 21, so the single on digit 1 also wins 2 x 9 = 18.
		assertEquals("success", proxy("AddOpenResult", "openResultDate", DAY, "gameId", "600", "openResult", "100").execute());
		assertEquals("success", proxy("AddOpenResult", "openResultDate", DAY, "gameId", "602", "openResult", "777").execute());
		assertWon("SRES-P1", "OPEN", 2 * 300);
		assertWon("SRES-P2", "OPEN", 2 * 700);
		assertWon("SRES-P3", "OPEN", 2 * 9);
	}

	@Test
	public void nextDayCloseTakesLastEveningsAndThisNightsBets() throws Exception {
		// Game 601 closes its bids at 02:00 the next day: its 10-06 close settles the bets of 09-06
		// after 13:39 and of 10-06 before 02:00, against the open result of 09-06.
		bet("SRES-N1", PREVIOUS_DAY_ISO, "21:00:00", 601, 600, "OPEN", "SINGLE", "1", 10);
		bet("SRES-N2", PREVIOUS_DAY_ISO, "23:00:00", 601, 600, "CLOSE", "SINGLE", "0", 10);
		bet("SRES-N3", DAY_ISO, "01:00:00", 601, 600, "CLOSE", "SINGLE", "0", 10);
		bet("SRES-N4", DAY_ISO, "03:00:00", 601, 600, "CLOSE", "SINGLE", "0", 10);
		bet("SRES-N5", PREVIOUS_DAY_ISO, "12:00:00", 601, 600, "CLOSE", "SINGLE", "0", 10);
		bet("SRES-N6", PREVIOUS_DAY_ISO, "21:30:00", 601, 600, "OPEN", "JODI", "10", 5);
		login();
		assertEquals("success", proxy("AddOpenResult", "openResultDate", PREVIOUS_DAY, "gameId", "601", "openResult", "128").execute());
		assertEquals("success", proxy("AddCloseResult", "closeResultDate", DAY, "gameId", "601", "closeResult", "479").execute());

		// N1 is paid with the open of the evening before. N2 and N3 fall inside the close window
		// and win. N4, after 02:00, and N5, before the window, both lose. N6's jodi pays 5 x 95.
		assertWon("SRES-N1", "OPEN", 95);
		assertWon("SRES-N2", "CLOSE", 95);
		assertWon("SRES-N3", "CLOSE", 95);
		assertNull(winning("SRES-N4", "CLOSE"));
		assertNull(winning("SRES-N5", "CLOSE"));
		assertWon("SRES-N6", "CLOSE", 475);
	}

	@Test
	public void closeResultBeforeItsOpenOneIsRefused() throws Exception {
		bet("SRES-B1", "CLOSE", "SINGLE", "0", 10);
		login();
		// With no open result for game 600, no close row is stored and the close bet gets no
		// winning row.
		assertEquals("error", proxy("AddCloseResult", "closeResultDate", DAY, "gameId", "600", "closeResult", "479").execute());
		assertEquals(0, count("SELECT COUNT(*) FROM close_result_master WHERE game_id = '600'"));
		assertNull(winning("SRES-B1", "CLOSE"));
	}

	@Test
	public void openResultTakesRateTypesAsTheyAreNotAsAtLogin() throws Exception {
		// Login comes before both rate type changes, so a rate type read at login would pay agent
		// 600 95. Both bets pay 10 x 9 = 90 at RES-TYPE.
		login();
		agent(602, "RES AGENT THREE", "RES-TYPE");
		update("UPDATE agent_details_master SET rate_type = 'RES-TYPE' WHERE agent_code = 600");
		bet("SRES-R1", DAY_ISO, "12:00:00", 600, 602, "OPEN", "SINGLE", "1", 10);
		bet("SRES-R2", DAY_ISO, "12:00:00", 600, 600, "OPEN", "SINGLE", "1", 10);

		assertEquals("success", proxy("AddOpenResult", "openResultDate", DAY, "gameId", "600", "openResult", "128").execute());
		assertWon("SRES-R1", "OPEN", 90);
		assertWon("SRES-R2", "OPEN", 90);
	}
}
