/*
 * Checks the PDF downloads for declared results, the record chart and its back side by loading
 * each PDF with PDFBox and searching its extracted text. Result rows use ids 650 to 699, which
 * setup deletes before logging in, so a rerun starts without them.
 */
package com.cyvivel.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import com.cyvivel.ActionTestSupport;

public class ResultPdfTest extends ActionTestSupport {

	@Before
	public void clean() throws Exception {
		update("DELETE FROM result_master WHERE result_id BETWEEN 650 AND 699");
		login();
	}

	/** Runs a download and gives the text of the PDF it wrote, which must open whole. */
	private String pdf(String action, String... params) throws Exception {
		// A fresh response keeps output from an earlier download out of this one.
		response = new MockHttpServletResponse();
		// as in the running app, where Struts sets the response encoding before the action runs
		response.setCharacterEncoding("UTF-8");
		proxy(action, params).execute();
		assertTrue(response.getContentType().startsWith("application/pdf"));
		byte[] bytes = response.getContentAsByteArray();
		// A bad start fails here with a plain message before PDFBox is asked to load it.
		assertEquals("%PDF", new String(bytes, 0, 4, "ISO-8859-1"));
		PDDocument document = PDDocument.load(bytes);
		try {
			// The document is closed in finally even when text extraction throws.
			return new PDFTextStripper().getText(document);
		} finally {
			document.close();
		}
	}

	@Test
	public void declaredResultsPdfListsTheDatesResultsPageByPage() throws Exception {
		// one result a day from 01-01-2031; a page holds 49 rows under its heading
		for (int day = 0; day < 50; day++) {
			// Row n carries its day index as two digits in the middle column, so day 7 prints as
			// 578-07-126.
			update("INSERT INTO result_master (result_id,result_type,result_date,result_time,result_col_1,result_col_2,result_col_3) VALUES (?,'MILAN NIGHT','2031-01-01' + INTERVAL ? DAY,'21:00:00','578',?,'126')",
					650 + day, day, String.format("%02d", day));
		}
		// Starting one day later leaves 49 rows, exactly one page, so the heading word Date occurs
		// once and day 00 is absent.
		String text = pdf("DownloadDailyResultReport", "fromDate", "02-01-2031", "toDate", "19-02-2031");
		assertEquals(1, text.split("Date").length - 1);
		assertTrue(text, text.contains("02-01-2031") && text.contains("578-01-126") && text.contains("578-49-126") && !text.contains("578-00-126"));

		// All 50 rows overflow one page, so a second heading appears.
		text = pdf("DownloadDailyResultReport", "fromDate", "01-01-2031", "toDate", "19-02-2031");
		assertEquals(2, text.split("Date").length - 1);
		for (int day = 0; day < 50; day++) {
			assertTrue(text, text.contains(String.format("578-%02d-126", day)));
		}
	}

	@Test
	public void recordChartPdfShowsTheTwoGamesResults() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		// Three days back in milliseconds, formatted day-month-year to match the rows dated
		// CURDATE() minus three days.
		Date start = new Date(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000);
		update("INSERT INTO result_master (result_id,result_type,result_date,result_col_1,result_col_2,result_col_3) VALUES (652,'MILAN NIGHT',CURDATE() - INTERVAL 3 DAY,'578','09','126')");
		update("INSERT INTO result_master (result_id,result_type,result_date,result_col_1,result_col_2,result_col_3) VALUES (653,'TIME BAZAR',CURDATE() - INTERVAL 3 DAY,'123','64','239')");
		String text = pdf("PrintRecord", "leftSideGame", "MILAN NIGHT", "rightSideGame", "TIME BAZAR", "startDate", format.format(start));
		// the game names print in the chart's Kruti Dev spelling
		assertTrue(text, text.contains("feyu ukbZV") && text.contains("VkbZe cktkj") && text.contains("09") && text.contains("64"));
	}

	@Test
	public void recordBackSidePdfIsMade() throws Exception {
		String text = pdf("PrintRecordBackSide");
		// The back side takes no parameters, so only its fixed weekday labels are checked.
		assertTrue(text, text.contains("MON") && text.contains("SAT"));
	}
}
