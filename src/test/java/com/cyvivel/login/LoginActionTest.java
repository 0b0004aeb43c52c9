/*
 * Tests logging in, the home board of games and logging out through the Struts actions, using the
 * shared login helper and the mock request's session.
 */
package com.cyvivel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.cyvivel.DAO.GameDetailsDAO;
import com.opensymphony.xwork2.ActionProxy;

public class LoginActionTest extends ActionTestSupport {

	@Test
	public void loginWithCaptchaFromSessionSucceeds() throws Exception {
		Map<String, Object> session = login();
		// A successful login fills the session with the login flag, role, database, cancel time
		// and the settings map.
		assertEquals("true", session.get("login"));
		assertEquals("ADMIN", session.get("role"));
		assertEquals("shreemldb", session.get("db"));
		assertEquals("10", session.get("CANCELBETTIME"));
		// Settings map keys join the rate type and the setting name.
		assertTrue(((Map<?, ?>) session.get("settings_map")).containsKey("TYPE-1-jod_rate"));
	}

	@Test
	public void wrongCaptchaOrPasswordGivesError() throws Exception {
		request.getSession().setAttribute("", "52741");
		// The first attempt's captcha differs from the value just set, so it gives error and
		// leaves no login flag. The second attempt matches the captcha but has a wrong password.
		ActionProxy proxy = proxy("LoginAction", "username", "admin", "password", "admin123", "captcha", "11111");
		assertEquals("error", proxy.execute());
		assertFalse(proxy.getInvocation().getInvocationContext().getSession().containsKey("login"));

		request.getSession().setAttribute("", "52741");
		proxy = proxy("LoginAction", "username", "admin", "password", "wrong", "captcha", "52741");
		assertEquals("error", proxy.execute());
	}

	@Test
	public void homeBoardShowsActiveGame() throws Exception {
		// Deleting game 901 first lets the insert succeed even after a run that stopped before the
		// final delete.
		update("DELETE FROM game_details_master WHERE game_id = ?", 901);
		update("INSERT INTO game_details_master (game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_sequnece,game_close_day,game_status) VALUES (?,?,?,?,?,?,?,?,?)",
				901, "TEST BOARD", "10:00:00", "12:00:00", "10:05:00", "12:05:00", "1", "NONE", "ACTIVE");
		login();
		ActionProxy proxy = proxy("HomeAction");
		assertEquals("success", proxy.execute());
		List<GameDetailsDAO> games = ((HomeAction) proxy.getAction()).getGameList();
		boolean found = false;
		for (GameDetailsDAO game : games) {
			if (game.getGameId().equals("901")) {
				found = true;
				assertEquals("TEST BOARD", game.getGameName());
				// No result exists for the new game, so its open result must read as not declared.
				assertFalse(game.isOpenResultDeclared());
				assertEquals("NONE", game.getGameCloseDay());
				assertEquals("ACTIVE", game.getGameStatus());
			}
		}
		assertTrue(found);
		update("DELETE FROM game_details_master WHERE game_id = ?", 901);
	}

	@Test
	public void logOutEndsSessionAndActionWithoutSessionShowsLogin() throws Exception {
		login();
		assertEquals("success", proxy("LogOutAction").execute());
		// Logout passes whether the session was invalidated or only lost its login flag.
		assertTrue(request.getSession(false) == null || request.getSession(false).getAttribute("login") == null);

		// A new empty session has no login flag, so HomeAction returns session instead of its
		// page.
		request.setSession(new org.springframework.mock.web.MockHttpSession(servletContext));
		assertEquals("session", proxy("HomeAction").execute());
	}
}
