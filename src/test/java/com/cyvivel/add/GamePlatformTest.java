/*
 * Tests fetching a day's bets from the game platform's HTTP API and booking agent commission on
 * them. A stub server (stubs/DiamondRushStub.java) runs in its own JVM for the whole class and
 * serves bets from a JSON-lines file written before it starts; the diamondrush.url property points
 * at it. Each test inserts a 5 percent rate for rate type TYPE-300, agent 300 with login
 * dr3agent300, and two customers whose promo code is that login and whose platform ids are DR3001
 * and DR3002. That promo code is what ties the bets to the agent. Cleanup deletes by these codes
 * and by the DR3 id prefix.
 */
package com.cyvivel.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.opensymphony.xwork2.ActionProxy;

/**
 * Fetching a date's bets from the game platform and booking the agents' commission on them, with
 * the platform's stand-in (stubs/DiamondRushStub.java) started on a free port.
 */
public class GamePlatformTest extends ActionTestSupport {

	/**
	 * Static because one server process serves every test in the class.
	 */
	private static Process stub;

	@BeforeClass
	public static void startStub() throws Exception {
		File bets = new File("target/game-platform-bets.jsonl");
		// Six bets: the first day has DR3001 and DR3002 plus DR3999, which no customer has; the
		// next day has one; the third day has b3004, whose timestamp lacks the ISO "T...Z" form,
		// and a well-formed b3005.
		Files.write(bets.toPath(), Arrays.asList(
				bet("b3001", "DR3001", 100, "2033-03-03T10:20:30.000Z"),
				bet("b3002", "DR3002", 200, "2033-03-03T11:05:00.000Z"),
				bet("b3099", "DR3999", 70, "2033-03-03T12:00:00.000Z"),
				bet("b3003", "DR3001", 50, "2033-03-04T09:00:00.000Z"),
				bet("b3004", "DR3001", 40, "2033-03-05 09:00:00"),
				bet("b3005", "DR3002", 60, "2033-03-05T09:30:00.000Z")), StandardCharsets.UTF_8);
		// Binding port 0 makes the system pick a free port; it is released so the server process
		// can bind it.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		// Starts the server in single-file source mode with the port and the bets file, sending
		// its output to a log under target.
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DiamondRushStub.java",
				String.valueOf(port), bets.getPath())
				.redirectErrorStream(true).redirectOutput(new File("target/game-platform-stub.log")).start();
		// Polls up to 300 times, 100 ms apart (about 30 seconds), until a connection succeeds; if
		// none ever does, the loop just ends and the tests fail on their first fetch.
		for (int i = 0; i < 300; i++) {
			try {
				new Socket("localhost", port).close();
				break;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		// Set only after the server accepts connections, so the first fetch finds it up.
		System.setProperty("diamondrush.url", "http://localhost:" + port + "/diamond/public/api");
	}

	@AfterClass
	public static void stopStub() {
		stub.destroy();
	}

	/**
	 * One JSON line per bet; only the id, user, amount and timestamps vary, and the ticket id is
	 * "T" plus the bet id, which is why Tb3001 shows up in the stored row.
	 */
	private static String bet(String id, String userId, int amount, String createdAt) {
		return "{\"_id\":\"" + id + "\",\"user_id\":\"" + userId + "\",\"game_id\":\"301\",\"game_type\":\"RUSH\",\"ticket_id\":\"T" + id
				+ "\",\"result_card\":\"A\",\"start_point\":0,\"total_bet_amount\":" + amount + ",\"total_win_amount\":0,\"status\":1"
				+ ",\"x_reward_amount\":0,\"createdAt\":\"" + createdAt + "\",\"updatedAt\":\"" + createdAt + "\"}";
	}

	@Before
	public void makeData() throws Exception {
		clean();
		// Agent 300's rate_type TYPE-300 selects this agent_commission of 5.
		update("INSERT INTO setting_master (setting_type,settings_name,settings_value) VALUES ('TYPE-300','agent_commission','5')");
		update("INSERT INTO agent_details_master (agent_code,agent_name_eng,agent_mobile_number,rate_type,agent_wallet_balance) VALUES (300,'DR3 AGENT','9300000300','TYPE-300',0)");
		// The login username dr3agent300 equals the customers' promo code below, which links both
		// customers to agent 300.
		update("INSERT INTO agent_login_details (agent_code,agent_username,agent_password) VALUES ('300','dr3agent300','x')");
		update("INSERT INTO customer_details_master (customer_id,customer_username,customer_mobile_number,customer_promo_code,customer_diamond_rush_id) VALUES ('300','dr3cust300','9300000301','dr3agent300','DR3001')");
		update("INSERT INTO customer_details_master (customer_id,customer_username,customer_mobile_number,customer_promo_code,customer_diamond_rush_id) VALUES ('301','dr3cust301','9300000302','dr3agent300','DR3002')");
		login();
	}

	@After
	public void clean() throws Exception {
		// Rows that refer to the agent and its customers are deleted before the customers, the
		// login, the agent and the setting.
		update("DELETE FROM diamond_rush_user_trans_details WHERE customer_diamond_rush_id LIKE 'DR3%'");
		update("DELETE FROM agent_other_games_commssion_details_master WHERE agent_id = '300'");
		update("DELETE FROM agent_account_cr_dr_entry_master WHERE agent_code = '300'");
		update("DELETE FROM customer_details_master WHERE customer_id IN ('300','301')");
		update("DELETE FROM agent_login_details WHERE agent_code = '300'");
		update("DELETE FROM agent_details_master WHERE agent_code = 300");
		update("DELETE FROM setting_master WHERE setting_type = 'TYPE-300'");
	}

	private String fetch(String date) throws Exception {
		return proxy("FetchGameTransactions", "fetchDate", date).execute();
	}

	private static String count(String where) throws Exception {
		// Counting only DR3-prefixed ids keeps other data in the table from touching the counts.
		return query("SELECT COUNT(*) FROM diamond_rush_user_trans_details WHERE customer_diamond_rush_id LIKE 'DR3%' AND " + where);
	}

	@Test
	public void fetchStoresTheDatesBetsAndSkipsUnknownPlatformIds() throws Exception {
		assertEquals("success", proxy("FetchCustomerTransactionsJsp").execute());
		assertEquals("success", fetch("03-03-2033"));
		assertEquals("success", fetch("04-03-2033"));

		// Three bets fall on the first day, but DR3999 matches no customer and is skipped, leaving
		// 2.
		assertEquals("2", count("transaction_date_created = '2033-03-03'"));
		assertEquals("1", count("transaction_date_created = '2033-03-04'"));
		assertEquals("0", count("customer_diamond_rush_id = 'DR3999'"));
		// The stored row takes customer id and username from customer_details_master, game 301 and
		// ticket Tb3001 from the bet, and 10:20:30 from the time part of createdAt.
		assertEquals("300|dr3cust300|301|Tb3001|100|10:20:30", query("SELECT CONCAT_WS('|',customer_id,customer_username,game_id,ticket_id,total_bet_amount,transaction_created_time) FROM diamond_rush_user_trans_details WHERE customer_diamond_rush_id = 'DR3001' AND ticket_id = 'Tb3001'"));
	}

	@Test
	public void fetchOfABadRowStoresNothingAndOfAnEmptyDateSucceeds() throws Exception {
		ActionProxy proxy = proxy("FetchGameTransactions", "fetchDate", "05-03-2033");
		// One malformed timestamp fails the whole date: the action returns "error", lists b3004 in
		// errorbetlist, and stores nothing for that day, not even b3005.
		assertEquals("error", proxy.execute());
		FetchGameTransactions action = (FetchGameTransactions) proxy.getAction();
		assertEquals(1, action.getErrorbetlist().size());
		assertEquals("b3004", action.getErrorbetlist().get(0).get_id());
		assertEquals("0", count("transaction_date_created = '2033-03-05'"));

		// A date with no bets is a success with nothing stored.
		assertEquals("success", fetch("06-03-2033"));
		assertEquals("0", count("transaction_date_created = '2033-03-06'"));
	}

	@Test
	public void commissionIsBookedPerAgentAndCreditedToTheWallet() throws Exception {
		assertEquals("success", proxy("AddAgentCommForOtherGamesJsp").execute());
		assertEquals("success", fetch("03-03-2033"));
		assertEquals("success", proxy("AddAgentCommForOtherGames", "transactionDate", "03-03-2033").execute());

		// The first day's bets are 100 + 200 = 300, and 5 percent of 300 is 15.
		assertEquals("2033-03-03|DR3 AGENT|300|5|15", query("SELECT CONCAT_WS('|',commission_date,agent_name,total_collection,commission_percentage,total_commission) FROM agent_other_games_commssion_details_master WHERE agent_id = '300'"));
		// The wallet goes from 0 to 15.
		assertEquals("15", query("SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = 300"));
		// The credit row holds the amount 15 and the balance after it, also 15.
		assertEquals("CREDIT|15|15", query("SELECT CONCAT_WS('|',type_of_entry,amount,wallet_balance) FROM agent_account_cr_dr_entry_master WHERE agent_code = '300'"));
	}

	@Test
	public void commissionOnADateWithoutBetsIsRefused() throws Exception {
		// With no bets on the date the commission is refused; no commission row is written and the
		// wallet stays at 0.
		assertEquals("error", proxy("AddAgentCommForOtherGames", "transactionDate", "06-03-2033").execute());
		assertNull(query("SELECT entry_id FROM agent_other_games_commssion_details_master WHERE agent_id = '300'"));
		assertEquals("0", query("SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = 300"));
	}
}
