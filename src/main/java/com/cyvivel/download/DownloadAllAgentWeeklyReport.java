/*
 * Builds a landscape PDF of each agent's collection and result entries between fromDate and
 * toDate, and streams it to the HTTP response of a Struts action. download() does all the work in
 * one pass. It reads every agent from agent_details_master and, for each one, loads the joined
 * collection and result rows into allAgentDataList. It then walks the same agent order again,
 * drawing one easytable table per agent with data, up to two per page. The document is saved to a
 * file under /images/ and that file is copied to the response. The session map comes from
 * setSession and must hold "login" and "db" before download() runs.
 */
package com.cyvivel.download;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentInfoDAO;
import com.cyvivel.DAO.AgentWeeklyReportDAO;
import com.cyvivel.DAO.AgentWeeklyReportTotalDetailsDAO;
import com.cyvivel.db.GetDBConnection;

import java.awt.Color;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;
import org.vandeseer.easytable.TableDrawer;
import org.vandeseer.easytable.settings.HorizontalAlignment;
import org.vandeseer.easytable.structure.Row;
import org.vandeseer.easytable.structure.Table;
import org.vandeseer.easytable.structure.cell.TextCell;

/**
 * Struts calls setSession through SessionAware, and fromDate and toDate reach the action through
 * their setters before download() runs.
 */
public class DownloadAllAgentWeeklyReport extends ActionSupport implements SessionAware
{
	private static final long serialVersionUID = 6208411094853732491L;	
	/**
	 * Filled by setSession; download() reads its "login" key to allow the report and its "db" key
	 * to pick the database.
	 */
	private SessionMap<String, Object> sessionMap;
	/**
	 * download() overwrites request and response from ServletActionContext, so values set through
	 * the setters are replaced before use.
	 */
	public HttpServletRequest request;
	public HttpServletResponse response;
	
	/**
	 * Expected as dd-MM-yyyy text, because the query parses both with STR_TO_DATE(?,'%d-%m-%Y');
	 * BETWEEN makes both ends inclusive.
	 */
	private String fromDate;
	private String toDate;
	private String agentCodeName;
	/**
	 * Maps agent code to that agent's rows in agent_code order, since a LinkedHashMap keeps
	 * insertion order; only agents with at least one row get an entry, and download() adds with
	 * put without clearing the map first.
	 */
	private LinkedHashMap<String,ArrayList<AgentWeeklyReportDAO>> allAgentDataList = new LinkedHashMap<String,ArrayList<AgentWeeklyReportDAO>>();
	private String totalOpenCollection;
	private String totalCloseCollection;
	private String totalCollection;
	private String totalCommission;
	private String totalNetCollection;
	private String totalResultPayment;
	private String totalMistakePayment;
	private String totalYenePayment;
	private String totalDenePayment;
	/**
	 * Of the total fields, download() writes only this one: it ends up holding the last row's
	 * total yene minus total dene for the last agent that had rows.
	 */
	private String totalAgentWeeklyPayment;
	
	private static final Color BLUE_DARK = new Color(76, 129, 190);
	private static final Color BLUE_LIGHT_1 = new Color(186, 206, 230);
	private static final Color BLUE_LIGHT_2 = new Color(218, 230, 242);
	private static final Color GRAY_LIGHT_1 = new Color(245, 245, 245);
	private static final Color GRAY_LIGHT_2 = new Color(240, 240, 240);
	private static final Color GRAY_LIGHT_3 = new Color(216, 216, 216);
	
	private static final float PADDING10 = 10;
	private static final float PADDING20 = 20;
	private static final float PADDING30 = 30;
	private static final float PADDING40 = 40;
	private static final float PADDING50 = 50;
	
	/**
	 * Writes the PDF straight to the response and returns nothing; without a session or a "login"
	 * entry it only adds an action message.
	 */
	public void download()
	{
		if(getSessionMap() != null && getSessionMap().get("login") != null)
		{
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			PDDocument document = null;
			PDPageContentStream contentStream = null;
			TrueTypeFont trueTypeFontMarathi = null;
			TrueTypeFont trueTypeFontKrutiDev = null;
			String sql = "";
			// Selects which database GetDBConnection connects to; a missing key passes null on to
			// it.
			String db = (String) getSessionMap().get("db");
			
			try 
			{
				// "##" prints no decimals or grouping and rounds half-even, so 12.5 gives "12",
				// 13.5 gives "14" and 1234.6 gives "1235".
				DecimalFormat df = new DecimalFormat("##");
				con = GetDBConnection.getDBConnection(db);
				
				// Keyed by agent code in query order; a repeated code would keep its first
				// position but take the later name.
				LinkedHashMap<String,AgentInfoDAO> agentCodeList = new LinkedHashMap<String,AgentInfoDAO>();
				
				sql = "SELECT agent_code,agent_name_eng FROM agent_details_master ORDER BY agent_code";
				ps = con.prepareStatement(sql);
				rs = ps.executeQuery();
				int count2 = 1;
				while(rs.next())
				{
					count2++;
					
					AgentInfoDAO agentCodeInfo = new AgentInfoDAO();
					agentCodeInfo.setAgentCode(rs.getString(1));
					agentCodeInfo.setAgentNameEng(rs.getString(2));
					
					agentCodeList.put(rs.getString(1), agentCodeInfo);
				}
				
				// Holds each agent's column sums as formatted strings, keyed like
				// allAgentDataList.
				LinkedHashMap<String,AgentWeeklyReportTotalDetailsDAO> totalDetailsMap = new LinkedHashMap<String,AgentWeeklyReportTotalDetailsDAO>();
				
				for(String agentdata : agentCodeList.keySet())
				{
					ArrayList<AgentWeeklyReportDAO> agentReportList = new ArrayList<AgentWeeklyReportDAO>();
					// Float sums restart at zero for each agent and add one value per row below.
					float totOpenColl = 0, totCloseColl = 0, totWeekColl = 0, totAgentComm = 0, totNetColl = 0, totResPayment = 0, totMisPayment = 0, totYene = 0, totDene = 0;
					
					// Both agent_code conditions tie the collection and its result row to the same
					// agent; the loop below reads columns by position 1 to 16, so changing the
					// select list means changing those indexes.
					sql = "SELECT DATE_FORMAT(collection.collection_entry_date,'%d-%m-%Y'),collection.open_collection,collection.close_collection,collection.total_collection,collection.agent_commission,collection.net_collection,result.total_result_payment,result.total_collection_payment,result.mistake_payment,result.agent_credit_yene_payment,result.agent_debit_dene_payment,result.agent_magil_yene_payment,result.agent_magil_dene_payment,result.agent_total_yene_payment,result.agent_total_dene_payment,result.result_type FROM agent_collection_result_master AS result INNER JOIN agent_collection_master AS collection ON collection.collection_entry_id = result.collection_entry_id WHERE (collection.collection_entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y')) AND collection.agent_code = ? AND result.agent_code = ? ";
					// Closes the previous statement before the next one is prepared; on the first
					// agent this closes the agent list query, whose rows were already copied into
					// agentCodeList.
					rs.close();
					ps.close();
					ps = con.prepareStatement(sql);
					ps.setString(1,getFromDate());
					ps.setString(2,getToDate());
					ps.setString(3,agentdata);
					ps.setString(4,agentdata);
					rs = ps.executeQuery();
					
					// Jumps to the last row to read the row count and then rewinds, so the loop
					// can spot the final row when k equals rowCount.
					rs.last();
					int rowCount = rs.getRow();
					rs.beforeFirst();
					int k = 1;
					
					// Agents without entries in the period are left out of the report
					if(rowCount > 0)
					{
						while(rs.next())
						{
							AgentWeeklyReportDAO reportDAO = new AgentWeeklyReportDAO();
							reportDAO.setDate(rs.getString(1));
							reportDAO.setOpenCollection(rs.getString(2));
							reportDAO.setCloseCollection(rs.getString(3));
							reportDAO.setTotalCollection(rs.getString(4));
							reportDAO.setAgentCommission(rs.getString(5));
							reportDAO.setNetCollection(rs.getString(6));
							
							reportDAO.setTotalResultPayment(rs.getString(7));
							reportDAO.setMistakePayment(rs.getString(9));
							reportDAO.setTotalTodaysYene(rs.getString(10));
							reportDAO.setTotalTodaysDene(rs.getString(11));
							reportDAO.setTotalMagilYene(rs.getString(12));
							reportDAO.setTotalMagilDene(rs.getString(13));
							reportDAO.setTotalYene(rs.getString(14));
							reportDAO.setTotalDene(rs.getString(15));
							// Net payment of the row is total yene minus total dene, for example
							// 500.0 minus 120.0 formatted as "380".
							reportDAO.setTotalPayment(df.format(rs.getFloat(14) - rs.getFloat(15)));
							reportDAO.setResultType(rs.getString(16));
							
							totOpenColl += rs.getFloat(2);
							totCloseColl += rs.getFloat(3);
							totWeekColl += rs.getFloat(4);
							totAgentComm += rs.getFloat(5);
							totNetColl += rs.getFloat(6);
							totResPayment += rs.getFloat(7);
							totMisPayment += rs.getFloat(9);
							totYene += rs.getFloat(10);
							totDene += rs.getFloat(11);
							// Only the last row of the agent sets the weekly payment, so each
							// agent with rows overwrites the value left by the one before.
							if(rowCount == k)
							{
								setTotalAgentWeeklyPayment(df.format(rs.getFloat(14) - rs.getFloat(15)));
							}
							
							agentReportList.add(reportDAO);
							k++;
						}
						// Stored only for agents with rows, so the drawing loop finds null for
						// every other agent and skips it.
						getAllAgentDataList().put(agentdata,agentReportList);
						AgentWeeklyReportTotalDetailsDAO reportTotalDetailsDAO = new AgentWeeklyReportTotalDetailsDAO();
						reportTotalDetailsDAO.setTotalOpenCollection(df.format(totOpenColl));
						reportTotalDetailsDAO.setTotalCloseCollection(df.format(totCloseColl));
						reportTotalDetailsDAO.setTotalCollection(df.format(totWeekColl));
						reportTotalDetailsDAO.setTotalCommission(df.format(totAgentComm));
						reportTotalDetailsDAO.setTotalNetCollection(df.format(totNetColl));
						reportTotalDetailsDAO.setTotalResultPayment(df.format(totResPayment));
						reportTotalDetailsDAO.setTotalMistakePayment(df.format(totMisPayment));
						reportTotalDetailsDAO.setTotalYenePayment(df.format(totYene));
						reportTotalDetailsDAO.setTotalDenePayment(df.format(totDene));
						
						totalDetailsMap.put(agentdata, reportTotalDetailsDAO);
					}
				}
				
				response = ServletActionContext.getResponse();
				request = ServletActionContext.getRequest();
				// The PDF is written into the /images/ folder of the web application and read back
				// from there before sending.
				String dir_path = request.getSession().getServletContext().getRealPath("/images/");
				
				document = new PDDocument();
				PDPage page = null;
				PDType0Font marathiFont = null;
				PDType0Font krutiDevFont = null;
				
				// Each page is 830 by 590 points; the sixteen columns add up to 790 points, which
				// with the 20 point left margin leaves 20 points on the right.
				page = new PDPage(new PDRectangle(830, 590));
				document.addPage(page);
				
				File fontMarathiFile = new File(request.getSession().getServletContext().getRealPath("/fonts/Nirmala.ttf"));
				trueTypeFontMarathi = new TTFParser().parse(fontMarathiFile);
				// Loading with embedSubset true embeds only the glyphs the document uses; the
				// parsed fonts must stay open until the document is saved.
				marathiFont = PDType0Font.load(document, trueTypeFontMarathi, true);
				
				File fontFileKrutiDev = new File(request.getSession().getServletContext().getRealPath("/fonts/Krutidev.ttf"));
				trueTypeFontKrutiDev = new TTFParser().parse(fontFileKrutiDev);
				krutiDevFont = PDType0Font.load(document, trueTypeFontKrutiDev, true);
				
				// One content stream belongs to the current page; it has to be closed before the
				// next page gets its own stream.
				contentStream = new PDPageContentStream(document, page);
				
				float margin = 20;
				// With a 590 point page and a 20 point margin, tables start 570 points up.
				float initialY = page.getMediaBox().getHeight() - margin;
				float startY = initialY;
				// Counts only agents that have rows: odd numbers are drawn at the top of a page
				// and even numbers lower down.
				int count = 1;
				// Top edge of the table being drawn, and bottom edge of the top table on the
				// current page.
				float tableTopY = initialY;
				float firstTableBottom = initialY;
				
				for(String agentData : agentCodeList.keySet())
				{
					// Helvetica is only the table default; every row below sets marathiFont or
					// krutiDevFont itself.
					Table.TableBuilder tableBuilderEasyTHeader = Table.builder()
				  		  .addColumnsOfWidth(50f,50f,50f,50f,50f,50f,50f,40f,50f,50f,50f,50f,50f,50f,50f,50f)
				  		  .font(PDType1Font.HELVETICA)
				  		  .borderWidth(0.5f)
				  		  .borderColor(Color.BLACK)
				  		  .horizontalAlignment(HorizontalAlignment.CENTER);
					
					ArrayList<AgentWeeklyReportDAO> weeklyReportList = getAllAgentDataList().get(agentData);
					
					// Agents with no rows in the period are skipped without advancing count, so
					// they take no place on any page.
					if(weeklyReportList != null)
					{
			  		  	// The title row spans all sixteen columns and shows the agent code and
			  		  	// English name joined by a dash.
			  		  	Row row1 = Row.builder()
		      	  				      .add(
		      								TextCell.builder().text(agentCodeList.get(agentData).getAgentCode() + "-" + agentCodeList.get(agentData).getAgentNameEng()).colSpan(16).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
		      							   )
		      					  .backgroundColor(Color.WHITE)
		      					  .textColor(Color.BLACK)
		      					  .font(marathiFont)
		      					  .fontSize(12)
		      					  .horizontalAlignment(HorizontalAlignment.CENTER)
		      					  .build();
			  		  	
			  		  	tableBuilderEasyTHeader.addRow(row1);
			  		  	
			  		  	// Column headings are set in krutiDevFont, one cell per column in the same
			  		  	// order as the data cells of row3.
			  		  	Row row2 = Row.builder()
			      	  				  .add(
			      						TextCell.builder().text("rkjh[k").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					    )
			      					  .add(
			      						TextCell.builder().text("VkbZi").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					    )
			      					  .add(
			      						TextCell.builder().text("vksiu /kank").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					    )
			      					  .add(
			      						TextCell.builder().text("Dykst /kank").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					    )
			      					  .add(
			      						TextCell.builder().text(",dq.k /kank").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					    )
			      					  	.add(
			      					  		TextCell.builder().text("dfe\u201dku").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					  	)
			      					  	.add(
			      					  		TextCell.builder().text("f\u201dkYyd").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					  	)
			      					  .add(
			      						TextCell.builder().text("isesaV").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					    )
			      					  .add(
			      						TextCell.builder().text("pqd isesaV").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					    )
			      					  .add(
			      						TextCell.builder().text("vkt ;s.ks").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					    )
			      					  .add(
			      						TextCell.builder().text("vkt ns.ks").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					    )
			      					  .add(
			      						TextCell.builder().text("Ekk- ;s.ks").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					    )
			      					  .add(
			      						TextCell.builder().text("ek- ns.ks").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
			      					    )
			      					  .add(
			      						TextCell.builder().text(",dq.k ;s.ks").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
					      			    )
					      			  .add(
					      				TextCell.builder().text(",dq.k ns.ks").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
					      			    )
					      			 .add(
					      				TextCell.builder().text(",dq.k isesaV").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
					      			    )
			      					  .backgroundColor(Color.WHITE)
			      					  .textColor(Color.BLACK)
			      					  .font(krutiDevFont)
			      					  .fontSize(12)
			      					  .horizontalAlignment(HorizontalAlignment.CENTER)
			      					  .build();
			  		  	
			  		  	tableBuilderEasyTHeader.addRow(row2);
			  		  	
			  		  	Table table = tableBuilderEasyTHeader.build();
			  		  	// An even table starts below the top table, never higher than 300 points under the top edge.
			  		  	tableTopY = (count % 2 == 1) ? initialY : Math.min(initialY - 300, firstTableBottom - margin);
			  		  	// The row budget starts at the table's own top. For an even table at 270,
			  		  	// 270 minus 24 per row stays at or above 100 for eight rows, so the ninth
			  		  	// row starts a new page.
			  		  	startY = tableTopY;
			  		  	
						for (AgentWeeklyReportDAO data : weeklyReportList)
						{
							// startY begins at the table's top edge and drops 24 per data row, as a
							// dd-MM-yyyy date wraps to two lines in its column. From 570 it first
							// falls below 100 at 90, after 20 rows.
							if(startY < 100)
							{						
								// Draws the header and the rows gathered so far before the page
								// change, so those rows are not drawn again.
								table = tableBuilderEasyTHeader.build();
								
								TableDrawer.builder()
										.contentStream(contentStream)
										.table(table)
										.startX(margin)
										.startY(tableTopY)
										.build()
										.draw();
								
								// The current stream is closed before the new page's stream is
								// opened, keeping one open stream at a time.
								contentStream.close();
							
								page = new PDPage(new PDRectangle(830, 590));
								contentStream = new PDPageContentStream(document, page);
								startY = initialY;
								document.addPage(page);
								tableTopY = initialY;
								// The drawn rows are not carried over; the rest of the agent's rows
								// continue under a repeated header on the new page.
								tableBuilderEasyTHeader = Table.builder()
										.addColumnsOfWidth(50f,50f,50f,50f,50f,50f,50f,40f,50f,50f,50f,50f,50f,50f,50f,50f)
										.font(PDType1Font.HELVETICA)
										.borderWidth(0.5f)
										.borderColor(Color.BLACK)
										.horizontalAlignment(HorizontalAlignment.CENTER);
								// The same title and heading Row objects are added again to the
								// new builder.
								tableBuilderEasyTHeader.addRow(row1);
								tableBuilderEasyTHeader.addRow(row2);
							}
	
							Row row3 = Row.builder()
		      							  .add(
		      									TextCell.builder().text(data.getDate()).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      							  .add(
		      									TextCell.builder().text(data.getResultType()).fontSize(6).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      							  .add(
		      									TextCell.builder().text(data.getOpenCollection()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      							  .add(
		      									TextCell.builder().text(data.getCloseCollection()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      							  .add(
		      									TextCell.builder().text(data.getTotalCollection()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      							  .add(
		      									TextCell.builder().text(data.getAgentCommission()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      							  .add(
		      									TextCell.builder().text(data.getNetCollection()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      							  .add(
		      									TextCell.builder().text(data.getTotalResultPayment()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      	      					  .add(
		      	      							TextCell.builder().text(data.getMistakePayment()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      	      						   )
		      							  .add(
		      									TextCell.builder().text(data.getTotalTodaysYene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      							  .add(
		      									TextCell.builder().text(data.getTotalTodaysDene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      							 .add(
		      									TextCell.builder().text(data.getTotalMagilYene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      						     .add(
		      									TextCell.builder().text(data.getTotalMagilDene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      						     .add(
		      									TextCell.builder().text(data.getTotalYene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      						     .add(
		      									TextCell.builder().text(data.getTotalDene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      						     .add(
		      									TextCell.builder().text(data.getTotalPayment()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build()
		      								   )
		      							  .backgroundColor(Color.WHITE)
		      							  .textColor(Color.BLACK)
		      							  .font(marathiFont)
		      							  .fontSize(8)
		      							  .horizontalAlignment(HorizontalAlignment.CENTER)
		      							  .build();
									
							// Rows stay in the builder until the table is drawn, either at a page
							// break or after the agent's last row.
							tableBuilderEasyTHeader.addRow(row3);
							
							// Budgets 24 points for every data row.
							startY -= 24f;
						}
						
						// Builds whatever rows remain since the last page break, or all of them if
						// there was none.
						table = tableBuilderEasyTHeader.build();
						
						// Two agent tables per page: odd ones at the top, even ones further down
						if (count % 2 == 1)
						{
							TableDrawer.builder()
									.contentStream(contentStream)
									.table(table)
									.startX(20f)
									.startY(initialY)
									.build()
									.draw();
							// Records where the top table ends. A 250 point table gives 570 minus
							// 250, or 320, so the next even table starts at the lower of 270 and
							// 300, which is 270.
							firstTableBottom = initialY - table.getHeight();
						}

						if (count % 2 == 0)
						{
							// Draw the second table below the first
							TableDrawer.builder()
									.contentStream(contentStream)
									.table(table)
									.startX(20f)
									.startY(tableTopY)
									.build()
									.draw();
							// After the second table the page is finished, so its stream is closed
							// and a new page is added for the next pair.
							contentStream.close();
							
							// Create a new page for the next two tables
							page = new PDPage(new PDRectangle(830, 590));
							contentStream = new PDPageContentStream(document, page);
							startY = initialY;
							document.addPage(page);
						}
						count++;
					}
				}
				
				// Setting the stream to null after closing it keeps the finally block from closing
				// it again.
				contentStream.close();
				contentStream = null;
				// One report at a time uses the shared file, from saving it to sending it.
				synchronized (DownloadAllAgentWeeklyReport.class)
				{
				// The document is closed right after saving, and closeQuietly in finally then
				// receives an already closed document.
				document.save(new StringBuilder(dir_path).append("/agent-weekly-details.pdf").toString());
				document.close();
				
				response.setHeader("Content-disposition","inline; filename=agent-weekly-details.pdf");
				response.setContentType("application/pdf");
				// With ISO-8859-1 each char value from 0 to 255 written to the PrintWriter turns
				// back into the same single byte, so the PDF bytes reach the client unchanged.
				response.setCharacterEncoding("ISO-8859-1");
				
				FileInputStream fis = new FileInputStream(new StringBuilder(dir_path).append("/agent-weekly-details.pdf").toString());
				PrintWriter out = response.getWriter();
				
				int i;
				
				// Copies the saved file one byte at a time until read returns -1 at end of file.
				while ((i = fis.read()) != -1)
				{
					out.write(i);
				}
				
				fis.close();
				out.flush();
				out.close();
				}
				// The parsed font files can be closed only after the document that embeds them has
				// been saved.
				trueTypeFontMarathi.close();
				trueTypeFontKrutiDev.close();
			} 
			catch (SQLException e)
			{
				// Database failures add the error code and message as an action error, whatever
				// step failed; the PDF is not sent.
				e.printStackTrace();
				addActionError(new StringBuilder().append(e.getErrorCode()).append(" || ").append(e.getMessage()).append(" || Area details not added !").toString());
			}
			catch (Exception e)
			{
				// Any other failure, such as a missing font file or an I/O error while saving or
				// sending, is reported the same way without the code.
				e.printStackTrace();
				addActionError(new StringBuilder().append(e.getMessage()).append(" || Area details not added !").toString());
			}
			finally 
			{
				// The PDF resources are released even when building or sending it fails.
				closeQuietly(contentStream);
				closeQuietly(document);
				closeQuietly(trueTypeFontMarathi);
				closeQuietly(trueTypeFontKrutiDev);
				// Each JDBC resource is closed on its own, with SQLException ignored, so one
				// failing close does not stop the others.
				if (rs != null) 
				{
					try 
					{ 
						rs.close();
						rs = null;
					}
					catch (SQLException e) {}
				}
				if (ps != null) 
				{
					try 
					{
						ps.close();
						ps = null;
					} 
					catch (SQLException e) {}
				}
				if (con != null) 
				{
					try
					{ 
						con.close();
						con = null;
					}
					catch (SQLException e) {}
				}
			}
		}
		else
		{
			// Without a login the method writes no PDF and only adds this message.
			addActionMessage("Please Logout and Login again !");	
		}
	}
	
	/**
	 * Accepts null and ignores IOException from close, so the finally block can pass any resource
	 * that may or may not have been opened.
	 */
	private static void closeQuietly(Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (IOException e) {}
		}
	}
	
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}
	
	public SessionMap<String, Object> getSessionMap()
	{
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap)
	{
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts passes the session through this SessionAware method; the cast throws
	 * ClassCastException if the map is not a SessionMap.
	 */
	public void setSession(Map<String, Object> map)
	{
		this.sessionMap = (SessionMap<String,Object>)map;
	}

	public HttpServletRequest getRequest()
	{
		return request;
	}

	public void setRequest(HttpServletRequest request)
	{
		this.request = request;
	}

	public HttpServletResponse getResponse()
	{
		return response;
	}

	public void setResponse(HttpServletResponse response)
	{
		this.response = response;
	}

	public String getFromDate()
	{
		return fromDate;
	}

	public void setFromDate(String fromDate)
	{
		this.fromDate = fromDate;
	}

	public String getToDate()
	{
		return toDate;
	}

	public void setToDate(String toDate)
	{
		this.toDate = toDate;
	}

	public String getTotalOpenCollection()
	{
		return totalOpenCollection;
	}

	public void setTotalOpenCollection(String totalOpenCollection)
	{
		this.totalOpenCollection = totalOpenCollection;
	}

	public String getTotalCloseCollection()
	{
		return totalCloseCollection;
	}

	public void setTotalCloseCollection(String totalCloseCollection)
	{
		this.totalCloseCollection = totalCloseCollection;
	}

	public String getTotalCollection()
	{
		return totalCollection;
	}

	public void setTotalCollection(String totalCollection)
	{
		this.totalCollection = totalCollection;
	}

	public String getTotalCommission()
	{
		return totalCommission;
	}

	public void setTotalCommission(String totalCommission)
	{
		this.totalCommission = totalCommission;
	}

	public String getTotalNetCollection()
	{
		return totalNetCollection;
	}

	public void setTotalNetCollection(String totalNetCollection)
	{
		this.totalNetCollection = totalNetCollection;
	}

	public String getTotalResultPayment()
	{
		return totalResultPayment;
	}

	public void setTotalResultPayment(String totalResultPayment)
	{
		this.totalResultPayment = totalResultPayment;
	}

	public String getTotalMistakePayment()
	{
		return totalMistakePayment;
	}

	public void setTotalMistakePayment(String totalMistakePayment)
	{
		this.totalMistakePayment = totalMistakePayment;
	}

	public String getTotalYenePayment()
	{
		return totalYenePayment;
	}

	public void setTotalYenePayment(String totalYenePayment)
	{
		this.totalYenePayment = totalYenePayment;
	}

	public String getTotalDenePayment()
	{
		return totalDenePayment;
	}

	public void setTotalDenePayment(String totalDenePayment)
	{
		this.totalDenePayment = totalDenePayment;
	}
	
	public String getTotalAgentWeeklyPayment()
	{
		return totalAgentWeeklyPayment;
	}

	public void setTotalAgentWeeklyPayment(String totalAgentWeeklyPayment)
	{
		this.totalAgentWeeklyPayment = totalAgentWeeklyPayment;
	}

	public String getAgentCodeName()
	{
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName)
	{
		this.agentCodeName = agentCodeName;
	}

	/**
	 * Returns the live map itself, so entries added by download() show through this getter.
	 */
	public LinkedHashMap<String, ArrayList<AgentWeeklyReportDAO>> getAllAgentDataList()
	{
		return allAgentDataList;
	}

	public void setAllAgentDataList(LinkedHashMap<String, ArrayList<AgentWeeklyReportDAO>> allAgentDataList)
	{
		this.allAgentDataList = allAgentDataList;
	}
}
