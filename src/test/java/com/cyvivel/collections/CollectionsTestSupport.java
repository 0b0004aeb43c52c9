package com.cyvivel.collections;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Before;

import com.cyvivel.ActionTestSupport;
import com.opensymphony.xwork2.ActionProxy;

/**
 * Agent 701 (rate type TYPE-1) and the active game "COLL DAY" (id 701) for the collection and result
 * entry tests; every row of agent codes, game ids 700-799 and serial numbers S7... is removed before
 * and after each test.
 */
public abstract class CollectionsTestSupport extends ActionTestSupport {

	protected static final String AGENT = "701-COLL Agent One-9000000701";
	protected static final String GAME = "COLL DAY";
	protected static final String DAY1 = "15-01-2030";
	protected static final String DAY2 = "16-01-2030";

	@Before
	public void makeAgentAndGame() throws Exception {
		clean();
		update("INSERT INTO agent_details_master (agent_code,agent_name_eng,agent_name_mr,agent_mobile_number,rate_type) VALUES (?,?,?,?,?)",
				701, "COLL Agent One", "\u090f\u091c\u0902\u091f", "9000000701", "TYPE-1");
		update("INSERT INTO game_details_master (game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_sequnece,game_close_day,game_status) VALUES (?,?,?,?,?,?,?,?,?)",
				701, GAME, "10:00:00", "12:00:00", "10:05:00", "12:05:00", 70, "NONE", "ACTIVE");
		login();
	}

	@After
	public void clean() throws Exception {
		for (String table : new String[] { "agent_collection_result_master", "agent_collection_master", "agent_serial_details_master",
				"agent_balance_entry_master", "agent_payment_jama_master", "agent_payment_paid_master", "agent_details_master" }) {
			update("DELETE FROM " + table + " WHERE agent_code BETWEEN 700 AND 799");
		}
		update("DELETE FROM game_details_master WHERE game_id BETWEEN 700 AND 799");
		update("DELETE FROM bet_details_master WHERE bet_serial_number LIKE 'S7%'");
		for (String name : new String[] { "report-", "list-report-", "report-type2-" }) {
			new File("src/main/webapp/images/" + name + DAY1 + ".pdf").delete();
		}
		new File("src/main/webapp/images/agent-weekly-details.pdf").delete();
	}

	/** Runs the action with the name=value parameters and checks its result. */
	protected ActionProxy run(String expected, String action, String... params) throws Exception {
		ActionProxy proxy = proxy(action, params);
		assertEquals(action, expected, proxy.execute());
		return proxy;
	}

	/** The TYPE-1 value of a setting, e.g. jod_rate. */
	protected static float rate(String name) throws Exception {
		return Float.parseFloat(query("SELECT settings_value FROM setting_master WHERE setting_type = 'TYPE-1' AND settings_name = ?", name));
	}

	protected static float number(String sql, Object... values) throws Exception {
		return Float.parseFloat(query(sql, values));
	}

	/** Collection and result in one form: the given open/close collection and result amounts. */
	protected void bothEntry(String date, String open, String close, String jod, String sp) throws Exception {
		bothEntry(GAME, date, open, close, jod, sp);
	}

	/** The same for the given game. */
	protected void bothEntry(String game, String date, String open, String close, String jod, String sp) throws Exception {
		bothEntry("success", game, date, open, close, jod, sp);
	}

	/** The same, checking the action's result. */
	protected void bothEntry(String expected, String game, String date, String open, String close, String jod, String sp) throws Exception {
		run(expected, "AddAgentCollectionResultBothEntry", "collectionEntryDate", date, "resultType", game, "agentCodeName", AGENT,
				"openCollection", open, "closeCollection", close, "totalCollection", "0", "agentCommission", "0", "netCollection", "1",
				"jodResultAmount", jod, "spResultAmount", sp, "openResultAmount", "0", "dpResultAmount", "0", "closeResultAmount", "0",
				"tpResultAmount", "0", "jakpotResultAmount", "0", "gameResultAmount", "0", "sangamResultAmount", "0",
				"farakResultAmount", "0", "totalResultPayment", "0", "mistakeAmount", "0");
	}
}
