/*
 * Builds a weekly agent statement as a PDF and streams it back as the response of a Struts action.
 * download() works in two stages. First it reads balances, the commission rate, and per-day,
 * per-game open and close collections and winnings from the database and helper utilities, and
 * adds them into the instance fields. Then it lays out three easytable tables with PDFBox: a
 * yene/dene totals block, an account summary block, and a daily collection table that continues
 * onto new A4 pages. The session injected through setSession must already hold "login", "db" and
 * "gameIdNameList". The PDF is written to the JVM temp directory, copied into the response and
 * then deleted, and any exception ends in an HTTP 500 through sendErrorResponse.
 */
package com.cyvivel.download;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentDailyCollectionReportDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetAgentAccountBalById;
import com.cyvivel.utils.GetAgentAppPointsAddFdTd;
import com.cyvivel.utils.GetAgentCustAppCollectionFdTdByAgentId;
import com.cyvivel.utils.GetAgentNameByIdCode;
import com.cyvivel.utils.GetAgentPointsWithdrawnFdTo;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;

import java.awt.Color;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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
import org.apache.pdfbox.pdmodel.font.PDFont;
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
 * download() reads fromDate, toDate and agentId from their fields, so they must be set through the
 * setters before it runs. Both dates must be dd-MM-yyyy strings, because every query passes them
 * through STR_TO_DATE with '%d-%m-%Y' and the day list parses them with
 * SimpleDateFormat("dd-MM-yyyy").
 */
public class DownloadAgentAppWeeklyReport extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 2789013917176229998L;

    /**
     * Filled by setSession. download reads "login" to decide whether to run at all, "db" to choose
     * the database, and "gameIdNameList" to label the per-game rows.
     */
    private SessionMap<String, Object> sessionMap;

    /**
     * fromDate also keys the previous balance lookup (entry_date must equal it) and is the first
     * of the seven report days. toDate bounds only the range queries and the utility calls.
     */
    private String fromDate, toDate;
    private LinkedHashMap<String, String> agentList = new LinkedHashMap<String, String>();

    /**
     * Holds game_id to game_name for every ACTIVE game, plus an "ALL" sentinel that the collection
     * loop skips. Being a HashMap, it does not keep games in id or name order, so the order of
     * games within each day of the report is unspecified.
     */
    private HashMap<String, String> gameList = new HashMap<String, String>();
    private String agentId;
    /**
     * Holds one entry per (day, active game) pair, grouped by day. For example, 7 days times 5
     * active games gives 35 rows. The same list feeds the running totals and the rows of the daily
     * table.
     */
    private ArrayList<AgentDailyCollectionReportDAO> totalCollectionList = new ArrayList<>();
    private String gameName, agentName;
    /**
     * These running sums start at 0.0f and are increased once per entry of totalCollectionList.
     * They are shown in the first block and in the closing totals row of the daily table.
     */
    private Float totalopenCollection = 0.0f;
    private Float totalcloseCollection = 0.0f;
    private Float totalCollection = 0.0f;
    private Float totalCommission = 0.0f;
    private Float totalWinningAmount = 0.0f;
    
    
    /**
     * totalPointsAdded is this week's agent-app additions plus the previous balance read for
     * fromDate. totalPointsWithdrawn is this week's agent-app withdrawals only.
     */
    private Float totalPointsAdded = 0.0f;
	private Float totalPointsWithdrawn = 0.0f; 
	/**
	 * These values are already formatted with the "##.##" pattern, so the table cells can take
	 * them as text directly.
	 */
	private String yeneDeneAmount, totalBalPoints;
	private String totalPointsAddedToCustomer, totalPonitsWithdrawnByCustomer,
					totalCustAppCommission,totalCustAppCollection, totalYeneStr, totalDeneStr;

    /**
     * Both are assigned from ServletActionContext just before the PDF is built. request supplies
     * the servlet context used to locate the font files, and response receives the finished PDF.
     */
    public HttpServletRequest request;
    public HttpServletResponse response;

    private static final Color BLUE_DARK = new Color(76, 129, 190);
	private static final Color BLUE_LIGHT_1 = new Color(186, 206, 230);
	private static final Color BLUE_LIGHT_2 = new Color(218, 230, 242);
	private static final Color GRAY_LIGHT_1 = new Color(245, 245, 245);
	private static final Color GRAY_LIGHT_2 = new Color(240, 240, 240);
	private static final Color GRAY_LIGHT_3 = new Color(216, 216, 216);

	/**
	 * PADDING20 serves as the left edge (startX) of every table and as the top margin of each
	 * page.
	 */
	private static final float PADDING10 = 10;
	private static final float PADDING20 = 20;
	private static final float PADDING30 = 30;
	private static final float PADDING40 = 40;
	private static final float PADDING50 = 50;
	
	/**
	 * lastWeekAccountBalance holds the formatted balance_points found for fromDate.
	 * pointsAddedThisWeek holds the formatted agent-app additions for fromDate to toDate.
	 */
	private String lastWeekAccountBalance,pointsAddedThisWeek;

    /**
     * Runs every query on a single JDBC connection. The shared resultSet and preparedStatement
     * variables are closed and set to null after each use, so the finally block only closes
     * whatever an exception left open. Nothing is returned: the result is either the PDF written
     * to the HTTP response or an action error or message.
     */
    public void download() {

        // Without a "login" entry in the session, the method only adds an action message and
        // writes nothing to the response.
        if ((getSessionMap() != null) && (getSessionMap().get("login") != null)) {

            Connection connection = null;
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;
            String sql = "";
            // The "db" session value is passed to GetDBConnection to choose which database the
            // queries run against.
            String db = (String) getSessionMap().get("db");
            PDDocument document = null;
            PDPageContentStream contentStream = null;
            TrueTypeFont ttf1 = null, ttf2 = null;

            try {
            	
            	// "##.##" gives no grouping separators and at most two fraction digits, using
            	// DecimalFormat's default HALF_EVEN rounding. For example, 1234.567 becomes
            	// "1234.57", 50.0 becomes "50" and 0.125 becomes "0.12".
            	DecimalFormat df = new DecimalFormat("##.##");
            	setAgentName(GetAgentNameByIdCode.getAgentNameById(getAgentId(), getSessionMap()));

                connection = GetDBConnection.getDBConnection(db);
                // Stays 0 when no balance row exists for fromDate, in which case totalPointsAdded
                // equals only this week's additions.
                float lastWeekAccountBal = 0f;
                
                // Matches only the row whose entry_date is exactly fromDate. Any other start date
                // finds nothing, and the previous balance counts as 0.
                sql = "SELECT balance_points FROM agent_saturday_end_balance_master WHERE agent_id = ? AND entry_date = STR_TO_DATE(?,'%d-%m-%Y') ";
                preparedStatement = connection.prepareStatement(sql);
                preparedStatement.setString(1, getAgentId());
                preparedStatement.setString(2, getFromDate());
                
                resultSet = preparedStatement.executeQuery();
                // Only the first matching row is used, and the float is read a second time for the
                // numeric copy kept locally.
                if (resultSet.next()) {
                	setLastWeekAccountBalance(df.format(resultSet.getFloat(1)));
                	lastWeekAccountBal = resultSet.getFloat(1);
				}
                
                // Closing and nulling here lets the same variables be reused for the next query
                // without the finally block closing them twice.
                if (resultSet != null) {
                    resultSet.close();
                    resultSet = null;
                }
                if (preparedStatement != null) {
                    preparedStatement.close();
                    preparedStatement = null;
                }

                // Get list of active games
                sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";
                preparedStatement = connection.prepareStatement(sql);
                resultSet = preparedStatement.executeQuery();
                // "ALL" is inserted before the real games as a sentinel. The loop at 222 skips it,
                // so it never produces a report row.
                getGameList().put("ALL", "ALL");
                while (resultSet.next()) {

                    getGameList().put(resultSet.getString(1), resultSet.getString(2));
                }
                
                if (resultSet != null) {
                    resultSet.close();
                    resultSet = null;
                }
                if (preparedStatement != null) {
                    preparedStatement.close();
                    preparedStatement = null;
                }

                // Balance carried over from the previous week
                String getLastWeekYeneDeneBakiSQL = "SELECT agent_yene_baki_amount,agent_dene_baki_amount FROM agent_balance_entry_master WHERE (agent_balance_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y')  AND STR_TO_DATE(?,'%d-%m-%Y'))"
						+ "AND agent_code = ?";
				// Reads the carried-over yene and dene amounts from the first balance entry dated
				// between fromDate and toDate for this agent. Both stay 0 when there is no such
				// entry.
				PreparedStatement getLastWeekYeneDenePSMT = connection.prepareStatement(getLastWeekYeneDeneBakiSQL);
				getLastWeekYeneDenePSMT.setString(1, getFromDate());
				getLastWeekYeneDenePSMT.setString(2, getToDate());
				getLastWeekYeneDenePSMT.setString(3, getAgentId());
				ResultSet getLastWeekYeneDeneRS = getLastWeekYeneDenePSMT.executeQuery();
				// These two values drive the three-way choice at 356 and are also printed as their
				// own rows in the summary block.
				float lastWeekYene = 0.0F, lastWeekDene = 0.0F;
				if (getLastWeekYeneDeneRS.next()) {
					lastWeekYene = getLastWeekYeneDeneRS.getFloat(1);
					lastWeekDene = getLastWeekYeneDeneRS.getFloat(2);
				}

				if (getLastWeekYeneDeneRS != null) {
					getLastWeekYeneDeneRS.close();
					getLastWeekYeneDeneRS = null;
				}
				if (getLastWeekYeneDenePSMT != null) {
					getLastWeekYeneDenePSMT.close();
					getLastWeekYeneDenePSMT = null;
				}
                // Holds seven day strings: fromDate exactly as given, followed by the six
                // following days in dd-MM-yyyy. Because toDate is not used here, the daily rows
                // always cover seven days.
                ArrayList<String> dateList = new ArrayList<>();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date fromDated = dateFormat.parse(getFromDate());
                dateList.add(getFromDate());
                
                // Each pass adds one day to the previous date, and Calendar carries the result
                // over month and year ends.
                for (int index = 0; index < 6; index++) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(fromDated);
                    calendar.add(Calendar.DATE, 1);
                    Date plus1Day = calendar.getTime();
                    dateList.add(dateFormat.format(plus1Day));
                    fromDated = plus1Day;
                }

                //Get the commission rates
                String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(getAgentId(), getSessionMap());
                
                float agentCommssionPercentage = 0F;
                sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
                preparedStatement = connection.prepareStatement(sql);
                preparedStatement.setString(1, agentRateType);
                resultSet = preparedStatement.executeQuery();
                
                // Only the setting named agent_commission is used, and if several rows carry that
                // name the last one read wins. With no such row the percentage stays 0, and every
                // commission in the report becomes 0.
                while (resultSet.next()) {
                    if (resultSet.getString(1).equals("agent_commission")) {
                        agentCommssionPercentage = resultSet.getFloat(2);
                    }
                }
                
                //Close DB Connection
                if (resultSet != null) {
                    resultSet.close();
                    resultSet = null;
                }
                if (preparedStatement != null) {
                    preparedStatement.close();
                    preparedStatement = null;
                }
                // This map from game id to display name must be present in the session, otherwise
                // the get call at 226 fails with a NullPointerException.
                Map<String, String> gameIdNameList = (Map<String, String>) getSessionMap().get("gameIdNameList");
                // The outer loop runs over days and the inner loop over games, so rows come out
                // grouped by day. Each pair costs three stored-procedure calls.
                for (String reportDate : dateList) {
                	for (String gameId : getGameList().keySet()) {
                        if (gameId.equals("ALL")) {
                           continue;
                        }
                        AgentDailyCollectionReportDAO collectionReportDAO = new AgentDailyCollectionReportDAO();
                        collectionReportDAO.setGameName(gameIdNameList.get(gameId));
                        collectionReportDAO.setAgentName(getAgentName());
                        collectionReportDAO.setReportDate(reportDate);
                        // The same procedure is prepared twice, with "OPEN" or "CLOSE" as the
                        // fourth argument. The amount is taken from the first column of each
                        // call's result set, not from the @totalCollection session variable.
                        sql = "{CALL get_agent_collection_total(?,?,?,?,@totalCollection)}";
                        CallableStatement callOpenCollStmt = connection.prepareCall(sql);
                        CallableStatement callCloseCollStmt = connection.prepareCall(sql);
                        callOpenCollStmt.setString(1, getAgentId());
                        callOpenCollStmt.setString(2, gameId);
                        callOpenCollStmt.setString(3, reportDate);
                        callOpenCollStmt.setString(4, "OPEN");
                        callCloseCollStmt.setString(1, getAgentId());
                        callCloseCollStmt.setString(2, gameId);
                        callCloseCollStmt.setString(3, reportDate);
                        callCloseCollStmt.setString(4, "CLOSE");
                        ResultSet getOpenCollRS = callOpenCollStmt.executeQuery();
                        ResultSet getCloseCollRS = callCloseCollStmt.executeQuery();
                        
                        // Only the first column of the first returned row is stored. If the
                        // procedure returns no row, the setter is not called.
                        if (getOpenCollRS.next()) {
                            collectionReportDAO.setOpenCollection(getOpenCollRS.getFloat(1));
                        }
                            
                        if (getCloseCollRS.next()) {
                            collectionReportDAO.setCloseCollection(getCloseCollRS.getFloat(1));
                        }
                        // Close DB Connection
                        if (getOpenCollRS != null) {
                            getOpenCollRS.close();
                            getOpenCollRS = null;
                        }
                        
                        if (getCloseCollRS != null) {
                            getCloseCollRS.close();
                            getCloseCollRS = null;
                        }
                        
                        if (callOpenCollStmt != null) {
                            callOpenCollStmt.close();
                            callOpenCollStmt = null;
                        }
                        
                        if (callCloseCollStmt != null) {
                            callCloseCollStmt.close();
                            callCloseCollStmt = null;
                        }
                        
                        // The row total is open plus close, and the commission is that total times
                        // the percentage over 100. For example, 600 plus 400 gives 1000, and at 5
                        // percent the commission is 50.
                        collectionReportDAO.setTotalCollection(collectionReportDAO.getOpenCollection() + collectionReportDAO.getCloseCollection());
                        collectionReportDAO.setTotalCommission(collectionReportDAO.getTotalCollection() * (agentCommssionPercentage / 100));
                        
                        // Fetches the winnings for this agent, game and day through a separate
                        // procedure. Only the first row's first column is added to totalWinAmt,
                        // which starts at 0.
                        String getWinCollSql = "{CALL get_agent_winning_total(?,?,?,@totalWinning)}";
                        CallableStatement callWinningCollStmt = connection.prepareCall(getWinCollSql);
                        callWinningCollStmt.setString(1, getAgentId());
                        callWinningCollStmt.setString(2, gameId);
                        callWinningCollStmt.setString(3, reportDate);
                        ResultSet getWinningAmtRS = callWinningCollStmt.executeQuery();
                        float totalWinAmt = 0f;
                        if (getWinningAmtRS.next()) {
                            totalWinAmt += getWinningAmtRS.getFloat(1);
                        }
                        if (getWinningAmtRS != null) {
                            getWinningAmtRS.close();
                            getWinningAmtRS = null;
                        }
                        if (callWinningCollStmt != null) {
                            callWinningCollStmt.close();
                            callWinningCollStmt = null;
                        }
                        
                        // The winnings field stores winnings plus commission, so 300 in winnings
                        // and 50 in commission is stored as 350. Both the report column and
                        // totalDene therefore use this combined figure.
                        collectionReportDAO.setTotalWinningAmount(totalWinAmt + collectionReportDAO.getTotalCommission());
                        getTotalCollectionList().add(collectionReportDAO);
                    }
                }
                
                // Adds every row's five amounts into the running-total fields that are later drawn
                // in the first block and in the closing totals row.
                for (AgentDailyCollectionReportDAO agentDailyCollectionReportDAO : getTotalCollectionList()) {
                	setTotalopenCollection(getTotalopenCollection() + agentDailyCollectionReportDAO.getOpenCollection());
        			setTotalcloseCollection(getTotalcloseCollection() + agentDailyCollectionReportDAO.getCloseCollection());
        			setTotalCollection(getTotalCollection() + agentDailyCollectionReportDAO.getTotalCollection());
        			setTotalCommission(getTotalCommission() + agentDailyCollectionReportDAO.getTotalCommission());
        			setTotalWinningAmount(getTotalWinningAmount() + agentDailyCollectionReportDAO.getTotalWinningAmount());
                }
                
                // Agent-app points added and withdrawn between fromDate and toDate, both obtained
                // from the utility classes.
                float pointsAdded = GetAgentAppPointsAddFdTd.getAgentAppPointsAddFdTd(getFromDate(), getToDate(), getAgentId(), getSessionMap());
    			float pointsWithdrawn = GetAgentPointsWithdrawnFdTo.getAgentAppPointsWithdrwanFdTd(getFromDate(), getToDate(),getAgentId(), getSessionMap());
    			
    			// Agent App Statement entry
    			setPointsAddedThisWeek(df.format(pointsAdded));
    			// The total adds the previous balance. For example, 500 added this week plus a
    			// 1200 balance gives 1700 in the "total points" row.
    			setTotalPointsAdded(pointsAdded + lastWeekAccountBal);
    			setTotalPointsWithdrawn(pointsWithdrawn);
    			
    			// Customer App Statement Entry
    			float totalDene = 0F, toatlYene = 0f, totalYeneDene = 0f;

    			// Get the points added to Customers
    			float pointsAddedToCust = GetAgentAppPointsAddFdTd.getAgentAppPointsAddToCust(getFromDate(), getToDate(), getAgentId(), getSessionMap());
    			// Get points withdrawn by Customers
    			float pointsWithdrawnByCust = GetAgentPointsWithdrawnFdTo.getCustAppPointsWithdrwalByCust(getFromDate(), getToDate(), getAgentId(), getSessionMap());
    			
    			setTotalPointsAddedToCustomer(df.format(pointsAddedToCust));
    			setTotalPonitsWithdrawnByCustomer(df.format(pointsWithdrawnByCust));
    			
    			HashMap<String, Float> custAppCollectionDetails = new HashMap<>();
    			
    			// The returned map must contain both the TOTALCOLLECTION and TOTALCOMMISSION keys.
    			// A missing key makes df.format receive null, which throws an
    			// IllegalArgumentException that the generic catch turns into a 500.
    			custAppCollectionDetails = GetAgentCustAppCollectionFdTdByAgentId.getAgentCustAppCollDetails(getAgentId(), getFromDate(), getToDate(), getSessionMap());
    			
    			setTotalCustAppCollection(df.format(custAppCollectionDetails.get("TOTALCOLLECTION")));
    			setTotalCustAppCommission(df.format(custAppCollectionDetails.get("TOTALCOMMISSION")));
    			// --------------- Customer App ------------------------//
    			// DENE amount
    			totalDene = getTotalWinningAmount() 
    							+ custAppCollectionDetails.get("TOTALCOMMISSION") 
    							+ pointsWithdrawnByCust
    							- pointsWithdrawn;
    			// YENE amount
    			toatlYene = pointsAddedToCust + getTotalCollection();
    			
    			float totalOtherGameCommAmt = 0.0f;
    			// ------------- Other game commission ------------------//
    			 sql = "SELECT SUM(total_commission) FROM agent_other_games_commssion_details_master WHERE agent_id = ? AND (commission_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))";
    			// SUM returns one row. When nothing matches, that row holds SQL NULL, which
    			// getFloat reads as 0, so a week with no other-game commission adds nothing. This
    			// statement and its result set are left open for the finally block to close.
    			preparedStatement = connection.prepareStatement(sql);
    			preparedStatement.setString(1, getAgentId());
    			preparedStatement.setString(2, getFromDate());
    			preparedStatement.setString(3, getToDate());
    			resultSet = preparedStatement.executeQuery();
    			
    			while (resultSet.next()) {
    				totalOtherGameCommAmt = resultSet.getFloat(1);
    			}
    			
    			// Yene is customer points added plus the agent collection, for example 200 + 1000
    			// = 1200. Dene is the combined winnings-plus-commission, plus customer-app
    			// commission and customer withdrawals, minus agent withdrawals: 350 + 40 + 100 -
    			// 150 = 340. The other-games commission is then added for display, so 340 + 20 is
    			// shown as 360.
    			setTotalYeneStr(df.format(toatlYene));
    			setTotalDeneStr(df.format(totalDene + totalOtherGameCommAmt));

    			// lastWeekYene is tested first, so when both carry-overs are positive only the
    			// yene carry-over counts, and a negative carry-over is treated like zero. With
    			// yene 1200, dene 340 and other commission 20: a yene carry-over of 200 gives 1200
    			// + 200 - 360 = 1040; otherwise a dene carry-over of 100 gives 1200 - (340 + 100 +
    			// 20) = 740; with neither, the result is 1200 - 360 = 840.
    			if (lastWeekYene > 0F) {
    				totalYeneDene = toatlYene + lastWeekYene - (totalDene + totalOtherGameCommAmt);
    			} else if (lastWeekDene > 0F) {
    				totalYeneDene = toatlYene - (totalDene + lastWeekDene + totalOtherGameCommAmt);
    			} else {
    				totalYeneDene = toatlYene - (totalDene + totalOtherGameCommAmt);
    			}
    			
    			setYeneDeneAmount(df.format(totalYeneDene));
    			// Shows the agent's current account balance as returned by the utility, not a
    			// value derived from this week's figures.
    			setTotalBalPoints(df.format(GetAgentAccountBalById.getAgentAccountBalById(getAgentId(), getSessionMap())));
    			
    			
                response = ServletActionContext.getResponse();
                request = ServletActionContext.getRequest();

                // The PDF is written to the JVM temp directory first and then copied into the
                // response.
                String path = System.getProperty("java.io.tmpdir");
                // This file name repeats the pattern later sent in the Content-disposition header.
                String reportFileName = "agent-weekly-report-" + getAgentName() + "-" + getFromDate() + "-TO-"
                        + getToDate() + ".pdf";
                // Both paths are made canonical. If the agent name or the dates contain separators
                // or ".." that make the file resolve outside the temp directory, an
                // IllegalArgumentException is thrown before anything is written, and the generic
                // catch turns it into a 500.
                File reportDir = new File(path).getCanonicalFile();
                File reportFile = new File(reportDir, reportFileName).getCanonicalFile();
                if (!reportDir.equals(reportFile.getParentFile())) {
                    throw new IllegalArgumentException("Invalid report file name");
                }

                // The document starts with a single A4 page. Further pages are added only when the
                // daily table overflows.
                document = new PDDocument();
                PDPage page = null;
                page = new PDPage(PDRectangle.A4);

                // Adding the page to the document
                document.addPage(page);

				// Fonts are loaded from the web application's /fonts folder through the servlet
				// context's real path. PDType0Font.load with true embeds only the glyphs actually
				// used, and that subsetting happens when the document is saved, so ttf1 and ttf2
				// must stay open until after save.
				File fontFile = new File(request.getSession().getServletContext().getRealPath("/fonts/Nirmala.ttf"));
                ttf1 = new TTFParser().parse(fontFile);
                PDFont fontMarathi = PDType0Font.load(document, ttf1, true);
                
                File fontFilekrutiDev = new File(request.getSession().getServletContext().getRealPath("/fonts/Krutidev.ttf"));
                ttf2 = new TTFParser().parse(fontFilekrutiDev);
                PDFont krutiDev = PDType0Font.load(document, ttf2, true);
                
                // Initialize the content stream for writing data
                contentStream = new PDPageContentStream(document, page);

                // Margin from the top
                float startY = page.getMediaBox().getHeight() - PADDING20;

             // Initialize y-coordinate to track current position
                float currentY = startY;
                
             // Initialize page count
                int pageCount = 1;
                
              //Balance details Table
                Table.TableBuilder tableTotalDetailsBuilder = Table.builder()
                        .addColumnsOfWidth(new float[] { 170, 80, 170, 80 }).font(PDType1Font.HELVETICA).borderWidth(0.5f)
                        .borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER);
                // The label cell uses krutiDev and spans two columns. The agent name comes from
                // data, so it uses the Nirmala-based fontMarathi and spans the other two columns.
                Row detailsRowAgentName = Row.builder()
                		.add(TextCell.builder()
                                .text(",taVps uko  %  ")
                                .colSpan(2)
                                .font(krutiDev)
                                .horizontalAlignment(HorizontalAlignment.CENTER)
                                .borderWidth(1).lineSpacing(1).build())
                		.add(TextCell.builder().text(getAgentName())
                    			.colSpan(2)
                    			.font(fontMarathi).horizontalAlignment(HorizontalAlignment.CENTER)
                    			.borderWidth(1).lineSpacing(1).build())
                		.backgroundColor(Color.WHITE)
                		.textColor(Color.BLACK)
                		.fontSize(12)
                		.horizontalAlignment(HorizontalAlignment.CENTER)
                		.build();
                
                
                // The period and page-number header spans all four columns. pageCount is still 1
                // at this point.
                Row detailsRow1 = Row.builder()
                        .add(TextCell.builder()
                                .text("lkIrkfgd vgoky ;k rkj[ksiklqu % " + getFromDate() + " rs ;k rkj[ksi;Zar % "
                                        + getToDate() + " iku ua-% " + pageCount)
                                .colSpan(4).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(krutiDev).fontSize(12)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();

                // A caption row dividing the block into its left and right halves.
                Row detailsRow2 = Row.builder()
                        .add(TextCell.builder().text(";s.ks").colSpan(2).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("ns.ks").colSpan(2).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(krutiDev).fontSize(10)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();

                // On the left is the summed collection, and on the right the combined
                // winnings-plus-commission total.
                Row detailsRow3 = Row.builder()
                        .add(TextCell.builder().text(",dq.k dysd”ku").horizontalAlignment(HorizontalAlignment.LEFT)
                        		.font(krutiDev).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(df.format(getTotalCollection())).font(PDType1Font.HELVETICA)
                                .horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(",dq.k isesaV").horizontalAlignment(HorizontalAlignment.LEFT)
                        		.font(krutiDev).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(df.format(getTotalWinningAmount())).font(PDType1Font.HELVETICA)
                                .horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(10)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();
                Row detailsRow4 = Row.builder()
                        .add(TextCell.builder().text("dLVejyk lksMysys ikWbZaV")
                        		.font(krutiDev).horizontalAlignment(HorizontalAlignment.LEFT)
                        		.borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(getTotalPointsAddedToCustomer()).font(PDType1Font.HELVETICA)
                                .horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("dLVej vWi dfe”ku")
                        		.font(krutiDev).horizontalAlignment(HorizontalAlignment.LEFT)
                        		.borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(getTotalCustAppCommission()).font(PDType1Font.HELVETICA)
                                .horizontalAlignment(HorizontalAlignment.RIGHT)
                                .borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(10)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();

                // Empty left cells keep the four-column grid aligned when a row has a value on the
                // right only.
                Row detailsRow5 = Row.builder()
                        .add(TextCell.builder().text("").horizontalAlignment(HorizontalAlignment.LEFT).font(krutiDev).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("").horizontalAlignment(HorizontalAlignment.RIGHT).font(krutiDev).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("dLVejus dk<ysys ikWbZaV")
                        		.font(krutiDev).horizontalAlignment(HorizontalAlignment.LEFT).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(getTotalPonitsWithdrawnByCustomer()).font(PDType1Font.HELVETICA)
                                .horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(10)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();
                
                // The other-games commission gets its own row here, but it is also already
                // included in the dene total shown below.
                Row detailsRowOtherGameComm = Row.builder()
                        .add(TextCell.builder().text("").horizontalAlignment(HorizontalAlignment.LEFT).font(krutiDev).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("").horizontalAlignment(HorizontalAlignment.RIGHT).font(krutiDev).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("Mk;eaM j”k dfe”ku")
                        		.font(krutiDev).horizontalAlignment(HorizontalAlignment.LEFT).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(df.format(totalOtherGameCommAmt)).font(PDType1Font.HELVETICA)
                                .horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(10)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();
                
                // The bottom row shows the formatted yene and dene sums from 353.
                Row detailsRow6 = Row.builder()
                		.add(TextCell.builder().text(",dq.k ;s.ks").font(krutiDev)
                				.horizontalAlignment(HorizontalAlignment.LEFT).borderWidth(1).lineSpacing(1).build())
                		.add(TextCell.builder().text(getTotalYeneStr()).font(PDType1Font.HELVETICA)
                				.horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                		.add(TextCell.builder().text(",dq.k ns.ks").font(krutiDev)
                				.horizontalAlignment(HorizontalAlignment.LEFT).borderWidth(1).lineSpacing(1).build())
                		.add(TextCell.builder().text(getTotalDeneStr()).font(PDType1Font.HELVETICA)
                				.horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                		.backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(10)
                		.horizontalAlignment(HorizontalAlignment.CENTER).build();

             // Add rows to the table
                tableTotalDetailsBuilder.addRow(detailsRowAgentName);
                tableTotalDetailsBuilder.addRow(detailsRow1);
                tableTotalDetailsBuilder.addRow(detailsRow2);
                tableTotalDetailsBuilder.addRow(detailsRow3);
                tableTotalDetailsBuilder.addRow(detailsRow4);
                tableTotalDetailsBuilder.addRow(detailsRow5);
                tableTotalDetailsBuilder.addRow(detailsRowOtherGameComm);
                tableTotalDetailsBuilder.addRow(detailsRow6);
                
                // Build the table
                Table totalDetails = tableTotalDetailsBuilder.build();

                // Draws the totals block at once on the first page, with its top at startY.
                TableDrawer.builder().contentStream(contentStream).table(totalDetails).startX(PADDING20).startY(startY).build().draw();
                
                
                //Header table
                startY = startY - 130;
                // Placed a fixed 130 points below the first block's top, as two columns of 150
                // points, 300 wide in all.
                Table.TableBuilder tableHeaderBuilder = Table.builder()
                        .addColumnsOfWidth(new float[] { 150, 150 }).font(PDType1Font.HELVETICA).borderWidth(0.5f)
                        .borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER);
                // The same header text as the first block, spanning both columns.
                Row headerRow1 = Row.builder()
                        .add(TextCell.builder()
                                .text("lkIrkfgd vgoky ;k rkj[ksiklqu % " + getFromDate() + "rs ;k rkj[ksi;Zar % "
                                        + getToDate() + " iku ua-% " + pageCount)
                                .colSpan(2).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(krutiDev).fontSize(10)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();
                // Previous balance as read for fromDate; it is added to the empty string before
                // being used as cell text.
                Row lastWeekAccBalRow = Row.builder()
                        .add(TextCell.builder().text("ekxhy vkBoMk [kkrs “khYyd ")
                        		.font(krutiDev).horizontalAlignment(HorizontalAlignment.LEFT)
                        		.borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(getLastWeekAccountBalance() + ""
                                ).font(fontMarathi).horizontalAlignment(HorizontalAlignment.RIGHT)
                         .borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(12)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();
                Row headerRow2 = Row.builder()
                        .add(TextCell.builder().text(",dq.k lksMysys ikWbZaV")
                        		.font(krutiDev).horizontalAlignment(HorizontalAlignment.LEFT).
                        		borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(getPointsAddedThisWeek()).font(fontMarathi).horizontalAlignment(HorizontalAlignment.RIGHT)
                                .borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(12)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();
                // Shows totalPointsAdded, which is this week's additions plus the previous
                // balance.
                Row totalPointsAddedRow2 = Row.builder()
                        .add(TextCell.builder().text(",dq.k ikWbZaV")
                        		.font(krutiDev).horizontalAlignment(HorizontalAlignment.LEFT).
                        		borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(df.format(getTotalPointsAdded())).font(fontMarathi)
                        		.horizontalAlignment(HorizontalAlignment.RIGHT)
                        .borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(12)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();
                Row headerRow3 = Row.builder()
                        .add(TextCell.builder().text(",dq.k dk<ysyss ikWbZaV")
                        		.font(krutiDev).horizontalAlignment(HorizontalAlignment.LEFT).
                        		borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder()
                                .text(df.format(getTotalPointsWithdrawn()))
                                .font(fontMarathi).horizontalAlignment(HorizontalAlignment.RIGHT)
                         .borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(12)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();
                Row headerRow4 = Row.builder()
                        .add(TextCell.builder().text(",dq.k ;s.ks ns.ks")
                        		.font(krutiDev).horizontalAlignment(HorizontalAlignment.LEFT).
                        		borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(getYeneDeneAmount())
                        		.font(fontMarathi).horizontalAlignment(HorizontalAlignment.RIGHT)
                        		.borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(12)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();
                Row headerRow5 = Row.builder()
                        .add(TextCell.builder().text("ekxhy vkBoMk ;s.ks ").horizontalAlignment(HorizontalAlignment.LEFT)
                        		.font(krutiDev).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(df.format(lastWeekYene))
                        		.font(fontMarathi)
                                .horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(12)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();
                Row headerRow6 = Row.builder()
                        .add(TextCell.builder().text("ekxhy vkBoMk ns.ks").horizontalAlignment(HorizontalAlignment.LEFT)
                        		.font(krutiDev).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(df.format(lastWeekDene))
                        		.font(fontMarathi).horizontalAlignment(HorizontalAlignment.RIGHT)
                         .borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(12)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();
                Row headerRow7 = Row.builder()
                        .add(TextCell.builder().text(",dq.k [kkrs f”kYyd").horizontalAlignment(HorizontalAlignment.LEFT)
                        		.font(krutiDev).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(getTotalBalPoints())
                        		.font(fontMarathi).horizontalAlignment(HorizontalAlignment.RIGHT)
                         .borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).fontSize(12)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();

                // Rows are added in this order rather than the order they were declared. The net
                // yene/dene row (headerRow4) therefore comes after the two carry-over rows it
                // depends on, followed by the current account balance.
                tableHeaderBuilder.addRow(headerRow1);
                tableHeaderBuilder.addRow(lastWeekAccBalRow);
                tableHeaderBuilder.addRow(headerRow2);
                tableHeaderBuilder.addRow(totalPointsAddedRow2);
                tableHeaderBuilder.addRow(headerRow3);
                tableHeaderBuilder.addRow(headerRow5);
                tableHeaderBuilder.addRow(headerRow6);
                tableHeaderBuilder.addRow(headerRow4);
                tableHeaderBuilder.addRow(headerRow7);
                
                // Build the table
                Table header = tableHeaderBuilder.build();

                // Draws the summary block on the first page.
                TableDrawer.builder().contentStream(contentStream).table(header).startX(PADDING20).startY(startY).build().draw();
                
                // The daily table starts 150 points below the summary block's top, that is 280
                // below the first block, at about 541.89 on the first page.
                startY = startY - 150;
                // Collection table
                Table.TableBuilder collectionBuilder = Table.builder()
                        .addColumnsOfWidth(new float[] { 60, 70, 120, 60, 60, 60, 60, 60 }).font(PDType1Font.HELVETICA).borderWidth(0.5f)
                        .borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER);

                // The column caption row for eight columns of 60 + 70 + 120 + 60 × 5 = 550 points,
                // running from x = 20 to x = 570. The same row object is added again at the top of
                // each overflow page.
                Row collectionHeader = Row.builder()
                        .add(TextCell.builder().text("rkjh[k").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(",taVps uko").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("[ksG").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("vksiu dysd”ku").horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("Dykst dysd”ku").horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(",dq.k dysd”ku").horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(",dq.k dfe”ku").horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(",dq.k isesaV $ dfe”ku").horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1)
                                .build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(krutiDev).fontSize(10)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();

                // Rows build up in collectionBuilder and are drawn only when a page fills or after
                // the last row.
                collectionBuilder.addRow(collectionHeader);
                
				// Map game names to their display labels
				HashMap<String, String> gameNameList = new HashMap<>();
				// Keys are upper-case game names that must exactly match the names from
				// gameIdNameList. Any other name falls back to the raw name at 719, drawn in
				// krutiDev.
				gameNameList.put("KALYAN", "dY;k.k");
				gameNameList.put("MAIN BAZAR", "esu cktkj");
				gameNameList.put("MILAN DAY", "feyu Ms");
				gameNameList.put("MILAN NIGHT", "feyu ukbZV");
				gameNameList.put("RAJDHANI DAY", "jkt/kkuh Ms");
				gameNameList.put("RAJDHANI NIGHT", "jkt/kkuh ukbZV");
				gameNameList.put("SHREE DAY", "Jh Ms");
				gameNameList.put("SHREE NIGHT", "Jh ukbZV");
				gameNameList.put("TIME BAZAR", "VkbZe cktkj");
                
                // Data rows follow the order of totalCollectionList: each day in turn, and the
                // active games within it.
                for (AgentDailyCollectionReportDAO infoDAO : getTotalCollectionList()) {
                	
                  //Check if the current page is full
                    if (startY - collectionBuilder.build().getHeight() < 80) {
                        // Increased before the overflow header is built, so the new page shows 2,
                        // 3 and so on.
                        pageCount++;
                        // If the page is full, add the table to the content stream
                        Table collection = collectionBuilder.build();
                        // Draws the rows collected so far, then closes the stream for the finished
                        // page. Later drawing goes to the stream opened on the new page.
                        TableDrawer.builder().contentStream(contentStream).table(collection).startX(PADDING20).startY(startY).build().draw();

                        // Close the content stream
                        contentStream.close();

                        // Create a new page
                        PDPage newPage = new PDPage(PDRectangle.A4);
                        // The new content stream targets newPage, and newPage is added to the
                        // document just after.
                        contentStream = new PDPageContentStream(document, newPage);
                        startY = page.getMediaBox().getHeight() - PADDING20;
                        currentY = startY;

                        // Add the new page to the document
                        document.addPage(newPage);
                        // These rows go inside the eight-column daily table itself, so their spans
                        // are 4 + 4 and 8 instead of the 2 + 2 and 4 used in the first block.
                        Row detailsRowAgentName2 = Row.builder()
                        		.add(TextCell.builder()
                                        .text(",taVps uko  %  ")
                                        .colSpan(4)
                                        .font(krutiDev)
                                        .horizontalAlignment(HorizontalAlignment.CENTER)
                                        .borderWidth(1).lineSpacing(1).build())
                        		.add(TextCell.builder().text(getAgentName())
                            			.colSpan(4)
                            			.font(fontMarathi).horizontalAlignment(HorizontalAlignment.CENTER)
                            			.borderWidth(1).lineSpacing(1).build())
                        		.backgroundColor(Color.WHITE)
                        		.textColor(Color.BLACK)
                        		.fontSize(12)
                        		.horizontalAlignment(HorizontalAlignment.CENTER)
                        		.build();
                        
                      //Header table
                        Row headerRow12 = Row.builder()
                                .add(TextCell.builder()
                                        .text("lkIrkfgd vgoky ;k rkj[ksiklqu % " + getFromDate() + " rs ;k rkj[ksi;Zar% "
                                                + getToDate() + " iku ua- % " + pageCount)
                                        .colSpan(8)
                                        .horizontalAlignment(HorizontalAlignment.CENTER)
                                        .borderWidth(1).lineSpacing(1).build())
                                .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(krutiDev).fontSize(10)
                                .horizontalAlignment(HorizontalAlignment.CENTER).build();

                        header = null;
                        collection = null;
                        // Each overflow page starts a fresh builder with the same widths, carrying
                        // the agent name row, the page header and the column captions before the
                        // data rows.
                        collectionBuilder = Table.builder()
                                .addColumnsOfWidth(new float[] { 60, 70, 120, 60, 60, 60, 60, 60 }).font(PDType1Font.HELVETICA)
                                .borderWidth(0.5f).borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER);
                        collectionBuilder.addRow(detailsRowAgentName2);
                        collectionBuilder.addRow(headerRow12);
                        collectionBuilder.addRow(collectionHeader);
                        
                        tableHeaderBuilder.addRow(headerRow1);
                        tableHeaderBuilder.addRow(headerRow2);
                        tableHeaderBuilder.addRow(headerRow3);
                        tableHeaderBuilder.addRow(headerRow4);
                        tableHeaderBuilder.addRow(headerRow5);

                        // Build the table
                        header = tableHeaderBuilder.build();
                        // On an overflow page the table starts 100 points below the top margin, at
                        // about 721.89.
                        startY = startY - 100;

                    }
                    // Cells hold the date, the agent name at size 7, the game label in krutiDev at
                    // size 12, and five right-aligned amounts formatted with "##.##". Cells
                    // without their own font use the row font fontMarathi.
                    Row infoRow = Row.builder().add(TextCell.builder().text(infoDAO.getReportDate()).horizontalAlignment(HorizontalAlignment.CENTER)
                            .borderWidth(1).lineSpacing(1).build())
                            .add(TextCell.builder().text(infoDAO.getAgentName() + "")
                                    .fontSize(7).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1).build())
                            .add(TextCell.builder().text(gameNameList.getOrDefault(infoDAO.getGameName(), infoDAO.getGameName() + "")).font(krutiDev)
                                    .fontSize(12).horizontalAlignment(HorizontalAlignment.CENTER)
                                    .borderWidth(1).lineSpacing(1).build())
                            .add(TextCell.builder().text(df.format(infoDAO.getOpenCollection()))
                                    .horizontalAlignment(HorizontalAlignment.RIGHT)
                                    .borderWidth(1).lineSpacing(1).build())
                            .add(TextCell.builder().text(df.format(infoDAO.getCloseCollection()))
                                    .horizontalAlignment(HorizontalAlignment.RIGHT)
                                    .borderWidth(1).lineSpacing(1).build())
                            .add(TextCell.builder().text(df.format(infoDAO.getTotalCollection()))
                                    .horizontalAlignment(HorizontalAlignment.RIGHT)
                                    .borderWidth(1).lineSpacing(1).build())
                            .add(TextCell.builder().text(df.format(infoDAO.getTotalCommission()))
                                    .horizontalAlignment(HorizontalAlignment.RIGHT)
                                    .borderWidth(1).lineSpacing(1).build())
                            .add(TextCell.builder().text(df.format(infoDAO.getTotalWinningAmount()))
                                    .horizontalAlignment(HorizontalAlignment.RIGHT)
                                    .borderWidth(1).lineSpacing(1).build())
                            .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(10)
                            .horizontalAlignment(HorizontalAlignment.CENTER).build();
                    
                    // Adds the row to the current page's table. It is drawn later, at a page break
                    // or in the final draw.
                    collectionBuilder.addRow(infoRow);
                    // Update y-coordinates for the next row
                    currentY -= PADDING20;

    			}
                
                // The label spans the first three columns, and the five sums from 298 fill the
                // amount columns.
                Row collectionTotalRow = Row.builder()
                        .add(TextCell.builder().text(",dq.k ").colSpan(3).font(krutiDev)
                        		.horizontalAlignment(HorizontalAlignment.RIGHT)
                        		.borderWidth(1).lineSpacing(1).build())
			            .add(TextCell.builder().text(df.format(getTotalopenCollection())).
			            		horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
			            .add(TextCell.builder().text(df.format(getTotalcloseCollection())).
			            		horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
			            .add(TextCell.builder().text(df.format(getTotalCollection())).
			            		horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
			            .add(TextCell.builder().text(df.format(getTotalCommission())).
			            		horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
			            .add(TextCell.builder().text(df.format(getTotalWinningAmount())).
			            		horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
			            .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(10)
			            .horizontalAlignment(HorizontalAlignment.CENTER).build();
                // Added once, after the last data row, to the table of whichever page is current.
                collectionBuilder.addRow(collectionTotalRow);
                
				// Draws the remaining rows and the totals row on the current page.
				Table collection = collectionBuilder.build();
				TableDrawer.builder().contentStream(contentStream).table(collection).startX(PADDING20)
								.startY(startY).build().draw();
                                // Close the content stream
                contentStream.close();

                // Writing to the temp file is also when the embedded font subsets are produced,
                // which is why the TrueType fonts are closed only after this.
                document.save(reportFile);
                document.close();
                // "inline" lets the browser display the PDF rather than save it. The file name
                // repeats the one used for the temp file.
                response.setHeader("Content-disposition", "inline; filename=agent-weekly-report-" + getAgentName() + "-" + getFromDate() + "-TO-"
                        + getToDate() + ".pdf");
                response.setContentType("application/pdf");
                // The encoding is set before getWriter so that each char from 0 to 255 written by
                // the loop maps to the same single byte. That lets the byte-by-byte copy reproduce
                // the file through a character writer.
                response.setCharacterEncoding("ISO-8859-1");
                FileInputStream fileInputStream = new FileInputStream(reportFile);
                PrintWriter out = response.getWriter();
                int i;
                while ((i = fileInputStream.read()) != -1) {
                    out.write(i);
                }
                fileInputStream.close();
                // The temp file is removed once its bytes have been copied to the writer.
                reportFile.delete();
                out.flush();
                out.close();
                // The fonts are closed only after save, because PDFBox subsets them during saving.
                ttf1.close();
                ttf2.close();
            } catch (SQLException e) {
                e.printStackTrace();
                // The message carries the vendor error code and the driver message.
                // sendErrorResponse then sends a 500 if the response is not yet committed.
                addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Agent details not found !");
                sendErrorResponse();
            } catch (Exception e) {
                e.printStackTrace();
                // Covers date parse errors, I/O and PDFBox failures, the invalid file name check
                // and runtime exceptions, all answered the same way.
                addActionError(e.getMessage() + " ||  Agent details not found !");
                sendErrorResponse();
            } finally {
                // Runs on success and on failure alike. closeQuietly ignores null and swallows any
                // exception, so objects already closed on the normal path can be closed again
                // without the cleanup stopping.
                closeQuietly(contentStream);
                closeQuietly(document);
                closeQuietly(ttf1);
                closeQuietly(ttf2);
                // Close DB Connection
                if (resultSet != null) {
                    // Only the shared variables are handled here. Statements and result sets
                    // opened inside the loops are closed where they are used.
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
                // The connection is closed last, after any statement still open on it.
                if (connection != null) {
                    try {
                        connection.close();
                        connection = null;
                    } catch (SQLException e) {
                    }
                }
            }
        } else {
            // No PDF is produced. The message is left for the view to show.
            addActionMessage("Please Logout and Login again !");
        }
    }

    /**
     * Skips null, and catches and ignores any exception, so one failing close does not prevent the
     * next close in the finally block.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Takes the response from ServletActionContext rather than the field, because the field is
     * only set at 368, and an error before that would leave it null. If the PDF has already
     * started streaming and the response is committed, nothing is sent. An IOException from
     * sendError is ignored.
     */
    private static void sendErrorResponse() {
        HttpServletResponse errorResponse = ServletActionContext.getResponse();
        if (errorResponse != null && !errorResponse.isCommitted()) {
            try {
                errorResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            } catch (IOException e) {
            }
        }
    }

    public LinkedHashMap<String, String> getAgentList() {
        return agentList;
    }

    public void setAgentList(LinkedHashMap<String, String> agentList) {
        this.agentList = agentList;
    }

    /**
     * Returns the live map. download adds to it directly through this getter.
     */
    public HashMap<String, String> getGameList() {
        return gameList;
    }

    public void setGameList(HashMap<String, String> gameList) {
        this.gameList = gameList;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /**
     * Returns the live list that download fills and then iterates for both the totals and the
     * table rows.
     */
    public ArrayList<AgentDailyCollectionReportDAO> getTotalCollectionList() {
        return totalCollectionList;
    }

    public void setTotalCollectionList(ArrayList<AgentDailyCollectionReportDAO> totalCollectionList) {
        this.totalCollectionList = totalCollectionList;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public Float getTotalopenCollection() {
        return totalopenCollection;
    }

    public void setTotalopenCollection(Float totalopenCollection) {
        this.totalopenCollection = totalopenCollection;
    }

    public Float getTotalcloseCollection() {
        return totalcloseCollection;
    }

    public void setTotalcloseCollection(Float totalcloseCollection) {
        this.totalcloseCollection = totalcloseCollection;
    }

    public Float getTotalCollection() {
        return totalCollection;
    }

    public void setTotalCollection(Float totalCollection) {
        this.totalCollection = totalCollection;
    }

    public Float getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(Float totalCommission) {
        this.totalCommission = totalCommission;
    }

    public Float getTotalWinningAmount() {
        return totalWinningAmount;
    }

    public void setTotalWinningAmount(Float totalWinningAmount) {
        this.totalWinningAmount = totalWinningAmount;
    }
    
    public Float getTotalPointsAdded() {
		return totalPointsAdded;
	}

	public void setTotalPointsAdded(Float totalPointsAdded) {
		this.totalPointsAdded = totalPointsAdded;
	}

	public Float getTotalPointsWithdrawn() {
		return totalPointsWithdrawn;
	}

	public void setTotalPointsWithdrawn(Float totalPointsWithdrawn) {
		this.totalPointsWithdrawn = totalPointsWithdrawn;
	}

	public String getYeneDeneAmount() {
		return yeneDeneAmount;
	}

	public void setYeneDeneAmount(String yeneDeneAmount) {
		this.yeneDeneAmount = yeneDeneAmount;
	}

	public String getTotalBalPoints() {
		return totalBalPoints;
	}

	public void setTotalBalPoints(String totalBalPoints) {
		this.totalBalPoints = totalBalPoints;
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

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

	public String getTotalPointsAddedToCustomer() {
		return totalPointsAddedToCustomer;
	}

	public void setTotalPointsAddedToCustomer(String totalPointsAddedToCustomer) {
		this.totalPointsAddedToCustomer = totalPointsAddedToCustomer;
	}

	public String getTotalPonitsWithdrawnByCustomer() {
		return totalPonitsWithdrawnByCustomer;
	}

	public void setTotalPonitsWithdrawnByCustomer(String totalPonitsWithdrawnByCustomer) {
		this.totalPonitsWithdrawnByCustomer = totalPonitsWithdrawnByCustomer;
	}

	public String getTotalCustAppCommission() {
		return totalCustAppCommission;
	}

	public void setTotalCustAppCommission(String totalCustAppCommission) {
		this.totalCustAppCommission = totalCustAppCommission;
	}
	
	public String getTotalCustAppCollection() {
		return totalCustAppCollection;
	}

	public void setTotalCustAppCollection(String totalCustAppCollection) {
		this.totalCustAppCollection = totalCustAppCollection;
	}
	
	public String getTotalYeneStr() {
		return totalYeneStr;
	}

	public void setTotalYeneStr(String totalYeneStr) {
		this.totalYeneStr = totalYeneStr;
	}

	public String getTotalDeneStr() {
		return totalDeneStr;
	}

	public void setTotalDeneStr(String totalDeneStr) {
		this.totalDeneStr = totalDeneStr;
	}
	
	

	public String getLastWeekAccountBalance() {
		return lastWeekAccountBalance;
	}

	public void setLastWeekAccountBalance(String lastWeekAccountBalance) {
		this.lastWeekAccountBalance = lastWeekAccountBalance;
	}
	
	

	public String getPointsAddedThisWeek() {
		return pointsAddedThisWeek;
	}

	public void setPointsAddedThisWeek(String pointsAddedThisWeek) {
		this.pointsAddedThisWeek = pointsAddedThisWeek;
	}

	public SessionMap<String, Object> getSessionMap() {
        return sessionMap;
    }

    public void setSessionMap(SessionMap<String, Object> sessionMap) {
        this.sessionMap = sessionMap;
    }

    /**
     * Struts calls this through SessionAware. The cast requires the injected map to be a
     * SessionMap, which is the type every session read in download goes through.
     */
    @Override
    public void setSession(Map<String, Object> map) {
        sessionMap = (SessionMap<String, Object>) map;
    }
}
