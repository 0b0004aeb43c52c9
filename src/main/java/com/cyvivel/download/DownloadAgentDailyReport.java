/*
 * Builds a PDF report of one agent's bet collections, commission and winnings for one date, and
 * streams it back as the HTTP response. After the session check, download reads the database named
 * in the session: first the agent's commission percentage, then the active games, then per-game
 * OPEN and CLOSE bet sums and the winning rows. Per-game figures go into totalCollectionList and
 * winning rows into winningList, and the collection rows are summed into the total fields. Those
 * values are drawn as a summary table followed by a winning-details table split across A4 pages.
 * The PDF is saved to a temp file under /images/, copied into the response writer and deleted;
 * failures become action errors instead of thrown exceptions.
 */
package com.cyvivel.download;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentDailyCollectionReportDAO;
import com.cyvivel.DAO.WinningDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetAgentNameByIdCode;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetGameNameByGameId;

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
 * Struts action; because it implements SessionAware, the framework hands it the session map
 * through setSession before download runs, and request parameters reach reportDate, agentId and
 * gameId through their setters.
 */
public class DownloadAgentDailyReport extends ActionSupport implements SessionAware {

    private static final long serialVersionUID = -4500273451763843574L;
    /**
     * Filled by setSession; download reads its "login" key to decide whether to run and its "db"
     * key to choose the database.
     */
    private SessionMap<String, Object> sessionMap;

    /**
     * Must be in day-month-year form such as 05-03-2024, because every query parses it with
     * STR_TO_DATE(?,'%d-%m-%Y'); it is also printed as-is in the first summary column.
     */
    private String reportDate;
    private String agentId;
    /**
     * Either the literal "ALL", which reports every active game, or a single game id; a null value
     * makes the equals call in download throw, and that is reported as an action error.
     */
    private String gameId;

    /**
     * Collects one entry per winning_result_master row across every game reported; the same
     * instance is appended to on each call to download.
     */
    private ArrayList<WinningDetailsDAO> winningList = new ArrayList<>();
    /**
     * One entry per reported game, holding that game's open, close, total, commission and winning
     * figures; its order sets the order of summary rows in the PDF.
     */
    private ArrayList<AgentDailyCollectionReportDAO> totalCollectionList = new ArrayList<>();

    /**
     * Maps active game id to game name, plus the sentinel key "ALL", which the per-game loop
     * skips.
     */
    private HashMap<String, String> gameList = new HashMap<>();

    private String gameName;
    private String agentName;

    /**
     * These running totals start at zero so the summing loop in download can add to them; a null
     * set through a setter would fail when the loop unboxes it.
     */
    private Float totalopenCollection = 0f;
    private Float totalcloseCollection = 0f;
    private Float totalCollection = 0f;
    private Float totalCommission = 0f;
    private Float totalWinningAmount = 0f;

    /**
     * Taken from ServletActionContext inside download, not injected; the request gives the servlet
     * context paths for fonts and the temp file, and the response receives the PDF.
     */
    public HttpServletRequest request;
    public HttpServletResponse response;

    private static final Color BLUE_DARK = new Color(0x4c, 0x81, 0xbe);
    private static final Color BLUE_LIGHT_1 = new Color(0xba, 0xce, 0xe6);
    private static final Color BLUE_LIGHT_2 = new Color(0xda, 0xe6, 0xf2);
    private static final Color GRAY_LIGHT_1 = new Color(0xf5, 0xf5, 0xf5);
    private static final Color GRAY_LIGHT_2 = new Color(0xf0, 0xf0, 0xf0);
    private static final Color GRAY_LIGHT_3 = new Color(0xd8, 0xd8, 0xd8);

    private static final float PADDING10 = 10;
    private static final float PADDING20 = 20;
    private static final float PADDING30 = 30;
    private static final float PADDING40 = 40;
    private static final float PADDING50 = 50;


    /**
     * Does all the work in one pass: queries, totals, PDF layout and writing the response. It
     * returns nothing and writes the PDF straight to the servlet response; on any error, or when
     * no login is present, it only records an action error or message.
     */
    public void download() {

        // Both the session map and its "login" attribute must be present; otherwise no database
        // work happens and only the message in the else branch is added.
        if ((getSessionMap() != null) && (getSessionMap().get("login") != null)) {

            Connection connection = null;
            PreparedStatement preparedStatement = null;
            ResultSet result = null;

            String query = "";

            // The session decides which database GetDBConnection opens, so the same action serves
            // whichever database the logged-in user was bound to.
            String db = (String) getSessionMap().get("db");

            try {

                connection = GetDBConnection.getDBConnection(db);

                // Retrieve User Setting information.
                String userRateType = GetAgentRateTypeByAgentId.getAgentRateType(getAgentId(), getSessionMap());

                // Stays 0 when no agent_commission setting exists for the rate type, which makes
                // every commission below come out as 0.
                float agentCommssionPercentage = 0f;

                // Settings are stored as name/value pairs grouped by setting_type, and the agent's
                // rate type picks the group.
                query = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";

                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setString(1, userRateType);
                result = preparedStatement.executeQuery();

                while (result.next()) {

                    // Only the agent_commission row is used; if several rows carry that name, the
                    // last one read wins.
                    if (result.getString(1).equals("agent_commission"))
                        agentCommssionPercentage = result.getFloat(2);

                }

                // Closing and nulling here before the statement is reused lets the finally block
                // skip objects that are already closed.
                if (result != null) {
                    result.close();
                    result = null;
                }

                if (preparedStatement != null) {
                    preparedStatement.close();
                    preparedStatement = null;
                }

                // Only games marked ACTIVE can appear in an "ALL" report.
                query = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";

                preparedStatement = connection.prepareStatement(query);
                result = preparedStatement.executeQuery();

                // The sentinel goes in before the real games so the map always holds "ALL"; the
                // loop below skips it by key.
                getGameList().put("ALL", "ALL");

                while (result.next()) {

                    // Keys are game ids, so a repeated id overwrites the earlier name.
                    getGameList().put(result.getString(1), result.getString(2));

                }

                if (result != null) {
                    result.close();
                    result = null;
                }

                if (preparedStatement != null) {
                    preparedStatement.close();
                    preparedStatement = null;
                }

                // Both branches build the same figures; the ALL branch repeats the per-game steps
                // for each active game, in the unspecified order of HashMap keys.
                if (getGameId().equals("ALL")) {

                    for (String gameId : getGameList().keySet()) {

                        if (!gameId.equals("ALL")) {

                            // One summary row per game, carrying display names and the report date
                            // alongside the sums.
                            AgentDailyCollectionReportDAO adcrDAO = new AgentDailyCollectionReportDAO();

                            adcrDAO.setGameName(GetGameNameByGameId.getGameNameById(gameId, getSessionMap()));
                            adcrDAO.setAgentName(
                                    GetAgentNameByIdCode.getAgentNameById(getAgentId(), getSessionMap()));
                            adcrDAO.setReportDate(getReportDate());

                            // Sums the points of all OPEN bets this agent placed on this game on
                            // the report date.
                            query = "SELECT SUM(bet_points) FROM bet_details_master WHERE bet_agent_id = ? AND bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'OPEN' ";

                            preparedStatement = connection.prepareStatement(query);
                            preparedStatement.setString(1, getAgentId());
                            preparedStatement.setString(2, gameId);
                            preparedStatement.setString(3, getReportDate());
                            result = preparedStatement.executeQuery();

                            // SUM always returns one row; when no bets match, its value is SQL
                            // NULL and getFloat returns 0, so the collection stays 0.
                            if (result.next()) {
                                adcrDAO.setOpenCollection(result.getFloat(1));
                            }

                            if (result != null) {
                                result.close();
                                result = null;
                            }

                            if (preparedStatement != null) {
                                preparedStatement.close();
                                preparedStatement = null;
                            }

                            query = "SELECT SUM(bet_points) FROM bet_details_master WHERE bet_agent_id = ? AND bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'CLOSE' ";

                            preparedStatement = connection.prepareStatement(query);
                            preparedStatement.setString(1, getAgentId());
                            preparedStatement.setString(2, gameId);
                            preparedStatement.setString(3, getReportDate());
                            result = preparedStatement.executeQuery();

                            if (result.next()) {
                                adcrDAO.setCloseCollection(result.getFloat(1));
                            }

                            // Total is open plus close, and commission is that total times the
                            // percentage over 100; for example open 500 and close 300 give 800,
                            // and at 5 percent the commission is 800 × 0.05 = 40.
                            adcrDAO.setTotalCollection(
                                    adcrDAO.getOpenCollection() + adcrDAO.getCloseCollection());
                            adcrDAO.setTotalCommission(adcrDAO.getTotalCollection() * ((agentCommssionPercentage) / 100));

                            if (result != null) {
                                result.close();
                                result = null;
                            }

                            if (preparedStatement != null) {
                                preparedStatement.close();
                                preparedStatement = null;
                            }

                            // Parameter order here is date, game, agent, unlike the collection
                            // queries, so the setString indexes below must follow it.
                            query = "SELECT bet_serial_number,bet_game_name,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,points_added_to_player FROM winning_result_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND bet_agent_id = ? ";

                            preparedStatement = connection.prepareStatement(query);
                            preparedStatement.setString(1, getReportDate());
                            preparedStatement.setString(2, gameId);
                            preparedStatement.setString(3, getAgentId());
                            result = preparedStatement.executeQuery();

                            // Reset per game so each summary row only counts its own game's
                            // winnings.
                            float totalWinAmt = 0f;

                            while (result.next()) {

                                WinningDetailsDAO winDAO = new WinningDetailsDAO();

                                winDAO.setBetSerialNo(result.getString(1));
                                winDAO.setBetGameName(result.getString(2));
                                winDAO.setAgentName(result.getString(3));
                                winDAO.setBetType(result.getString(4));
                                winDAO.setBetOptionType(result.getString(5));
                                winDAO.setBetDigit(result.getString(6));
                                winDAO.setBetPoints(result.getString(7));
                                winDAO.setBetWinningAmount(result.getString(8));
                                // The flag is kept both as a boolean and as a YES/NO string.
                                winDAO.setPointsAddedToUser(result.getBoolean(9));
                                if (result.getBoolean(9))
                                    winDAO.setPointsAddedToUserString("YES");
                                else
                                    winDAO.setPointsAddedToUserString("NO");

                                // The winning amount is read again as a float for the sum, while
                                // the DAO keeps the string form for display.
                                totalWinAmt = totalWinAmt + result.getFloat(8);

                                getWinningList().add(winDAO);

                            }

                            if (result != null) {
                                result.close();
                                result = null;
                            }

                            if (preparedStatement != null) {
                                preparedStatement.close();
                                preparedStatement = null;
                            }

                            // The stored winning total includes the commission; for example
                            // winnings of 1200 and commission of 40 are recorded as 1240.
                            adcrDAO.setTotalWinningAmount(totalWinAmt + adcrDAO.getTotalCommission());

                            // Added only after all three queries, so the summary row is complete
                            // when it joins the list.
                            getTotalCollectionList().add(adcrDAO);

                        }

                    }

                } else {

                    // Same steps as one pass of the ALL loop, using the requested gameId directly.
                    AgentDailyCollectionReportDAO adcrDAO = new AgentDailyCollectionReportDAO();

                    adcrDAO.setGameName(GetGameNameByGameId.getGameNameById(getGameId(), getSessionMap()));
                    adcrDAO.setAgentName(GetAgentNameByIdCode.getAgentNameById(getAgentId(), getSessionMap()));
                    adcrDAO.setReportDate(getReportDate());

                    // OPEN-bet sum for the single requested game.
                    query = "SELECT SUM(bet_points) FROM bet_details_master WHERE bet_agent_id = ? AND bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'OPEN' ";

                    preparedStatement = connection.prepareStatement(query);
                    preparedStatement.setString(1, getAgentId());
                    preparedStatement.setString(2, getGameId());
                    preparedStatement.setString(3, getReportDate());
                    result = preparedStatement.executeQuery();

                    if (result.next()) {
                        adcrDAO.setOpenCollection(result.getFloat(1));
                    }

                    if (result != null) {
                        result.close();
                        result = null;
                    }

                    if (preparedStatement != null) {
                        preparedStatement.close();
                        preparedStatement = null;
                    }

                    query = "SELECT SUM(bet_points) FROM bet_details_master WHERE bet_agent_id = ? AND bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'CLOSE' ";

                    preparedStatement = connection.prepareStatement(query);
                    preparedStatement.setString(1, getAgentId());
                    preparedStatement.setString(2, getGameId());
                    preparedStatement.setString(3, getReportDate());
                    result = preparedStatement.executeQuery();

                    // As above, no matching CLOSE bets leave the close collection at 0 because
                    // getFloat returns 0 for SQL NULL.
                    if (result.next()) {
                        adcrDAO.setCloseCollection(result.getFloat(1));
                    }

                    // Same arithmetic as the ALL branch: 500 open plus 300 close gives 800, and at
                    // 5 percent the commission is 40.
                    adcrDAO.setTotalCollection(adcrDAO.getOpenCollection() + adcrDAO.getCloseCollection());
                    adcrDAO.setTotalCommission(adcrDAO.getTotalCollection() * ((agentCommssionPercentage) / 100));

                    if (result != null) {
                        result.close();
                        result = null;
                    }

                    if (preparedStatement != null) {
                        preparedStatement.close();
                        preparedStatement = null;
                    }

                    // Winning rows for the single game; this statement and its result set are
                    // closed later by the finally block.
                    query = "SELECT bet_serial_number,bet_game_name,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,points_added_to_player FROM winning_result_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND bet_agent_id = ? ";

                    preparedStatement = connection.prepareStatement(query);
                    preparedStatement.setString(1, getReportDate());
                    preparedStatement.setString(2, getGameId());
                    preparedStatement.setString(3, getAgentId());
                    result = preparedStatement.executeQuery();

                    // Winning total for just this game, later increased by the commission.
                    float totalWinAmt = 0f;

                    while (result.next()) {

                        WinningDetailsDAO winDAO = new WinningDetailsDAO();

                        winDAO.setBetSerialNo(result.getString(1));
                        winDAO.setBetGameName(result.getString(2));
                        winDAO.setAgentName(result.getString(3));
                        winDAO.setBetType(result.getString(4));
                        winDAO.setBetOptionType(result.getString(5));
                        winDAO.setBetDigit(result.getString(6));
                        winDAO.setBetPoints(result.getString(7));
                        winDAO.setBetWinningAmount(result.getString(8));
                        winDAO.setPointsAddedToUser(result.getBoolean(9));
                        if (result.getBoolean(9))
                            winDAO.setPointsAddedToUserString("YES");
                        else
                            winDAO.setPointsAddedToUserString("NO");

                        totalWinAmt = totalWinAmt + result.getFloat(8);

                        getWinningList().add(winDAO);

                    }

                    // Same rule as the ALL branch: the winning total is the winnings plus the
                    // commission.
                    adcrDAO.setTotalWinningAmount(totalWinAmt + adcrDAO.getTotalCommission());

                    getTotalCollectionList().add(adcrDAO);

                }


                // Adds every summary row into the grand totals; for example open collections of
                // 500 and 200 across two games give a total open of 700.
                for (AgentDailyCollectionReportDAO totalCollDAO : getTotalCollectionList()) {

                    setTotalopenCollection(getTotalopenCollection() + totalCollDAO.getOpenCollection());
                    setTotalcloseCollection(getTotalcloseCollection() + totalCollDAO.getCloseCollection());
                    setTotalCollection(getTotalCollection() + totalCollDAO.getTotalCollection());
                    setTotalCommission(getTotalCommission() + totalCollDAO.getTotalCommission());
                    setTotalWinningAmount(getTotalWinningAmount() + totalCollDAO.getTotalWinningAmount());

                }

                // Fills the agentName and gameName fields from the lookup helpers using the raw
                // ids.
                setAgentName(GetAgentNameByIdCode.getAgentNameById(getAgentId(), getSessionMap()));
                setGameName(GetGameNameByGameId.getGameNameById(getGameId(), getSessionMap()));

                // Taken here, right before they are needed for file paths and the output.
                response = ServletActionContext.getResponse();
                request = ServletActionContext.getRequest();

                // The temp PDF is created in this web-app directory, so it must exist and be
                // writable.
                String saveLocationPath = request.getSession().getServletContext().getRealPath("/images/");

                // Starts with one A4 page; further pages are added only when the winning rows
                // overflow.
                PDDocument document = new PDDocument();

                PDPage page = null;
                page = new PDPage(PDRectangle.A4);
                document.addPage(page);

                // Fetch font files to write marathi text.
                File fontFile = new File(request.getSession().getServletContext().getRealPath("/fonts/Nirmala.ttf"));
                // The TrueType file is parsed separately so it can be closed explicitly at the
                // end.
                TrueTypeFont marathiTtf = new TTFParser().parse(fontFile);

                // Loaded with subset embedding, so only the glyphs actually used are written into
                // the PDF when it is saved. For that reason the parsed font must stay open until
                // after document.save.
                PDFont fontMarathi = PDType0Font.load(document, marathiTtf, true);

                // Set krutiDev Font
                File fontFilekrutiDev = new File(
                        request.getSession().getServletContext().getRealPath("/fonts/Krutidev.ttf"));
                TrueTypeFont krutiDevTtf = new TTFParser().parse(fontFilekrutiDev);

                // Second embedded font, used for the header rows, the total label and the mapped
                // game, type and option text.
                PDFont krutiDev = PDType0Font.load(document, krutiDevTtf, true);

                // This stream belongs to page one; a new one is made for each added page.
                PDPageContentStream contentStream = new PDPageContentStream(document, page);

                // PDF coordinates grow upward, so the top margin is page height minus 20; an A4
                // page is about 842 points high, which puts startY near 822.
                float startY = page.getMediaBox().getHeight() - 20;
                float currentY = startY;

                // Prints up to two decimals and drops trailing zeros, with no limit on integer
                // digits; 40.0 prints as "40", 12.5 as "12.5" and 1234.5 as "1234.5".
                DecimalFormat df = new DecimalFormat("##.##");

                // Eight columns of 60 + 7 × 70 = 550 points; drawn from x = 20, they end at 570,
                // inside the 595-point A4 width. Helvetica is the default only for cells that set
                // no font of their own.
                Table.TableBuilder tableBuilder = Table.builder().addColumnsOfWidth(60, 70, 70, 70, 70, 70, 70, 70)
                        .font(PDType1Font.HELVETICA).borderWidth(.5f).borderColor(Color.BLACK)
                        .horizontalAlignment(HorizontalAlignment.CENTER);


                // Header texts are literal strings rendered with the krutiDev font at size 10,
                // which the row-level font setting applies to every cell.
                Row headerRow = Row.builder()
                        .add(TextCell
                                .builder().text("rkjh[k").horizontalAlignment(HorizontalAlignment.CENTER)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell
                                .builder().text("[ksG").horizontalAlignment(HorizontalAlignment.CENTER)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(",taVps uko").horizontalAlignment(HorizontalAlignment.CENTER)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("vksiu dfe\u201dku ").horizontalAlignment(HorizontalAlignment.RIGHT)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("Dykst dfe\u201dku ").horizontalAlignment(HorizontalAlignment.RIGHT)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(",dq.k dfe\u201dku ").horizontalAlignment(HorizontalAlignment.RIGHT)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text(",dq.k f\u201dkYyd").horizontalAlignment(HorizontalAlignment.RIGHT)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell
                                .builder().text(",dq.k isesaV $ f\u201dkYyd")
                                .horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(krutiDev).fontSize(10)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();

                // The header row is added first, so it sits on top of the data rows.
                tableBuilder.addRow(headerRow);

                // Maps the stored English game name to the string drawn with the krutiDev font; a
                // name not in the map comes back null, and the + "" in the row code prints it as
                // the text "null".
                HashMap<String, String> gameNameList = new HashMap<>();
                gameNameList.put("KALYAN", "dY;k.k");
                gameNameList.put("MAIN BAZAR", "esu cktkj");
                gameNameList.put("MILAN DAY", "feyu Ms");
                gameNameList.put("MILAN NIGHT", "feyu ukbZV");
                gameNameList.put("RAJDHANI DAY", "jkt/kkuh Ms");
                gameNameList.put("RAJDHANI NIGHT", "jkt/kkuh ukbZV");
                gameNameList.put("SHREE DAY", "Jh Ms");
                gameNameList.put("SHREE NIGHT", "Jh ukbZV");
                gameNameList.put("TIME BAZAR", "VkbZe cktkj");

                // Same kind of lookup for the bet type column; only OPEN and CLOSE have entries.
                HashMap<String, String> gameTypeList = new HashMap<>();
                gameTypeList.put("OPEN", "vksiu");
                gameTypeList.put("CLOSE", "Dykst");

                // Lookup for bet option types, used on the whole option value or on the part after
                // the hyphen, as chosen further down.
                HashMap<String, String> digitTypeList = new HashMap<>();
                digitTypeList.put("SINGLE", "flaxy");
                digitTypeList.put("JODI", "tksMh");
                digitTypeList.put("HALF FAMILY", "gkQ QWfeyh");
                digitTypeList.put("FULL FAMILY", "Qqy QWfeyh");
                digitTypeList.put("SP", ",l-ih-");
                digitTypeList.put("DP", "Mh-ih-");
                digitTypeList.put("TP", " Vh-ih-");
                digitTypeList.put("CP", " lh-ih-");
                digitTypeList.put("JACKPOT", "tWdikWV");
                digitTypeList.put("SANGAM", "laxe");
                digitTypeList.put("GAME", "xse");
                digitTypeList.put("FAMILY", "QWfeyh");
                digitTypeList.put("FULL RED", "Qqy jsM");
                digitTypeList.put("HALF RED", "gkQ jsM");
                digitTypeList.put("FARAK", "Qjd");

                // One row per summary entry. The row font is fontMarathi at size 9, and only the
                // game cell overrides it with krutiDev so its mapped text renders.
                for (AgentDailyCollectionReportDAO tcLDAO : getTotalCollectionList()) {

                    Row headerRowData = Row.builder()
                            .add(TextCell.builder().text(tcLDAO.getReportDate() + "")
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(gameNameList.get(tcLDAO.getGameName()) + "").font(krutiDev)
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(tcLDAO.getAgentName() + "")
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(df.format(tcLDAO.getOpenCollection()) + "")
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(df.format(tcLDAO.getCloseCollection()) + "")
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(df.format(tcLDAO.getTotalCollection()) + "")
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(df.format(tcLDAO.getTotalCommission()) + "")
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(df.format(tcLDAO.getTotalWinningAmount()) + "")
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(9)
                            .horizontalAlignment(HorizontalAlignment.CENTER).build();

                    tableBuilder.addRow(headerRowData);

                }

                // The label cell spans three columns (date, game, agent), so together with the
                // five value cells the row fills all eight columns.
                Row totalRowData = Row.builder()
                        .add(TextCell.builder().text(",dq.k").font(krutiDev).colSpan(3)
                                .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                .build())
                        .add(TextCell.builder().text(df.format(getTotalopenCollection()) + "")
                                .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                .build())
                        .add(TextCell.builder().text(df.format(getTotalcloseCollection()) + "")
                                .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                .build())
                        .add(TextCell.builder().text(df.format(getTotalCollection()) + "")
                                .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                .build())
                        .add(TextCell.builder().text(df.format(getTotalCommission()) + "")
                                .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                .build())
                        .add(TextCell.builder().text(df.format(getTotalWinningAmount()) + "")
                                .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                .build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(9)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();

                tableBuilder.addRow(totalRowData);


                // Built once and kept, because the same summary table is drawn again at the top of
                // every added page.
                Table table = tableBuilder.build();

                // Draws downward from startY at the 20-point left margin.
                TableDrawer.builder().contentStream(contentStream).table(table).startX(20).startY(startY).build()
                        .draw();

                // Shown in the first row of every winning table and increased each time a new page
                // starts.
                int pageCount = 1;

                // Seven columns of 70 + 100 + 70 + 100 + 70 + 70 + 70 = 550 points, the same total
                // width as the summary table.
                Table.TableBuilder tableBuilderLastInfo = Table.builder().addColumnsOfWidth(70, 100, 70, 100, 70, 70, 70)
                        .font(PDType1Font.HELVETICA).borderWidth(.5f).borderColor(Color.BLACK)
                        .horizontalAlignment(HorizontalAlignment.CENTER);

                // A single cell spanning all seven columns shows the page number above the column
                // headers.
                Row pageCountRow = Row.builder()
                        .add(TextCell.builder().text("iku ua-% " + pageCount).colSpan(7)
                                .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                .build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(krutiDev).fontSize(10)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();

                tableBuilderLastInfo.addRow(pageCountRow);
                Row headerRowLastInfo = Row.builder()
                        .add(TextCell.builder().text("fljh;y").horizontalAlignment(HorizontalAlignment.CENTER)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("[ksG").horizontalAlignment(HorizontalAlignment.CENTER)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("VkbZi").horizontalAlignment(HorizontalAlignment.CENTER)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("izdkj").horizontalAlignment(HorizontalAlignment.CENTER)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("vad").horizontalAlignment(HorizontalAlignment.CENTER)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("ikWbZaV").horizontalAlignment(HorizontalAlignment.CENTER)
                                .borderWidth(1).lineSpacing(1).build())
                        .add(TextCell.builder().text("isesaV").horizontalAlignment(HorizontalAlignment.CENTER)
                                .borderWidth(1).lineSpacing(1).build())
                        .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(krutiDev).fontSize(10)
                        .horizontalAlignment(HorizontalAlignment.CENTER).build();

                // The builder now holds the page-number row and the header row; winning rows are
                // appended after them.
                tableBuilderLastInfo.addRow(headerRowLastInfo);
                // The winning table starts a fixed 200 points below the top of the summary table,
                // whatever height the summary actually took.
                startY = startY - 200;
                currentY = startY;

                // currentY estimates the table's bottom, falling 20 points per row. Once it drops
                // below 100, the rows gathered so far are drawn and a new page starts. With startY
                // near 622, 26 rows leave it near 102 and 27 rows near 82, so each page takes 27
                // rows before breaking.
                for (WinningDetailsDAO winDAOInfo : getWinningList()) {

                    if (currentY < 100) {

                        pageCount = pageCount + 1;
                        // The rows gathered for the current page are drawn before switching, since
                        // a table is drawn only onto the stream of the page it belongs to.
                        Table winningTable = tableBuilderLastInfo.build();
                        // Use TableDrawer to draw the table to the page
                        TableDrawer.builder().contentStream(contentStream).table(winningTable).startX(20).startY(startY).build()
                                .draw();
                        // The current page's stream is closed before the next page's stream is
                        // opened; the last one is closed after the final draw.
                        contentStream.close();

                        page = new PDPage(PDRectangle.A4);
                        contentStream = new PDPageContentStream(document, page);

                        // Coordinates reset to the top of the new page, just as on the first page.
                        startY = page.getMediaBox().getHeight() - 20;
                        currentY = startY;

                        document.addPage(page);
                        winningTable = null;

                        // A fresh builder so the new page's table holds only its own page-number
                        // row, header row and later data rows.
                        tableBuilderLastInfo = Table.builder().addColumnsOfWidth(70, 100, 70, 100, 70, 70, 70)
                                .font(PDType1Font.HELVETICA).borderWidth(.5f).borderColor(Color.BLACK)
                                .horizontalAlignment(HorizontalAlignment.CENTER);

                        pageCountRow = Row.builder()
                                .add(TextCell.builder().text("iku ua- % " + pageCount).colSpan(7)
                                        .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                        .build())
                                .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(krutiDev).fontSize(10)
                                .horizontalAlignment(HorizontalAlignment.CENTER).build();

                        tableBuilderLastInfo.addRow(pageCountRow);
                        headerRowLastInfo = Row.builder()
                                .add(TextCell.builder().text("fljh;y").horizontalAlignment(HorizontalAlignment.CENTER)
                                        .borderWidth(1).lineSpacing(1).build())
                                .add(TextCell.builder().text("[ksG").horizontalAlignment(HorizontalAlignment.CENTER)
                                        .borderWidth(1).lineSpacing(1).build())
                                .add(TextCell.builder().text("VkbZi").horizontalAlignment(HorizontalAlignment.CENTER)
                                        .borderWidth(1).lineSpacing(1).build())
                                .add(TextCell.builder().text("izdkj").horizontalAlignment(HorizontalAlignment.CENTER)
                                        .borderWidth(1).lineSpacing(1).build())
                                .add(TextCell.builder().text("vad").horizontalAlignment(HorizontalAlignment.CENTER)
                                        .borderWidth(1).lineSpacing(1).build())
                                .add(TextCell.builder().text("ikWbZaV").horizontalAlignment(HorizontalAlignment.CENTER)
                                        .borderWidth(1).lineSpacing(1).build())
                                .add(TextCell.builder().text("isesaV").horizontalAlignment(HorizontalAlignment.CENTER)
                                        .borderWidth(1).lineSpacing(1).build())
                                .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(krutiDev).fontSize(10)
                                .horizontalAlignment(HorizontalAlignment.CENTER).build();

                        tableBuilderLastInfo.addRow(headerRowLastInfo);

                        // Repeat the summary table at the top of the new page
                        TableDrawer.builder().contentStream(contentStream).table(table).startX(20).startY(startY)
                                .build().draw();
                        startY = startY - 200;
                        currentY = startY;

                    }

                    // Stays empty, giving a blank option cell, when the option type is null.
                    String newOptionStr = "";

                    if (winDAOInfo.getBetOptionType() != null) {
                        // Hyphenated values such as OPEN-SINGLE are handled in parts. The two
                        // jackpot forms map to fixed strings. Otherwise the part after the first
                        // hyphen is looked up and replaced, so OPEN-SINGLE keeps "OPEN-" and swaps
                        // "SINGLE" for the mapped string.
                        if (winDAOInfo.getBetOptionType().contains("-")) {

                            if (winDAOInfo.getBetOptionType().equals("OPEN-JACKPOT"))
                                newOptionStr = "vksiu tWdikWV";
                            else if (winDAOInfo.getBetOptionType().equals("CLOSE-JACKPOT"))
                                newOptionStr = "Dykst tWdikWV";
                            else {

                                // String.replace changes every occurrence of the suffix; when the
                                // suffix has no entry in the map, replace is given null and
                                // throws, and the generic catch turns that into an action error
                                // with no PDF.
                                newOptionStr = winDAOInfo.getBetOptionType().replace(winDAOInfo.getBetOptionType().split("-")[1],
                                        digitTypeList.get(winDAOInfo.getBetOptionType().split("-")[1]));

                            }

                        } else {

                            // Without a hyphen the whole value is swapped for its mapping, for
                            // example JODI for its entry; an unmapped value throws in the same way
                            // as above.
                            newOptionStr = winDAOInfo.getBetOptionType().replace(winDAOInfo.getBetOptionType(),
                                    digitTypeList.get(winDAOInfo.getBetOptionType()));

                        }
                    }

                    // Seven cells matching the seven columns. The serial number uses size 8, game,
                    // type and option cells use krutiDev with mapped text, and the rest use
                    // fontMarathi at size 10.
                    Row infoRow = Row.builder()
                            .add(TextCell.builder().text(winDAOInfo.getBetSerialNo()).fontSize(8)
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(gameNameList.get(winDAOInfo.getBetGameName()) + "")
                                    .font(krutiDev).horizontalAlignment(HorizontalAlignment.LEFT).borderWidth(1)
                                    .lineSpacing(1).build())
                            .add(TextCell.builder().text(gameTypeList.get(winDAOInfo.getBetType()) + "").font(krutiDev)
                                    .horizontalAlignment(HorizontalAlignment.LEFT).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(newOptionStr).font(krutiDev)
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(winDAOInfo.getBetDigit())
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(winDAOInfo.getBetPoints())
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .add(TextCell.builder().text(winDAOInfo.getBetWinningAmount())
                                    .horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1)
                                    .build())
                            .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(10)
                            .horizontalAlignment(HorizontalAlignment.CENTER).build();

                    tableBuilderLastInfo.addRow(infoRow);
                    // Fixed 20-point estimate per row used only for the page-break check; the
                    // table's real row heights are not measured.
                    currentY = currentY - 20;

                }
                // Draws the last page's rows; with no winning rows this table holds only the
                // page-number and header rows.
                Table winningTable = tableBuilderLastInfo.build();
                // Use TableDrawer to draw the table to the page
                TableDrawer.builder().contentStream(contentStream).table(winningTable).startX(20).startY(startY).build()
                        .draw();
                // Close the content stream to finish writing to the page

                contentStream.close();

                // createTempFile picks a unique name with this prefix and suffix, so simultaneous
                // requests do not overwrite each other's file.
                File reportFile = File.createTempFile("agent-daily-report", ".pdf", new File(saveLocationPath));
                // Saving is where the font subsets get embedded, so the parsed fonts are still
                // open at this point.
                document.save(reportFile);
                document.close();

                // Set response headers
                response.setHeader("Content-disposition", "inline; filename=agent-daily-report.pdf");
                response.setContentType("application/pdf");
                // ISO-8859-1 maps character values 0–255 one-to-one to bytes, which lets the
                // binary PDF pass through the character-based PrintWriter unchanged.
                response.setCharacterEncoding("ISO-8859-1");

                FileInputStream fileInputStream = new FileInputStream(reportFile);
                PrintWriter out = response.getWriter();

                int i;

                // Copies one byte at a time: read returns 0–255 or -1 at end, and each value is
                // written as a char that the Latin-1 writer emits as the same byte.
                while ((i = fileInputStream.read()) != -1) {
                    out.write(i);
                }

                fileInputStream.close();
                // The temp file is removed once its bytes have been copied into the writer.
                reportFile.delete();
                out.flush();
                out.close();

                // Closed last, after save, because the embedded subsets were built from these
                // parsed fonts.
                marathiTtf.close();
                krutiDevTtf.close();

            } catch (SQLException e) {

                // SQL failures keep the vendor error code and message in the action error.
                addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Something went wrong !");

            } catch (Exception e) {

                // Any other failure, such as font parsing, file I/O or a missing map entry,
                // records only its message, which may be null.
                addActionError(e.getMessage() + " ||  Something went wrong !");

            } finally {

                // Whatever the earlier steps left open is closed here; the nulling after each
                // earlier close keeps this block from closing an object twice.
                if (result != null) {
                    try {
                        result.close();
                        result = null;
                    } catch (SQLException ignore) {
                    }
                }

                if (preparedStatement != null) {
                    try {
                        preparedStatement.close();
                        preparedStatement = null;
                    } catch (SQLException ignore) {
                    }
                }

                // Runs on both success and failure, so the connection is released whenever one was
                // obtained.
                if (connection != null) {
                    try {
                        connection.close();
                        connection = null;
                    } catch (SQLException ignore) {
                    }
                }

            }

        } else {

            // Reached when the session or its login marker is missing; nothing is written to the
            // response.
            addActionMessage("Please Logout and Login again !");

        }

    }

    /**
     * Returns the date string exactly as received; it is both a query parameter and the printed
     * date.
     */
    public String getReportDate() {
        return reportDate;
    }


    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }


    public String getAgentId() {
        return agentId;
    }


    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }


    public String getGameId() {
        return gameId;
    }


    /**
     * Accepts "ALL" or one game id; download branches on exact, case-sensitive equality with
     * "ALL".
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }


    /**
     * Returns the live list that download appends to, not a copy.
     */
    public ArrayList<WinningDetailsDAO> getWinningList() {
        return winningList;
    }


    public void setWinningList(ArrayList<WinningDetailsDAO> winningList) {
        this.winningList = winningList;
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


    public static long getSerialversionuid() {
        return serialVersionUID;
    }


    /**
     * Returns the live list of per-game summary rows that download fills and then sums.
     */
    public ArrayList<AgentDailyCollectionReportDAO> getTotalCollectionList() {
        return totalCollectionList;
    }


    public void setTotalCollectionList(ArrayList<AgentDailyCollectionReportDAO> totalCollectionList) {
        this.totalCollectionList = totalCollectionList;
    }


    /**
     * Returns the live id-to-name map, which also holds the "ALL" sentinel after download runs.
     */
    public HashMap<String, String> getGameList() {
        return gameList;
    }


    public void setGameList(HashMap<String, String> gameList) {
        this.gameList = gameList;
    }


    public SessionMap<String, Object> getSessionMap() {
        return sessionMap;
    }


    public void setSessionMap(SessionMap<String, Object> sessionMap) {
        this.sessionMap = sessionMap;
    }


    /**
     * Called by Struts through SessionAware; the cast requires the supplied map to be a
     * SessionMap, otherwise it throws ClassCastException.
     */
    @Override
    public void setSession(Map<String, Object> map) {

        sessionMap = (SessionMap<String, Object>) map;

    }

}
