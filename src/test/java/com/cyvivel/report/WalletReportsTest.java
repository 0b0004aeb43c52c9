/*
 * Tests the customer account statement, the agent points-added report with its PDF download, and
 * the withdrawal request lists. addData runs clean first, then inserts agent 505 with a zero
 * balance and logs in. clean runs again after each test, so every test starts without rows for
 * this mobile, agent 505 or agent 506's requests. Statement entries sit on a fixed date,
 * 07-01-2002, while the points and withdrawal tests work on today's date through the actions and
 * CURDATE.
 */
package com.cyvivel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cyvivel.ActionTestSupport;
import com.cyvivel.DAO.AccountStmtDAO;
import com.cyvivel.DAO.AgentPointsTransactionDAO;
import com.cyvivel.DAO.PointsWithDrawalRequestDAO;
import com.opensymphony.xwork2.ActionProxy;

/** Customer statement, points-added report and its PDF, withdrawal requests. */
public class WalletReportsTest extends ActionTestSupport {

	/**
	 * The same number is agent 505's mobile in addData and part of the agentCodeName used for the
	 * wallet actions.
	 */
	private static final String MOBILE = "9500000505";

	/**
	 * dd-MM-yyyy is the form the actions take as dates and return in report rows, so today can be
	 * compared to getTransactionDate and getRequestDate.
	 */
	private final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

	@After
	public void clean() throws Exception {
		update("DELETE FROM customer_account_cr_dr_entry_master WHERE customer_mobile = ?", MOBILE);
		update("DELETE FROM agent_account_cr_dr_entry_master WHERE agent_code = '505'");
		update("DELETE FROM agent_points_withdrawal_request_master WHERE agent_code = '506'");
		update("DELETE FROM agent_details_master WHERE agent_code = 505");
	}

	@Before
	public void addData() throws Exception {
		// clean is also the @After method; calling it here clears leftovers before inserting agent
		// 505.
		clean();
		update("INSERT INTO agent_details_master (agent_code,agent_name_eng,agent_mobile_number,agent_wallet_balance) VALUES (?,?,?,?)",
				505, "Points Agent", "9500000505", 0f);
		login();
	}

	/**
	 * Every entry falls on 2002-01-07 for MOBILE, and the wallet balance is written as given by
	 * the caller, not computed.
	 */
	private static void customerEntry(String time, String type, float amount, String entryBy, float balance) throws Exception {
		update("INSERT INTO customer_account_cr_dr_entry_master (customer_mobile,entry_date,entry_time,type_of_entry,amount,entry_by,wallet_balance) "
				+ "VALUES (?,'2002-01-07',?,?,?,?,?)", MOBILE, time, type, amount, entryBy, balance);
	}

	@Test
	public void customerStatementListsEntriesWithTotals() throws Exception {
		// Credits total 500 + 100 = 600 and the debit is 200, with the running balances 500, 300
		// and 400.
		customerEntry("10:00:00", "CREDIT", 500f, "Admin", 500f);
		customerEntry("11:00:00", "DEBIT", 200f, "Withdrawn by customer", 300f);
		customerEntry("12:00:00", "CREDIT", 100f, "Winning amount for serial 7", 400f);

		ActionProxy proxy = proxy("GetCustomerAccountStmt", "customerMobileNumber", MOBILE, "fromDate", "07-01-2002", "toDate", "07-01-2002");
		assertEquals("success", proxy.execute());
		GetCustomerAccountStmt stmt = (GetCustomerAccountStmt) proxy.getAction();
		List<AccountStmtDAO> rows = stmt.getStmtDaoList();
		assertEquals(3, rows.size());
		// entry_by Admin is shown as "Credited on request.", while the other entry_by texts are
		// shown as stored.
		assertEquals("Credited on request.", rows.get(0).getEntryDetails());
		assertEquals("Withdrawn by customer", rows.get(1).getEntryDetails());
		assertEquals(300f, rows.get(1).getWalletBalance(), 0.001f);
		assertEquals("Winning amount for serial 7", rows.get(2).getEntryDetails());
		assertEquals(600f, stmt.getTotalCredit(), 0.001f);
		assertEquals(200f, stmt.getTotalDebit(), 0.001f);
		// After success the response forwards to the statement JSP.
		assertEquals("/pages/wallets/customerAccountStmt.jsp", response.getForwardedUrl());
	}

	@Test
	public void customerStatementNeedsATenDigitMobile() throws Exception {
		assertEquals("input", proxy("GetCustomerAccountStmt", "customerMobileNumber", "", "fromDate", today, "toDate", today).execute());
		// A nine-digit number is refused like an empty one.
		assertEquals("input", proxy("GetCustomerAccountStmt", "customerMobileNumber", "950000050", "fromDate", today, "toDate", today).execute());
	}

	@Test
	public void pointsAddedReportAndPdfListOnlyRequestedCredits() throws Exception {
		// agentCodeName is code, name and mobile joined by hyphens; adding 275 and withdrawing 25
		// leaves 250.
		assertEquals("success", proxy("AddAgentAccBal", "agentCodeName", "505-Points Agent-9500000505", "amount", "275").execute());
		assertEquals("success", proxy("WithDrawAgentAccBal", "agentCodeName", "505-Points Agent-9500000505", "amount", "25").execute());
		// The manual winning credit of 90 takes entry_id as the current maximum plus one, or 1 on
		// an empty table through COALESCE, and records a balance of 340.
		update("INSERT INTO agent_account_cr_dr_entry_master (entry_id,agent_code,agent_name,entry_date,entry_time,type_of_entry,amount,entry_by,wallet_balance) "
				+ "SELECT COALESCE(MAX(entry_id),0)+1,'505','Points Agent',CURDATE(),CURTIME(),'CREDIT',90,'Winning amount for serial 7',340 "
				+ "FROM agent_account_cr_dr_entry_master");

		assertEquals("success", proxy("AgentPonitsAddReportJsp").execute());
		ActionProxy proxy = proxy("GetAgentPointsAddReport", "agentId", "505", "fromDate", today, "toDate", today);
		assertEquals("success", proxy.execute());
		GetAgentPointsAddReport report = (GetAgentPointsAddReport) proxy.getAction();
		// Only the 275 credit is listed; the 25 debit and the 90 winning credit are both left out.
		assertEquals(1, report.getPointsAddList().size());
		AgentPointsTransactionDAO row = report.getPointsAddList().get(0);
		assertEquals("Points Agent", row.getAgentName());
		assertEquals(275f, row.getAmount(), 0.001f);
		assertEquals(today, row.getTransactionDate());
		assertEquals(275f, report.getTotalPoints(), 0.001f);

		// The download's result string is not checked; the assertions read the response body
		// instead.
		proxy("DownloadAgentPointsAddReport", "agentId", "505", "fromDate", today, "toDate", today).execute();
		assertTrue(response.getContentType().startsWith("application/pdf"));
		byte[] pdf = response.getContentAsByteArray();
		// The first four bytes, read as ISO-8859-1, must be the PDF header.
		assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
		PDDocument document = PDDocument.load(pdf);
		try {
			String text = new PDFTextStripper().getText(document);
			// The extracted text is the failure message, so a failing run shows what the PDF
			// contained.
			assertTrue(text, text.contains("Points Agent") && text.contains("275") && !text.contains("Winning"));
		} finally {
			document.close();
		}
	}

	@Test
	public void pointsAddedReportNeedsAnAgent() throws Exception {
		ActionProxy proxy = proxy("GetAgentPointsAddReport", "agentId", "", "fromDate", today, "toDate", today);
		assertEquals("input", proxy.execute());
		// Even on input, the agent list is loaded and offers an ALL entry.
		assertTrue(((GetAgentPointsAddReport) proxy.getAction()).getAgentList().containsKey("ALL"));
	}

	@Test
	public void withdrawalRequestsOfTodayAndOfADate() throws Exception {
		// Today's request of 150 leaves request_processed unset and is expected to read as false.
		update("INSERT INTO agent_points_withdrawal_request_master (request_date,request_time,agent_code,agent_name,withdrawal_points_amount) "
				+ "VALUES (CURDATE(),'09:30:00','506','Request Agent',150)");
		update("INSERT INTO agent_points_withdrawal_request_master (request_date,request_time,agent_code,agent_name,withdrawal_points_amount,request_processed) "
				+ "VALUES ('2002-01-07','18:00:00','506','Request Agent',80,1)");

		ActionProxy proxy = proxy("WithDrawalRequestListJsp");
		assertEquals("success", proxy.execute());
		// WithDrawalRequestListJsp lists today's requests, without a date parameter.
		PointsWithDrawalRequestDAO todays = findAgent506(((com.cyvivel.jspRedirect.WithDrawalRequestListJsp) proxy.getAction()).getWithDrawalRequestList());
		assertEquals(150f, todays.getWithDrawalAmount(), 0.001f);
		assertEquals(today, todays.getRequestDate());
		assertEquals(Boolean.FALSE, todays.getRequessedProccessed());

		proxy = proxy("GetPointsWithDrawalRequestList", "requestDate", "07-01-2002");
		assertEquals("success", proxy.execute());
		PointsWithDrawalRequestDAO older = findAgent506(((GetPointsWithDrawalRequestList) proxy.getAction()).getWithDrawalRequestList());
		assertEquals(80f, older.getWithDrawalAmount(), 0.001f);
		assertEquals("18:00:00", older.getRequestTime());
		assertEquals(Boolean.TRUE, older.getRequessedProccessed());

		// A date with no requests still returns success but adds the action error "No Request
		// Found!".
		proxy = proxy("GetPointsWithDrawalRequestList", "requestDate", "01-01-1990");
		assertEquals("success", proxy.execute());
		assertTrue(((GetPointsWithDrawalRequestList) proxy.getAction()).getActionErrors().contains("No Request Found!"));
	}

	/**
	 * Scans every request and keeps the last one for agent 506. If there is none, found stays null
	 * and the name check throws NullPointerException.
	 */
	private static PointsWithDrawalRequestDAO findAgent506(List<PointsWithDrawalRequestDAO> requests) {
		PointsWithDrawalRequestDAO found = null;
		for (PointsWithDrawalRequestDAO request : requests) {
			if ("506".equals(request.getAgentCode())) {
				found = request;
			}
		}
		assertEquals("Request Agent", found.getAgentName());
		return found;
	}
}
