/*
 * Builds a daily agent report as a PDF for one result date and either every active game or a
 * single game, and streams it into the HTTP response of a logged-in session. download first reads
 * the matching game names, then the agents (all of them, or the one whose code leads
 * agentCodeName). For each agent and game pair it fills an AgentResultEntryDAO from the collection
 * and result tables and appends the qualifying pairs to agentResultEntryList. It then lays that
 * list out as a 27-column table over as many 830 by 580 point pages as needed, adds a totals row,
 * checks the file name built from the date, and writes the saved bytes to the response. The
 * session, resultType and agentResultDate must be set through their setters before download runs,
 * and any exception is logged and turned into an error status by reportFailure.
 */
package com.cyvivel.download;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentResultEntryDAO;
import com.cyvivel.db.GetDBConnection;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;
import org.vandeseer.easytable.TableDrawer;
import org.vandeseer.easytable.settings.HorizontalAlignment;
import org.vandeseer.easytable.structure.Row;
import org.vandeseer.easytable.structure.Table;
import org.vandeseer.easytable.structure.cell.TextCell;

/**
 * Struts action whose download method writes the PDF bytes itself and returns nothing.
 * SessionAware lets the framework hand in the session attributes through setSession before
 * download runs.
 */
public class DownloadDailyResultReportListType  extends ActionSupport implements SessionAware 
{
	private static final long serialVersionUID = -1416605399022518891L;
	/**
	 * Session attributes supplied through setSession. download needs the key "login" with any
	 * non-null value, and the key "db", which names the database passed to GetDBConnection.
	 */
	private SessionMap<String,Object> sessionMap;
	/**
	 * Request and response are not injected. download overwrites both from ServletActionContext
	 * just before building the PDF, so values set through the setters below only last until then.
	 */
	public HttpServletRequest request;
	public HttpServletResponse response;

	/**
	 * Agent selector. Only the text before the first '-' is used as agent_code, and a null or
	 * empty value selects every agent.
	 */
	private String agentCodeName;

	private static final Color BLUE_DARK = new Color(76, 129, 190);
    private static final Color BLUE_LIGHT_1  = new Color(186, 206, 230);
    private static final Color BLUE_LIGHT_2   = new Color(218, 230, 242);
    private static final Color GRAY_LIGHT_1  = new Color(245, 245, 245);
    private static final Color GRAY_LIGHT_2 = new Color(240, 240, 240);
    private static final Color GRAY_LIGHT_3 = new Color(216, 216, 216);
	
	/**
	 * PADDING10 is the table's left edge. PADDING20 is both the top margin and the amount the page
	 * budget drops per data row, so the page-break arithmetic in download depends on these two
	 * values.
	 */
	private static final float PADDING10 = 10f;
	private static final float PADDING20 = 20f;
	private static final float PADDING30 = 30f;
	private static final float PADDING40 = 40f;
	private static final float PADDING50 = 50f;
	
	/**
	 * Report date as day-month-year text separated by dashes, the form the SQL pattern '%d-%m-%Y'
	 * in STR_TO_DATE parses. The same text is printed in the title row and used in the PDF file
	 * name, so it must also pass the folder check near the end of download.
	 */
	private String agentResultDate;
	
	/**
	 * Filled by the query phase of download and read back by the layout phase. Each element
	 * becomes one table row in list order: agents in the order they were read, and games in their
	 * query order within each agent.
	 */
	private List<AgentResultEntryDAO> agentResultEntryList = new ArrayList<>();
	/**
	 * Either "ALL", meaning every active game, or a game_id from game_details_master. A null value
	 * makes the equals call in download throw, which ends in a 500 response through reportFailure.
	 */
	private String resultType;
	
	/**
	 * Runs the request in two phases that share one database connection. A query phase fills
	 * agentResultEntryList, then a layout phase renders the list with PDFBox and easytable and
	 * copies the saved bytes to the response. A failure at any step before the copy loop means no
	 * PDF bytes reach the client, only the error status from reportFailure.
	 */
	public void download()
	{
		String result = "login";
		// A missing session map or a missing "login" attribute skips all database and PDF work,
		// and the else branch below only records an action message.
		if(getSessionMap() != null && getSessionMap().get("login") != null)
		{
			float totResultAmt = 0f;
			float totOpenAmt = 0f;
			float totCloseAmt = 0f;
			float totAgentCommAmt = 0f;
			float totAgentYeneAmt = 0f;
			float totAgentDeneAmt = 0f;
			
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			// The session decides which database is opened. A missing "db" entry is passed on to
			// GetDBConnection as null.
			String db = (String)getSessionMap().get("db");
			List<String> resultTypeListLocal = new ArrayList<>();
			try
			{
				connection = GetDBConnection.getDBConnection(db);
				
				// Game filter. With resultType "ALL" every active game name is kept, otherwise
				// only the name whose game_id equals resultType. Later queries match result_type
				// against these names, not the ids. For example, resultType "3" with active games
				// (1, "A") and (3, "C") keeps only "C". An id with no active game leaves the list
				// empty, so no rows are built and the PDF holds only the headings and zero totals.
				sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				// The query has no ORDER BY, so with "ALL" the order of an agent's game rows
				// follows whatever order the database returns.
				while(resultSet.next())
				{
					if(getResultType().equals("ALL"))
					{
						resultTypeListLocal.add(resultSet.getString(2));
					}
					else if(resultSet.getString(1).equals(getResultType()))
					{
						resultTypeListLocal.add(resultSet.getString(2));
					}
				}
				
				// The statement is closed here because the same variable is reused for the agent
				// query. The finally block only sees whatever these two variables hold last.
				if (resultSet != null)
				{
					resultSet.close();
					resultSet = null;
				}
				if (preparedStatement != null) 
				{
					preparedStatement.close();
					preparedStatement = null;
				}
				
				// Insertion order keeps the agents in the order the query returns them, which is
				// agent_code order for the all-agents query, and the report rows follow it. Each
				// value packs the English and Marathi names as "english#marathi", split apart
				// again in the loop below.
				LinkedHashMap<String, String> agentDetails = new LinkedHashMap<>();
				
				// Parsing the selector: "A12-X" gives "A12", and text without '-' is used whole.
				// "-X" gives an empty first part and so selects every agent. The text "-" alone
				// splits into an empty array; the index then throws, the empty catch swallows it,
				// and every agent is selected as well.
				String[] agentData = new String[5];
				String agentCodeData = "";
				if(getAgentCodeName() != null && !getAgentCodeName().equals(""))
				{
					try
					{
						agentData = getAgentCodeName().split("-");
						agentCodeData = agentData[0];
					}
					catch (Exception exception) 
					{
						
					}
				}
				// An empty code chooses the query over all agents, sorted by code. Otherwise
				// exactly one code is looked up.
				if(agentCodeData.equals(""))
				{
					sql = "SELECT agent_code,agent_name_eng,agent_name_mr FROM agent_details_master ORDER BY agent_code";
				}
				else
				{
					sql = "SELECT agent_code,agent_name_eng,agent_name_mr FROM agent_details_master WHERE agent_code = ?";
				}
				preparedStatement = connection.prepareStatement(sql);
				// The parameter is bound only for the single-agent query, the one that has a
				// placeholder. A code with no matching agent leaves agentDetails empty, and the
				// report shows only the headings and zero totals.
				if(!agentCodeData.equals(""))
				{
					preparedStatement.setString(1, agentCodeData);
				}
				resultSet = preparedStatement.executeQuery();
				// If a code appeared twice, the later row's names would replace the earlier ones
				// under the same key, leaving one entry per code.
				while(resultSet.next())
				{
					agentDetails.put(resultSet.getString(1), resultSet.getString(2)+"#"+resultSet.getString(3));
				}
				
				// The iterator is untyped, which is why the key is cast to String below.
				Iterator iterator = agentDetails.keySet().iterator();
				while(iterator.hasNext())
				{
					String agentCode = (String)iterator.next();
					// Names must not contain "#", or the split shifts the parts. The negative limit
					// keeps an empty Marathi name as an empty element [1]. A SQL NULL name reaches
					// here as the text "null" through the concatenation above.
					String agentNameEng = agentDetails.get(agentCode).split("#", -1)[0];
					String agentNameMr = agentDetails.get(agentCode).split("#", -1)[1];
					
					// One DAO per agent and game pair. Two queries fill it, and a third runs only
					// for pairs with a positive total collection, so an agent with three games
					// costs between six and nine queries. Each pair opens and closes its own
					// statements on the shared connection.
					for(String resultType : resultTypeListLocal)
					{
						AgentResultEntryDAO resultEntryDAO = new AgentResultEntryDAO();
						resultEntryDAO.setResultType(resultType);
						
						String getCollectionEntryDetailsSQL = "";
						PreparedStatement getCollEntryDetailsPSMT = null;
						ResultSet getCollEntryDetailsRS = null;
						
						// All three keys must match: the agent code, the date text parsed by
						// STR_TO_DATE, and the game name as result_type. Only the first returned
						// row is read.
						getCollectionEntryDetailsSQL = "SELECT collection_entry_date,agent_code,agent_name,open_collection,close_collection,total_collection,agent_commission,net_collection FROM agent_collection_master WHERE agent_code = ? AND collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
						getCollEntryDetailsPSMT = connection.prepareStatement(getCollectionEntryDetailsSQL);
						getCollEntryDetailsPSMT.setString(1, agentCode);
						getCollEntryDetailsPSMT.setString(2, getAgentResultDate());
						getCollEntryDetailsPSMT.setString(3, resultType);
						getCollEntryDetailsRS = getCollEntryDetailsPSMT.executeQuery();
						// Collection columns are read by position 4 to 8, which matches
						// open_collection, close_collection, total_collection, agent_commission
						// and net_collection in the select list. Reordering the select list shifts
						// every value.
						if(getCollEntryDetailsRS.next())
						{
							resultEntryDAO.setAgentCode(agentCode);
							resultEntryDAO.setAgentNameEng(agentNameEng);
							resultEntryDAO.setAgentNameMr(agentNameMr);
							resultEntryDAO.setOpenCollection(getCollEntryDetailsRS.getFloat(4));
							resultEntryDAO.setCloseCollection(getCollEntryDetailsRS.getFloat(5));
							resultEntryDAO.setTotalCollection(getCollEntryDetailsRS.getFloat(6));
							resultEntryDAO.setAgentCommission(getCollEntryDetailsRS.getFloat(7));
							resultEntryDAO.setNetCollection(getCollEntryDetailsRS.getFloat(8));
							resultEntryDAO.setResultEntryDate(getAgentResultDate());
							
							totOpenAmt += getCollEntryDetailsRS.getFloat(4);
							totCloseAmt += getCollEntryDetailsRS.getFloat(5);
							totAgentCommAmt += getCollEntryDetailsRS.getFloat(7);
						}
						else
						{
							// With no collection row the total is set to zero, so the pair fails
							// the positive-total check below and is left out even if a result row
							// exists.
							resultEntryDAO.setTotalCollection(0f);
						}
						
						if (getCollEntryDetailsRS != null)
						{
							getCollEntryDetailsRS.close();
							getCollEntryDetailsRS = null;
						}
						if (getCollEntryDetailsPSMT != null)
						{
							getCollEntryDetailsPSMT.close();
							getCollEntryDetailsPSMT = null;
						}
						
						String getResultEntryDetailsSQL = "";
						PreparedStatement getResultEntryDetailsPSMT = null;
						ResultSet getResultEntryDetailsRS = null;
						
						// The twenty selected columns map by position onto the setters below, from
						// jod_result at 1 to agent_total_dene_payment at 20. Adding or moving a
						// column shifts every later getFloat index.
						getResultEntryDetailsSQL = "SELECT jod_result,open_result,close_result,jakpot_result,sangam_result,sp_result,dp_result,tp_result,game_result,farak_result,total_result_payment,mistake_payment,agent_credit_yene_payment,agent_debit_dene_payment,agent_magil_yene_payment,agent_magil_dene_payment,agent_amount_jama_received,agent_amount_dile_paid,agent_total_yene_payment,agent_total_dene_payment FROM agent_collection_result_master WHERE agent_code = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
						getResultEntryDetailsPSMT = connection.prepareStatement(getResultEntryDetailsSQL);
						getResultEntryDetailsPSMT.setString(1, agentCode);
						getResultEntryDetailsPSMT.setString(2, getAgentResultDate());
						getResultEntryDetailsPSMT.setString(3, resultType);
						getResultEntryDetailsRS = getResultEntryDetailsPSMT.executeQuery();
						// When no result row matches, none of these setters run and the DAO keeps
						// its initial values for them. The null check on the two magil amounts
						// further down then decides whether the pair is listed.
						if(getResultEntryDetailsRS.next())
						{
							resultEntryDAO.setJodResultAmt(getResultEntryDetailsRS.getFloat(1));
							resultEntryDAO.setOpenResultAmt(getResultEntryDetailsRS.getFloat(2));
							resultEntryDAO.setCloseResultAmt(getResultEntryDetailsRS.getFloat(3));
							resultEntryDAO.setJakpotResultAmt(getResultEntryDetailsRS.getFloat(4));
							resultEntryDAO.setSangamResultAmt(getResultEntryDetailsRS.getFloat(5));
							resultEntryDAO.setSpResultAmt(getResultEntryDetailsRS.getFloat(6));
							resultEntryDAO.setDpResultAmt(getResultEntryDetailsRS.getFloat(7));
							resultEntryDAO.setTpResultAmt(getResultEntryDetailsRS.getFloat(8));
							resultEntryDAO.setGameResultAmt(getResultEntryDetailsRS.getFloat(9));
							resultEntryDAO.setFarakResultAmt(getResultEntryDetailsRS.getFloat(10));
							resultEntryDAO.setAgentTotalResultAmt(getResultEntryDetailsRS.getFloat(11));
							resultEntryDAO.setMistakeAmt(getResultEntryDetailsRS.getFloat(12));
							resultEntryDAO.setAgentYeneAmt(getResultEntryDetailsRS.getFloat(13));
							resultEntryDAO.setAgentDeneAmt(getResultEntryDetailsRS.getFloat(14));
							resultEntryDAO.setAgentMagilYeneAmt(getResultEntryDetailsRS.getFloat(15));
							resultEntryDAO.setAgentMagilDeneAmt(getResultEntryDetailsRS.getFloat(16));
							resultEntryDAO.setAgentPaymentReceived(getResultEntryDetailsRS.getFloat(17));
							resultEntryDAO.setAgentPaymentPaid(getResultEntryDetailsRS.getFloat(18));
							resultEntryDAO.setTotalAgentYeneAmt(getResultEntryDetailsRS.getFloat(19));
							resultEntryDAO.setTotalAgentDeneAmt(getResultEntryDetailsRS.getFloat(20));
							
							totResultAmt += getResultEntryDetailsRS.getFloat(11);
							totAgentYeneAmt += getResultEntryDetailsRS.getFloat(13);
							totAgentDeneAmt += getResultEntryDetailsRS.getFloat(14);
						}
						
						// Closed per pair so that statements do not pile up on the shared
						// connection across the nested agent and game loops.
						if (getResultEntryDetailsRS != null)
						{
							getResultEntryDetailsRS.close();
							getResultEntryDetailsRS = null;
						}
						if (getResultEntryDetailsPSMT != null)
						{
							getResultEntryDetailsPSMT.close();
							getResultEntryDetailsPSMT = null;
						}
						
						// Only agents with a collection for this result type are listed
						if(resultEntryDAO.getTotalCollection() > 0)
						{
							// The result_master row depends only on the game and the date, not on
							// the agent, so this lookup repeats for every agent who has that game.
							// The three columns are joined with '-', so "12", "3" and "456" give
							// "12-3-456". A SQL NULL column joins as the text "null", and with no
							// row the result stays unset.
							String getResult = "SELECT result_col_1,result_col_2,result_col_3 FROM result_master WHERE result_type = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y')";
							PreparedStatement getResultPSMT = connection.prepareStatement(getResult);
							getResultPSMT.setString(1, resultType);
							getResultPSMT.setString(2, getAgentResultDate());
							ResultSet getResultRS = getResultPSMT.executeQuery();
							if(getResultRS.next())
							{
								resultEntryDAO.setResult(getResultRS.getString(1)+"-"+getResultRS.getString(2)+"-"+getResultRS.getString(3));
							}
							
							if (getResultRS != null)
							{
								getResultRS.close();
								getResultRS = null;
							}
							if (getResultPSMT != null)
							{
								getResultPSMT.close();
								getResultPSMT = null;
							}
							
							// Both magil amounts must be non-null for the pair to be listed. The
							// net payment is total yene minus total dene: 500 and 200 give 300,
							// and 200 and 500 give -300.
							if(resultEntryDAO.getAgentMagilYeneAmt() != null && resultEntryDAO.getAgentMagilDeneAmt() != null)
							{
								resultEntryDAO.setTotalAgentPayment(resultEntryDAO.getTotalAgentYeneAmt() - resultEntryDAO.getTotalAgentDeneAmt());
								getAgentResultEntryList().add(resultEntryDAO);
							}
						}
					}
				}
				
				// Taken from the Struts context of the current request. The folder and font paths
				// below resolve through this request's servlet context.
				response = ServletActionContext.getResponse();
				request = ServletActionContext.getRequest();
				// The images folder is used to check the report file name built from the date.
				// getRealPath gives a file system path only when the application is
				// deployed as a directory.
				String path = request.getSession().getServletContext().getRealPath("/images/");
				
				// The PDFBox document is built wholly in memory. It is closed after saving, or
				// just before the exception when the file-name check fails.
				PDDocument document = new PDDocument();
				PDPage page = null;
				
				// Page size in PDF points, 830 wide by 580 high. The 27 column widths below add up
				// to 808 points, so a table starting at x = 10 ends at 818, inside the page.
				// Widening one column means taking width from another.
				page = new PDPage(new PDRectangle(830, 580));
				
				document.addPage(page);
				
				// Both fonts are read from the web application's fonts folder. A missing file
				// makes the parser throw, and the request ends in a 500 response through
				// reportFailure.
				File fontFile = new File(request.getSession().getServletContext().getRealPath("/fonts/Nirmala.ttf"));
				
				TrueTypeFont ttf1 = new TTFParser().parse(fontFile);
				// Loading with subsetting turned on embeds only the glyphs the report uses. The
				// parsed TrueTypeFont objects are kept open until the document has been saved,
				// because subset embedding reads from them when the PDF is written.
				PDFont fontMarathi = PDType0Font.load(document, ttf1, true);
				
				File fontFilekrutiDev = new File(request.getSession().getServletContext().getRealPath("/fonts/Krutidev.ttf"));
				
				TrueTypeFont ttf2 = new TTFParser().parse(fontFilekrutiDev);
				// The second font is used for the title label and for the header labels except SP,
				// DP and TP. Those three headers and every data and total cell use the first font.
				PDFont krutiDev = PDType0Font.load(document, ttf2, true);
				
				// Content stream for the first page. It must be closed before a page break
				// replaces it and after the last draw, so that each page's content is complete
				// before saving.
				PDPageContentStream contentStream = new PDPageContentStream(document, page);
				
				// Whole-number format for the mistake cell. "##" does not cap the integer digits,
				// so 1234.0 prints "1234". The default half-even rounding turns 12.5 into "12" and
				// 13.5 into "14".
				DecimalFormat df = new DecimalFormat("##");
				
				// Totals format with at most two decimals and no trailing zeros: 1234.5 prints
				// "1234.5", 10.0 prints "10" and 3.456 prints "3.46". Body cells use plain
				// float-to-text concatenation instead, so 150 appears there as "150.0".
				DecimalFormat df2 = new DecimalFormat("##.##");
				
				// Top of the table, 20 points below the page top: 580 - 20 = 560. currentY is a
				// row budget rather than a drawing position; it starts at 560 and drops 20 per
				// data row.
				float startY = page.getMediaBox().getHeight() - PADDING20;
                float currentY = startY;
                
                int count = 1;
                
                // Builder for the first page's table. A page break starts a new builder with the
                // same 27 widths, border and alignment, so both width lists must change together
                // and must keep 27 entries to match the rows.
                Table.TableBuilder tableAgentDetailsBuilder = Table.builder()
                									       .addColumnsOfWidth(20,50,25,25,25,25,25,25,25,25,25,25,25,35,35,33,33,33,30,33,33,33,33,33,33,33,33)
                									       .borderWidth(0.5f)
                									       .borderColor(Color.BLACK) 
                									       .horizontalAlignment(HorizontalAlignment.CENTER);
                
                // Title row spanning all 27 columns: a fixed label in the second font followed by
                // the report date. It goes only into the first page's builder, and later pages
                // start with the column header row alone.
                Row agentDetailsHeaderRowTitle = Row.builder()
                		                            .add(TextCell.builder()
                		                            		     .text("rkjh[k%"+getAgentResultDate())
                		                            		     .colSpan(27)
                		                            		     .borderWidth(0.5f)
                		                            		     .font(krutiDev)
                		                            		     .horizontalAlignment(HorizontalAlignment.LEFT)
                		                            		     .lineSpacing(0.5f)
                		                            		     .build())
                		                            .backgroundColor(Color.WHITE) 
                		                            .textColor(Color.BLACK)
                		                            .fontSize(10)
                		                            .height(25f)
                		                            .horizontalAlignment(HorizontalAlignment.CENTER)
                		                            .build();
                		
                tableAgentDetailsBuilder.addRow(agentDetailsHeaderRowTitle);
                
                // Column header row with one cell per column, 27 in all, in the same order as the
                // data row and the total row. The same Row object is added again to each new
                // page's builder.
                Row agentDetailsHeaderRow = Row.builder()
			                                   .add(TextCell.builder()
			                                		        .text("dksM")
			                                		        .borderWidth(0.5f)
			                                		        .font(krutiDev)
			                                		        .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		        .lineSpacing(0.5f)
			                                		        .build())
			                                   .add(TextCell.builder()
			                                            .text("uko")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("tksM")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("vksiu")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("Dykst")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("tWdikWV")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("laxe")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("SP")
			                                            .borderWidth(0.5f)
			                                            .font(fontMarathi)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("DP")
			                                            .borderWidth(0.5f)
			                                            .font(fontMarathi)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("TP")
			                                            .borderWidth(0.5f)
			                                            .font(fontMarathi)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("xse")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("Qjd")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("pqd isesaV")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text(",dq.k isesaV")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("vksiu /kank")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("Dykst /kank")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text(",dq.k /kank")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("dfe\u201dku")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("f\u201dkYyd")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("vkt ;s.ks")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("vkt ns.ks")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("Ekkxhy ;s.ks")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("Ekkxhy ns.ks")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("tek jDde")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text("fnyh jDde")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text(",dq.k ;s.ks")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .add(TextCell.builder()
			                                            .text(",dq.k ns.ks")
			                                            .borderWidth(0.5f)
			                                            .font(krutiDev)
			                                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                                		    .lineSpacing(0.5f)
			                                            .build())
			                                   .backgroundColor(Color.WHITE) 
					                           .textColor(Color.BLACK)
					                           .fontSize(7)
					                           .height(25f)
					                           .horizontalAlignment(HorizontalAlignment.CENTER)
					                           .build();
                     
                tableAgentDetailsBuilder.addRow(agentDetailsHeaderRow);
                
                // Column totals over every listed row on all pages, which feed the final total
                // row. Each one matches one data column, in data-row order.
                float totalJod = 0f;
				float totalOpen = 0f;
				float totalClose = 0f;
				float totalJakpot = 0f;
				float totalSangam = 0f;
				float totalSp = 0f;
				float totalDp = 0f;
				float totalTp = 0f;
				float totallGame = 0f;
				float totalFarak = 0f;
				float totalMistake = 0f;
				float totalResultPayment = 0f;
				
				float totalOpenCollection = 0f;
				float totalCloseCollection = 0f;
				float allCollection = 0f;
				float totalCommission = 0f;
				float totalNetCollection = 0f;
				
				float totalAgentTodaysYene = 0f;
				float totalAgentTodaysDene = 0f;
				float totalMagilYene = 0f;
				float totalMagilDene = 0f;
				float totalReceivedAmount = 0f;
				float totalPaidAmount = 0f;
				float allYene = 0f;
				float allDene = 0f;
				
				Table agentDetailsTlb = null;
				
                // The page-break test runs before a row is added and counts only data rows. After
                // k rows currentY is 560 - 20k, and currentY < 100 first holds at k = 24, so each
                // page gets 24 data rows and the 25th starts a new page. On the first page this is
                // 25 (title) + 25 (header) + 24 × 20 = 530 points below 560, ending at y = 30.
                // Later pages have no title row and end at y = 55.
                for(AgentResultEntryDAO infoDAO : getAgentResultEntryList())
				{
					// Page full: draw the current table and continue on a new page
					if(currentY < 100)
					{
						agentDetailsTlb = null;
						agentDetailsTlb = tableAgentDetailsBuilder.build();
						
						// Draws the full page's table from its top-left corner at (10, 560);
						// easytable draws downward from startY.
						TableDrawer.builder()
						           .contentStream(contentStream)
						           .table(agentDetailsTlb)
						           .startX(PADDING10)
						           .startY(startY)
						           .build()
						           .draw();
						
						contentStream.close();
					   
						// The old stream was closed just above, before this page's stream is
						// opened. The new page has the same size, and the row budget returns to
						// 560.
						page = new PDPage(new PDRectangle(830, 580));
						contentStream = new PDPageContentStream(document, page);
						currentY = startY;
						document.addPage(page);
						
						agentDetailsTlb = null;
						tableAgentDetailsBuilder = null;
						
						// The fresh builder gets only the header row, so the title row and the
						// date appear on the first page alone.
						tableAgentDetailsBuilder = Table.builder()
		                        			            .addColumnsOfWidth(20,50,25,25,25,25,25,25,25,25,25,25,25,35,35,33,33,33,30,33,33,33,33,33,33,33,33)
		                        			            .borderWidth(0.5f)
		                        			            .borderColor(Color.BLACK) 
		                        			            .horizontalAlignment(HorizontalAlignment.CENTER);
						
						tableAgentDetailsBuilder.addRow(agentDetailsHeaderRow);
					}
					
					
					// Cells in column order: the code; the Marathi name and the game name on two
					// lines within the 50-point column; ten result amounts from jod to farak; the
					// mistake amount rounded by df; the agent total result; five collection
					// amounts; and eight payment amounts ending with total yene and total dene.
					// This is 27 cells, matching the header.
					Row agentDetailsResultRow = Row.builder()
										           .add(TextCell.builder()
										        		        .text(infoDAO.getAgentCode())
										        		        .borderWidth(0.5f)
										        		        .font(fontMarathi)
										        		        .horizontalAlignment(HorizontalAlignment.CENTER)
										        		        .lineSpacing(0.5f)
										        		        .build())
										           .add(TextCell.builder()
										                	    .text(infoDAO.getAgentNameMr()+"\n"+infoDAO.getResultType())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.LEFT)
										                	    .lineSpacing(0.3f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getJodResultAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getOpenResultAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getCloseResultAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getJakpotResultAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getSangamResultAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getSpResultAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getDpResultAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getTpResultAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getGameResultAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getFarakResultAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(df.format(infoDAO.getMistakeAmt()))
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getAgentTotalResultAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getOpenCollection())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getCloseCollection())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getTotalCollection())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getAgentCommission())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getNetCollection())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getAgentYeneAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getAgentDeneAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getAgentMagilYeneAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getAgentMagilDeneAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getAgentPaymentReceived())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getAgentPaymentPaid())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getTotalAgentYeneAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
										           .add(TextCell.builder()
											                    .text(""+infoDAO.getTotalAgentDeneAmt())
											                    .borderWidth(0.5f)
											                    .font(fontMarathi)
										                	    .horizontalAlignment(HorizontalAlignment.CENTER)
										                	    .lineSpacing(0.5f)
											                    .build())
												           .backgroundColor(Color.WHITE) 
										                   .textColor(Color.BLACK)
										                   .fontSize(6)
										                   .height(20f)
										                   .horizontalAlignment(HorizontalAlignment.CENTER)
										                   .build();
										 
					tableAgentDetailsBuilder.addRow(agentDetailsResultRow);
					
					// One data row is 20 points high, so the budget drops by that much. Title and
					// header heights are not counted here.
					currentY -= PADDING20;
					
					// The sums follow the same column order as the cells just added.
					totalJod += infoDAO.getJodResultAmt();
					totalOpen += infoDAO.getOpenResultAmt();
					totalClose += infoDAO.getCloseResultAmt();
					totalJakpot += infoDAO.getJakpotResultAmt();
					totalSangam += infoDAO.getSangamResultAmt();
					totalSp += infoDAO.getSpResultAmt();
					totalDp += infoDAO.getDpResultAmt();
					totalTp += infoDAO.getTpResultAmt();
					totallGame += infoDAO.getGameResultAmt();
					totalFarak += infoDAO.getFarakResultAmt();
					totalMistake += infoDAO.getMistakeAmt();
					totalResultPayment += infoDAO.getAgentTotalResultAmt();
					
					totalOpenCollection += infoDAO.getOpenCollection();
					totalCloseCollection += infoDAO.getCloseCollection();
					allCollection += infoDAO.getTotalCollection();
					totalCommission += infoDAO.getAgentCommission();
					totalNetCollection += infoDAO.getNetCollection();
					
					totalAgentTodaysYene += infoDAO.getAgentYeneAmt();
					totalAgentTodaysDene += infoDAO.getAgentDeneAmt();
					totalMagilYene += infoDAO.getAgentMagilYeneAmt();
					totalMagilDene += infoDAO.getAgentMagilDeneAmt();
					totalReceivedAmount += infoDAO.getAgentPaymentReceived();
					totalPaidAmount += infoDAO.getAgentPaymentPaid();
					allYene += infoDAO.getTotalAgentYeneAmt();
					allDene += infoDAO.getTotalAgentDeneAmt();
				}
                
                // The "Total" label spans the code and name columns, and the remaining 25 cells
                // hold the sums in data-column order, each formatted by df2. The row goes into
                // whichever builder is current, so it closes the last page without a page-break
                // test of its own. With 24 data rows on the first page the table ends at y = 10.
                Row totalRow = Row.builder()
				                  .add(TextCell.builder()
				        		               .text("Total")
				        		               .colSpan(2)
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.LEFT)
				        		               .lineSpacing(0.3f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalJod))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalOpen))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalClose))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalJakpot))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalSangam))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalSp))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalDp))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalTp))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totallGame))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalFarak))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalMistake))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalResultPayment))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalOpenCollection))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalCloseCollection))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(allCollection))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalCommission))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalNetCollection))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalAgentTodaysYene))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalAgentTodaysDene))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalMagilYene))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalMagilDene))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalReceivedAmount))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(totalPaidAmount))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(allYene))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .add(TextCell.builder()
				        		               .text(""+df2.format(allDene))
				        		               .borderWidth(0.5f)
				        		               .font(fontMarathi)
				        		               .horizontalAlignment(HorizontalAlignment.CENTER)
				        		               .lineSpacing(0.5f)
				        		               .build())
				        		  .backgroundColor(Color.WHITE) 
				        		  .textColor(Color.BLACK)
				        		  .fontSize(6)
				        		  .height(20f)
			        		      .horizontalAlignment(HorizontalAlignment.CENTER)
			        		      .build();
                
                tableAgentDetailsBuilder.addRow(totalRow);
                
                // Builds and draws the last page's table the same way as at a page break. With an
                // empty list this gives one page holding the title, the header and a total row of
                // zeros.
                agentDetailsTlb = tableAgentDetailsBuilder.build();
				
				TableDrawer.builder()
				        .contentStream(contentStream)
				        .table(agentDetailsTlb)
				        .startX(PADDING10)
				        .startY(startY)
				        .build()
				        .draw();
				
				contentStream.close();
				
				// The canonical parent of the date-based file name must be the canonical images
				// folder. A date such as "a/b" puts the parent in images/a, and ".." segments move
				// it elsewhere. Either way the check fails, the document is closed, and the
				// IllegalArgumentException becomes a 400 response through reportFailure. A date
				// that passes is then also used in the Content-disposition header.
				File reportFile = new File(path+"/list-report-"+getAgentResultDate()+".pdf");
				File reportDir = reportFile.getCanonicalFile().getParentFile();
				if(reportDir == null || !reportDir.equals(new File(path+"/").getCanonicalFile()))
				{
					document.close();
					throw new IllegalArgumentException("Invalid report date");
				}
				
				// The PDF is kept in memory for this request only.
				ByteArrayOutputStream reportBytes = new ByteArrayOutputStream();
				document.save(reportBytes);
                document.close();
                
                // "inline" asks the browser to show the PDF rather than save it. The suggested
                // file name repeats the checked date.
                response.setHeader("Content-disposition", "inline; filename=list-report-"+getAgentResultDate()+".pdf");
	            response.setContentType("application/pdf");
	            // The encoding must be set before getWriter is called, because the servlet API
	            // ignores it afterwards. ISO-8859-1 maps each char from 0 to 255 back to the same
	            // single byte, so writing every PDF byte as a char through the PrintWriter
	            // reproduces the bytes unchanged.
	            response.setCharacterEncoding("ISO-8859-1");
	            	            
	            ByteArrayInputStream fileInputStream = new ByteArrayInputStream(reportBytes.toByteArray());
				int i,ch;
				PrintWriter out = response.getWriter();
				// Copies one byte at a time; read returns values from 0 to 255 until the end of
				// the data, where it returns -1.
				while ((i = fileInputStream.read()) != -1)
				{
					ch = i;
					out.write(ch);
				}
				// Flushing and closing the writer commits the response. After this point
				// reportFailure can no longer send an error status, and a later failure only shows
				// in the log.
				fileInputStream.close();
				out.flush();
				out.close();
				
				// The fonts are released only after the document has been saved and closed.
				ttf1.close();
				ttf2.close();
			}
			catch (SQLException sqlException) 
			{
				// Database and other failures are handled alike: logged, then answered with an
				// error status if the response is not yet committed.
				reportFailure(sqlException);
				
			}
			catch (Exception exception) 
			{
				// Everything else ends up here, including the IllegalArgumentException from the
				// file-name check, a null resultType, and font or PDF errors.
				reportFailure(exception);
				
			}
			finally
			{
				// Closes the result set and statement last assigned to the outer variables, then
				// the connection. Each close has its own empty catch, so one failure does not stop
				// the closes after it.
				if (resultSet != null) 
				{
					try
					{
						resultSet.close();
						resultSet = null;
					} 
					catch (SQLException sqlException) 
					{
						
					}
				}
				if (preparedStatement != null) 
				{
					try 
					{
						preparedStatement.close();
						preparedStatement = null;
					} 
					catch (SQLException sqlException) 
					{
						
					}
				}
				if (connection != null)
				{
					try 
					{
						connection.close();
						connection = null;
					} 
					catch (SQLException sqlException) 
					{
						
					}
				}
			}
		}
		else
		{
			// Without a login, only this action message is recorded. No response body or error
			// status is written in this branch.
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
	}

	/**
	 * Logs the failure at SEVERE with its stack trace, then tries to answer with an error status.
	 * sendError is only allowed before the response is committed, which is why isCommitted is
	 * checked. Once the PDF bytes have been flushed, the log entry is the only trace of the
	 * failure.
	 */
	private void reportFailure(Exception exception)
	{
		Logger.getLogger(DownloadDailyResultReportListType.class.getName()).log(Level.SEVERE, "Daily result report could not be created", exception);
		try
		{
			HttpServletResponse failedResponse = ServletActionContext.getResponse();
			if(failedResponse != null && !failedResponse.isCommitted())
			{
				// Any IllegalArgumentException, whether from the file-name check or raised
				// elsewhere, becomes a 400 with the date message. Every other exception becomes a
				// 500.
				if(exception instanceof IllegalArgumentException)
				{
					failedResponse.sendError(HttpServletResponse.SC_BAD_REQUEST, "Invalid report date");
				}
				else
				{
					failedResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Report could not be created");
				}
			}
		}
		catch (Exception sendException)
		{
			// A failure while sending the error is logged at WARNING and not rethrown, so the
			// action still ends without propagating an exception.
			Logger.getLogger(DownloadDailyResultReportListType.class.getName()).log(Level.WARNING, "Error response could not be sent", sendException);
		}
	}

	/**
	 * Read by the layout phase of download. Replacing the list through the setter changes which
	 * rows are drawn, because download appends to and then iterates whatever list is held here.
	 */
	public List<AgentResultEntryDAO> getAgentResultEntryList() {
		return agentResultEntryList;
	}

	public void setAgentResultEntryList(List<AgentResultEntryDAO> agentResultEntryList) 
	{
		this.agentResultEntryList = agentResultEntryList;
	}

	public HttpServletRequest getRequest() 
	{
		return request;
	}

	/**
	 * Set from ServletActionContext inside download, so a value set here before download has no
	 * effect on the report.
	 */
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

	/**
	 * The raw date text. It is bound as a SQL parameter in up to three queries per pair, shown in
	 * the title row, and used in the file name.
	 */
	public String getAgentResultDate() 
	{
		return agentResultDate;
	}

	public void setAgentResultDate(String agentResultDate) 
	{
		this.agentResultDate = agentResultDate;
	}

	public String getAgentCodeName() 
	{
		return agentCodeName;
	}

	/**
	 * Only the part before the first '-' reaches the agent query, so any text after the dash does
	 * not affect which agents are selected.
	 */
	public void setAgentCodeName(String agentCodeName) 
	{
		this.agentCodeName = agentCodeName;
	}

	public static long getSerialversionuid() 
	{
		return serialVersionUID;
	}

	/**
	 * Must be non-null when download runs. "ALL" is the only special value; anything else is
	 * compared with game_id.
	 */
	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	/**
	 * download reads the session only through this getter.
	 */
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Session injection for SessionAware. The cast to SessionMap throws ClassCastException if any
	 * other Map implementation is passed in.
	 */
	@Override
	public void setSession(Map<String, Object> sessionMap) 
	{
		this.sessionMap = (SessionMap<String, Object>) sessionMap;
	}
}
