/*
 * Builds a one-page A5 PDF report for one agent, one result date and one result type, and sends it
 * inline in the HTTP response. Struts fills agentCodeName, agentResultDate and resultType through
 * the setters and the session through setSession. download then requires a "login" entry in that
 * session, opens the database named by the session's "db" entry and runs its queries in sequence.
 * The query results fill agentResultEntryList with at most one combined collection-and-result
 * entry and serialDetailsList with per-serial bet rows, and both lists feed easytable tables drawn
 * through one PDPageContentStream. The PDF is written to a temporary file, copied into the
 * response and then deleted.
 */
package com.cyvivel.download;

import static java.awt.Color.BLACK;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentResultEntryDAO;
import com.cyvivel.DAO.SerialDetailsDAO;
import com.cyvivel.db.GetDBConnection;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.vandeseer.easytable.structure.Table.TableBuilder;
import org.vandeseer.easytable.structure.cell.TextCell;

/**
 * Struts action whose only work method is download. The framework calls setSession and the
 * parameter setters before it runs, and download writes the response body itself instead of
 * returning a result name.
 */
public class DownloadAgentResultReportType2 extends ActionSupport implements SessionAware {
	
	private static final long serialVersionUID = 434701541314434088L;
	
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Set through setSession. download reads its "login" key as the login check and its "db" key
	 * as the database name passed to GetDBConnection.
	 */
	private SessionMap<String, Object> sessionMap;
	
	/**
	 * download replaces both with the current request and response from ServletActionContext
	 * before any PDF work, so values set through the setters are overwritten there.
	 */
	public HttpServletRequest request;
	public HttpServletResponse response;
	
	private String agentCodeName;
	
	private static final Color BLUE_DARK = new Color(76, 129, 190);
    private static final Color BLUE_LIGHT_1 = new Color(186, 206, 230);
    private static final Color BLUE_LIGHT_2 = new Color(218, 230, 242);
    
    private static final Color GRAY_LIGHT_1 = new Color(245, 245, 245);
    private static final Color GRAY_LIGHT_2 = new Color(240, 240, 240);
    private static final Color GRAY_LIGHT_3 = new Color(216, 216, 216);
    
    /**
     * Offsets in PDF points. download uses PADDING10, PADDING20 and PADDING50 for vertical
     * placement.
     */
    private static final float PADDING10 = 10;
    private static final float PADDING20 = 20;
    private static final float PADDING30 = 30;
    private static final float PADDING40 = 40;
    private static final float PADDING50 = 50;
	
	private String agentResultDate;
	
	/**
	 * Starts empty for each action instance. download adds at most one AgentResultEntryDAO, and
	 * the agent block of the PDF is drawn once per element.
	 */
	private List<AgentResultEntryDAO> agentResultEntryList = new ArrayList<AgentResultEntryDAO>();
	
	private String resultType;
	
	/**
	 * download fills this with one SerialDetailsDAO per matching row of
	 * agent_serial_details_master, in result-set order, and each element becomes one row in the
	 * serial columns of the PDF.
	 */
	private ArrayList<SerialDetailsDAO> serialDetailsList = new ArrayList<SerialDetailsDAO>();
	
		
	/**
	 * Produces the whole report in one pass: session check, agent lookup, collection and result
	 * lookups merged into one AgentResultEntryDAO, serial rows, then layout, save, stream and
	 * cleanup. Any SQLException or other exception skips every later step and is turned into an
	 * action error. The connection and the serial query's statement and result set are closed in
	 * finally, while the earlier statements are closed inline as each step finishes.
	 */
	@SuppressWarnings("resource")
	public void download()  {
		String result = "login";
		
		//only for a logged-in session
		if(getSessionMap() != null && getSessionMap().get("login") != null){
			
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			
			String sql = "";
			// The "db" value selects which database the connection below is opened against.
			String db = (String) getSessionMap().get("db");
			
			List<String> resultTypeListLocal = new ArrayList<String>();
			if(getResultType().equals("ALL")) {
				resultTypeListLocal.add("KALYAN");
				resultTypeListLocal.add("MUMBAI");
			} else if(getResultType().equals("KALYAN")) {
				resultTypeListLocal.add("KALYAN");
			} else if(getResultType().equals("MUMBAI")) {
				resultTypeListLocal.add("MUMBAI");
			} else {
				resultTypeListLocal.add("KALYAN");
				resultTypeListLocal.add("MUMBAI");
			}
			
			try {
				//open connection with database
				connection = GetDBConnection.getDBConnection(db);
							
				String agentNameEng = "";
				String agentNameMr = "";			
				
				// Placeholder array, replaced by the result of split when an agent code name is
				// given.
				String[] agentData = new String[5];
				String agentCodeData = "";
				
				// agentCodeName is split on "-" and only the first piece is used as the code, so
				// "A7-Some Name" gives "A7" and a value with no dash is used whole. When the
				// parameter is null or empty, agentCodeData keeps its initial value and is bound
				// as such in every query below.
				if (getAgentCodeName() != null && !getAgentCodeName().equals("")) {
					try {
						agentData = getAgentCodeName().split("-");
						agentCodeData = agentData[0];
					} catch (Exception e) {
						
					}
				}

				sql = new StringBuilder().append("SELECT agent_code,agent_name_eng,agent_name_mr ")
					.append("FROM agent_details_master ")
		 			.append("WHERE agent_code = ?")
		 			.toString();
		 	
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, agentCodeData);
				
				resultSet = preparedStatement.executeQuery();
				 
				// Only the first matching agent row is read. With no match both names stay empty,
				// and the header cell that shows agentNameMr prints nothing.
				if (resultSet.next()) {
					agentNameEng = resultSet.getString(2);
					agentNameMr = resultSet.getString(3);
				}
				
				// The entry carries resultType from the start; its other fields are filled only
				// when the matching rows below exist.
				AgentResultEntryDAO resultEntryDAO = new AgentResultEntryDAO();
				resultEntryDAO.setResultType(getResultType());
				String getCollectionEntryDetailsSQL = "";
				PreparedStatement getCollEntryDetailsPSMT = null;
				ResultSet getCollEntryDetailsRS = null;
				
				// The date is bound as a string and parsed by STR_TO_DATE with '%d-%m-%Y', so
				// agentResultDate must be day, month and four-digit year separated by dashes.
				// Agent code, date and result type must all match for a row to be returned.
				getCollectionEntryDetailsSQL = "SELECT collection_entry_date,agent_code,agent_name,open_collection,close_collection,total_collection,agent_commission,net_collection FROM agent_collection_master WHERE agent_code = ? AND collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
				getCollEntryDetailsPSMT = connection.prepareStatement(getCollectionEntryDetailsSQL);
				getCollEntryDetailsPSMT.setString(1, agentCodeData);
				getCollEntryDetailsPSMT.setString(2, getAgentResultDate());
				getCollEntryDetailsPSMT.setString(3, getResultType());
				getCollEntryDetailsRS = getCollEntryDetailsPSMT.executeQuery();
				// Only the first row counts, and SQL NULL amounts read through getFloat arrive as
				// 0. Without a row only totalCollection is set, to 0, and that later keeps this
				// entry out of the list and so out of the PDF.
				if(getCollEntryDetailsRS.next()) {
					resultEntryDAO.setAgentCode(agentCodeData);
					resultEntryDAO.setAgentNameEng(agentNameEng);
					resultEntryDAO.setAgentNameMr(agentNameMr);
					resultEntryDAO.setOpenCollection(getCollEntryDetailsRS.getFloat(4));
					resultEntryDAO.setCloseCollection(getCollEntryDetailsRS.getFloat(5));
					resultEntryDAO.setTotalCollection(getCollEntryDetailsRS.getFloat(6));
					resultEntryDAO.setAgentCommission(getCollEntryDetailsRS.getFloat(7));
					resultEntryDAO.setNetCollection(getCollEntryDetailsRS.getFloat(8));
					resultEntryDAO.setResultEntryDate(getAgentResultDate());
				} else {
					resultEntryDAO.setTotalCollection(0F);
				}
				
				// Each statement and result set is closed as soon as its single row is read, and
				// nulled so it cannot be closed a second time.
				if (getCollEntryDetailsRS != null) {
					getCollEntryDetailsRS.close();
					getCollEntryDetailsRS = null;
				}
				
				if (getCollEntryDetailsPSMT != null) {
					getCollEntryDetailsPSMT.close();
					getCollEntryDetailsPSMT = null;
				}
				
				String getResultEntryDetailsSQL = "";
				PreparedStatement getResultEntryDetailsPSMT = null;
				ResultSet getResultEntryDetailsRS = null;
				
				// Twenty amount columns in a fixed order. The getFloat indexes 1 to 20 below
				// follow this column list, so adding or reordering columns here needs the same
				// change in the indexes.
				getResultEntryDetailsSQL = "SELECT jod_result,open_result,close_result,jakpot_result,sangam_result,sp_result,dp_result,tp_result,game_result,farak_result,total_result_payment,mistake_payment,agent_credit_yene_payment,agent_debit_dene_payment,agent_magil_yene_payment,agent_magil_dene_payment,agent_total_yene_payment,agent_total_dene_payment,agent_amount_jama_received,agent_amount_dile_paid FROM agent_collection_result_master WHERE agent_code = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
				getResultEntryDetailsPSMT = connection.prepareStatement(getResultEntryDetailsSQL);
				getResultEntryDetailsPSMT.setString(1, agentCodeData);
				getResultEntryDetailsPSMT.setString(2, getAgentResultDate());
				getResultEntryDetailsPSMT.setString(3, getResultType());
				
				getResultEntryDetailsRS = getResultEntryDetailsPSMT.executeQuery();
				
				// When no result row exists none of these setters run, including the two magil
				// amounts that the check before adding the entry tests.
				if(getResultEntryDetailsRS.next()) {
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
					resultEntryDAO.setTotalAgentYeneAmt(getResultEntryDetailsRS.getFloat(17));
					resultEntryDAO.setTotalAgentDeneAmt(getResultEntryDetailsRS.getFloat(18));
					resultEntryDAO.setAgentPaymentReceived(getResultEntryDetailsRS.getFloat(19));
					resultEntryDAO.setAgentPaymentPaid(getResultEntryDetailsRS.getFloat(20));
				}
				if (getResultEntryDetailsRS != null) {
					getResultEntryDetailsRS.close();
					getResultEntryDetailsRS = null;
				}
				
				if (getResultEntryDetailsPSMT != null) {
					getResultEntryDetailsPSMT.close();
					getResultEntryDetailsPSMT = null;
				}

				// Entries whose total collection is zero or negative stop here, so the PDF then
				// has no agent block.
				if (resultEntryDAO.getTotalCollection() > 0) {									
					// Fetches the declared result for the type and date; the agent code is not a
					// filter in this query.
					String getResult = "SELECT result_col_1,result_col_2,result_col_3 FROM result_master WHERE result_type = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y')";
					PreparedStatement getResultPSMT = connection.prepareStatement(getResult);
					getResultPSMT.setString(1, resultType);
					getResultPSMT.setString(2, getAgentResultDate());		
					ResultSet getResultRS = getResultPSMT.executeQuery();
					if(getResultRS.next()) {
						// The three result columns are joined with dashes, so values "X", "Y" and
						// "Z" become "X-Y-Z". With no row the result stays unset.
						resultEntryDAO.setResult(getResultRS.getString(1)+"-"+getResultRS.getString(2)+"-"+getResultRS.getString(3));
					}
					
					if(getResultRS != null) {
						getResultRS.close();
						getResultRS = null;
					}
					
					if(getResultPSMT != null) {
						getResultPSMT.close();
						getResultPSMT = null;
					}
					
					// The entry is added only when both magil amounts are non-null, and those are
					// set only in the result-row branch above, so a collection row alone is not
					// enough. totalAgentPayment is total yene minus total dene; for example 500
					// minus 800 gives -300, and its sign later picks the payment label.
					if(resultEntryDAO.getAgentMagilYeneAmt() != null && resultEntryDAO.getAgentMagilDeneAmt() != null) {
						resultEntryDAO.setTotalAgentPayment(resultEntryDAO.getTotalAgentYeneAmt() - resultEntryDAO.getTotalAgentDeneAmt());
						getAgentResultEntryList().add(resultEntryDAO);
					}
				}
				
				// The agent lookup's statement and result set are closed here so the same
				// variables can hold the serial query, which finally then closes.
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}

				// The query has no ORDER BY, so serial rows arrive in whatever order the database
				// returns them, and they are drawn in that order.
				sql = "SELECT serial_number,bet_type,bet_amount,result_amount FROM agent_serial_details_master WHERE agent_code = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ?";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, agentCodeData);
				preparedStatement.setString(2, getAgentResultDate());
				preparedStatement.setString(3, getResultType());
				resultSet = preparedStatement.executeQuery();

				int i=1;
				
				//while result set contains rows
				while (resultSet.next()) {
					SerialDetailsDAO dao = new SerialDetailsDAO();
					dao.setSerialNumber(resultSet.getString(1));
					dao.setBetType(resultSet.getString(2));
					dao.setBetAmount(resultSet.getFloat(3));
					dao.setBetResultAmount(resultSet.getFloat(4));
					getSerialDetailsList().add(dao);
					i++;
				}
				
					
				// The message is recorded, but the method still goes on to build and send a PDF
				// holding only the header and the serial tables.
				if (getAgentResultEntryList().size() == 0) {
					addActionError(getText("message.resultnotfound"));
				}
				
				// Taken from the live Struts context because the response body is written directly
				// and the request is needed to resolve the font paths.
				response = ServletActionContext.getResponse();
				request = ServletActionContext.getRequest();
				
				// The PDF is saved to a temporary file of its own, streamed back and then deleted.
				File reportFile = File.createTempFile("report-type2-", ".pdf");

				PDDocument document = new PDDocument();
				
				PDPage page = null;
				
				//A5 size: 420.9449 w x 595.2756 h
				page = new PDPage(new PDRectangle(420.9449F, 595.2756F));
				
				document.addPage(page);
				
				// Both fonts are read from the web application's /fonts directory through
				// getRealPath, so they must be deployed there as plain files.
				File fontFile = new File(request.getSession().getServletContext().getRealPath("/fonts/Nirmala.ttf"));
				TrueTypeFont ttf = new TTFParser().parse(fontFile);
				// Loaded with subsetting on, so only the glyphs that are used get embedded. The
				// parsed TrueTypeFont objects must therefore stay open until document.save has
				// run.
				PDFont fontMarathi = PDType0Font.load(document, ttf, true);
				
				File fontFilekrutiDev = new File(request.getSession().getServletContext().getRealPath("/fonts/Krutidev.ttf"));
				TrueTypeFont altTTF = new TTFParser().parse(fontFilekrutiDev);
				// The fixed label strings in every table are set in this font, while data values
				// such as the date, names and amounts use fontMarathi.
				PDFont krutiDev = PDType0Font.load(document, altTTF, true);
								
				// A single content stream covers the one page. Every table is drawn into it, and
				// it must be closed before the document is saved.
				PDPageContentStream contentStream = new PDPageContentStream(document, page);
				
				// Pattern "##.#" keeps at most one decimal place and drops a trailing zero, so
				// 1234.56 prints as "1234.6" and 12.0 as "12". Rounding follows DecimalFormat's
				// default half-even mode.
				DecimalFormat df = new DecimalFormat("##.#");
				DecimalFormat dfPayment = new DecimalFormat("##.##");
					
				// Tables are placed at offsets from startX, such as startX - 5 = 10 for the left
				// column. startY = 595.2756 - 20 = 575.2756, the top of the header table.
				float startX = 15;	
				float startY = page.getMediaBox().getHeight() - PADDING20;
				// currentY tracks the space used while serial rows are counted. It is not lowered
				// for the header, so the first serial column is counted from 575.2756 even though
				// it is drawn from 555.2756.
				float currentY = startY;
				// One-based index of the agent entry being drawn: odd values use the left-hand
				// placement and even values the right-hand one.
				int count = 1;
				
				Table header = null, agentSerialDetailsTable = null,agentDetailsTlb = null, agentResultDetails = null, agentCollDetails = null;
				
				// Header columns are 50+50+50+100+150 = 400 points wide, so drawn from x = 10 the
				// header ends at 410, inside the 420.9449-point page width.
				TableBuilder headerBuilder =  Table.builder().addColumnsOfWidth(new float[] {50F,50F,50F,100F,150F}).borderWidth(0.5f).borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER); 
					
				// Five cells: a label, the date parameter, a second label, the agent name from
				// agent_details_master and the result type text.
				Row headerDetailRow = Row.builder()
			        .add(TextCell.builder().text("rkjh[k").font(krutiDev).fontSize(10).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.RIGHT).lineSpacing(0.5F).build())
			        .add(TextCell.builder().text(getAgentResultDate()).borderWidth(0.5f).font(fontMarathi).fontSize(7).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
			        .add(TextCell.builder().text("uko").font(krutiDev).fontSize(10).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.RIGHT).lineSpacing(0.5F).build())
			        .add(TextCell.builder().text(agentNameMr).font(fontMarathi).fontSize(8).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.CENTER).lineSpacing(0.5f).build())
			        .add(TextCell.builder().text(getResultType()).font(fontMarathi).fontSize(8).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
			        .backgroundColor(Color.WHITE)
			        .textColor(Color.BLACK)
			        .horizontalAlignment(HorizontalAlignment.CENTER)
	                .build();
				
				headerBuilder.addRow(headerDetailRow);
			    
				header = headerBuilder.build();
				
				TableDrawer.builder()
	                .contentStream(contentStream)
	                .table(header)
	                .startX(startX - 5)
	                .startY(currentY)
	                .build()
	                .draw();
				
				// Each serial column is 35+30+30+35 = 130 points wide, and the same widths are
				// used whenever a new column builder is started.
				TableBuilder agentSerialDetailsTableBuilder =  Table.builder().addColumnsOfWidth(new float[] {35F,30F,30F,35F}).borderWidth(0.5f).borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER); 
					
				Row serialDetailsHeaderRow = Row.builder()
			        .add(TextCell.builder().text("fljhvy").font(krutiDev).fontSize(9).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.RIGHT).lineSpacing(0.5F).build())
			        .add(TextCell.builder().text("VkbZi").borderWidth(0.5f).font(krutiDev).fontSize(9).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
			        .add(TextCell.builder().text("jDde").font(krutiDev).fontSize(9).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.RIGHT).lineSpacing(0.5F).build())
			        .add(TextCell.builder().text("isesaV").font(krutiDev).fontSize(9).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.RIGHT).lineSpacing(0.5F).build())
			        .backgroundColor(Color.WHITE)
			        .textColor(Color.BLACK)
			        .horizontalAlignment(HorizontalAlignment.CENTER)
	                .build();
				
				// The same header row object is also added to each new column builder, so every
				// column starts with the same header.
				agentSerialDetailsTableBuilder.addRow(serialDetailsHeaderRow);
				
				// Maps the stored bet_type code to the label drawn in the second serial cell. A
				// code outside "1" to "10" gets null from the map.
				HashMap<String,String> betTypeMap = new HashMap<String,String>();
				betTypeMap.put("1", "vksiu");
				betTypeMap.put("2", "Dykst");
				betTypeMap.put("3", "xse");
				betTypeMap.put("4", "Qjd");
				betTypeMap.put("5", "tksM");
				betTypeMap.put("6", ",l-ih-");
				betTypeMap.put("7", "Mh-ih-");
				betTypeMap.put("8", "Vh-ih-");
				betTypeMap.put("9", "tWdikWV");
				betTypeMap.put("10", "laxe");
			    
				float serialEndCurrentY = 0;
					
				// Number of column breaks taken so far, which also decides where the last,
				// still-open column is drawn.
				int columneCount = 0;
				
				for(SerialDetailsDAO dao : getSerialDetailsList()) {
					
					//column is full: draw it and start a new one
					if(currentY < 220)  {
						columneCount += 1;
						// First break: the full table is drawn with its top at 555.2756 and x =
						// 10, and a fresh builder holding only the header row takes the rows that
						// follow.
						if (columneCount == 1) {
							agentSerialDetailsTable = agentSerialDetailsTableBuilder.build();
							
							TableDrawer.builder()
				                .contentStream(contentStream)
				                .table(agentSerialDetailsTable)
				                .startX(startX - 5)
				                .startY(startY - PADDING20)
				                .build()
				                .draw();
							
							currentY = startY - PADDING20;
							
							agentSerialDetailsTable = null;
							agentSerialDetailsTableBuilder = null;
							
							agentSerialDetailsTableBuilder =  Table.builder().addColumnsOfWidth(new float[] {35F,30F,30F,35F}).borderWidth(0.5f).borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER);
							agentSerialDetailsTableBuilder.addRow(serialDetailsHeaderRow);
						}
						
						// Second break: the filled middle column is drawn at x = 150 (startX +
						// 135) and a fresh builder starts the third column. Only counts 1 and 2
						// draw and reset currentY. Once the third column fills, every later row
						// still goes into that last builder, and columneCount rises by one per
						// row.
						if (columneCount == 2) {
							agentSerialDetailsTable = agentSerialDetailsTableBuilder.build();
							
							TableDrawer.builder()
				                .contentStream(contentStream)
				                .table(agentSerialDetailsTable)
				                .startX(startX + 135)
				                .startY(startY - PADDING20)
				                .build()
				                .draw();
							
							currentY = startY - PADDING20;
							
							agentSerialDetailsTable = null;
							agentSerialDetailsTableBuilder = null;
							
							agentSerialDetailsTableBuilder =  Table.builder().addColumnsOfWidth(new float[] {35F,30F,30F,35F}).borderWidth(0.5f).borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER);
							agentSerialDetailsTableBuilder.addRow(serialDetailsHeaderRow);
						}
					}
					
					// One row per serial: serial number, bet-type label, bet amount and result
					// amount, with both amounts formatted by df.
					Row serialDetailsRow = Row.builder()
				        .add(TextCell.builder().text(dao.getSerialNumber()).font(fontMarathi).fontSize(8).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.RIGHT).lineSpacing(0.5F).build())
				        .add(TextCell.builder().text(betTypeMap.get(dao.getBetType())).borderWidth(0.5f).font(krutiDev).fontSize(10).horizontalAlignment(HorizontalAlignment.LEFT).verticalAlignment(VerticalAlignment.BOTTOM).lineSpacing(0.5f).build())
				        .add(TextCell.builder().text(df.format(dao.getBetAmount())).font(fontMarathi).fontSize(8).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.RIGHT).lineSpacing(0.5F).build())
				        .add(TextCell.builder().text(df.format(dao.getBetResultAmount())).font(fontMarathi).fontSize(8).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.RIGHT).lineSpacing(0.5F).build())
				        .backgroundColor(Color.WHITE)
				        .textColor(Color.BLACK)
				        .horizontalAlignment(HorizontalAlignment.CENTER)
		                .build();
					
					agentSerialDetailsTableBuilder.addRow(serialDetailsRow);
					
					// 15 points is the per-row height assumed by the column-break test above; it
					// is not read back from the drawn tables.
					currentY -= 15;
				}
					
				// Built even when no serial rows were read, in which case only the header row is
				// drawn.
				agentSerialDetailsTable = agentSerialDetailsTableBuilder.build();
				
				// Where the last column goes depends on the breaks taken: none puts it at x = 10,
				// one at x = 140 (startX + 125), and two or more at x = 285 (startX + 270), which
				// with its 130-point width ends at 415. All columns share the top y = 555.2756.
				if (columneCount == 0) {
					TableDrawer.builder()
		                .contentStream(contentStream)
		                .table(agentSerialDetailsTable)
		                .startX(startX - 5)
		                .startY(startY - PADDING20)
		                .build()
		                .draw();
				} else if (columneCount == 1) {
					serialEndCurrentY = currentY - PADDING50;
					
					TableDrawer.builder()
		                .contentStream(contentStream)
		                .table(agentSerialDetailsTable)
		                .startX(startX + 125)
		                .startY(startY - PADDING20)
		                .build()
		                .draw();
					
				} else if (columneCount >= 2 ) {
					serialEndCurrentY = currentY - PADDING50;
					
					TableDrawer.builder()
		                .contentStream(contentStream)
		                .table(agentSerialDetailsTable)
		                .startX(startX + 270)
		                .startY(startY - PADDING20)
		                .build()
		                .draw();
				}
					
				// Each entry gets three tables: agent details on top, then the result amounts
				// table with the collection table beside it.
				for (AgentResultEntryDAO infoDAO : getAgentResultEntryList()) {
					// Widths 35+30+30+95+95 = 285 points. The last cell shows the result type, a
					// dash and the joined result string.
					TableBuilder tableAgentDetailsBuilder =  Table.builder().addColumnsOfWidth(new float[] {35F,30F,30F,95F,95F}).borderWidth(0.5f).borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER); 
					
				    Row agentDetailsRow1 = Row.builder()
				        .add(TextCell.builder().text("dksM").font(krutiDev).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.RIGHT).lineSpacing(0.5F).build())
				        .add(TextCell.builder().text(infoDAO.getAgentCode()).borderWidth(0.5f).font(fontMarathi).fontSize(8).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
				        .add(TextCell.builder().text("uko").font(krutiDev).borderWidth(0.5f).horizontalAlignment(HorizontalAlignment.RIGHT).lineSpacing(0.5F).build())
				        .add(TextCell.builder().text(infoDAO.getAgentNameMr()).borderWidth(0.5f).font(fontMarathi).fontSize(8).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
				        .add(TextCell.builder().text(infoDAO.getResultType()+"-"+infoDAO.getResult()).borderWidth(0.5f).font(fontMarathi).fontSize(8).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
				        .backgroundColor(Color.WHITE)
				        .textColor(Color.BLACK)
				        .horizontalAlignment(HorizontalAlignment.CENTER)
		                .build();
					
				    tableAgentDetailsBuilder.addRow(agentDetailsRow1);
				    
					agentDetailsTlb = tableAgentDetailsBuilder.build();
					
					// The result table is 40+25+40+25 = 130 points wide, the same as a serial
					// column. The table-level border is 1.5, while each cell sets 0.5.
					TableBuilder tableAgentResultDetailsBuilder =  Table.builder()
							.addColumnsOfWidth(new float[] {40F,25F,40F,25F})
							.font(fontMarathi)
							.borderWidth(1.5F)
							.borderColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER);
			
					// Date row made of two cells that each span two columns. It shows the date
					// stored on the entry, which is set only when a collection row was found.
					Row agentDetailsRow2 = Row.builder()
							.add(TextCell.builder().text("rkjh[k % ").font(krutiDev).colSpan(2).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.RIGHT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(infoDAO.getResultEntryDate()).colSpan(2).borderWidth(0.5F).font(fontMarathi).fontSize(8).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
							
					// Rows one to five each pair two labels with two result amounts, printed at
					// size 6 through df.
					Row agentResultDetailsRow1 = Row.builder()
							.add(TextCell.builder().text("tksM%").font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getJodResultAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(6).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(",l-ih-%").font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getSpResultAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(6).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
							
					Row agentResultDetailsRow2 = Row.builder()
							.add(TextCell.builder().text("vksiu%").font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getOpenResultAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(6).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text("Mh-ih-%").font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getDpResultAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(6).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
							
					Row agentResultDetailsRow3 = Row.builder()
							.add(TextCell.builder().text("Dykst%").font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getCloseResultAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(6).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text("Vh-ih-%").font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getTpResultAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(6).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
							
					Row agentResultDetailsRow4 = Row.builder()
							.add(TextCell.builder().text("tWdikWV%").font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getJakpotResultAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(6).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text("xse%").font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getGameResultAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(6).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
							
					Row agentResultDetailsRow5 = Row.builder()
							.add(TextCell.builder().text("laxe%").font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getSangamResultAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(6).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text("Qjd%").font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getFarakResultAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(6).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
							
					// The total result payment row spans two columns per cell and prints the
					// amount at size 9.
					Row agentResultDetailsRow6 = Row.builder()
							.add(TextCell.builder().text(",dq.k isesaV %").colSpan(2).font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getAgentTotalResultAmt())).colSpan(2).borderWidth(0.5F).font(fontMarathi).fontSize(9).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
							
					// Empty 37-point row that closes the result table below the amounts.
					Row agentResultDetailsRow7 = Row.builder()
							.add(TextCell.builder().text("").colSpan(4).font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.height(37f)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
							
					// Rows are drawn top to bottom in the order they are added here.
					tableAgentResultDetailsBuilder.addRow(agentDetailsRow2);
					tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow1);
					tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow2);
					tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow3);
					tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow4);
					tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow5);
					tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow6);
					tableAgentResultDetailsBuilder.addRow(agentResultDetailsRow7);
					
					agentResultDetails = tableAgentResultDetailsBuilder.build();
					
					// The collection table is 42.5+35+42.5+35 = 155 points wide, so drawn from x =
					// 140 it ends at 295.
					TableBuilder tableAgentCollDetailsBuilder =  Table.builder()
							.addColumnsOfWidth(new float[] {42.5F,35F,42.5F,35F})
							.font(fontMarathi)
							.borderWidth(0.5F)
							.borderColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER);
					
					Row agentCollDetailsRow1 = Row.builder()
						.add(TextCell.builder().text("vksiu /kank%").font(krutiDev).fontSize(9).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
				        .add(TextCell.builder().text(df.format(infoDAO.getOpenCollection())).borderWidth(0.5f).font(fontMarathi).fontSize(7).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
				        .add(TextCell.builder().text("Dykst /kank%").font(krutiDev).fontSize(9).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
				        .add(TextCell.builder().text(df.format(infoDAO.getCloseCollection())).borderWidth(0.5f).font(fontMarathi).fontSize(7).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
				        .backgroundColor(Color.WHITE)
				        .textColor(Color.BLACK)
				        .height(14.5F)
				        .horizontalAlignment(HorizontalAlignment.CENTER)
		                .build();
					
					Row agentCollDetailsRow2 = Row.builder()
						.add(TextCell.builder().text(",dq.k  /kank%").colSpan(2).font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
				        .add(TextCell.builder().text(df.format(infoDAO.getTotalCollection())).colSpan(2).borderWidth(0.5f).font(fontMarathi).fontSize(8).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
				        .backgroundColor(Color.WHITE)
				        .textColor(Color.BLACK)
				        .horizontalAlignment(HorizontalAlignment.CENTER)
		                .build();
					
					Row agentCollDetailsRow3 = Row.builder()
							.add(TextCell.builder().text("dfe\u201dku %").colSpan(2).font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
					        .add(TextCell.builder().text(df.format(infoDAO.getAgentCommission())).colSpan(2).borderWidth(0.5f).font(fontMarathi).fontSize(8).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
					        .backgroundColor(Color.WHITE)
					        .textColor(Color.BLACK)
					        .horizontalAlignment(HorizontalAlignment.CENTER)
			                .build();
					
					Row agentCollDetailsRow4 = Row.builder()
							.add(TextCell.builder().text("f\u201dkYyd").colSpan(2).font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
					        .add(TextCell.builder().text(df.format(infoDAO.getNetCollection())).colSpan(2).borderWidth(0.5f).font(fontMarathi).fontSize(8).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
					        .backgroundColor(Color.WHITE)
					        .textColor(Color.BLACK)
					        .horizontalAlignment(HorizontalAlignment.CENTER)
			                .build();
					
					Row agentCollDetailsRow5 = Row.builder()
							.add(TextCell.builder().text("pqd isesaV%").colSpan(2).font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
					        .add(TextCell.builder().text(df.format(infoDAO.getMistakeAmt())).colSpan(2).borderWidth(0.5f).font(fontMarathi).fontSize(8).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
					        .backgroundColor(Color.WHITE)
					        .textColor(Color.BLACK)
					        .horizontalAlignment(HorizontalAlignment.CENTER)
			                .build();
					
					Row agentCollDetailsRow6 = Row.builder()
							.add(TextCell.builder().text("vkt ;s.ks%").font(krutiDev).fontSize(9).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
						    .add(TextCell.builder().text(df.format(infoDAO.getAgentYeneAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(7).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
							.add(TextCell.builder().text("vkt ns.ks%").font(krutiDev).fontSize(9).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getAgentDeneAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(7).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
					
					Row agentCollDetailsRow7 = Row.builder()
							.add(TextCell.builder().text("Ekk- ;s.ks%").font(krutiDev).fontSize(9).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getAgentMagilYeneAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(7).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
							.add(TextCell.builder().text("ek- ns.ks%").font(krutiDev).fontSize(9).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getAgentMagilDeneAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(7).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
					
					Row agentCollDetailsRowJamaPaid = Row.builder()
							.add(TextCell.builder().text("tek jDde%").font(krutiDev).fontSize(9).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getAgentPaymentReceived())).borderWidth(0.5F).font(fontMarathi).fontSize(7).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
							.add(TextCell.builder().text("fnysyh jDde%").font(krutiDev).fontSize(7).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getAgentPaymentPaid())).borderWidth(0.5F).font(fontMarathi).fontSize(7).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
					
					Row agentCollDetailsRow8 = Row.builder()
							.add(TextCell.builder().text(",dq.k ;s.ks%").font(krutiDev).fontSize(9).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
						    .add(TextCell.builder().text(df.format(infoDAO.getTotalAgentYeneAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(7).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
							.add(TextCell.builder().text(",dq.k ns.ks%").font(krutiDev).fontSize(9).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getTotalAgentDeneAmt())).borderWidth(0.5F).font(fontMarathi).fontSize(7).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
					
					// The label is chosen by sign: a negative totalAgentPayment selects the first
					// text, and zero or positive selects the second. The printed amount keeps its
					// sign, so -300 appears as "-300".
					String paymentName = "";
					
					if(infoDAO.getTotalAgentPayment() < 0) {
						paymentName = ",dq.k isesaV ns.ks";
					} else {
						paymentName = ",dq.k isesaV ;s.ks";
					}
					
					Row agentCollDetailsRow9 = Row.builder()
							.add(TextCell.builder().text(paymentName).colSpan(2).font(krutiDev).borderWidth(0.5F).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5F).build())
							.add(TextCell.builder().text(df.format(infoDAO.getTotalAgentPayment())).colSpan(2).borderWidth(0.5F).font(fontMarathi).fontSize(8).verticalAlignment(VerticalAlignment.BOTTOM).horizontalAlignment(HorizontalAlignment.LEFT).lineSpacing(0.5f).build())
							.backgroundColor(Color.WHITE)
							.textColor(BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
				
					// Ten rows in this order: open and close collection, total collection,
					// commission, net collection, mistake amount, yene and dene, magil yene and
					// dene, received and paid, total yene and dene, then the signed total payment.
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
					
					// The agent block's top is fixed at y = 175, whatever number of serial rows
					// was drawn above it.
					currentY = 175;
					
					// Odd entries: the details table's top is at 175, then the result table at x =
					// 10 and the collection table at x = 140 both have their tops 15 points lower,
					// at 160. download itself adds at most one entry, so this is the branch its
					// own list reaches.
					if(count % 2 != 0) {
						TableDrawer.builder()
			                .contentStream(contentStream)
			                .table(agentDetailsTlb)
			                .startX(startX - 5)
			                .startY(currentY)
			                .build()
			                .draw();
						currentY -= PADDING10 + 5;
						
						TableDrawer.builder()
			                .contentStream(contentStream)
			                .table(agentResultDetails)
			                .startX(startX - 5)
			                .startY(currentY)
			                .build()
			                .draw();
						
						TableDrawer.builder()
			                .contentStream(contentStream)
			                .table(agentCollDetails)
			                .startX(startX + 125)
			                .startY(currentY)
			                .build()
			                .draw();
					} else {
						// Even entries: the details table is drawn at x = 300 with its top at 190
						// (175 + 15), then the result table at x = 300 and the collection table at
						// x = 430 with their tops at 175.
						currentY += PADDING10 + 5;
						
						TableDrawer.builder()
			                .contentStream(contentStream)
			                .table(agentDetailsTlb)
			                .startX(startX + 285)
			                .startY(currentY)
			                .build()
			                .draw();
						
						currentY -= PADDING10 + 5;
						
						TableDrawer.builder()
			                .contentStream(contentStream)
			                .table(agentResultDetails)
			                .startX(startX + 285)
			                .startY(currentY)
			                .build()
			                .draw();
						
						TableDrawer.builder()
			                .contentStream(contentStream)
			                .table(agentCollDetails)
			                .startX(startX + 415)
			                .startY(currentY)
			                .build()
			                .draw();
						
						// Lowers currentY by 150, but the next iteration sets it back to 175
						// before using it.
						currentY -= 150;
					}
					
					count++;
				}
				
			  
				// The content stream is closed first so its drawing operators are written to the
				// page, then the document is saved to the temp file and closed.
				contentStream.close();
					
				document.save(reportFile);
					    
				document.close();
		
		 		// The inline disposition lets the browser show the PDF. The file name includes
		 		// agentResultDate exactly as given.
		 		response.setHeader("Content-disposition", "inline; filename=report-type2-"+getAgentResultDate()+".pdf");
				response.setContentType("application/pdf");
				// ISO-8859-1 maps each value from 0 to 255 to one byte, so each file byte written
				// through the PrintWriter as a char goes out as the same byte.
				response.setCharacterEncoding("ISO-8859-1");
				
				FileInputStream fileInputStream = new FileInputStream(reportFile);
 					
				int bytes;
		 		
				PrintWriter out=response.getWriter();
				
				// Copies one byte per read call until read returns -1 at end of file.
				while ((bytes=fileInputStream.read()) != -1) {
					out.write(bytes);	
				}
					
				// The input stream is closed before delete, so the temp file is no longer held
				// open when it is removed.
				fileInputStream.close();
				reportFile.delete();
				out.flush();
				out.close();
				// The font objects are closed only after save has finished embedding the subsets.
				ttf.close();
				altTTF.close();
		
						
			} catch (SQLException e) {
				// Database errors become an action error carrying the vendor error code and
				// message. All queries run before the response is touched, so no PDF is written in
				// this case.
				result = "error";
				addActionError(e.getErrorCode() + " || " + e.getMessage()
						+ " || Agent result details not found !");
			} catch (Exception e) {
				// Any other failure, such as a missing font file or an I/O error, is reported the
				// same way but without an error code.
				result = "error";
				addActionError(e.getMessage() + " || Agent result details not found!");
			} finally {
				// Each close is guarded and its SQLException swallowed, so one failed close does
				// not skip the next; the connection is closed last.
				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
					}
				}
				
				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e) {
					}
				}
				
				if (connection != null) {
					try {
						connection.close();
						connection = null;
					} catch (SQLException e) {
					}
				}
			}
		} else {
			// Reached when the session check fails; this method then writes no response body.
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		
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

	public String getAgentCodeName() {
		return agentCodeName;
	}

	/**
	 * Expected to be the agent code, then "-" and other text; download uses only the part before
	 * the first dash.
	 */
	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public String getAgentResultDate() {
		return agentResultDate;
	}

	/**
	 * Must be day, month and four-digit year separated by dashes to match STR_TO_DATE in the
	 * queries. download also prints it in the header and puts it in the download file name.
	 */
	public void setAgentResultDate(String agentResultDate) {
		this.agentResultDate = agentResultDate;
	}

	/**
	 * download adds to the list returned here, so a list set earlier through
	 * setAgentResultEntryList is appended to, not replaced.
	 */
	public List<AgentResultEntryDAO> getAgentResultEntryList() {
		return agentResultEntryList;
	}

	public void setAgentResultEntryList(List<AgentResultEntryDAO> agentResultEntryList) {
		this.agentResultEntryList = agentResultEntryList;
	}

	public String getResultType() {
		return resultType;
	}

	/**
	 * Bound as the result_type filter in the collection, result-entry and serial queries, and
	 * printed in the header and the agent details cell.
	 */
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	/**
	 * download adds to the list returned here, so a list set beforehand through
	 * setSerialDetailsList keeps its elements, and they are drawn as well.
	 */
	public ArrayList<SerialDetailsDAO> getSerialDetailsList() {
		return serialDetailsList;
	}

	public void setSerialDetailsList(ArrayList<SerialDetailsDAO> serialDetailsList) {
		this.serialDetailsList = serialDetailsList;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Called by Struts for SessionAware actions. The map is cast to SessionMap, so any other Map
	 * implementation fails here with a ClassCastException.
	 */
	@Override
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
	}
}
