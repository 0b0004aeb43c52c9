/*
 * Exercises the collection, result, weekly and serial-number report actions end to end against the
 * database, using the agent and game rows the support class sets up for each test. Entries are
 * posted through the add actions. The report actions then run through `run`, which checks the
 * result code, and their action objects are read back for rows and totals. Expected money is
 * derived from the TYPE-1 settings through `rate`, so the checks follow whatever rates the
 * database holds. Each download goes through `assertPdf`, which puts in a fresh response before
 * running so that only that action's bytes are checked.
 */
package com.cyvivel.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import com.cyvivel.DAO.AgentResultEntryDAO;
import com.cyvivel.DAO.AgentWeeklyReportDAO;
import com.cyvivel.DAO.CollectionEntryDAO;
import com.cyvivel.jspRedirect.AgentDailyResultReportType2Jsp;
import com.cyvivel.jspRedirect.SearchSerialNumberJsp;
import com.cyvivel.report.GetAgentWeeklyReport;
import com.cyvivel.report.GetCollectionEntryReport;
import com.cyvivel.report.GetResultEntryReport;
import com.cyvivel.report.GetResultEntryReportType2;

public class CollectionReportsTest extends CollectionsTestSupport {

	/** A type-2 entry with one bet slip, S7001: jod 10 at the jod rate. */
	private void typeTwoEntry() throws Exception {
		// Slip S7001 is posted before the type-2 entry so it exists when the entry is saved. The
		// type-2 report later lists it, and the deletion test expects it gone along with the
		// entry.
		run("success", "AddSerialDetailsToSeesionValue", "agentCodeName", AGENT, "serialNumber", "S7001", "betType", "5", "betAmount", "10");
		// Open 400 plus close 600 is the 1000 total the list reports. The total, commission and
		// net fields go in as placeholders. The jod payout is 10 times the jod rate, so a rate of
		// 9 would send 90.
		run("success", "AddAgentCollectionResultBothEntryType2", "collectionEntryDate", DAY1, "resultType", GAME, "agentCodeName", AGENT,
				"openCollection", "400", "closeCollection", "600", "totalCollection", "0", "agentCommission", "0", "netCollection", "1",
				"jodResultAmount", String.valueOf(10 * rate("jod_rate")), "spResultAmount", "0", "openResultAmount", "0",
				"dpResultAmount", "0", "closeResultAmount", "0", "tpResultAmount", "0", "jakpotResultAmount", "0",
				"gameResultAmount", "0", "sangamResultAmount", "0", "farakResultAmount", "0", "totalResultPayment", "0",
				"mistakeAmount", "0");
	}

	/** Runs a download and checks that the response holds a whole PDF. */
	private void assertPdf(String action, String... params) throws Exception {
		// A new mock response keeps bytes written by an earlier download out of this check.
		response = new MockHttpServletResponse();
		proxy(action, params).execute();
		byte[] pdf = response.getContentAsByteArray();
		// The length check keeps the four-byte read in range for an empty or tiny body. ISO-8859-1
		// turns each byte into one char.
		assertTrue(action, pdf.length > 4 && new String(pdf, 0, 4, "ISO-8859-1").equals("%PDF"));
		// Loading with PDFBox and counting pages catches a body that starts with the right marker
		// but is not a usable document.
		PDDocument document = PDDocument.load(pdf);
		assertTrue(document.getNumberOfPages() > 0);
		document.close();
	}

	/**
	 * Scans the list the report action filled for agent code 701 and returns null when no row has
	 * it.
	 */
	private CollectionEntryDAO listedEntry(GetCollectionEntryReport report) {
		for (CollectionEntryDAO entry : report.getCollectionEntryList()) {
			if (entry.getAgentCode().equals("701")) {
				return entry;
			}
		}
		return null;
	}

	@Test
	public void collectionListOfADateDeletesAnEntryWithItsResultAndSlips() throws Exception {
		typeTwoEntry();
		GetCollectionEntryReport report = (GetCollectionEntryReport) run("success", "GetCollectionEntryReport", "collectionDate", DAY1).getAction();
		CollectionEntryDAO entry = listedEntry(report);
		assertEquals(GAME, entry.getRerultType());
		// The list shows the computed 1000, not the 0 sent, and the 0.5 tolerance lets a rounded
		// commission still match.
		assertEquals(1000f, entry.getTotalCollection(), 0.01f);
		assertEquals(1000 * rate("agent_commission") / 100, entry.getAgentCommission(), 0.5f);

		// The row's key from the list is what identifies the entry to delete.
		run("success", "DeleteAgentCollectionEntry", "key", entry.getKey());
		// All three tables must lose agent 701's rows: the collection, its result and slip S7001
		// from typeTwoEntry.
		assertNull(query("SELECT collection_entry_id FROM agent_collection_master WHERE agent_code = '701'"));
		assertNull(query("SELECT result_entry_id FROM agent_collection_result_master WHERE agent_code = '701'"));
		assertNull(query("SELECT entry_id FROM agent_serial_details_master WHERE agent_code = '701'"));
	}

	@Test
	public void collectionEntryWithoutResultIsNotDeleted() throws Exception {
		run("success", "AddAgentCollectionEntry", "collectionEntryDate", DAY1, "resultType", GAME, "agentCodeName", AGENT,
				"openCollection", "400", "closeCollection", "600", "totalCollection", "0", "agentCommission", "0", "netCollection", "1");
		String key = listedEntry((GetCollectionEntryReport) run("success", "GetCollectionEntryReport", "collectionDate", DAY1).getAction()).getKey();
		// An entry saved through the collection-only action has no result, and deleting it is
		// refused with error while its row stays.
		run("error", "DeleteAgentCollectionEntry", "key", key);
		assertNotNull(query("SELECT collection_entry_id FROM agent_collection_master WHERE agent_code = '701'"));
	}

	@Test
	public void resultReportShowsAmountsCommissionAndYeneWithItsTwoPdfs() throws Exception {
		bothEntry(DAY1, "400", "600", "5", "0");
		// The result type and the agent are both given as the bare code 701, yet the row reports
		// the game by name.
		GetResultEntryReport report = (GetResultEntryReport) run("success", "GetResultEntryReport", "agentResultDate", DAY1,
				"resultType", "701", "agentCodeName", "701").getAction();
		List<AgentResultEntryDAO> rows = report.getAgentResultEntryList();
		assertEquals(1, rows.size());
		AgentResultEntryDAO row = rows.get(0);
		float commission = 1000 * rate("agent_commission") / 100;
		float payment = 5 * rate("jod_rate");
		assertEquals(GAME, row.getResultType());
		assertEquals(400f, row.getOpenCollection(), 0.01f);
		assertEquals(commission, row.getAgentCommission(), 0.5f);
		assertEquals(5f, row.getJodResultAmt(), 0.01f);
		assertEquals(payment, row.getAgentTotalResultAmt(), 0.01f);
		// Yene is the collection less commission and payout: 1000 minus the commission minus 5
		// times the jod rate. With no other amounts entered, the total agent payment equals it.
		assertEquals(1000 - commission - payment, row.getTotalAgentYeneAmt(), 0.5f);
		assertEquals(1000 - commission - payment, row.getTotalAgentPayment(), 0.5f);

		assertPdf("DownloadAgentResultReport", "agentResultDate", DAY1, "resultType", "701", "agentCodeName", "701");
		assertPdf("DownloadDailyResultReportListType", "agentResultDate", DAY1, "resultType", "701", "agentCodeName", "701");

		// Opened before a result type is chosen: the form, with no rows.
		report = (GetResultEntryReport) run("success", "GetResultEntryReport").getAction();
		// Without parameters the action still fills the result-type list, keyed by game id, and
		// returns no rows.
		assertTrue(report.getResultTypeList().containsKey("701"));
		assertTrue(report.getAgentResultEntryList().isEmpty());
	}

	@Test
	public void typeTwoReportOffersTheGamesAndListsTheEntryWithItsSlips() throws Exception {
		// The type-2 form is opened before any entry exists and must already offer the game, keyed
		// by its name.
		AgentDailyResultReportType2Jsp form = (AgentDailyResultReportType2Jsp) run("success", "AgentDailyResultReportType2Jsp").getAction();
		assertTrue(form.getResultTypeList().containsKey(GAME));
		typeTwoEntry();

		GetResultEntryReportType2 report = (GetResultEntryReportType2) run("success", "GetResultEntryReportType2", "agentResultDate", DAY1,
				"resultType", GAME, "agentCodeName", AGENT).getAction();
		assertEquals(1, report.getAgentResultEntryList().size());
		// The payout equals the jod amount sent in typeTwoEntry.
		assertEquals(10 * rate("jod_rate"), report.getAgentResultEntryList().get(0).getAgentTotalResultAmt(), 0.01f);
		assertEquals("S7001", report.getSerialDetailsList().get(0).getSerialNumber());
		assertPdf("DownloadAgentResultReportType2", "agentResultDate", DAY1, "resultType", GAME, "agentCodeName", AGENT);

		// The type-2 report answers input both for the result type ALL and for an agent given as a
		// bare code instead of the full code-name-mobile text.
		run("input", "GetResultEntryReportType2", "agentResultDate", DAY1, "resultType", "ALL", "agentCodeName", AGENT);
		run("input", "GetResultEntryReportType2", "agentResultDate", DAY1, "resultType", GAME, "agentCodeName", "701");
	}

	@Test
	public void weeklyReportListsBothDaysWithTheirTotalsAndPdfs() throws Exception {
		bothEntry(DAY1, "400", "600", "5", "0");
		// Second day: open 1000, close 0, sp 10. Across both days the collection is 2000, and the
		// open collections sum to 400 + 1000 = 1400.
		bothEntry(DAY2, "1000", "0", "0", "10");
		GetAgentWeeklyReport report = (GetAgentWeeklyReport) run("success", "GetAgentWeeklyReport", "fromDate", DAY1, "toDate", DAY2,
				"agentCodeName", AGENT).getAction();
		assertEquals(2, report.getAgentReportList().size());
		float commission = 2000 * rate("agent_commission") / 100;
		assertEquals("1400", report.getTotalOpenCollection());
		// The total commission comes back as text, so it is compared with the rounded float; at a
		// 5 percent rate, 2000 gives "100".
		assertEquals(String.valueOf(Math.round(commission)), report.getTotalCommission());
		for (AgentWeeklyReportDAO row : report.getAgentReportList()) {
			assertEquals(GAME, row.getResultType());
		}
		assertPdf("DownloadAgentWeeklyReport", "fromDate", DAY1, "toDate", DAY2, "agentCodeName", AGENT);
		// The all-agent PDF takes only the date range.
		assertPdf("DownloadAllAgentWeeklyReport", "fromDate", DAY1, "toDate", DAY2);

		// A blank end date gives input.
		run("input", "GetAgentWeeklyReport", "fromDate", DAY1, "toDate", "", "agentCodeName", "701");
		// A range holding no entries gives error.
		run("error", "GetAgentWeeklyReport", "fromDate", "01-01-2031", "toDate", "07-01-2031", "agentCodeName", AGENT);
	}

	@Test
	public void betSlipIsFoundBySerialNumber() throws Exception {
		for (String[] bet : new String[][] { { "SINGLE", "5", "100" }, { "JODI", "56", "50" } }) {
			// Both slips share serial S7100 and the date, which is parsed day-month-year to match
			// DAY1's format. Points 100 and 50 make the 150 asserted below.
			update("INSERT INTO bet_details_master (bet_serial_number,bet_date,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points) VALUES (?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?)",
					"S7100", DAY1, "701", GAME, "701", "COLL Agent One", "OPEN", bet[0], bet[1], bet[2]);
		}
		SearchSerialNumberJsp slip = (SearchSerialNumberJsp) run("success", "SearchSerialNumberJsp", "serialNumber", "S7100").getAction();
		assertEquals(2, slip.getBetSerialList().size());
		assertEquals(150f, slip.getTotalPoints(), 0.01f);
		assertEquals(GAME, slip.getGameName());
		assertEquals(DAY1, slip.getGameDate());
		// An unknown serial number gives error.
		run("error", "SearchSerialNumberJsp", "serialNumber", "S7999");
	}
}
