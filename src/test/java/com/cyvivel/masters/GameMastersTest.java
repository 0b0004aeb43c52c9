/*
 * Drives the game master actions through Struts action proxies against a live database: it adds a
 * game, lists the games, loads one for editing, updates it, and checks that duplicate names and
 * badly formed times are refused. Before and after each test, a delete clears game ids 400–499 and
 * names starting "MST ", so the fixture games 401/402 and the game this class adds never carry
 * over to the next test. Each test calls login() before its first proxy. Results are read both
 * from the action's getters and by direct SQL through query().
 */
package com.cyvivel.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.cyvivel.DAO.GameDetailsDAO;
import com.cyvivel.jspRedirect.AddNewGameJsp;
import com.cyvivel.jspRedirect.ListGameDetailsJsp;
import com.cyvivel.jspRedirect.UpdateGameDetailsJsp;
import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.ActionSupport;

/** Adding a game, listing the games and editing one. */
public class GameMastersTest extends ActionTestSupport {

	@Before
	public void cleanUp() throws Exception {
		// The LIKE clause also catches the game the add test creates, because its id is chosen by
		// the action and can fall outside 400–499.
		update("DELETE FROM game_details_master WHERE game_id BETWEEN 400 AND 499 OR game_name LIKE 'MST %'");
	}

	@After
	public void tearDownRows() throws Exception {
		// Running the same delete after each test restores the table even when an assertion fails
		// halfway through.
		cleanUp();
	}

	/**
	 * Both fixture games are DEACTIVE, have distinct times and sequences 41/42, and leave
	 * game_close_next_day unset, so tests can tell them apart by every field.
	 */
	private void addGames() throws Exception {
		update("INSERT INTO game_details_master (game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_sequnece,game_close_day,game_status) VALUES (401,'MST GAME A','10:00:00','12:00:00','10:05:00','12:05:00',41,'Sunday','DEACTIVE')");
		update("INSERT INTO game_details_master (game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_sequnece,game_close_day,game_status) VALUES (402,'MST GAME B','13:00:00','15:00:00','13:05:00','15:05:00',42,'Sunday','DEACTIVE')");
	}

	@Test
	public void addGameStoresItsTimesUnderTheNextId() throws Exception {
		login();
		ActionProxy proxy = proxy("AddNewGameJsp");
		assertEquals("success", proxy.execute());
		assertTrue(((AddNewGameJsp) proxy.getAction()).getWeekDayList().contains("Sunday"));

		// IFNULL turns an empty table into 0, so the "new id is larger" check still works when no
		// game exists yet.
		String maxId = query("SELECT IFNULL(MAX(game_id),0) FROM game_details_master");
		// The name goes in lower case, and closeBidResutTime must keep this exact spelling for the
		// value to bind to the action.
		proxy = proxy("AddNewGameDetails", "nameOfTheGame", "mst new game", "openBidLastTime", "11:00:00", "closeBidLastTime", "13:00:00",
				"openBidResultTime", "11:05:00", "closeBidResutTime", "13:05:00", "gameSequence", "43", "gameCloseDay", "Sunday",
				"gameStatus", "DEACTIVE");
		assertEquals("success", proxy.execute());
		// The row is found by the upper-cased name, so this lookup also checks that the action
		// stores names in upper case.
		String newId = query("SELECT game_id FROM game_details_master WHERE game_name = 'MST NEW GAME'");
		// Renumbering to 403 lets the following queries select the row by a known id; newId was
		// read first, so the id the action gave is still what gets compared.
		update("UPDATE game_details_master SET game_id = 403 WHERE game_name = 'MST NEW GAME'");
		// For example, a MAX of 17 before the add means the action must have assigned 18 or
		// higher.
		assertTrue(Integer.parseInt(newId) > Integer.parseInt(maxId));
		assertEquals("13:05:00", query("SELECT close_bid_result_time FROM game_details_master WHERE game_id = 403"));
		assertEquals("43", query("SELECT game_sequnece FROM game_details_master WHERE game_id = 403"));
	}

	@Test
	public void listGamesThenEditOne() throws Exception {
		addGames();
		login();
		ActionProxy proxy = proxy("ListGameDetailsJsp");
		assertEquals("success", proxy.execute());
		boolean listed = false;
		for (GameDetailsDAO game : ((ListGameDetailsJsp) proxy.getAction()).getGameList()) {
			// getGameId is compared as a String, so the literal "401" is needed rather than a
			// number.
			if ("401".equals(game.getGameId())) {
				// This is an assignment, not an accumulation, so only the row with id 401 decides
				// the result, and it needs both name and open time to match.
				listed = "MST GAME A".equals(game.getNameOfTheGame()) && "10:00:00".equals(game.getOpenBidLastTime());
			}
		}
		assertTrue(listed);

		proxy = proxy("UpdateGameDetailsJsp", "gameId", "401");
		assertEquals("success", proxy.execute());
		assertEquals("12:05:00", ((UpdateGameDetailsJsp) proxy.getAction()).getCloseBidResutTime());
		// Fixture 401 was inserted without game_close_next_day, and the edit form reports that as
		// Boolean.FALSE, not null.
		assertEquals(Boolean.FALSE, ((UpdateGameDetailsJsp) proxy.getAction()).getGameCloseNextDay());

		// The game keeps its own name: only other games' names count as taken.
		proxy = proxy("UpdateGameDetails", "gameId", "401", "nameOfTheGame", "MST GAME A", "openBidLastTime", "22:00:00", "closeBidLastTime", "23:30:00",
				"openBidResultTime", "22:05:00", "closeBidResutTime", "00:30:00", "gameSequence", "44", "gameCloseDay", "Monday",
				"gameStatus", "ACTIVE", "gameCloseNextDay", "true");
		assertEquals("success", proxy.execute());
		// A close result time past midnight, 00:30:00, is stored as sent together with
		// gameCloseNextDay=true.
		assertEquals("00:30:00", query("SELECT close_bid_result_time FROM game_details_master WHERE game_id = 401"));
		assertEquals("ACTIVE", query("SELECT game_status FROM game_details_master WHERE game_id = 401"));
		// The boolean parameter is stored in the column as 1.
		assertEquals("1", query("SELECT game_close_next_day FROM game_details_master WHERE game_id = 401"));
		assertEquals("Monday", query("SELECT game_close_day FROM game_details_master WHERE game_id = 401"));
	}

	@Test
	public void duplicateNameOrMissingTimeIsRefused() throws Exception {
		addGames();
		login();
		ActionProxy proxy = proxy("AddNewGameDetails", "nameOfTheGame", "MST GAME B", "openBidLastTime", "11:00:00", "closeBidLastTime", "13:00:00",
				"openBidResultTime", "11:05:00", "closeBidResutTime", "13:05:00", "gameSequence", "43", "gameCloseDay", "Sunday",
				"gameStatus", "DEACTIVE");
		// "input" is the result for refused data, and the count query below shows that no second
		// row was written.
		assertEquals("input", proxy.execute());
		// The message is matched exactly, including its spelling.
		assertTrue(((ActionSupport) proxy.getAction()).getActionErrors().contains("Game with this name alreday added!"));
		assertEquals("1", query("SELECT COUNT(*) FROM game_details_master WHERE game_name = 'MST GAME B'"));

		// "11:00" has no seconds part, which is enough to be refused. The null lookup below
		// confirms nothing was inserted.
		assertEquals("input", proxy("AddNewGameDetails", "nameOfTheGame", "MST GAME C", "openBidLastTime", "11:00",
				"closeBidLastTime", "13:00:00", "openBidResultTime", "11:05:00", "closeBidResutTime", "13:05:00", "gameSequence", "43",
				"gameCloseDay", "Sunday", "gameStatus", "DEACTIVE").execute());
		assertNull(query("SELECT game_id FROM game_details_master WHERE game_name = 'MST GAME C'"));

		// Renaming 401 to another game's name is refused, unlike keeping its own name in the
		// earlier test.
		assertEquals("input", proxy("UpdateGameDetails", "gameId", "401", "nameOfTheGame", "MST GAME B", "openBidLastTime", "10:00:00",
				"closeBidLastTime", "12:00:00", "openBidResultTime", "10:05:00", "closeBidResutTime", "12:05:00", "gameSequence", "41",
				"gameCloseDay", "Sunday", "gameStatus", "DEACTIVE", "gameCloseNextDay", "false").execute());
		// The refused update leaves the stored name unchanged.
		assertEquals("MST GAME A", query("SELECT game_name FROM game_details_master WHERE game_id = 401"));
	}
}
