/*
 * Tests the four digit-loading reports, which total bet points per number for game 652 on
 * 07-05-2031. clean reseeds game 652 and logs in before each test. bet inserts one bet row with a
 * fixed serial, date and time. loading runs an action with the fixed date, game and type plus any
 * extra parameters, and maps each listed digit to its points. Open loadings sum open bets by
 * option. Close loadings also fold in jackpot and sangam bets, but only once an open result row
 * exists for the date. The expected strings follow the order HashMap gives for these keys.
 */
package com.cyvivel.report;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.cyvivel.DAO.LoadingDetailsDAO;
import com.opensymphony.xwork2.ActionProxy;

public class DigitLoadingTest extends ActionTestSupport {

	@After
	public void removeTestRows() throws Exception {
		update("DELETE FROM bet_details_master WHERE bet_game_id = '652'");
		update("DELETE FROM bet_details_customer_master WHERE bet_game_id = '652'");
		update("DELETE FROM open_result_master WHERE game_id = '652'");
		update("DELETE FROM game_details_master WHERE game_id = 652");
	}

	@Before
	public void clean() throws Exception {
		update("DELETE FROM bet_details_master WHERE bet_game_id = '652'");
		update("DELETE FROM bet_details_customer_master WHERE bet_game_id = '652'");
		update("DELETE FROM open_result_master WHERE game_id = '652'");
		update("DELETE FROM game_details_master WHERE game_id = 652");
		update("INSERT INTO game_details_master (game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_close_day,game_status) VALUES (652,'TEST LOADING','10:00:00','12:00:00','10:05:00','12:05:00','NONE','ACTIVE')");
		login();
	}

	/**
	 * Every row uses serial S6B301, the same date and time, and agent 652, so rows differ only in
	 * type, option, digit and points. The loadings sum all rows, duplicates included.
	 */
	private static void bet(String type, String option, String digit, float points) throws Exception {
		update("INSERT INTO bet_details_master (bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points)"
				+ " VALUES ('S6B301','2031-05-07','09:00:00','652','TEST LOADING','652','AGENT 652',?,?,?,?)", type, option, digit, points);
	}

	/** Runs a loading action for game 652 on 07-05-2031 and gives its points per number. */
	private Map<String, Float> loading(String action, String gameType, String... params) throws Exception {
		// all holds the six fixed parameters followed by params; for example, four extra params
		// give an array of 10.
		String[] all = new String[params.length + 6];
		System.arraycopy(new String[] { "gameDate", "07-05-2031", "gameId", "652", "gameType", gameType }, 0, all, 0, 6);
		System.arraycopy(params, 0, all, 6, params.length);
		ActionProxy proxy = proxy(action, all);
		assertEquals("success", proxy.execute());
		Map<String, Float> points = new HashMap<String, Float>();
		// The action name picks the class to cast to, and any name other than the first three is
		// taken as GetThreeDigitLoading.
		List<LoadingDetailsDAO> list = action.equals("GetAllDigitLoading") ? ((GetAllDigitLoading) proxy.getAction()).getLoadingList()
				: action.equals("GetSingleDigitLoading") ? ((GetSingleDigitLoading) proxy.getAction()).getLoadingList()
				: action.equals("GetJodiDigitLoading") ? ((GetJodiDigitLoading) proxy.getAction()).getLoadingList()
				: ((GetThreeDigitLoading) proxy.getAction()).getLoadingList();
		for (LoadingDetailsDAO dao : list) {
			// If a digit appeared twice in the list, only the last entry's points would stay in
			// the map.
			points.put(dao.getDigit(), dao.getPoints());
		}
		return points;
	}

	@Test
	public void fourLoadingsTotalTheOpenBetsPerNumber() throws Exception {
		// Singles total 5 = 10 + 20 = 30 and 7 = 5. Jodis total 57 = 40 + 10 = 50 and 12 = 5. SP
		// 123 and DP 112 both land in the three-digit loading.
		bet("OPEN", "SINGLE", "5", 10);
		bet("OPEN", "SINGLE", "5", 20);
		bet("OPEN", "SINGLE", "7", 5);
		bet("OPEN", "JODI", "57", 40);
		bet("OPEN", "JODI", "57", 10);
		bet("OPEN", "JODI", "12", 5);
		bet("OPEN", "SP", "123", 15);
		bet("OPEN", "DP", "112", 25);
		// A customer bet of 3 on digit 5 is counted only by GetAllDigitLoading with source ALL,
		// which gives 30 + 3 = 33, while GetSingleDigitLoading still shows 30.
		update("INSERT INTO bet_details_customer_master (bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile_number,bet_type,bet_option_type,bet_digit,bet_points,agent_code)"
				+ " VALUES ('S6B302','2031-05-07','09:00:00','652','TEST LOADING','652','9650000001','OPEN','SINGLE','5',3,'652')");

		assertEquals("{5=30.0, 7=5.0}", loading("GetSingleDigitLoading", "OPEN").toString());
		assertEquals("{12=5.0, 57=50.0}", loading("GetJodiDigitLoading", "OPEN").toString());
		assertEquals("{112=25.0, 123=15.0}", loading("GetThreeDigitLoading", "OPEN").toString());
		assertEquals("{5=33.0, 7=5.0}", loading("GetAllDigitLoading", "OPEN", "typeOfLoading", "SINGLE", "typeOfSource", "ALL").toString());
		// Source AGENT gives the same totals as the jodi loading above, so it does not add the
		// customer table.
		assertEquals("{12=5.0, 57=50.0}", loading("GetAllDigitLoading", "OPEN", "typeOfLoading", "JODI", "typeOfSource", "AGENT").toString());
	}

	@Test
	public void closeLoadingsFollowTheDeclaredOpenResult() throws Exception {
		// open result 578: its digit is 0 (5+7+8 = 20)
		update("INSERT INTO open_result_master (game_id,game_name,open_result_date,open_result,open_digit) VALUES ('652','TEST LOADING','2031-05-07','578','0')");
		// With open result 578 declared, the close single 3 totals 10 + 2 x 11 = 32 from the
		// jackpot 578X3. The jackpot 123X4 does not count, because its open part is not 578.
		bet("CLOSE", "SINGLE", "3", 10);
		bet("OPEN", "CLOSE-JACKPOT", "578X3", 2);
		bet("OPEN", "CLOSE-JACKPOT", "123X4", 2);
		bet("OPEN", "JODI", "03", 7);
		bet("OPEN", "JODI", "57", 40);
		bet("CLOSE", "SP", "345", 6);
		bet("OPEN", "OPEN-JACKPOT", "0X345", 1);
		bet("OPEN", "SANGAM", "578X345", 1);

		assertEquals("{3=32.0}", loading("GetSingleDigitLoading", "CLOSE").toString());
		// the close single spreads 10 / 10 onto 03, the jackpot on 578 adds 2 x 11
		assertEquals("{03=30.0}", loading("GetJodiDigitLoading", "CLOSE").toString());
		// The 30 on 03 is 1 from the close single, 22 from the jackpot, and 7 from the open jodi
		// 03. Jodi 57 is left out because its first digit is not the open digit 0.
		assertEquals("{03=30.0}", loading("GetAllDigitLoading", "CLOSE", "typeOfLoading", "JODI", "typeOfSource", "AGENT").toString());
		// 6 + open jackpot 1 x 11 + sangam 1 x 75
		assertEquals("{345=92.0}", loading("GetThreeDigitLoading", "CLOSE").toString());
	}

	@Test
	public void closeLoadingsBeforeTheOpenResultCountCloseBetsOnly() throws Exception {
		// Without an open result row, close loadings count only CLOSE bets: digit 3 stays at 10
		// and 345 at 6, while the open-type jackpots are ignored.
		bet("CLOSE", "SINGLE", "3", 10);
		bet("CLOSE", "SP", "345", 6);
		bet("OPEN", "OPEN-JACKPOT", "0X345", 1);
		bet("OPEN", "CLOSE-JACKPOT", "578X3", 2);

		assertEquals("{3=10.0}", loading("GetSingleDigitLoading", "CLOSE").toString());
		assertEquals("{345=6.0}", loading("GetThreeDigitLoading", "CLOSE").toString());
	}
}
