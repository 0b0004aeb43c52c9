/*
 * Declares results through the actions, then views and deletes them with ViewResult and
 * DeleteResultForGame. The view gives the result text, whether winnings were credited, and a key
 * that the delete action takes back together with the isPointsAdded flag. Deleting removes the
 * result and its winning rows. When winnings had been credited, it also debits them from the agent
 * wallets.
 */
package com.cyvivel.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.cyvivel.jspRedirect.ViewResultJsp;
import com.cyvivel.report.ViewResult;
import com.opensymphony.xwork2.ActionProxy;

/** View a declared result and delete it, credited winnings debited back. */
public class ViewDeleteResultTest extends ResultFixture {

	@Test
	public void deletingAPaidOpenResultDebitsTheWinningsBack() throws Exception {
		// On open digit 1, agent 600 wins 95 and agent 601 wins 90, and both wins are credited
		// before the delete.
		bet("SRES-V1", DAY_ISO, "12:00:00", 600, 600, "OPEN", "SINGLE", "1", 10);
		bet("SRES-V2", DAY_ISO, "12:00:00", 600, 601, "OPEN", "SINGLE", "1", 10);
		login();
		assertEquals("success", proxy("AddOpenResult", "openResultDate", DAY, "gameId", "600", "openResult", "128").execute());
		assertEquals("success", proxy("AddWinningPointsToPlayerUser", "gameDate", DAY, "gameId", "600", "gameType", "OPEN").execute());
		assertEquals(95f, wallet(600), 0.001);
		assertEquals(90f, wallet(601), 0.001);

		ActionProxy proxy = proxy("ViewResultJsp");
		assertEquals("success", proxy.execute());
		// The view page lists games keyed by game id.
		assertTrue(((ViewResultJsp) proxy.getAction()).getGameMapList().containsKey("600"));
		proxy = proxy("ViewResult", "resultDate", DAY, "gameId", "600", "gameType", "OPEN");
		assertEquals("success", proxy.execute());
		ViewResult view = (ViewResult) proxy.getAction();
		// An open result is shown as patti, then digit.
		assertEquals("128-1", view.getResult());
		assertTrue(view.getIsPointsAdded());

		// The page's link encodes the key once more; the request parameter then holds view.getKey().
		assertEquals("success", proxy("DeleteResultForGame", "key", view.getKey(), "isPointsAdded", "true").execute());
		// With isPointsAdded true, the delete removes the result and its rows and takes 95 and 90
		// back, writing one DEBIT entry per agent.
		assertEquals(0, count("SELECT COUNT(*) FROM open_result_master WHERE game_id = '600'"));
		assertEquals(0, count("SELECT COUNT(*) FROM winning_result_master WHERE bet_game_id = '600'"));
		assertEquals(0f, wallet(600), 0.001);
		assertEquals(0f, wallet(601), 0.001);
		assertEquals(2, count("SELECT COUNT(*) FROM agent_account_cr_dr_entry_master WHERE agent_code IN ('600','601') AND type_of_entry = 'DEBIT'"));
	}

	@Test
	public void unpaidCloseResultIsDeletedWithItsWinningsAndKeepsTheOpenOne() throws Exception {
		bet("SRES-V3", DAY_ISO, "12:00:00", 600, 600, "OPEN", "JODI", "10", 5);
		login();
		proxy("AddOpenResult", "openResultDate", DAY, "gameId", "600", "openResult", "128").execute();
		assertEquals("success", proxy("AddCloseResult", "closeResultDate", DAY, "gameId", "600", "closeResult", "479").execute());

		ActionProxy proxy = proxy("ViewResult", "resultDate", DAY, "gameId", "600", "gameType", "CLOSE");
		assertEquals("success", proxy.execute());
		ViewResult view = (ViewResult) proxy.getAction();
		// A close result is shown as digit, then patti.
		assertEquals("0-479", view.getResult());
		assertFalse(view.getIsPointsAdded());

		// Nothing was credited, so nothing is debited. The jodi winning goes with the close
		// result, and the open result stays.
		assertEquals("success", proxy("DeleteResultForGame", "key", view.getKey(), "isPointsAdded", "false").execute());
		assertEquals(0, count("SELECT COUNT(*) FROM close_result_master WHERE game_id = '600'"));
		assertEquals(0, count("SELECT COUNT(*) FROM winning_result_master WHERE bet_serial_number = 'SRES-V3'"));
		assertEquals(1, count("SELECT COUNT(*) FROM open_result_master WHERE game_id = '600'"));
		// With the close result gone, viewing it returns error.
		assertEquals("error", proxy("ViewResult", "resultDate", DAY, "gameId", "600", "gameType", "CLOSE").execute());
	}

	@Test
	public void openResultViewCountsOnlyOpenWinningsAsCredited() throws Exception {
		bet("SRES-V4", DAY_ISO, "12:00:00", 600, 600, "OPEN", "SINGLE", "1", 10);
		bet("SRES-V5", DAY_ISO, "12:00:00", 600, 600, "OPEN", "JODI", "10", 5);
		login();
		proxy("AddOpenResult", "openResultDate", DAY, "gameId", "600", "openResult", "128").execute();
		proxy("AddCloseResult", "closeResultDate", DAY, "gameId", "600", "closeResult", "479").execute();
		// Paying the close credits V5's jodi, 5 x 95 = 475. V4's open 95 is never paid.
		assertEquals("success", proxy("AddWinningPointsToPlayerUser", "gameDate", DAY, "gameId", "600", "gameType", "CLOSE").execute());

		// The paid jodi win belongs to the close result; the open win is still unpaid.
		ActionProxy proxy = proxy("ViewResult", "resultDate", DAY, "gameId", "600", "gameType", "OPEN");
		assertEquals("success", proxy.execute());
		ViewResult view = (ViewResult) proxy.getAction();
		assertFalse(view.getIsPointsAdded());
		// Deleting the open result removes V4's winning, and the wallet keeps the 475 from the
		// close side.
		assertEquals("success", proxy("DeleteResultForGame", "key", view.getKey(), "isPointsAdded", "false").execute());
		assertEquals(0, count("SELECT COUNT(*) FROM winning_result_master WHERE bet_serial_number = 'SRES-V4'"));
		assertEquals(475f, wallet(600), 0.001);
	}

	@Test
	public void nextDayGamesOpenResultIsViewedUnderItsCloseDay() throws Exception {
		login();
		// Game 601 closes the day after, so viewing DAY finds its open result of the day before,
		// and the view reports that open's own date.
		proxy("AddOpenResult", "openResultDate", PREVIOUS_DAY, "gameId", "601", "openResult", "128").execute();
		ActionProxy proxy = proxy("ViewResult", "resultDate", DAY, "gameId", "601", "gameType", "OPEN");
		assertEquals("success", proxy.execute());
		assertEquals("128-1", ((ViewResult) proxy.getAction()).getResult());
		assertEquals(PREVIOUS_DAY, ((ViewResult) proxy.getAction()).getResultDate());
	}
}
