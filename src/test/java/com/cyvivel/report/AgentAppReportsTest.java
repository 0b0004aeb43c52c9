/*
 * Builds one week of agent-app data (agents 801/802, games 801 closing the same day and 802
 * closing the next day, bets, a winning, wallet entries and customer-app entries) and checks the
 * collection, weekly, daily and all-agents report actions against it. It also renders the weekly
 * and daily PDFs and reads their text with PDFBox. makeData calls clean first, and clean also runs
 * after each test, removing ids 800–899, serials starting S8, mobiles starting 98000, and both PDF
 * files. Most expected numbers follow from 5% commission: agent 801 bets 100 open and 50 close on
 * game 801 on day one, and 200 open on game 802 on day two.
 */
package com.cyvivel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripperByArea;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.cyvivel.DAO.AgentAppCollectionDAO;
import com.cyvivel.DAO.AgentAppWeeklyReportDAO;
import com.cyvivel.DAO.AgentDailyCollectionReportDAO;
import com.opensymphony.xwork2.ActionProxy;

/**
 * Agent app reports: collection, weekly (and its PDF), daily (and its PDF) and the all-agents
 * weekly summary, on the bets, winnings and wallet entries of agents 801/802 and games 801/802
 * in the week 01-03-2021 to 07-03-2021.
 */
public class AgentAppReportsTest extends ActionTestSupport {

	/**
	 * The file name carries the agent name and date range, so clean must delete exactly this name.
	 */
	private static final String WEEKLY_PDF = "src/main/webapp/images/agent-weekly-report-APP AGENT 801-01-03-2021-TO-07-03-2021.pdf";
	private static final String DAILY_PDF = "src/main/webapp/images/agent-daily-report.pdf";

	@Before
	public void makeData() throws Exception {
		// Cleaning first removes rows left by a run that died before @After, which would otherwise
		// double the totals.
		clean();
		// The customer setting gives 4%: 250 customer-app points × 4% = 10, the weekly report's
		// customer commission.
		update("INSERT INTO setting_master (setting_type,settings_name,settings_value) VALUES ('TYPE-801','agent_commission','5')");
		update("INSERT INTO customer_setting_master (setting_type,settings_name,settings_value) VALUES ('TYPE-801','agent_commission','4')");
		// The wallet balance of 700 is the value the weekly report returns as total balance
		// points.
		update("INSERT INTO agent_details_master (agent_code,agent_name_eng,agent_name_mr,rate_type,agent_wallet_balance) VALUES (801,'APP AGENT 801','APP AGENT 801','TYPE-801',700)");
		update("INSERT INTO agent_details_master (agent_code,agent_name_eng,agent_name_mr,rate_type,agent_wallet_balance) VALUES (802,'APP AGENT 802','APP AGENT 802','TYPE-801',0)");
		// Username app801 is also the customer's promo code and the entry_by of the customer
		// credit and debit entries.
		update("INSERT INTO agent_login_details (agent_code,agent_username) VALUES ('801','app801')");
		for (int game = 801; game <= 802; game++) {
			// game == 802 binds true only for game 802, making it the next-day-closing game.
			update("INSERT INTO game_details_master (game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_sequnece,game_close_day,game_status,game_close_next_day) VALUES (?,?,'10:00:00','12:00:00','10:05:00','12:05:00',1,'NONE','ACTIVE',?)",
					game, "APP GAME " + game, game == 802);
		}
		bet("S8001", "2021-03-01", 801, 801, "OPEN", 100);
		bet("S8002", "2021-03-01", 801, 801, "CLOSE", 50);
		bet("S8003", "2021-03-02", 802, 801, "OPEN", 200);
		bet("S8004", "2021-03-01", 801, 802, "OPEN", 30);
		// S8001 wins 900; this is the only winning row, so it is the only bet the daily report
		// lists as a winner.
		update("INSERT INTO winning_result_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,points_added_to_player) VALUES ('S8001','2021-03-01','801','APP GAME 801','801','APP AGENT 801','OPEN','SINGLE','5',100,900,1)");
		// The only ADMIN credit is 1000, which is what pointsAddedThisWeek reports; the 900
		// Winning Points credit is not part of that figure.
		wallet("2021-03-02", "CREDIT", 1000, "ADMIN");
		wallet("2021-03-01", "CREDIT", 900, "Winning Points");
		wallet("2021-03-03", "DEBIT", 300, "ADMIN");
		// The expected 1500 points added equals this 500 plus the 1000 ADMIN credit.
		update("INSERT INTO agent_saturday_end_balance_master (entry_date,agent_id,agent_name,balance_points) VALUES ('2021-03-01','801','APP AGENT 801',500)");
		// The next entry_id is computed inside the insert, giving 1 on an empty table.
		update("INSERT INTO agent_balance_entry_master (entry_id,agent_balance_date,agent_code,agent_name_eng,agent_yene_baki_amount,agent_dene_baki_amount) SELECT IFNULL(MAX(entry_id),0)+1,'2021-03-01','801','APP AGENT 801',60,0 FROM agent_balance_entry_master");
		// This 20 is reported as the other-games commission.
		update("INSERT INTO agent_other_games_commssion_details_master (commission_date,agent_id,agent_name,total_commission) VALUES ('2021-03-05','801','APP AGENT 801',20)");
		update("INSERT INTO customer_details_master (customer_id,customer_mobile_number,customer_promo_code,customer_name,rate_type) VALUES ('9800000801','9800000801','app801','APP CUSTOMER','TYPE-801')");
		update("INSERT INTO customer_account_cr_dr_entry_master (customer_mobile,entry_date,type_of_entry,amount,entry_by) VALUES ('9800000801','2021-03-02','CREDIT',400,'app801')");
		update("INSERT INTO customer_account_cr_dr_entry_master (customer_mobile,entry_date,type_of_entry,amount,entry_by) VALUES ('9800000801','2021-03-04','DEBIT',150,'app801')");
		update("INSERT INTO bet_details_customer_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_cust_id,bet_cust_mobile_number,bet_type,bet_option_type,bet_digit,bet_points,agent_code) VALUES ('S8101','2021-03-01','801','APP GAME 801','9800000801','9800000801','OPEN','SINGLE','5',250,'801')");
	}

	@After
	public void clean() throws Exception {
		update("DELETE FROM setting_master WHERE setting_type = 'TYPE-801'");
		update("DELETE FROM customer_setting_master WHERE setting_type = 'TYPE-801'");
		update("DELETE FROM agent_details_master WHERE agent_code BETWEEN 800 AND 899");
		update("DELETE FROM agent_login_details WHERE agent_code BETWEEN '800' AND '899'");
		update("DELETE FROM game_details_master WHERE game_id BETWEEN 800 AND 899");
		update("DELETE FROM bet_details_master WHERE bet_serial_number LIKE 'S8%'");
		update("DELETE FROM winning_result_master WHERE bet_serial_number LIKE 'S8%'");
		update("DELETE FROM agent_account_cr_dr_entry_master WHERE agent_code BETWEEN '800' AND '899'");
		update("DELETE FROM agent_saturday_end_balance_master WHERE agent_id BETWEEN '800' AND '899'");
		update("DELETE FROM agent_balance_entry_master WHERE agent_code BETWEEN '800' AND '899'");
		update("DELETE FROM agent_other_games_commssion_details_master WHERE agent_id BETWEEN '800' AND '899'");
		update("DELETE FROM customer_details_master WHERE customer_id LIKE '98000%'");
		update("DELETE FROM customer_account_cr_dr_entry_master WHERE customer_mobile LIKE '98000%'");
		update("DELETE FROM bet_details_customer_master WHERE bet_serial_number LIKE 'S8%'");
		// File.delete returns false when the file is absent, and that result is ignored.
		new File(WEEKLY_PDF).delete();
		new File(DAILY_PDF).delete();
	}

	/**
	 * Game and agent names follow the "APP GAME n"/"APP AGENT n" pattern of the fixtures, so each
	 * bet matches its game and agent rows.
	 */
	private static void bet(String serial, String date, int game, int agent, String type, int points) throws Exception {
		update("INSERT INTO bet_details_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points) VALUES (?,?,?,?,?,?,?,'SINGLE','5',?)",
				serial, date, String.valueOf(game), "APP GAME " + game, String.valueOf(agent), "APP AGENT " + agent, type, points);
	}

	private static void wallet(String date, String type, int amount, String entryBy) throws Exception {
		// Every wallet entry belongs to agent 801, and the next entry_id is computed the same way
		// as the balance entry.
		update("INSERT INTO agent_account_cr_dr_entry_master (entry_id,agent_code,agent_name,entry_date,type_of_entry,amount,entry_by) SELECT IFNULL(MAX(entry_id),0)+1,'801','APP AGENT 801',?,?,?,? FROM agent_account_cr_dr_entry_master",
				date, type, amount, entryBy);
	}

	/**
	 * "aganetId" is the parameter name the action binds, spelled as it is here.
	 */
	private GetAgentAppCollReport collection(String agent, String game, String from, String to) throws Exception {
		ActionProxy proxy = proxy("GetAgentAppCollReport", "aganetId", agent, "gameId", game, "collectionFromDate", from, "collectionToDate", to);
		assertEquals("success", proxy.execute());
		return (GetAgentAppCollReport) proxy.getAction();
	}

	/**
	 * Returns the first row that matches date, agent and game, or null. A missing row then fails
	 * as a NullPointerException on the getter that follows.
	 */
	private static AgentAppCollectionDAO row(List<AgentAppCollectionDAO> rows, String date, String agent, String game) {
		for (AgentAppCollectionDAO row : rows) {
			if (row.getDetailsDate().equals(date) && row.getAgentId().equals(agent) && row.getGameId().equals(game)) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void collectionReportGivesOpenCloseAndCommissionByDay() throws Exception {
		login();
		assertEquals("success", proxy("AgentAppCollectionReportJsp").execute());
		// Agent 801 across all games gives one row per day and game: (01-03, 801) and (02-03,
		// 802).
		GetAgentAppCollReport report = collection("801", "ALL", "01-03-2021", "07-03-2021");
		assertEquals(2, report.getCollectionDetailsList().size());
		AgentAppCollectionDAO first = row(report.getCollectionDetailsList(), "01-03-2021", "801", "801");
		assertEquals(100f, first.getOpenCollection(), 0.001f);
		assertEquals(50f, first.getCloseCollection(), 0.001f);
		// 5% of 100 + 50 = 7.5.
		assertEquals(7.5f, first.getTotalCommission(), 0.001f);
		assertEquals("APP GAME 801", first.getGameName());
		assertEquals(200f, row(report.getCollectionDetailsList(), "02-03-2021", "801", "802").getOpenCollection(), 0.001f);
		// 100 + 200 open = 300; with 50 close the total is 350, and 5% of 350 gives the 17.5
		// commission.
		assertEquals(300f, report.getTotalOpenCollection(), 0.001f);
		assertEquals(50f, report.getTotalCloseCollection(), 0.001f);
		assertEquals(350f, report.getTotalCollection(), 0.001f);
		assertEquals(17.5f, report.getTotalCommission(), 0.001f);
	}

	@Test
	public void collectionReportBranches() throws Exception {
		login();
		// one agent and one game, for a game closing the same day and one closing the next day
		GetAgentAppCollReport report = collection("801", "801", "01-03-2021", "07-03-2021");
		assertEquals(1, report.getCollectionDetailsList().size());
		assertEquals(150f, report.getTotalCollection(), 0.001f);
		// Game 802 closes the next day, yet its bet still appears under its own date, 02-03-2021.
		report = collection("801", "802", "01-03-2021", "07-03-2021");
		assertEquals(1, report.getCollectionDetailsList().size());
		assertEquals(200f, row(report.getCollectionDetailsList(), "02-03-2021", "801", "802").getTotalCollection(), 0.001f);

		// every agent on one game: the fixed 10 percent
		report = collection("ALL", "801", "01-03-2021", "07-03-2021");
		assertEquals(2, report.getCollectionDetailsList().size());
		assertEquals(30f, row(report.getCollectionDetailsList(), "01-03-2021", "802", "801").getOpenCollection(), 0.001f);
		// 10% of the 150 from agent 801 plus the 30 from agent 802 on game 801 gives 18.
		assertEquals(18f, report.getTotalCommission(), 0.001f);

		// every agent and game: this part's rows are among them
		report = collection("ALL", "ALL", "01-03-2021", "07-03-2021");
		// Other data in the database may add rows, so only this test's rows are looked up.
		assertEquals(150f, row(report.getCollectionDetailsList(), "01-03-2021", "801", "801").getTotalCollection(), 0.001f);
		assertEquals(30f, row(report.getCollectionDetailsList(), "01-03-2021", "802", "801").getTotalCollection(), 0.001f);

		// a week with no bets
		report = collection("801", "ALL", "08-03-2021", "14-03-2021");
		// An empty week gives an empty list and a zero total, not an error.
		assertTrue(report.getCollectionDetailsList().isEmpty());
		assertEquals(0f, report.getTotalCollection(), 0.001f);
	}

	@Test
	public void weeklyReportGivesCollectionWalletAndYeneDene() throws Exception {
		login();
		assertEquals("success", proxy("AgentAppWeeklyReportJsp").execute());
		ActionProxy proxy = proxy("GetAgentAppWeeklyReport", "agentId", "801", "fromDate", "01-03-2021", "toDate", "07-03-2021");
		assertEquals("success", proxy.execute());
		GetAgentAppWeeklyReport report = (GetAgentAppWeeklyReport) proxy.getAction();
		assertEquals(300f, report.getTotalopenCollection(), 0.001f);
		assertEquals(50f, report.getTotalcloseCollection(), 0.001f);
		assertEquals(17.5f, report.getTotalCommission(), 0.001f);
		// 917.5 equals the 900 winning plus the 17.5 commission.
		assertEquals(917.5f, report.getTotalWinningAmount(), 0.001f);
		assertEquals("1000", report.getPointsAddedThisWeek());
		assertEquals(1500f, report.getTotalPointsAdded(), 0.001f);
		assertEquals(300f, report.getTotalPointsWithdrawn(), 0.001f);
		// Whole-number string totals are formatted without a trailing ".0".
		assertEquals("700", report.getTotalBalPoints());
		assertEquals("400", report.getTotalPointsAddedToCustomer());
		assertEquals("150", report.getTotalPonitsWithdrawnByCustomer());
		assertEquals("250", report.getTotalCustAppCollection());
		assertEquals("10", report.getTotalCustAppCommission());
		assertEquals("20", report.getOtherGameAgentCommission());
		assertEquals("750", report.getTotalYeneStr());
		assertEquals("797.5", report.getTotalDeneStr());
		assertEquals("12.5", report.getYeneDeneAmount());
	}

	@Test
	public void weeklyReportPdfHoldsEveryRowAndTheTotals() throws Exception {
		// nine games give 63 rows, more than the first page holds
		for (int game = 803; game <= 809; game++) {
			// These games set no next-day flag, and each adds its own rows to the PDF.
			update("INSERT INTO game_details_master (game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_sequnece,game_close_day,game_status) VALUES (?,?,'10:00:00','12:00:00','10:05:00','12:05:00',1,'NONE','ACTIVE')",
					game, "APP GAME " + game);
		}
		login();
		// The result is not checked; pdfText verifies the PDF written to the response.
		proxy("DownloadAgentAppWeeklyReport", "agentId", "801", "fromDate", "01-03-2021", "toDate", "07-03-2021").execute();
		String text = pdfText();
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
		// the number of "APP GAME 8" occurrences.
		assertEquals(63, text.split("APP GAME 8", -1).length - 1);
		assertTrue(text.contains("APP AGENT 801"));
		assertTrue(text.contains("917.5"));
		assertTrue(text.contains("12.5"));
	}

	@Test
	public void dailyReportGivesGameRowsAndWinningBets() throws Exception {
		login();
		ActionProxy proxy = proxy("GetAgentAppDailyReport", "agentId", "801", "gameId", "ALL", "reportDate", "01-03-2021");
		assertEquals("success", proxy.execute());
		GetAgentAppDailyReport report = (GetAgentAppDailyReport) proxy.getAction();
		AgentDailyCollectionReportDAO game801 = null;
		// The loop keeps the last row named APP GAME 801.
		for (AgentDailyCollectionReportDAO row : report.getTotalCollectionList()) {
			if ("APP GAME 801".equals(row.getGameName())) {
				game801 = row;
			}
		}
		assertNotNull(game801);
		assertEquals(150f, game801.getTotalCollection(), 0.001f);
		// 907.5 = 900 winning + 7.5 commission on that day's 150.
		assertEquals(907.5f, game801.getTotalWinningAmount(), 0.001f);
		assertEquals(150f, report.getTotalCollection(), 0.001f);
		assertEquals(7.5f, report.getTotalCommission(), 0.001f);
		assertEquals(1, report.getWinningList().size());
		assertEquals("S8001", report.getWinningList().get(0).getBetSerialNo());

		// one game
		proxy = proxy("GetAgentAppDailyReport", "agentId", "801", "gameId", "802", "reportDate", "02-03-2021");
		assertEquals("success", proxy.execute());
		report = (GetAgentAppDailyReport) proxy.getAction();
		// Choosing a single game gives a single row, here 200 open on game 802.
		assertEquals(1, report.getTotalCollectionList().size());
		assertEquals("APP GAME 802", report.getTotalCollectionList().get(0).getGameName());
		assertEquals(200f, report.getTotalopenCollection(), 0.001f);
	}

	@Test
	public void dailyReportPdfHoldsTheGameRowAndNames() throws Exception {
		login();
		proxy("DownloadAgentDailyReport", "agentId", "801", "gameId", "801", "reportDate", "01-03-2021").execute();
		String text = pdfText();
		assertTrue(text.contains("APP AGENT 801"));
		// The daily PDF carries the same 907.5 as the daily report and lists the winning serial.
		assertTrue(text.contains("907.5"));
		assertTrue(text.contains("S8001"));
	}

	@Test
	public void allAgentsWeeklySummaryGivesEachAgentsYeneDene() throws Exception {
		login();
		ActionProxy proxy = proxy("AllAgentWeeklyReport", "fromDate", "01-03-2021", "toDate", "07-03-2021");
		assertEquals("success", proxy.execute());
		AgentAppWeeklyReportDAO agent801 = null;
		AgentAppWeeklyReportDAO agent802 = null;
		// Rows are matched by agent name, because other agents in the database may appear too.
		for (AgentAppWeeklyReportDAO row : ((AllAgentWeeklyReport) proxy.getAction()).getAgentWeeklyReportDAOList()) {
			if ("APP AGENT 801".equals(row.getAgentName())) {
				agent801 = row;
			} else if ("APP AGENT 802".equals(row.getAgentName())) {
				agent802 = row;
			}
		}
		assertEquals("350", agent801.getTotalCollection());
		assertEquals("917.5", agent801.getTotalPayment());
		assertEquals("1500", agent801.getTotalPointsAdded());
		assertEquals("250", agent801.getCustomerAppCollection());
		assertEquals("797.5", agent801.getTotalDene());
		assertEquals("12.5", agent801.getTotalYeneDene());
		assertEquals("30", agent802.getTotalCollection());
		// Agent 802 has only its 30-point bet, so its payment is the 5% commission of 1.5.
		assertEquals("1.5", agent802.getTotalPayment());
	}

	@Test
	public void reportsAskForAgentAndGameAndAWeekWithoutBetsGivesZeros() throws Exception {
		login();
		// An empty agent is refused with a message, and the same check for game applies to the
		// daily report.
		ActionProxy proxy = proxy("GetAgentAppWeeklyReport", "agentId", "", "fromDate", "01-03-2021", "toDate", "07-03-2021");
		assertEquals("input", proxy.execute());
		assertTrue(((GetAgentAppWeeklyReport) proxy.getAction()).getActionErrors().contains("Please select agent!"));
		proxy = proxy("GetAgentAppDailyReport", "agentId", "801", "gameId", "", "reportDate", "01-03-2021");
		assertEquals("input", proxy.execute());
		assertTrue(((GetAgentAppDailyReport) proxy.getAction()).getActionErrors().contains("Please select game!"));
		// Even on "input", the game list is filled so the form can be shown again.
		assertTrue(((GetAgentAppDailyReport) proxy.getAction()).getGameList().containsKey("801"));

		// A week with no data still succeeds, and string totals come back as "0".
		proxy = proxy("GetAgentAppWeeklyReport", "agentId", "801", "fromDate", "08-03-2021", "toDate", "14-03-2021");
		assertEquals("success", proxy.execute());
		GetAgentAppWeeklyReport report = (GetAgentAppWeeklyReport) proxy.getAction();
		assertEquals(0f, report.getTotalCollection(), 0.001f);
		assertEquals("0", report.getTotalCustAppCollection());
		assertEquals("0", report.getYeneDeneAmount());
	}

	/**
	 * The text the pages of the PDF show (text drawn off a page is left out); the PDF must come
	 * through the response whole.
	 */
	private String pdfText() throws Exception {
		byte[] bytes = response.getContentAsByteArray();
		assertTrue(response.getContentType().startsWith("application/pdf"));
		// A single-byte charset maps each byte 0–255 to one character, so the binary PDF is not
		// altered on its way out.
		assertEquals("ISO-8859-1", response.getCharacterEncoding());
		// Every PDF begins with the header "%PDF".
		assertEquals("%PDF", new String(bytes, 0, 4, "ISO-8859-1"));
		PDDocument document = PDDocument.load(bytes);
		try {
			StringBuilder text = new StringBuilder();
			for (PDPage page : document.getPages()) {
				// A new stripper per page, with a region the size of that page's media box,
				// extracts only the text inside the page bounds.
				PDFTextStripperByArea stripper = new PDFTextStripperByArea();
				stripper.addRegion("page", new Rectangle2D.Float(0, 0, page.getMediaBox().getWidth(), page.getMediaBox().getHeight()));
				stripper.extractRegions(page);
				text.append(stripper.getTextForRegion("page"));
			}
			return text.toString();
		} finally {
			// Closing in finally releases the document even when text extraction throws.
			document.close();
		}
	}
}
