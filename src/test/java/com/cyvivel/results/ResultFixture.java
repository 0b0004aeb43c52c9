/*
 * Seeds and clears the data shared by the result tests, and gives them helpers to insert bets and
 * read winnings, wallets and counts. createData runs before each test and starts by calling
 * removeData, which also runs after each test, so rows left by a broken run are gone before
 * seeding. Every write and read goes through the inherited update and query helpers with
 * positional parameters.
 */
package com.cyvivel.results;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;

import com.cyvivel.ActionTestSupport;

/**
 * Agents, games, customers and bets of the result tests: agent 600 on rate type TYPE-1 (the schema's
 * rates), agent 601 on rate type RES-TYPE (rates of its own), same-day game 600, next-day-close game
 * 601 (close bids until 02:00), spare game 602, customers 9600000001 and 9600000002. Bets are placed
 * on 10-06-2024 unless said otherwise; every row is removed before and after each test.
 */
public abstract class ResultFixture extends ActionTestSupport {

	protected static final String DAY = "10-06-2024";
	protected static final String DAY_ISO = "2024-06-10";
	protected static final String PREVIOUS_DAY = "09-06-2024";
	protected static final String PREVIOUS_DAY_ISO = "2024-06-09";

	/**
	 * Template for String.format. Casting the column makes text and numeric id columns alike match
	 * 600 to 649. For example, "game_id" gives CAST(game_id AS UNSIGNED) BETWEEN 600 AND 649.
	 */
	private static final String GAME_RANGE = "CAST(%s AS UNSIGNED) BETWEEN 600 AND 649";

	@Before
	public void createData() throws Exception {
		removeData();
		// Names and values pair by index, so both arrays must keep the same length. They make
		// RES-TYPE's rates: for example, open_rate 9 pays 10 points 90, and agent_commission 5
		// gives 5%.
		String[] names = { "agent_commission", "jod_rate", "open_rate", "close_rate", "jakpot_rate", "sangam_rate",
				"sp_rate", "dp_rate", "tp_rate", "game_rate", "farak_rate" };
		String[] values = { "5", "90", "9", "9", "900", "9000", "140", "280", "700", "8", "8" };
		for (int i = 0; i < names.length; i++) {
			update("INSERT INTO setting_master (setting_type,settings_name,settings_value) VALUES (?,?,?)", "RES-TYPE",
					names[i], values[i]);
		}
		agent(600, "RES AGENT ONE", "TYPE-1");
		agent(601, "RES AGENT TWO", "RES-TYPE");
		game(600, "RES DAY GAME", "11:00:00", "13:00:00", false);
		game(601, "RES NIGHT GAME", "22:00:00", "02:00:00", true);
		game(602, "RES SPARE GAME", "11:00:00", "13:00:00", false);
		// Each customer uses its mobile as its id, starts with an empty wallet and is on TYPE-1.
		update("INSERT INTO customer_details_master (customer_id,customer_username,customer_mobile_number,customer_promo_code,wallet_balance,customer_name,rate_type) VALUES (?,?,?,?,?,?,?)",
				"9600000001", "rescust1", "9600000001", "resagent", 0, "RES CUSTOMER ONE", "TYPE-1");
		update("INSERT INTO customer_details_master (customer_id,customer_username,customer_mobile_number,customer_promo_code,wallet_balance,customer_name,rate_type) VALUES (?,?,?,?,?,?,?)",
				"9600000002", "rescust2", "9600000002", "resagent", 0, "RES CUSTOMER TWO", "TYPE-1");
	}

	@After
	public void removeData() throws Exception {
		// Bets are matched by their SRES serial prefix, winnings and results by the game range,
		// result_master by its RES-prefixed type, and ledger entries by agent code range or the
		// customers' mobile prefix.
		update("DELETE FROM bet_details_master WHERE bet_serial_number LIKE 'SRES%'");
		update("DELETE FROM bet_details_customer_master WHERE bet_serial_number LIKE 'SRES%'");
		update("DELETE FROM winning_result_master WHERE " + String.format(GAME_RANGE, "bet_game_id"));
		update("DELETE FROM customer_winning_result_master WHERE " + String.format(GAME_RANGE, "bet_game_id"));
		for (String table : new String[] { "open_result_master", "close_result_master", "open_result_customer_master",
				"close_result_customer_master", "agent_commission_master", "agent_cust_commission_master",
				"agent_daily_collection_report_master", "game_details_master" }) {
			update("DELETE FROM " + table + " WHERE " + String.format(GAME_RANGE, "game_id"));
		}
		update("DELETE FROM result_master WHERE result_type LIKE 'RES%'");
		update("DELETE FROM agent_account_cr_dr_entry_master WHERE " + String.format(GAME_RANGE, "agent_code"));
		update("DELETE FROM agent_cust_app_comm_master WHERE " + String.format(GAME_RANGE, "agent_code"));
		update("DELETE FROM agent_details_master WHERE agent_code BETWEEN 600 AND 649");
		update("DELETE FROM customer_account_cr_dr_entry_master WHERE customer_mobile LIKE '96000%'");
		update("DELETE FROM customer_details_master WHERE customer_mobile_number LIKE '96000%'");
		update("DELETE FROM setting_master WHERE setting_type = 'RES-TYPE'");
	}

	/**
	 * The mobile is derived from the code: 600 gives 9600000010 and 601 gives 9600000011, which
	 * keeps it apart from the customers' numbers. The wallet starts at 0.
	 */
	protected static void agent(int code, String name, String rateType) throws Exception {
		update("INSERT INTO agent_details_master (agent_code,agent_add_date,agent_name_eng,agent_name_mr,agent_mobile_number,agent_address,area_code,agent_wallet_balance,rate_type) VALUES (?,CURDATE(),?,?,?,?,?,?,?)",
				code, name, name, "96000000" + (code - 600 + 10), "RES", "1", 0, rateType);
	}

	/**
	 * Result times are set equal to the bid cut-offs. Every game is ACTIVE with close day NONE,
	 * and closeNextDay marks a close cut-off that falls on the following day.
	 */
	protected static void game(int id, String name, String openTill, String closeTill, boolean closeNextDay)
			throws Exception {
		update("INSERT INTO game_details_master (game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_sequnece,game_close_day,game_status,game_close_next_day) VALUES (?,?,?,?,?,?,?,?,?,?)",
				id, name, openTill, closeTill, openTill, closeTill, 60, "NONE", "ACTIVE", closeNextDay);
	}

	/** A bet of agent 600 on game 600 at noon of 10-06-2024. */
	protected static void bet(String serial, String betType, String optionType, String digit, float points)
			throws Exception {
		bet(serial, DAY_ISO, "12:00:00", 600, 600, betType, optionType, digit, points);
	}

	/**
	 * Game and agent ids are stored as text. The names are built as RES GAME and RES AGENT plus
	 * the id, not the names given to game and agent.
	 */
	protected static void bet(String serial, String date, String time, int gameId, int agentCode, String betType,
			String optionType, String digit, float points) throws Exception {
		update("INSERT INTO bet_details_master (bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
				serial, date, time, String.valueOf(gameId), "RES GAME " + gameId, String.valueOf(agentCode),
				"RES AGENT " + agentCode, betType, optionType, digit, points);
	}

	/**
	 * The mobile is stored as both customer id and mobile. Every customer bet is tied to agent
	 * 600, which is where customer-app commission lands.
	 */
	protected static void customerBet(String serial, String date, String time, int gameId, String mobile,
			String betType, String optionType, String digit, float points) throws Exception {
		update("INSERT INTO bet_details_customer_master (bet_serial_number,bet_date,bet_time,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile_number,bet_type,bet_option_type,bet_digit,bet_points,agent_code) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
				serial, date, time, String.valueOf(gameId), "RES GAME " + gameId, mobile, mobile, betType,
				optionType, digit, points, "600");
	}

	/** The winning amount written for a bet serial and result type, or null when it did not win. */
	protected static Float winning(String serial, String resultType) throws Exception {
		// SUM adds every row for the serial and side and gives NULL over no rows, so a losing bet
		// reads as null rather than 0.
		String amount = query("SELECT SUM(bet_wining_amount) FROM winning_result_master WHERE bet_serial_number = ? AND result_type = ?",
				serial, resultType);
		return amount == null ? null : Float.valueOf(amount);
	}

	/**
	 * Callers compare with a delta, because commissions such as 1.5 + 0.6 are fractional.
	 */
	protected static float wallet(int agentCode) throws Exception {
		return Float.parseFloat(query("SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = ?",
				agentCode));
	}

	/**
	 * The serial is the failure message. The expected value is cast to float so Float.equals
	 * compares exactly, for example 95.0f against the parsed sum of 95.
	 */
	protected static void assertWon(String serial, String resultType, double amount) throws Exception {
		assertEquals(serial, Float.valueOf((float) amount), winning(serial, resultType));
	}

	/**
	 * For COUNT(*) queries, whose single value parses as an int.
	 */
	protected static int count(String sql, Object... values) throws Exception {
		return Integer.parseInt(query(sql, values));
	}
}
