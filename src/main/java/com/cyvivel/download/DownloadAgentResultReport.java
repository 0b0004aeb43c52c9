/*
 * Builds a PDF of each agent's collection and result figures per game for one requested date, and
 * sends it as the HTTP response. download first checks the session, then reads the active games:
 * all of them when resultType is ALL, otherwise the one whose game_id matches. It then reads the
 * agents: one when agentCodeName carries a code, otherwise all. For each agent and game it fills
 * an AgentResultEntryDAO from up to three queries and keeps it only when its total collection is
 * positive. Kept entries are drawn two per row and ten per A4 page, saved to a temporary file,
 * copied into the response and deleted in finally, with failures turned into a 500 status while
 * the response is still uncommitted.
 */
package com.cyvivel.download;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentResultEntryDAO;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
import org.vandeseer.easytable.settings.VerticalAlignment;
import org.vandeseer.easytable.structure.Row;
import org.vandeseer.easytable.structure.Table;
import org.vandeseer.easytable.structure.cell.TextCell;

/**
 * Struts action that builds a PDF of agent collections and results for one date. It can cover one
 * agent or all of them, and one game or every active game. The PDF is written to a temporary file
 * and sent back as the response.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class DownloadAgentResultReport extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	// Set through setSession. download reads two keys from it: "login", which must be non-null for
	// any work to happen, and "db", which picks the connection handed to GetDBConnection.
	private SessionMap<String, Object> sessionMap;
	// Both fields are overwritten inside download from ServletActionContext, so values given
	// through the setters are replaced before use.
	public HttpServletRequest request;
	public HttpServletResponse response;
	// Request parameter. Only the text before the first hyphen is used as the agent code, and null
	// or empty means every agent.
	private String agentCodeName;
	private static final Color BLUE_DARK = new Color(0x4c81be);
	private static final Color BLUE_LIGHT_1 = new Color(0xbacee6);
	private static final Color BLUE_LIGHT_2 = new Color(0xDAE6F2);
	private static final Color GRAY_LIGHT_1 = new Color(0xf5f5f5);
	private static final Color GRAY_LIGHT_2 = new Color(0xf0f0f0);
	private static final Color GRAY_LIGHT_3 = new Color(0xD8D8D8);
	// In download, PADDING10 is the x of the left column of entries and PADDING20 the gap kept
	// below the top edge of each page.
	private static final float PADDING10 = 10;
	private static final float PADDING20 = 20;
	private static final float PADDING30 = 30;
	private static final float PADDING40 = 40;
	private static final float PADDING50 = 50;
	// A day-month-year string joined by hyphens. It is bound to every query through STR_TO_DATE
	// with '%d-%m-%Y', copied into each entry and used to build the file name shown to the client.
	private String agentResultDate;
	// download appends kept entries here and then draws them in list order. Nothing in this class
	// clears the list, so entries collect for as long as the same instance is reused.
	private List<AgentResultEntryDAO> agentResultEntryList = new ArrayList<AgentResultEntryDAO>();	
	// Either the literal ALL or a game_id from game_details_master. A null value makes the first
	// equals call throw, and the outer catch then sends a 500.
	private String resultType;
	
	@SuppressWarnings("resource")
	public void download() {
		String result = "login";
		// Without a non-null "login" entry nothing is queried or written, and only an action
		// message is added.
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			float totResultAmt = 0f;
			float totOpenAmt = 0f;
			float totCloseAmt = 0f;
			float totAgentCommAmt = 0f;
			float totAgentYeneAmt = 0f;
			float totAgentDeneAmt = 0f;
			Connection connection = null;
			PDDocument document = null;
			PDPageContentStream contentStream = null;
			TrueTypeFont marathiFontTtf = null;
			TrueTypeFont krutiDevFontTtf = null;
			File pdfFile = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String agentCodeData = "";	
			// The session's "db" value selects which database connection the report is read from.
			String db = (String) getSessionMap().get("db");
			List<String> resultTypeListLocal = new ArrayList<String>();
			try {
				connection = GetDBConnection.getDBConnection(db);
				
				// Only ACTIVE games are read. resultTypeListLocal then holds game names, not ids,
				// and those names are what the later queries bind as result_type.
				sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				while(resultSet.next()){
					// With ALL, every active game is reported. Otherwise only the game whose id
					// equals resultType is kept, so an id that is inactive or unknown leaves the
					// list empty and the PDF gets no entries.
					if(getResultType().equals("ALL")){
						resultTypeListLocal.add(resultSet.getString(2));
					}else if(resultSet.getString(1).equals(getResultType())){
						resultTypeListLocal.add(resultSet.getString(2));
					}
				}
				
				// Both are closed and set to null here because the same variables are reused for
				// the agent query below, and finally closes only whatever they point to last.
				if(resultSet != null) {
					resultSet.close();
					resultSet	= null;
				}
				if(preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}
				
				// Insertion order is kept, so agents are iterated in the order the query returns
				// them. An agent_code seen twice would keep only its last names.
				LinkedHashMap<String, String> agentDetails = new LinkedHashMap<String, String>();
				String [] agentData = new String[5];
				// This empty branch leaves agentCodeData as "", and "" means every agent below.
				if(getAgentCodeName() == null || getAgentCodeName().equals("")){					
				}
				else {
					try{
					// For "A12-Ram", agentData becomes ["A12", "Ram"] and the code is "A12". For
					// "-Ram", element 0 is "", which again selects every agent. For "---", split
					// returns an empty array, the index throws, the catch swallows it and every
					// agent is selected.
					agentData	= getAgentCodeName().split("-");
					agentCodeData = agentData[0];
					}catch(Exception e){
					}
				}
				// The filtered query has one placeholder. The parameter is bound only in the
				// filtered case, since the unfiltered query has none.
				if(agentCodeData.equals("")){
					sql	= "SELECT agent_code,agent_name_eng,agent_name_mr FROM agent_details_master ORDER BY agent_code";
				}else{
					sql	= "SELECT agent_code,agent_name_eng,agent_name_mr FROM agent_details_master WHERE agent_code = ?";	
				}
				preparedStatement = connection.prepareStatement(sql);
				if(!agentCodeData.equals("")){
					preparedStatement.setString(1, agentCodeData);
				}
				resultSet = preparedStatement.executeQuery();
				while (resultSet.next()) {
					// The English and Marathi names are packed into one string joined by "#" and
					// split apart again below. The English name must not contain "#". The Marathi
					// part may be empty, because split("#", -1) keeps the trailing empty part.
					agentDetails.put(resultSet.getString(1),new StringBuilder(String.valueOf(resultSet.getString(2))).append("#")
							.append(resultSet.getString(3)).toString());
				}

				// The outer loop runs over agents and the inner loop over games, so the PDF groups
				// all games of one agent together in game-list order.
				Iterator agentCodeIterator = agentDetails.keySet().iterator();
				while (agentCodeIterator.hasNext()) {
					String agentCode = (String) agentCodeIterator.next();
					String agentNameEng = agentDetails.get(agentCode).split("#")[0];
					// For "Ram#" this gives ["Ram", ""], so the Marathi name is empty rather than
					// the index failing. A null column arrives here as the text "null".
					String agentNameMr = agentDetails.get(agentCode).split("#", -1)[1];
					// A new DAO is made for each agent and game pair. Its result type is set
					// before any query, so even an entry that is later dropped carries its game
					// name.
					for(String resultType : resultTypeListLocal){
						AgentResultEntryDAO resultEntryDAO = new AgentResultEntryDAO();
						resultEntryDAO.setResultType(resultType);
						String getCollectionEntryDetailsSQL = "";
						PreparedStatement getCollEntryDetailsPSMT = null;
						ResultSet getCollEntryDetailsRS = null;
						// Only the first matching row is read, so any further rows for the same
						// agent, date and game are ignored.
						getCollectionEntryDetailsSQL = "SELECT collection_entry_date,agent_code,agent_name,open_collection,close_collection,total_collection,agent_commission,net_collection FROM agent_collection_master WHERE agent_code = ? AND collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
						getCollEntryDetailsPSMT	= connection.prepareStatement(getCollectionEntryDetailsSQL);
						getCollEntryDetailsPSMT.setString(1, agentCode);
						getCollEntryDetailsPSMT.setString(2, getAgentResultDate());
						getCollEntryDetailsPSMT.setString(3, resultType);
						getCollEntryDetailsRS = getCollEntryDetailsPSMT.executeQuery();
						// Code, names, date and amounts are set only when a row exists. With no
						// row, the total is set to 0 so the positive-total test below drops the
						// entry.
						if(getCollEntryDetailsRS.next()){
							resultEntryDAO.setAgentCode(agentCode);
							resultEntryDAO.setAgentNameEng(agentNameEng);
							resultEntryDAO.setAgentNameMr(agentNameMr);
							resultEntryDAO.setOpenCollection(getCollEntryDetailsRS.getFloat(4));
							resultEntryDAO.setCloseCollection(getCollEntryDetailsRS.getFloat(5));
							resultEntryDAO.setTotalCollection(getCollEntryDetailsRS.getFloat(6));
							resultEntryDAO.setAgentCommission(getCollEntryDetailsRS.getFloat(7));
							resultEntryDAO.setNetCollection(getCollEntryDetailsRS.getFloat(8));
							// The date stored is the request string itself, not the value read
							// from the table, so the PDF shows it exactly as the client sent it.
							resultEntryDAO.setResultEntryDate(getAgentResultDate());
							totOpenAmt	+= getCollEntryDetailsRS.getFloat(4);
							totCloseAmt	+= getCollEntryDetailsRS.getFloat(5);
							totAgentCommAmt	+= getCollEntryDetailsRS.getFloat(7);
						}else{
							resultEntryDAO.setTotalCollection(0f);
						}
						// These are closed inside the loop for each iteration, because finally
						// only reaches the outer statement and result set.
						if(getCollEntryDetailsRS != null){
							getCollEntryDetailsRS.close();
							getCollEntryDetailsRS	= null;
						}
						if(getCollEntryDetailsPSMT != null){
							getCollEntryDetailsPSMT.close();
							getCollEntryDetailsPSMT	= null;
						}
						
						String getResultEntryDetailsSQL = "";
						PreparedStatement getResultEntryDetailsPSMT = null;
						ResultSet getResultEntryDetailsRS = null;
						// Reads the twenty result and payment amounts for the same agent, date and
						// game, in the column order the setters below follow index by index.
						getResultEntryDetailsSQL = "SELECT jod_result,open_result,close_result,jakpot_result,sangam_result,sp_result,dp_result,tp_result,game_result,farak_result,"
								+"total_result_payment,mistake_payment,agent_credit_yene_payment,agent_debit_dene_payment,agent_magil_yene_payment,agent_magil_dene_payment,"
								+"agent_amount_jama_received,agent_amount_dile_paid,agent_total_yene_payment,agent_total_dene_payment FROM agent_collection_result_master WHERE agent_code = ? "
								+"AND result_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
						getResultEntryDetailsPSMT	= connection.prepareStatement(getResultEntryDetailsSQL);
						getResultEntryDetailsPSMT.setString(1, agentCode);
						getResultEntryDetailsPSMT.setString(2, getAgentResultDate());
						getResultEntryDetailsPSMT.setString(3, resultType);
						getResultEntryDetailsRS = getResultEntryDetailsPSMT.executeQuery();
						// With no matching row none of these setters run, and the amounts stay at
						// whatever the DAO starts with. The null check before adding the entry
						// depends on the two magil amounts.
						if(getResultEntryDetailsRS.next()){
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
							totAgentYeneAmt	+= getResultEntryDetailsRS.getFloat(13);
							totAgentDeneAmt	+= getResultEntryDetailsRS.getFloat(14);
						}
						
						if(getResultEntryDetailsRS != null){
							getResultEntryDetailsRS.close();
							getResultEntryDetailsRS	= null;
						}
						if(getResultEntryDetailsPSMT != null){
							getResultEntryDetailsPSMT.close();
							getResultEntryDetailsPSMT	= null;
						}
						
						// Only entries whose total collection is above zero are kept. A zero or
						// negative total, or a missing collection row, leaves the agent out of the
						// PDF for that game.
						if(resultEntryDAO.getTotalCollection() > 0){
							
							// This lookup depends only on game and date, not on agent, so every
							// agent in the same game shows the same result text.
							String getResult	= "SELECT result_col_1,result_col_2,result_col_3 FROM result_master WHERE result_type = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y')";
							PreparedStatement getResultPSMT	= connection.prepareStatement(getResult);
							getResultPSMT.setString(1, resultType);
							getResultPSMT.setString(2, getAgentResultDate());
							ResultSet getResultRS	= getResultPSMT.executeQuery();
							if(getResultRS.next()){
								// Columns "1", "2" and "3" become "1-2-3". Any null column appears
								// as the text "null", because String.valueOf and
								// StringBuilder.append both write null that way.
								resultEntryDAO.setResult(	new StringBuilder(String.valueOf(getResultRS.getString(1)))
															.append("-")
															.append(getResultRS.getString(2))
															.append("-")
															.append(getResultRS.getString(3))
															.toString()
														);
							}
							
							if(getResultRS != null){
								getResultRS.close();
								getResultRS = null;
							}
							if(getResultPSMT != null){
								getResultPSMT.close();
								getResultPSMT	= null;
							}	
							
							// Both magil amounts must be non-null for the entry to be kept. The
							// payment figure is total yene minus total dene: for 500 and 800 it is
							// -300, which later picks the first of the two label strings.
							if(resultEntryDAO.getAgentMagilYeneAmt() != null && resultEntryDAO.getAgentMagilDeneAmt() != null){
								resultEntryDAO.setTotalAgentPayment((resultEntryDAO.getTotalAgentYeneAmt() - resultEntryDAO.getTotalAgentDeneAmt()));							
								getAgentResultEntryList().add(resultEntryDAO);
							}
						}
					}
				}

				String path = null;
				response = ServletActionContext.getResponse();
				request = ServletActionContext.getRequest();
				// The real path of /images/ is used only to build and check the report's file
				// name. The PDF itself goes to the system temporary folder.
				path = request.getSession().getServletContext().getRealPath("/images/");
				// A first page is added even when no entries were kept, so an empty report is a
				// single blank A4 page.
				document = new PDDocument();
				PDPage page = null;						
					page = new PDPage(PDRectangle.A4);					
				    document.addPage(page); 
				    
				  //Marathi
				    File fontFile = new File(request.getSession().getServletContext().getRealPath("/fonts/Nirmala.ttf"));
				    marathiFontTtf = new TTFParser().parse(fontFile);
				    // The last argument true embeds only the glyphs the document uses instead of
				    // the whole font file.
				    PDFont fontMarathi = PDType0Font.load(document, marathiFontTtf, true);
				    //Kruti Dev
				    File fontFilekrutiDev = new File(request.getSession().getServletContext().getRealPath("/fonts/Krutidev.ttf"));
				    krutiDevFontTtf = new TTFParser().parse(fontFilekrutiDev);
				    // krutiDev renders the fixed label strings and fontMarathi renders every data
				    // value, including agent names and amounts.
				    PDFont krutiDev = PDType0Font.load(document, krutiDevFontTtf, true);
				    				    
					contentStream = new PDPageContentStream(document, page);
					// "##.#" keeps at most one decimal place and has no grouping, so 12345.67 is
					// written as "12345.7".
					DecimalFormat df = new DecimalFormat("##.#");
					DecimalFormat dfResult = new DecimalFormat("##.##");							
					// A4 is about 595.28 by 841.89 points, so the first row's top edge is at about
					// 821.89.
					float startY = page.getMediaBox().getHeight() - PADDING20;
					float currentY = startY;
					// count is 1-based, so odd entries go in the left column and even entries in
					// the right column of the same row.
					int count = 1;						
					for(AgentResultEntryDAO infoDAO : getAgentResultEntryList()){
						// Each full row lowers currentY by 165. Row tops run 821.89, 656.89,
						// 491.89, 326.89 and 161.89, and after the fifth row currentY is -3.11, so
						// a page holds ten entries. Because an odd entry leaves currentY at its
						// row top minus 15, never below 146.89, the break always falls before an
						// odd entry.
						if (currentY < 100) {
							contentStream.close();
							 page = new PDPage(PDRectangle.A4);
							// The stream is opened on the new page before the page is added to the
							// document. The previous stream has to be closed first, which the line
							// above does.
							contentStream = new PDPageContentStream(document, page);
							currentY = startY;
							document.addPage(page);     	         
	                    }
						
						// The five column widths add up to 285, so the header spans x 10 to 295 in
						// the left column and 300 to 585 in the right.
						Table.TableBuilder tableAgentDetailsBuilder = Table.builder()
			            		.addColumnsOfWidth(new float[]{35f, 30f, 30f,95f, 95f})
			            		.borderWidth(0.5f)
			            		.borderColor(Color.BLACK)
			            		.horizontalAlignment(HorizontalAlignment.CENTER);
			
						// One row of five cells: a fixed label, the agent code, a fixed label, the
						// Marathi name, and the game name joined to the result text.
						Row agentDetailsRow1 =	Row.builder()
    							.add(	TextCell.builder()
    										.text("dksM")
    										.font(krutiDev)
    										.borderWidth(.5f)
    										.horizontalAlignment(HorizontalAlignment.RIGHT)  										
    										.lineSpacing(0.5f)
    										.build()
    									)
								.add(	TextCell.builder()
        										.text(infoDAO.getAgentCode())
        										.borderWidth(.5f)
        										.font(fontMarathi)
        										.fontSize(8)
        										.verticalAlignment(VerticalAlignment.BOTTOM)
        										.horizontalAlignment(HorizontalAlignment.LEFT)
        										.lineSpacing(0.5f)
        										.build()
        									)
								.add(	TextCell.builder()
        										.text("uko")
        										.font(krutiDev)
    										.borderWidth(.5f)
    										.horizontalAlignment(HorizontalAlignment.RIGHT) 
    										.lineSpacing(0.5f)
        										.build()
        									)
								.add(	TextCell.builder()
        										.text(infoDAO.getAgentNameMr())
        										.borderWidth(.5f)
        										.font(fontMarathi)
        										.fontSize(8)
        										.verticalAlignment(VerticalAlignment.BOTTOM)
    										.horizontalAlignment(HorizontalAlignment.LEFT) 
    										.lineSpacing(0.5f)
        										.build()
        									)
								.add(	TextCell.builder()
        										.text(new StringBuilder(String.valueOf(infoDAO.getResultType()))
        												.append("-")
        												.append(infoDAO.getResult())
        												.toString())
        										.borderWidth(.5f)
        										.font(fontMarathi)
        										.fontSize(7)
        										.verticalAlignment(VerticalAlignment.BOTTOM)
    										.horizontalAlignment(HorizontalAlignment.LEFT) 
    										.lineSpacing(0.5f)
        										.build()
        									)
								.backgroundColor(Color.WHITE)
    							.textColor(Color.BLACK)
    							.horizontalAlignment(HorizontalAlignment.CENTER)
    							.build();
			
						tableAgentDetailsBuilder.addRow(agentDetailsRow1);
						Table agentDetailsTlb = tableAgentDetailsBuilder.build();
						
						Table agentResultDetails=null;
						
						// Four columns totalling 130, so this table ends where the collection
						// table begins: x 140 on the left and 430 on the right.
						Table.TableBuilder tableAgentResultDetailsBuilder = Table.builder()
			            		.addColumnsOfWidth(new float[]{40f, 25f,40f, 25f})
			            		.font(fontMarathi)
			            		.borderWidth(1.5f)
			            		.borderColor(Color.BLACK)
			            		.horizontalAlignment(HorizontalAlignment.CENTER);
						
						// The label and the entry date each span two columns, giving this table
						// its own date heading above the amount rows.
						Row agentDetailsRow2 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("rkjh[k % ")
    												.font(krutiDev)
    												.borderWidth(.5f)
    												.colSpan(2)
    												.horizontalAlignment(HorizontalAlignment.RIGHT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(infoDAO.getResultEntryDate())
			        									.borderWidth(.5f)
			        									.colSpan(2)
			        									.font(fontMarathi)
			        									.fontSize(8)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)			    						
    									.backgroundColor(Color.WHITE)
    									.textColor(Color.BLACK)
    									.horizontalAlignment(HorizontalAlignment.CENTER)
    									.build();
						
						// Each of the next five rows pairs two label and amount cells. In order,
						// the rows show jod with sp, open with dp, close with tp, jakpot with
						// game, and sangam with farak.
						Row agentResultDetailsRow1 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("tksM%")
    												.font(krutiDev)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getJodResultAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(6)
			        									.verticalAlignment(VerticalAlignment.MIDDLE)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
    									.add(	TextCell.builder()
    												.text(",l-ih-%")
    												.font(krutiDev)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
    										.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getSpResultAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(6)
			        									.verticalAlignment(VerticalAlignment.MIDDLE)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)	
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						Row agentResultDetailsRow2 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("vksiu%")
    												.font(krutiDev)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getOpenResultAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(6)
			        									.verticalAlignment(VerticalAlignment.MIDDLE)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
    									.add(	TextCell.builder()
    												.text("Mh-ih-%")
    												.font(krutiDev)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
    										.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getDpResultAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(6)
			        									.verticalAlignment(VerticalAlignment.MIDDLE)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)	
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						Row agentResultDetailsRow3 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("Dykst%")
    												.font(krutiDev)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getCloseResultAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(6)
			        									.verticalAlignment(VerticalAlignment.MIDDLE)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
    									.add(	TextCell.builder()
    												.text("Vh-ih-%")
    												.font(krutiDev)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
    										.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getTpResultAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(6)
			        									.verticalAlignment(VerticalAlignment.MIDDLE)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)	
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						Row agentResultDetailsRow4 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("tWdikWV%")
    												.font(krutiDev)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getJakpotResultAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(6)
			        									.verticalAlignment(VerticalAlignment.MIDDLE)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
    									.add(	TextCell.builder()
    												.text("xse%")
    												.font(krutiDev)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
    										.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getGameResultAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(6)
			        									.verticalAlignment(VerticalAlignment.MIDDLE)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)	
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						Row agentResultDetailsRow5 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("laxe%")
    												.font(krutiDev)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getSangamResultAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(6)
			        									.verticalAlignment(VerticalAlignment.MIDDLE)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
    									.add(	TextCell.builder()
    												.text("Qjd%")
    												.font(krutiDev)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
    										.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getFarakResultAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(6)
			        									.verticalAlignment(VerticalAlignment.MIDDLE)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)	
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						// The agent's total result amount spans two columns in font size 9, larger
						// than the size 6 used for the single amounts above.
						Row agentResultDetailsRow6 =	Row.builder()
    									.add(	TextCell.builder()
    												.text(",dq.k isesaV %")
    												.font(krutiDev)
    												.borderWidth(.5f)  
    												.colSpan(2)
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getAgentTotalResultAmt()))
			        									.colSpan(2)
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(9)
			        									.verticalAlignment(VerticalAlignment.MIDDLE)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)	    						
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						// A single empty cell across all four columns with a fixed height of 37
						// adds blank space under the total row.
						Row agentResultDetailsRow7 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("")
    												.font(krutiDev)
    												.borderWidth(.5f)  
    												.colSpan(4)
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)    						
   									.backgroundColor(Color.WHITE)
   									.height(37f)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						// Rows are added in this order, so the date row comes first and the filler
						// row last.
						tableAgentResultDetailsBuilder.addRow(agentDetailsRow2);
						tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow1);
						tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow2);
						tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow3);
						tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow4);
						tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow5);
						tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow6);
						tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow7);
						agentResultDetails = tableAgentResultDetailsBuilder.build();
						
						Table agentCollDetails=null;						
						// Column widths add up to 155, so the table spans x 140 to 295 on the left
						// and 430 to 585 on the right, leaving about 10 points before the right
						// edge of the page.
						Table.TableBuilder tableAgentCollDetailsBuilder = Table.builder()
			            		.addColumnsOfWidth(new float[]{42.5f, 35f,42.5f, 35f})
			            		.font(fontMarathi)
			            		.borderWidth(.5f)
			            		.borderColor(Color.BLACK)
			            		.horizontalAlignment(HorizontalAlignment.CENTER);
						
						// The open and close collections sit side by side. This row alone is given
						// a fixed height of 14.5.
						Row agentCollDetailsRow1 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("vksiu /kank%")
    												.font(krutiDev)
    												.fontSize(9)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getOpenCollection()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(7)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
    									.add(	TextCell.builder()
    												.text("Dykst /kank%")
    												.font(krutiDev)
    												.fontSize(9)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
    										.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getCloseCollection()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(7)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.height(14.5f)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						// The next four rows each span a label and one amount over two columns:
						// total collection, commission, net collection and mistake amount.
						Row agentCollDetailsRow2 =	Row.builder()
    									.add(	TextCell.builder()
    												.text(",dq.k  /kank%")
    												.font(krutiDev)
    												.borderWidth(.5f) 
    												.colSpan(2)
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getTotalCollection()))
			        									.colSpan(2)
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(8)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						Row agentCollDetailsRow3 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("dfe\u201dku %")
    												.font(krutiDev)
    												.borderWidth(.5f)  
    												.colSpan(2)
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getAgentCommission()))
			        									.colSpan(2)
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(8)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						Row agentCollDetailsRow4 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("f\u201dkYyd%")
    												.font(krutiDev)
    												.borderWidth(.5f)
    												.colSpan(2)
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getNetCollection()))
			        									.colSpan(2)
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(8)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						Row agentCollDetailsRow5 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("pqd isesaV%")
    												.font(krutiDev)
    												.borderWidth(.5f)  
    												.colSpan(2)
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getMistakeAmt()))
			        									.colSpan(2)
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(8)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						// The next four rows return to two label and amount pairs: yene and dene,
						// magil yene and dene, amounts received and paid, and total yene and dene.
						Row agentCollDetailsRow6 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("vkt ;s.ks%")
    												.font(krutiDev)
    												.fontSize(9)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getAgentYeneAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(7)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
    									.add(	TextCell.builder()
    												.text("vkt ns.ks%")
    												.font(krutiDev)
    												.fontSize(9)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
    										.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getAgentDeneAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(7)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)	
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						Row agentCollDetailsRow7 =	Row.builder()
    									.add(	TextCell.builder()
    												.text("Ekk- ;s.ks%")
    												.font(krutiDev)
    												.fontSize(9)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getAgentMagilYeneAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(7)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
    									.add(	TextCell.builder()
    												.text("ek- ns.ks%")
    												.font(krutiDev)
    												.fontSize(9)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
    										.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getAgentMagilDeneAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(7)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)				    						
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						Row agentCollDetailsRowJamaPaid =	Row.builder()
    									.add(	TextCell.builder()
    												.text("tek jDde%")
    												.font(krutiDev)
    												.fontSize(9)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getAgentPaymentReceived()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(7)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
    									.add(	TextCell.builder()
    												.text("fnysyh jDde%")
    												.font(krutiDev)
    												.fontSize(7)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
    										.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getAgentPaymentPaid()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(7)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)				    						
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						Row agentCollDetailsRow8 =	Row.builder()
    									.add(	TextCell.builder()
    												.text(",dq.k ;s.ks%")
    												.font(krutiDev)
    												.fontSize(9)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getTotalAgentYeneAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(7)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
    									.add(	TextCell.builder()
    												.text(",dq.k ns.ks%")
    												.font(krutiDev)
    												.fontSize(9)
    												.borderWidth(.5f)    												
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
    										.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getTotalAgentDeneAmt()))
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(7)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)	
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						// A negative payment picks the first label string and anything else, zero
						// included, picks the second. The amount itself is printed with its sign,
						// so -300 prints as "-300".
						String paymentName = "";
						if(infoDAO.getTotalAgentPayment() < 0){
							paymentName	= ",dq.k isesaV ns.ks";
						}else{
							paymentName	= ",dq.k isesaV ;s.ks";	
						}
						
						Row agentCollDetailsRow9 =	Row.builder()
    									.add(	TextCell.builder()
    												.text(paymentName)
    												.font(krutiDev)
    												.borderWidth(.5f)     
    												.colSpan(2)
    												.horizontalAlignment(HorizontalAlignment.LEFT)
    												.lineSpacing(0.5f)
    												.build()
    											)
			    						.add(	TextCell.builder()
			        									.text(df.format(infoDAO.getTotalAgentPayment()))
			        									.colSpan(2)
			        									.borderWidth(.5f)
			        									.font(fontMarathi)
			        									.fontSize(8)
			        									.verticalAlignment(VerticalAlignment.BOTTOM)
			        									.horizontalAlignment(HorizontalAlignment.LEFT)
			        									.lineSpacing(0.5f)
			        									.build()
			        								)
   									.backgroundColor(Color.WHITE)
   									.textColor(Color.BLACK)
   									.horizontalAlignment(HorizontalAlignment.CENTER)
   									.build();
						
						// Rows are added in display order. The JamaPaid row sits between row 7 and
						// row 8, which its name does not show.
						tableAgentCollDetailsBuilder.addRow(agentCollDetailsRow1);
						tableAgentCollDetailsBuilder.addRow(agentCollDetailsRow2);
						tableAgentCollDetailsBuilder.addRow(agentCollDetailsRow3);
						tableAgentCollDetailsBuilder.addRow(agentCollDetailsRow4);
						tableAgentCollDetailsBuilder.addRow(agentCollDetailsRow5);
						tableAgentCollDetailsBuilder.addRow(agentCollDetailsRow6);
						tableAgentCollDetailsBuilder.addRow(agentCollDetailsRow7);
						tableAgentCollDetailsBuilder.addRow(agentCollDetailsRowJamaPaid);
						tableAgentCollDetailsBuilder.addRow(agentCollDetailsRow8);
						tableAgentCollDetailsBuilder.addRow(agentCollDetailsRow9);
						agentCollDetails = tableAgentCollDetailsBuilder.build();
						
						// Left column: the header is drawn at the row top T and currentY drops to
						// T-15, where the result table (x 10) and the collection table (x 140)
						// start, both drawn downward from there.
						if(count%2 != 0){							
							TableDrawer.builder()
			                    .contentStream(contentStream)
			                    .table(agentDetailsTlb)
			                    .startX(PADDING10)
			                    .startY(currentY)
			                    .build()
			                    .draw();
							currentY -= 15;							
							TableDrawer.builder()
			                    .contentStream(contentStream)
			                    .table(agentResultDetails)
			                    .startX(PADDING10)
			                    .startY(currentY)
			                    .build()
			                    .draw();
							TableDrawer.builder()
		                    .contentStream(contentStream)
		                    .table(agentCollDetails)
		                    .startX(140f)
		                    .startY(currentY)
		                    .build()
		                    .draw();
						}else{
							// Right column: adding 15 brings currentY back to the row top T, so
							// both headers line up. After drawing, currentY goes to T-15 and then
							// T-165 for the next row.
							currentY += 15;
							TableDrawer.builder()
		                    .contentStream(contentStream)
		                    .table(agentDetailsTlb)
		                    .startX(300f)
		                    .startY(currentY)
		                    .build()
		                    .draw();							
							currentY -= 15;
							TableDrawer.builder()
		                    .contentStream(contentStream)
		                    .table(agentResultDetails)
		                    .startX(300f)
		                    .startY(currentY)
		                    .build()
		                    .draw();							
							TableDrawer.builder()
			                    .contentStream(contentStream)
			                    .table(agentCollDetails)
			                    .startX(430f)
			                    .startY(currentY)
			                    .build()
			                    .draw();
							currentY -= 150;
						}
						count++;
					}
					// The stream must be closed before saving, or its drawing commands would not
					// be written into the page.
					contentStream.close();
					// The name shown to the client depends only on the date. The PDF itself is
					// written to a temporary file that is deleted once the response is sent.
					File reportFile = reportFile(path, getAgentResultDate());
					// The PDF is saved to a uniquely named file in the system temporary folder and
					// deleted in finally after it has been sent.
					pdfFile = File.createTempFile("report-", ".pdf");
					document.save(pdfFile);
					document.close();

					// inline asks the browser to display the PDF rather than save it, under a name
					// like report-X.pdf where X is the requested date.
					response.setHeader("Content-disposition","inline; filename=" + reportFile.getName());
					response.setContentType("application/pdf");
					// The writer's charset is fixed when getWriter is called, so it has to be set
					// first. In ISO-8859-1 each char from 0 to 255 maps to the same byte, so the
					// PDF bytes copied below reach the client unchanged.
					response.setCharacterEncoding("ISO-8859-1");
					FileInputStream fileInputStream = new FileInputStream(pdfFile);
					PrintWriter out = response.getWriter();
					int bytes;
					// read returns one byte as 0 to 255, or -1 at end of file, so each value
					// passed to write is a single byte of the file.
					while ((bytes = fileInputStream.read()) != -1) {
						out.write(bytes);
					}
					fileInputStream.close();
					out.flush();
					out.close();
					// The parsed fonts are closed here on success. finally closes them again
					// through closeQuietly for the paths that fail before this point.
					marathiFontTtf.close();
					krutiDevFontTtf.close();					
			} catch (SQLException se) {
				se.printStackTrace();
				sendErrorStatus();
			} catch (Exception e) {
				e.printStackTrace();
				sendErrorStatus();
			} finally {
				// The statement and result set closed here are only the last ones assigned to
				// these variables. The per-entry statements are closed inside the loop.
				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException se) {
					}
				}
				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException se) {
					}
				}
				if (connection != null) {
					try {
						connection.close();
						connection = null;
					} catch (SQLException se) {
					}
				}
				// These calls release the PDF stream, document and fonts even when an exception
				// skipped their normal close. Errors raised while closing are ignored.
				closeQuietly(contentStream);
				closeQuietly(document);
				closeQuietly(marathiFontTtf);
				closeQuietly(krutiDevFontTtf);
				// The temporary PDF is deleted on every path that created it, whether or not
				// sending succeeded.
				if (pdfFile != null) {
					pdfFile.delete();
				}
			}
		} else {
			// Only reached when the session has no login entry. The action message is the only
			// output, since no response body is written.
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
	}

	// Builds <folder>/report-<date>.pdf, canonicalises it and the folder, and requires the file's
	// parent to be exactly the folder. For date "a/b" the parent becomes <folder>/report-a, which
	// differs, so an IOException is thrown. A null folder or date is turned into the text "null"
	// rather than failing here.
	private static File reportFile(String folder, String date) throws IOException {
		File base = new File(String.valueOf(folder)).getCanonicalFile();
		File file = new File(folder + "/report-" + date + ".pdf").getCanonicalFile();
		if (!base.equals(file.getParentFile())) {
			throw new IOException("Invalid report date: " + date);
		}
		return file;
	}

	// Closes any Closeable, skipping null and ignoring an IOException, so one failing close in
	// finally does not stop the others.
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ioe) {
			}
		}
	}

	// The response is fetched from the current Struts context and the call is skipped when there
	// is none or it is already committed, since sendError on a committed response would throw.
	private void sendErrorStatus() {
		HttpServletResponse res = ServletActionContext.getResponse();
		if (res != null && !res.isCommitted()) {
			try {
				res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			} catch (IOException ioe) {
			}
		}
	}

	public List<AgentResultEntryDAO> getAgentResultEntryList() {
		return agentResultEntryList;
	}

	public void setAgentResultEntryList(List<AgentResultEntryDAO> agentResultEntryList) {
		this.agentResultEntryList = agentResultEntryList;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public String getAgentResultDate() {
		return agentResultDate;
	}

	public void setAgentResultDate(String agentResultDate) {
		this.agentResultDate = agentResultDate;
	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		// Called through SessionAware. The map is cast to SessionMap, so any other Map type makes
		// this throw ClassCastException.
		this.sessionMap	= (SessionMap<String, Object>) session;		
	}

}
