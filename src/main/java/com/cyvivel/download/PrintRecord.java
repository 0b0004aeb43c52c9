/*
 * Builds a one-page A4 PDF that shows the daily results of two result types from result_master
 * side by side, from a start date through today, and sends it inline as the HTTP response. The
 * download action runs only when the session holds a login entry. It first lists the start date
 * and each later non-Sunday date up to today. It then runs one query per side and lines the rows
 * up with that list, so each side gets exactly one entry per date, with blank entries where no row
 * exists. Both lists are drawn with easytable as small per-day tables, six to a grid row, below a
 * two-row header with game labels and an image. The PDF is written to a temporary file, copied to
 * the response writer, and removed in the finally block along with every other open resource.
 */
package com.cyvivel.download;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.DailyResultReportDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetListResourcePart2;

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
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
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
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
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
 * Struts action whose inputs arrive through its public setters and the injected session; download
 * writes straight to the servlet response and returns nothing.
 */
public class PrintRecord extends ActionSupport implements SessionAware {
	
	private static final long serialVersionUID = 2789013917176229998L;
	
	/**
	 * Injected through setSession; download needs a "login" entry to be present and reads the
	 * database name from "db".
	 */
	private SessionMap<String,Object> sessionMap;
	
	/**
	 * Bound as result_type in the left-side query and used as the key into gameNameList for the
	 * left header label; only the nine keys put into that map have a label.
	 */
	private String leftSideGame;
	/**
	 * Plays the same role as leftSideGame for the right-hand grid and the right header cell.
	 */
	private String rightSideGame;
	/**
	 * Must be in dd-MM-yyyy form: it is parsed with that pattern, kept as the first entry of the
	 * date list and bound into STR_TO_DATE with '%d-%m-%Y'. A value that does not parse throws
	 * ParseException, which the generic catch turns into an action error.
	 */
	private String startDate;
	
	/**
	 * Both fields are overwritten inside download from ServletActionContext, so values set through
	 * the setters are replaced before they are used.
	 */
	public HttpServletRequest request;
	public HttpServletResponse response;
	
	//Color codes
	private static final Color BLUE_DARK = new Color(76,129,190);
	private static final Color BLUE_LIGHT_1 = new Color(186,206,230);
	private static final Color BLUE_LIGHT_2 = new Color(218,230,242);
	/**
	 * Text colour of result values found in the red number list and of the "*" that marks an
	 * earlier date without a result.
	 */
	private static final Color RED = new Color(255,0,0);
	private static final Color LIGHT_RED = new Color(227,140,138);
	/**
	 * Background of both header rows, of each left-side date-range cell and of the DATE filler
	 * cell.
	 */
	private static final Color X_LIGHT_RED = new Color(230,173,172);
	private static final Color GRAY_LIGHT_1 = new Color(245,245,245);
	private static final Color GRAY_LIGHT_2 = new Color(240,240,240);
	private static final Color GRAY_LIGHT_3 = new Color(216,216,216);
  
    //Padding
	private static final float PADDING10 = 10;
	/**
	 * Top margin: the header table starts this far below the top edge of the page.
	 */
	private static final float PADDING20 = 20;
	/**
	 * Equals the 30-point height of every grid cell, so each currentY -= PADDING30 moves down
	 * exactly one grid row.
	 */
	private static final float PADDING30 = 30;
	private static final float PADDING40 = 40;
	/**
	 * Equals the header height, 40 for the first row plus 10 for the second, so the grids start
	 * directly under the header.
	 */
	private static final float PADDING50 = 50;
	
	/**
	 * Does all the work in one pass: date list, two queries, layout and streaming. Any failure
	 * inside the try becomes an action error after a stack trace, and the finally block releases
	 * whatever is still open. Each resource is set to null right after a normal close so the
	 * finally block does not close it a second time.
	 */
	@SuppressWarnings({"deprecation"})
	public void download() {
		// Without a session or a "login" entry nothing is queried or written; only an action
		// message is added.
		if ((getSessionMap() != null) && (getSessionMap().get("login") != null)) {
			//Creating variables
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			// Database name chosen per session and handed to GetDBConnection to open the
			// connection.
			String db = (String) getSessionMap().get("db");
			ArrayList<DailyResultReportDAO> resultLeftSideGameDaoList = new ArrayList<DailyResultReportDAO>();
			ArrayList<DailyResultReportDAO> resultRightSideGameDaoList = new ArrayList<DailyResultReportDAO>();
			// Uses the same day-month-year layout as the SQL pattern '%d-%m-%Y', so dates
			// formatted here and dates returned by the query compare equal as strings and can
			// share map keys.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy"); 
			ArrayList<String> dateList = new ArrayList<String>();
			Date d = new Date();
			// Today's date as a string; the date loop ends when the day it is on formats to this
			// value.
			String dateToday = dateFormat.format(d);
			PDDocument document = null;
			PDPageContentStream contentStream = null;
			TrueTypeFont ttf1 = null;
			TrueTypeFont ttf2 = null;
			FileInputStream fileInputStream = null;
			File pdfFile = null;
			
			try {
				// normalDataMap holds the query rows keyed by formatted date. generatedDataMap
				// holds one entry per date of dateList, and LinkedHashMap keeps list order for the
				// keySet loops below.
				LinkedHashMap<String, DailyResultReportDAO> normalDataMap = new LinkedHashMap<String, DailyResultReportDAO>();
				LinkedHashMap<String, DailyResultReportDAO> generatedDataMap = new LinkedHashMap<String, DailyResultReportDAO>();
				//First creating a data list with date
				Date fromDated = dateFormat.parse(getStartDate());
				//Adding the first date
				dateList.add(getStartDate());
				// Examines at most 200 days after the start date, adding each one unless it is a
				// Sunday. Example: with a start on a Friday and today the following Tuesday, the
				// list is Friday, Saturday, Monday, Tuesday. The start date itself is kept even
				// when it is a Sunday.
				for (int n = 200; n > 0; n--) {
					// Advances by one calendar day.
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(fromDated);
					calendar.add(Calendar.DATE, 1);
					Date plus1Day = calendar.getTime();
					//To fetch current week day
					LocalDate localDate = plus1Day.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		            DayOfWeek dayOfWeek = localDate.getDayOfWeek();
		            String dayInString = dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH);
		            
					// The test is on fromDated, before plus1Day is added, so today is the last
					// date listed and tomorrow never is. If the start date is today, the list
					// holds only that date. If it lies after today, the test never matches and the
					// loop stops after its 200 passes.
					if ((dateToday.equals(dateFormat.format(fromDated)))) {

						break;
					}
					// The day name comes from Locale.ENGLISH, so it matches "Sunday" whatever the
					// server's default locale is.
					if (!dayInString.equals("Sunday")) {
						dateList.add(dateFormat.format(plus1Day));
					}
					
					// Moves the walk forward one day, Sundays included, so the weekday test on the
					// next pass applies to the day after.
					fromDated = plus1Day;
				}
				// Both queries below share this one connection; it is closed only in the finally
				// block.
				connection = GetDBConnection.getDBConnection(db);
				// Returns one result type's rows from the start date on, in date order, with the
				// date already formatted as dd-mm-yyyy so it can serve directly as a map key. The
				// same string is prepared again for the right-hand game.
				sql = "SELECT DATE_FORMAT(result_date,'%d-%m-%Y'),result_type,result_col_1,result_col_2,result_col_3 FROM result_master WHERE result_type = ? AND result_date >= STR_TO_DATE(?,'%d-%m-%Y') ORDER BY result_date";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, getLeftSideGame());
				preparedStatement.setString(2, getStartDate());
				resultSet = preparedStatement.executeQuery();
				while(resultSet.next()) {
					DailyResultReportDAO reportDAO = new DailyResultReportDAO();
					reportDAO.setEntryDate(resultSet.getString(1));
					reportDAO.setResultType(resultSet.getString(2));
					reportDAO.setResultCol1(resultSet.getString(3));
					reportDAO.setResultCol2(resultSet.getString(4));
					reportDAO.setResultCol3(resultSet.getString(5));
					// Keyed by the formatted date, so when several rows share a date the later one
					// in result order replaces the earlier one.
					normalDataMap.put(resultSet.getString(1), reportDAO);
				}
				// Walks dateList rather than the rows, so the left list gets exactly
				// dateList.size() entries in date order. Rows whose date is not in the list, such
				// as Sundays after the start date or dates after today, are left out.
				for (int i = 0; i < dateList.size(); i++) {
					if (normalDataMap.get(dateList.get(i)) != null) {
						generatedDataMap.put(dateList.get(i), normalDataMap.get(dateList.get(i)));
					}else {
						// Placeholder for a date with no row. Its empty resultCol1 is what the
						// drawing loop tests to print "*" or a blank cell instead of digits.
						DailyResultReportDAO reportDAO = new DailyResultReportDAO();
						reportDAO.setEntryDate(dateList.get(i));
						reportDAO.setResultType("");
						reportDAO.setResultCol1("");
						reportDAO.setResultCol2("");
						reportDAO.setResultCol3("");
						generatedDataMap.put(dateList.get(i), reportDAO);
					}
				}
				//Loading the element of generated data map to left side game list
				for (String date: generatedDataMap.keySet()) {
					resultLeftSideGameDaoList.add(generatedDataMap.get(date));
				}
				// Closed and nulled before the second query, so the first pair is released and the
				// finally block does not close them again.
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}
				//Clearing the map for future use
				normalDataMap.clear();
				// Both maps are emptied so the right-hand merge sees no left-side rows; the left
				// list keeps its own references to its entries.
				generatedDataMap.clear();
				
				// Runs the same query for the right-hand result type. The merge below gives the
				// right list the same length and date order as the left, which keeps the rows of
				// the two grids aligned.
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, getRightSideGame());
				preparedStatement.setString(2, getStartDate());
				resultSet = preparedStatement.executeQuery();
				while(resultSet.next()) {
					DailyResultReportDAO reportDAO = new DailyResultReportDAO();
					reportDAO.setEntryDate(resultSet.getString(1));
					reportDAO.setResultType(resultSet.getString(2));
					reportDAO.setResultCol1(resultSet.getString(3));
					reportDAO.setResultCol2(resultSet.getString(4));
					reportDAO.setResultCol3(resultSet.getString(5));
					normalDataMap.put(resultSet.getString(1), reportDAO);
				}
				for (int i = 0; i < dateList.size(); i++) {
					if (normalDataMap.get(dateList.get(i)) != null) {
						generatedDataMap.put(dateList.get(i), normalDataMap.get(dateList.get(i)));
					}else {
						DailyResultReportDAO reportDAO = new DailyResultReportDAO();
						reportDAO.setEntryDate(dateList.get(i));
						reportDAO.setResultType("");
						reportDAO.setResultCol1("");
						reportDAO.setResultCol2("");
						reportDAO.setResultCol3("");
						generatedDataMap.put(dateList.get(i), reportDAO);
					}
				}
				//Loading the element of generated data map to right side game list
				for (String date: generatedDataMap.keySet()) {
					resultRightSideGameDaoList.add(generatedDataMap.get(date));
				}
				// Result values to be printed in red; each entry's resultCol2 is checked with
				// contains, so a match needs string equality.
				ArrayList<String> redNumberList = GetListResourcePart2.getRedNumberList();
				
				// Header labels for each supported game key, printed with the krutiDev font loaded
				// below rather than Helvetica.
				HashMap<String, String> gameNameList = new HashMap<String, String>();
				gameNameList.put("KALYAN", "dY;k.k");
				gameNameList.put("MAIN BAZAR", "esu cktkj");
				gameNameList.put("MILAN DAY", "feyu Ms");
				gameNameList.put("MILAN NIGHT", "feyu ukbZV");
				gameNameList.put("RAJDHANI DAY", "jkt/kkuh Ms");
				gameNameList.put("RAJDHANI NIGHT", "jkt/kkuh ukbZV");
				gameNameList.put("SHREE DAY", "Jh Ms");
				gameNameList.put("SHREE NIGHT", "Jh ukbZV");
				gameNameList.put("TIME BAZAR", "VkbZe cktkj");

				
				
				// Taken from the current Struts action context. The request locates the image and
				// font files under the web application root, and the response receives the PDF.
				response = ServletActionContext.getResponse(); 
				request = ServletActionContext.getRequest();
				//Image path
				String path = request.getSession().getServletContext().getRealPath("/images/");
				
				// Everything below is drawn on this single A4 page.
				document = new PDDocument();
				PDPage page = null;
				// Create a new PDF page with A4 size dimensions
				page = new PDPage( PDRectangle.A4);
				document.addPage(page);
				
				// Load the image
				PDImageXObject pdImageQRCode = PDImageXObject.createFromFile(path + "/cust-app-qr.jpeg", document);
				
				 // Load the Nirmala TTF font
				File fontFile = new File(request.getSession().getServletContext().getRealPath("/fonts/Nirmala.ttf"));
			    // The parsed fonts stay open until after document.save, since PDFBox builds the
			    // subsets of fonts loaded with embedSubset true when the document is saved. They
			    // are closed after streaming or, on failure, in the finally block.
			    ttf1 = new TTFParser().parse(fontFile);
			    PDType0Font.load(document, ttf1, true);
			    
			    //Load the K125 TTF font
				File fontFilekrutiDev = new File(request.getSession().getServletContext().getRealPath("/fonts/K125.ttf"));
			    ttf2 = new TTFParser().parse(fontFilekrutiDev);
			    
			    // Font for the two game labels and the title cell of the header.
			    PDFont krutiDev = PDType0Font.load(document, ttf2, true);

			    // Create a content stream to add the header text and the table
			    contentStream = new PDPageContentStream(document, page);

			    // Positioning the header and table
			    float startY = page.getMediaBox().getHeight() - PADDING20;
			    // currentY is the top edge handed to each TableDrawer, and tables are drawn
			    // downward from it. A4 is about 841.89 points high, so startY is about 821.89 and
			    // the grids begin at about 771.89.
			    float currentY = startY;
			    
				//Header titles
				Table.TableBuilder tableHeaderBuilder = Table.builder()
						.addColumnsOfWidth( 130, 250, 65, 131)
	                    .font(PDType1Font.HELVETICA)
	                    .borderWidth(0.5f)
	                    .borderColor(Color.BLACK)
	                    .horizontalAlignment(HorizontalAlignment.CENTER);
				// First header row, 40 high, across columns 130, 250, 65 and 131 wide, which is
				// 576 in total, from x 10 to 586. The outer cells and the empty third cell span
				// both header rows. The title cell has borders only on top and left, and the empty
				// cell only on top, bottom and right, so the two read as one box. The empty cell,
				// x 390 to 455, is where the image lands later.
				Row headerRow1 = Row.builder()
		                .add(TextCell.builder()
		                		.text(gameNameList.get(getLeftSideGame()))
		                		.rowSpan(2)
		                		.font(krutiDev)
		                        .fontSize(18)
		                        .verticalAlignment(VerticalAlignment.MIDDLE)
		                        .horizontalAlignment(HorizontalAlignment.CENTER)
		                        .borderWidth(0.5f)
	                            .lineSpacing(1f)      
		                       .build())
		                .add(TextCell.builder()
		                		.text(",l- ,e- xsEl")
		                		.fontSize(30)
		                		.font(krutiDev)
		                        .verticalAlignment(VerticalAlignment.MIDDLE)
		                        .horizontalAlignment(HorizontalAlignment.CENTER)
		                        .borderWidthTop(0.5f)
		                        .borderWidthBottom(0f)
		                        .borderWidthRight(0f)
		                        .borderWidthLeft(0.5f)
	                            .lineSpacing(1f)
		                       .build())
		                .add(TextCell.builder()
		                		.text("")
		                		.rowSpan(2)
		                		.font(krutiDev)
		                		.fontSize(30)
		                        .verticalAlignment(VerticalAlignment.MIDDLE)
		                        .horizontalAlignment(HorizontalAlignment.LEFT)
		                        .borderWidthTop(0.5f)
		                        .borderWidthBottom(0.5f)
		                        .borderWidthRight(0.5f)
		                        .borderWidthLeft(0f)
		                        .lineSpacing(1f)
		                       .build())
		                .add(TextCell.builder()
		                		.text(gameNameList.get(getRightSideGame()))
		                		.rowSpan(2)
		                		.font(krutiDev)
		                        .fontSize(18)
		                        .verticalAlignment(VerticalAlignment.MIDDLE)
		                        .horizontalAlignment(HorizontalAlignment.CENTER)
		                        .borderWidth(0.5f)  
	                            .lineSpacing(1f)    
		                       .build())
		                .backgroundColor(X_LIGHT_RED)
		                .textColor(Color.BLACK)
		                .horizontalAlignment(HorizontalAlignment.CENTER)
		                .height(40f)
		                .build();
				// Second header row, 10 high. Three columns are already taken by row spans from
				// the first row, so its single cell falls into the 250-wide second column under
				// the title.
				Row headerRow2 = Row.builder()
		                .add(TextCell.builder()
		                		.text(" download app link : https://downloads.example/app.apk")
		                		.padding(0)
		                		.paddingTop(1)
		                        .fontSize(8)
		                        .font(PDType1Font.HELVETICA)
		                        .verticalAlignment(VerticalAlignment.MIDDLE)
		                        .horizontalAlignment(HorizontalAlignment.LEFT)
		                        .borderWidthTop(0f)
		                        .borderWidthBottom(0.5f)
		                        .borderWidthRight(0f)
		                        .borderWidthLeft(0.5f)
	                            .lineSpacing(1f)
		                       .build())
		                .backgroundColor(X_LIGHT_RED)
		                .textColor(Color.BLACK)
		                .horizontalAlignment(HorizontalAlignment.CENTER)
		                .height(10f)
		                .build();
				tableHeaderBuilder.addRow(headerRow1);
				tableHeaderBuilder.addRow(headerRow2);
				Table header = tableHeaderBuilder.build();
				
		        // Header drawn at x 10 from the top margin.
		        TableDrawer.builder()
	                .contentStream(contentStream)
	                .table(header)
	                .startX(PADDING10)
	                .startY(currentY)
	                .build()
	                .draw();
		        
			    // Layout state for the left grid: columnIndex is the position of the next day cell
			    // within its row, startPoint is the x offset from PADDING10 of the next cell,
			    // entryDate1 is the date of the row's first cell, and tableCount is the 1-based
			    // index of the current entry.
			    int columnIndex = 1;
			    int rowCount = 1;
			    // The grid starts directly under the 50-point header.
			    currentY = startY - PADDING50;
			    int startPoint = 0;
			    String entryDate1 = "";
			    String entryDate2 = "";
			    int tableCount = 1;
			    
			    // Each entry becomes its own small table placed left to right; after six cells a
			    // date-range cell closes the row and the next entry starts a new row 30 points
			    // lower.
			    for (DailyResultReportDAO infoDAO: resultLeftSideGameDaoList) {
			    	Table innerTable = null;
					// 9 + 27 + 9 = 45, matching the 45-point step used for the x positions of the
					// left grid.
					Table.TableBuilder innerTableBuilder = Table
							.builder()
							.addColumnsOfWidth(9,27,9)
							.font(PDType1Font.HELVETICA)
							.borderWidth(0.5f)
							.borderColor(Color.BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER);
					Row innerRow1 = null;
					Row innerRow2 = null;
					Row innerRow3 = null;
					
					if (columnIndex == 7) {
						//If its seventh column showing it like a complete merged row
						innerRow1 = Row.builder()
								.add(TextCell.builder()
										.text(infoDAO.getEntryDate())
										.fontSize(6)
										.colSpan(3)
										.horizontalAlignment(HorizontalAlignment.CENTER)
										.borderWidth(0)
										.lineSpacing(1f)
	                                    .build())
								.backgroundColor(Color.WHITE)
								.textColor(Color.BLACK)
								.horizontalAlignment(HorizontalAlignment.CENTER)
								.height(30f)
								.build();
						innerTableBuilder.addRow(innerRow1);
						innerTable = innerTableBuilder.build();
					} else {
						// An entry with digits draws three 10-high rows, 30 in total, the grid row
						// height. The characters of resultCol1 run down the left column, those of
						// resultCol3 down the right, and resultCol2 is printed large in the middle
						// across all three rows. A null resultCol1 throws here and ends in the
						// generic catch.
						if (!infoDAO.getResultCol1().equals("")) {
							// Whenever resultCol1 is not empty, resultCol1 and resultCol3 need at
							// least three characters each; a shorter value throws
							// StringIndexOutOfBoundsException and the whole download ends in the
							// generic catch.
							char r11 = infoDAO.getResultCol1().charAt(0);
							char r12 = infoDAO.getResultCol1().charAt(1);
							char r13 = infoDAO.getResultCol1().charAt(2);
							char r21 = infoDAO.getResultCol3().charAt(0);
							char r22 = infoDAO.getResultCol3().charAt(1);
							char r23 = infoDAO.getResultCol3().charAt(2);
							
							boolean redJodi = false;
							if (redNumberList.contains(infoDAO.getResultCol2())) {
								redJodi = true;
							}
							
							// The two branches differ only in the red text colour of the middle
							// cell.
							if (redJodi) {
								innerRow1 = Row.builder()
										.add(TextCell.builder()
												.text(r11+"")
												.padding(2)
												.fontSize(9)
												.borderWidthLeft(0.5f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0f)
												.borderWidthRight(0f)
												.lineSpacing(1f)
			                                    .build())
										.add(TextCell.builder()
												.text(infoDAO.getResultCol2())
												.fontSize(20)
												.textColor(RED)
												.padding(0)
												.verticalAlignment(VerticalAlignment.MIDDLE)
												.rowSpan(3)
												.borderWidthLeft(0f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0.5f)
												.borderWidthRight(0f)
												.horizontalAlignment(HorizontalAlignment.CENTER)
												.lineSpacing(0.1f)
			                                    .build())
										.add(TextCell.builder()
												.text(r21+"")
												.padding(2)
												.fontSize(9)
												.borderWidthLeft(0f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0f)
												.borderWidthRight(0.5f)
												.lineSpacing(1f)
			                                    .build())
			                            .backgroundColor(Color.WHITE)
			                            .textColor(Color.BLACK)
			                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                            .height(10f)
			                            .font(PDType1Font.HELVETICA_BOLD)
			            				.build();
							} else {
								innerRow1 = Row.builder()
										.add(TextCell.builder()
												.text(r11+"")
												.padding(2)
												.fontSize(9)
												.borderWidthLeft(0.5f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0f)
												.borderWidthRight(0f)
												.lineSpacing(1f)
			                                    .build())
										.add(TextCell.builder()
												.text(infoDAO.getResultCol2())
												.fontSize(20)
												.padding(0)
												.verticalAlignment(VerticalAlignment.MIDDLE)
												.rowSpan(3)
												.borderWidthLeft(0f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0.5f)
												.borderWidthRight(0f)
												.horizontalAlignment(HorizontalAlignment.CENTER)
												.lineSpacing(0.1f)
			                                    .build())
										.add(TextCell.builder()
												.text(r21+"")
												.padding(2)
												.fontSize(9)
												.borderWidthLeft(0f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0f)
												.borderWidthRight(0.5f)
												.lineSpacing(1f)
			                                    .build())
			                            .backgroundColor(Color.WHITE)
			                            .textColor(Color.BLACK)
			                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                            .height(10f)
			                            .font(PDType1Font.HELVETICA_BOLD)
			            				.build();
							}
							// Middle characters of resultCol1 and resultCol3; these rows carry no
							// cell for the centre column, which the row-spanning value already
							// fills.
							innerRow2 = Row.builder()
									.add(TextCell.builder()
											.text(r12+"")
											.padding(2)
											.fontSize(8)
											.borderWidthLeft(0.5f)
											.borderWidthTop(0.0f)
											.borderWidthBottom(0.0f)
											.borderWidthRight(0f)
											.lineSpacing(1f)
		                                    .build())
									.add(TextCell.builder()
			                                .text(r22+"")
			                                .fontSize(8)
			                                .padding(2)
			                                .borderWidthLeft(0f)
			                                .borderWidthTop(0.0f)
			                                .borderWidthBottom(0f)
			                                .borderWidthRight(0.5f)
			                                .lineSpacing(1f)  
		                                    .build())
			                        .backgroundColor(Color.WHITE)
			                        .textColor(Color.BLACK)
			                        .horizontalAlignment(HorizontalAlignment.CENTER)
			                        .height(10f)
			                        .font(PDType1Font.HELVETICA_BOLD)
			        				.build();
							innerRow3 = Row.builder()
									.add(TextCell.builder()
											.text(r13+"")
											.padding(2)
											.fontSize(8)
											.borderWidthLeft(0.5f)
											.borderWidthTop(0f)
											.borderWidthBottom(0.5f)
											.borderWidthRight(0f)
											.lineSpacing(1f)
		                                    .build())
									.add(TextCell.builder()
			                                .text(r23+"")
			                                .fontSize(8)
			                                .padding(2)
			                                .borderWidthLeft(0f)
			                                .borderWidthTop(0.0f)
			                                .borderWidthBottom(0.5f)
			                                .borderWidthRight(0.5f)
			                                .lineSpacing(1f)
		                                    .build())
			                        .backgroundColor(Color.WHITE)
			                        .textColor(Color.BLACK)
			                        .horizontalAlignment(HorizontalAlignment.CENTER)
			                        .height(10f)
			                        .font(PDType1Font.HELVETICA_BOLD)
			        				.build();
							// Three 10-high rows give the cell the same 30-point height as the
							// blank and "*" cells.
							innerTableBuilder.addRow(innerRow1);
							innerTableBuilder.addRow(innerRow2);
							innerTableBuilder.addRow(innerRow3);
						} else {
							// tableCount equals the list size only for the last entry. So every
							// earlier date without a result gets a red "*", while the last date,
							// normally today, is left blank. Example: with 10 entries and none
							// filled, entries 1 to 9 show "*" and entry 10 stays empty.
							if (tableCount < resultLeftSideGameDaoList.size()) {
								innerRow1 = Row.builder()
										.add(TextCell.builder()
				                                .text("*")
				                                .colSpan(3)
				                                .verticalAlignment(VerticalAlignment.MIDDLE)
				                                .textColor(RED)
				                                .fontSize(30)
				                                .borderWidth(0.5f)
				                                .lineSpacing(1f)     
		                                       .build())
					                    .backgroundColor(Color.WHITE)
					                    .textColor(Color.BLACK)
					                    .horizontalAlignment(HorizontalAlignment.CENTER)
					                    .height(30f)
					                    .font(PDType1Font.HELVETICA_BOLD)
					    				.build();
							} else {
								innerRow1 = Row.builder()
										.add(TextCell.builder()
				                                .text("")
				                                .colSpan(3)
				                                .verticalAlignment(VerticalAlignment.MIDDLE)
				                                .textColor(RED)
				                                .fontSize(30)
				                                .borderWidth(0.5f)
				                                .lineSpacing(1f)     
		                                       .build())
					                    .backgroundColor(Color.WHITE)
					                    .textColor(Color.BLACK)
					                    .horizontalAlignment(HorizontalAlignment.CENTER)
					                    .height(30f)
					                    .font(PDType1Font.HELVETICA_BOLD)
					    				.build();
							}
							innerTableBuilder.addRow(innerRow1);
						}
						innerTable = innerTableBuilder.build();
					}
					
					// The first cell of a row sits at x 10 and records the row's starting date;
					// startPoint 45 is the offset for the second cell.
					if (columnIndex == 1) {
						entryDate1 = infoDAO.getEntryDate();
						TableDrawer.builder()
								.contentStream(contentStream)
								.table(innerTable)
								.startX(PADDING10 + (45 * (columnIndex - 1)))
								.startY(currentY)
								.build()
								.draw();
						startPoint = 45;
					}
					// Cells 2 to 6 go at 10 + startPoint, so cell k lands at 10 + 45(k - 1): 55,
					// 100, 145, 190 and 235.
					if (columnIndex > 1) {
						TableDrawer.builder()
								.contentStream(contentStream)
								.table(innerTable)
								.startX(PADDING10 + startPoint)
								.startY(currentY)
								.build()
								.draw();
						startPoint += 45;
					}
					
					// columnIndex only rises here; once it reaches 7, the block below resets it to
					// 1 in the same pass.
					if (columnIndex != 7) {
						columnIndex++;
					}
					// Reached right after the sixth cell. entryDate2 is that cell's date, and a
					// 45-wide cell reading "first TO last" is drawn at offset 270, x 280. The row
					// is then finished: startPoint returns to 0, currentY drops one 30-point row
					// and columnIndex returns to 1.
					if (columnIndex == 7) {
						entryDate2 = infoDAO.getEntryDate();
						Table innerTable2 = null;
						Table.TableBuilder innerTableBuilder2 = Table
								.builder()
								.addColumnsOfWidth(45)
								.font(PDType1Font.HELVETICA)
								.borderWidth(0.5f)
								.borderColor(Color.BLACK)
								.horizontalAlignment(HorizontalAlignment.CENTER);
						Row innerRow = Row.builder()
								.add(TextCell.builder()
										.text(entryDate1+" TO "+entryDate2)
										.fontSize(6)
										.backgroundColor(X_LIGHT_RED)
										.horizontalAlignment(HorizontalAlignment.CENTER)
										.borderWidth(0.5f)
										.lineSpacing(1f)
	                                    .build())
								.backgroundColor(Color.WHITE)
								.textColor(Color.BLACK)
								.font(PDType1Font.HELVETICA_BOLD)
								.horizontalAlignment(HorizontalAlignment.CENTER)
								.height(30f)
								.build();
						innerTableBuilder2.addRow(innerRow);
						innerTable2 = innerTableBuilder2.build();
						TableDrawer.builder()
								.contentStream(contentStream)
								.table(innerTable2)
								.startX(PADDING10 + startPoint)
								.startY(currentY)
								.build()
								.draw();
						startPoint = 0;
						currentY -= PADDING30;
						rowCount++;
						columnIndex = 1;
					}
					tableCount++;
			    }
			    // Fill the rest of the last row with empty cells and a date cell
			    for (int j = 7 - columnIndex; j >= 0; j--) {
					// Each filler is its own single-column table, 45 wide, continuing at
					// startPoint. At this point startPoint equals 45 * (columnIndex - 1), because
					// it was reset whenever a row completed.
					Table innerTableEmpty = null;
					Table.TableBuilder innerTableBuilderEmpty = Table
							.builder()
							.addColumnsOfWidth(45)
							.font(PDType1Font.HELVETICA)
							.borderWidth(0.5f)
							.borderColor(Color.BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER);
					Row innerRow1 = null;
					// The loop runs j from 7 - columnIndex down to 0. That draws 7 - columnIndex
					// empty cells and then one DATE cell. For example, with columnIndex 4, there
					// are three empties at offsets 135 to 225 and DATE at 270. If the last row was
					// already complete, columnIndex is 1, and a new row of six empties plus DATE
					// is drawn below it.
					if (j >= 1) {
						innerRow1 = Row.builder()
								.add(TextCell.builder()
		                                .text("")
		                                .fontSize(30)
		                                .textColor(RED)
		                                .verticalAlignment(VerticalAlignment.MIDDLE)
		                                .borderWidth(0.5f)
		                                .lineSpacing(1f)     
                                       .build())
			                    .backgroundColor(Color.WHITE)
			                    .textColor(Color.BLACK)
			                    .horizontalAlignment(HorizontalAlignment.CENTER)
			                    .height(30f)
			                    .font(PDType1Font.HELVETICA_BOLD)
			    				.build();
						innerTableBuilderEmpty.addRow(innerRow1);
					} else if (j == 0) {
						// The closing cell of the partial row sits in the date-range column, on
						// the same background as the date-range cells, with the label at font size
						// 2.
						innerRow1 = Row.builder()
								.add(TextCell.builder()
		                                .text("DATE")
		                                .fontSize(2)
		                                .verticalAlignment(VerticalAlignment.MIDDLE)
		                                .borderWidth(0.5f)
		                                .lineSpacing(1f)   
                                       .build())
			                    .backgroundColor(X_LIGHT_RED)
			                    .textColor(Color.BLACK)
			                    .horizontalAlignment(HorizontalAlignment.CENTER)
			                    .height(30f)
			                    .font(PDType1Font.HELVETICA_BOLD)
			    				.build();
						innerTableBuilderEmpty.addRow(innerRow1);
					}
					// Empty cells and the DATE cell share this build and draw step; only the row
					// content differs.
					innerTableEmpty = innerTableBuilderEmpty.build();
					TableDrawer.builder()
							.contentStream(contentStream)
							.table(innerTableEmpty)
							.startX(PADDING10 + startPoint)
							.startY(currentY)
							.build()
							.draw();
					// Advances one column, so the DATE cell ends up at offset 270 like a full
					// row's date-range cell.
					startPoint += 45;
				}
			    // On Thursday to Saturday append an empty row
				Date toDay = new Date();
	            // Today's day name is computed once here and reused for the right-side check
	            // further down. It uses the same fixed English locale as the Sunday test.
	            LocalDate localDate = toDay.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	            DayOfWeek dayOfWeek = localDate.getDayOfWeek();
	            String dayInString = dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH);
	            // The test uses today's weekday, not the weekday of any listed date. The seven
	            // cells cover the six day columns and the date column, from x 10 to 325.
	            if (dayInString.equals("Thursday") || dayInString.equals("Friday") || dayInString.equals("Saturday")) {
	            	// The extra row starts at the left edge, one row below the last drawn grid
	            	// row.
	            	startPoint = 0;
	            	currentY -= PADDING30;
	            	// Runs seven times, for j from 6 down to 0.
	            	for (int j = 6; j >= 0; j--) {
						Table innerTableEmpty = null;
						Table.TableBuilder innerTableBuilderEmpty = Table
								.builder()
								.addColumnsOfWidth(45)
								.font(PDType1Font.HELVETICA)
								.borderWidth(0.5f)
								.borderColor(Color.BLACK)
								.horizontalAlignment(HorizontalAlignment.CENTER);
						Row innerRow1 = null;
						innerRow1 = Row.builder()
								.add(TextCell.builder()
		                                .text("")
		                                .fontSize(30)
		                                .textColor(RED)
		                                .verticalAlignment(VerticalAlignment.MIDDLE)
		                                .borderWidth(0.5f)
		                                .lineSpacing(1f)     
                                       .build())
			                    .backgroundColor(Color.WHITE)
			                    .textColor(Color.BLACK)
			                    .horizontalAlignment(HorizontalAlignment.CENTER)
			                    .height(30f)
			                    .font(PDType1Font.HELVETICA_BOLD)
			    				.build();
						innerTableBuilderEmpty.addRow(innerRow1);
						innerTableEmpty = innerTableBuilderEmpty.build();
						TableDrawer.builder()
								.contentStream(contentStream)
								.table(innerTableEmpty)
								.startX(PADDING10 + startPoint)
								.startY(currentY)
								.build()
								.draw();
						startPoint += 45;
					}
	            }
			    
			    // The right grid starts at the same top as the left, so row n of each side shares
			    // a y position. Both lists have one entry per date, so each pair of rows holds the
			    // same dates.
			    startY = page.getMediaBox().getHeight() - PADDING20;
			    currentY = startY - PADDING50;
			    columnIndex = 1;
			    // columnIndex and tableCount restart for the right list. startPoint keeps the left
			    // side's value until the first right entry sets it to 44; that list is never
			    // empty, because dateList always holds the start date.
			    tableCount = 1;
			    
			    // Draws cells the same way as the left loop, but with 44-wide cells from x 322 and
			    // no date-range column.
			    for (DailyResultReportDAO infoDAO: resultRightSideGameDaoList) {
			    	Table innerTable = null;
					// 9 + 27 + 8 = 44, the step of the right grid: cell k lands at x 322 + 44(k -
					// 1), so six cells span 322 to 586, the right edge of the header.
					Table.TableBuilder innerTableBuilder = Table
							.builder()
							.addColumnsOfWidth(new float[] { 9, 27, 8 })
							.font(PDType1Font.HELVETICA)
							.borderWidth(0.5f)
							.borderColor(Color.BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER);
					Row innerRow1 = null;
					Row innerRow2 = null;
					Row innerRow3 = null;
					
					if (columnIndex == 7) {
						//If its seventh column showing it like a complete merged row
						innerRow1 = Row.builder()
								.add(TextCell.builder()
										.text(infoDAO.getEntryDate())
										.fontSize(6)
										.colSpan(3)
										.horizontalAlignment(HorizontalAlignment.CENTER)
										.borderWidth(0)
										.lineSpacing(1f)
	                                    .build())
								.backgroundColor(Color.WHITE)
								.textColor(Color.BLACK)
								.horizontalAlignment(HorizontalAlignment.CENTER)
								.height(30f)
								.build();
						innerTableBuilder.addRow(innerRow1);
						innerTable = innerTableBuilder.build();
					} else {
						if (!infoDAO.getResultCol1().equals("")) {
							char r11 = infoDAO.getResultCol1().charAt(0);
							char r12 = infoDAO.getResultCol1().charAt(1);
							char r13 = infoDAO.getResultCol1().charAt(2);
							char r21 = infoDAO.getResultCol3().charAt(0);
							char r22 = infoDAO.getResultCol3().charAt(1);
							char r23 = infoDAO.getResultCol3().charAt(2);
							
							boolean redJodi = false;
							if (redNumberList.contains(infoDAO.getResultCol2())) {
								redJodi = true;
							}
							
							if (redJodi) {
								innerRow1 = Row.builder()
										.add(TextCell.builder()
												.text(r11+"")
												.padding(2)
												.fontSize(9)
												.borderWidthLeft(0.5f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0f)
												.borderWidthRight(0f)
												.lineSpacing(1f)
			                                    .build())
										.add(TextCell.builder()
												.text(infoDAO.getResultCol2())
												.fontSize(20)
												.textColor(RED)
												.padding(0)
												.verticalAlignment(VerticalAlignment.MIDDLE)
												.rowSpan(3)
												.borderWidthLeft(0f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0.5f)
												.borderWidthRight(0f)
												.horizontalAlignment(HorizontalAlignment.CENTER)
												.lineSpacing(1f)
			                                    .build())
										.add(TextCell.builder()
												.text(r21+"")
												.padding(2)
												.fontSize(9)
												.borderWidthLeft(0f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0f)
												.borderWidthRight(0.5f)
												.lineSpacing(1f)
			                                    .build())
			                            .backgroundColor(Color.WHITE)
			                            .textColor(Color.BLACK)
			                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                            .height(10f)
			                            .font(PDType1Font.HELVETICA_BOLD)
			            				.build();
							} else {
								innerRow1 = Row.builder()
										.add(TextCell.builder()
												.text(r11+"")
												.padding(2)
												.fontSize(9)
												.borderWidthLeft(0.5f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0f)
												.borderWidthRight(0f)
												.lineSpacing(1f)
			                                    .build())
										.add(TextCell.builder()
												.text(infoDAO.getResultCol2())
												.fontSize(20)
												.padding(0)
												.verticalAlignment(VerticalAlignment.MIDDLE)
												.rowSpan(3)
												.borderWidthLeft(0f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0.5f)
												.borderWidthRight(0f)
												.horizontalAlignment(HorizontalAlignment.CENTER)
												.lineSpacing(1f)
			                                    .build())
										.add(TextCell.builder()
												.text(r21+"")
												.padding(2)
												.fontSize(9)
												.borderWidthLeft(0f)
												.borderWidthTop(0.5f)
												.borderWidthBottom(0f)
												.borderWidthRight(0.5f)
												.lineSpacing(1f)
			                                    .build())
			                            .backgroundColor(Color.WHITE)
			                            .textColor(Color.BLACK)
			                            .horizontalAlignment(HorizontalAlignment.CENTER)
			                            .height(10f)
			                            .font(PDType1Font.HELVETICA_BOLD)
			            				.build();
							}
							innerRow2 = Row.builder()
									.add(TextCell.builder()
											.text(r12+"")
											.padding(2)
											.fontSize(8)
											.borderWidthLeft(0.5f)
											.borderWidthTop(0.0f)
											.borderWidthBottom(0.0f)
											.borderWidthRight(0f)
											.lineSpacing(1f)
		                                    .build())
									.add(TextCell.builder()
			                                .text(r22+"")
			                                .fontSize(8)
			                                .padding(2)
			                                .borderWidthLeft(0f)
			                                .borderWidthTop(0.0f)
			                                .borderWidthBottom(0f)
			                                .borderWidthRight(0.5f)
			                                .lineSpacing(1f)  
		                                    .build())
			                        .backgroundColor(Color.WHITE)
			                        .textColor(Color.BLACK)
			                        .horizontalAlignment(HorizontalAlignment.CENTER)
			                        .height(10f)
			                        .font(PDType1Font.HELVETICA_BOLD)
			        				.build();
							innerRow3 = Row.builder()
									.add(TextCell.builder()
											.text(r13+"")
											.padding(2)
											.fontSize(8)
											.borderWidthLeft(0.5f)
											.borderWidthTop(0f)
											.borderWidthBottom(0.5f)
											.borderWidthRight(0f)
											.lineSpacing(1f)
		                                    .build())
									.add(TextCell.builder()
			                                .text(r23+"")
			                                .fontSize(8)
			                                .padding(2)
			                                .borderWidthLeft(0f)
			                                .borderWidthTop(0.0f)
			                                .borderWidthBottom(0.5f)
			                                .borderWidthRight(0.5f)
			                                .lineSpacing(1f)
		                                    .build())
			                        .backgroundColor(Color.WHITE)
			                        .textColor(Color.BLACK)
			                        .horizontalAlignment(HorizontalAlignment.CENTER)
			                        .height(10f)
			                        .font(PDType1Font.HELVETICA_BOLD)
			        				.build();
							innerTableBuilder.addRow(innerRow1);
							innerTableBuilder.addRow(innerRow2);
							innerTableBuilder.addRow(innerRow3);
						} else {
							if (tableCount < resultRightSideGameDaoList.size()) {
								innerRow1 = Row.builder()
										.add(TextCell.builder()
				                                .text("*")
				                                .colSpan(3)
				                                .verticalAlignment(VerticalAlignment.MIDDLE)
				                                .textColor(RED)
				                                .fontSize(30)
				                                .borderWidth(0.5f)
				                                .lineSpacing(1f)     
		                                       .build())
					                    .backgroundColor(Color.WHITE)
					                    .textColor(Color.BLACK)
					                    .horizontalAlignment(HorizontalAlignment.CENTER)
					                    .height(30f)
					                    .font(PDType1Font.HELVETICA_BOLD)
					    				.build();
							} else {
								innerRow1 = Row.builder()
										.add(TextCell.builder()
				                                .text("")
				                                .colSpan(3)
				                                .verticalAlignment(VerticalAlignment.MIDDLE)
				                                .textColor(RED)
				                                .fontSize(30)
				                                .borderWidth(0.5f)
				                                .lineSpacing(1f)     
		                                       .build())
					                    .backgroundColor(Color.WHITE)
					                    .textColor(Color.BLACK)
					                    .horizontalAlignment(HorizontalAlignment.CENTER)
					                    .height(30f)
					                    .font(PDType1Font.HELVETICA_BOLD)
					    				.build();
							}
							innerTableBuilder.addRow(innerRow1);
						}
						innerTable = innerTableBuilder.build();
					}
					
					if (columnIndex == 1) {
						entryDate1 = infoDAO.getEntryDate();
						TableDrawer.builder()
								.contentStream(contentStream)
								.table(innerTable)
								.startX(322)
								.startY(currentY)
								.build()
								.draw();
						// Offset for the second cell; later cells add 44 each.
						startPoint = 44;
					}
					if (columnIndex > 1) {
						TableDrawer.builder()
								.contentStream(contentStream)
								.table(innerTable)
								.startX(322 + startPoint)
								.startY(currentY)
								.build()
								.draw();
						startPoint += 44;
					}
					
					if (columnIndex != 7) {
						columnIndex++;
					}
					// After the sixth cell the row simply ends: no date-range cell is drawn on
					// this side, and the next entry starts a row 30 lower at x 322.
					if (columnIndex == 7) {
						startPoint = 0;
						currentY -= PADDING30;
						rowCount++;
						columnIndex = 1;
					}
					tableCount++;
			    }
			    // Fill the rest of the last row with empty cells
			    for (int j = 6 - columnIndex + 1; j > 0; j--) {
					// j runs from 7 - columnIndex down to 1, drawing 7 - columnIndex empty cells
					// at 322 + startPoint, where startPoint is 44 * (columnIndex - 1). Example:
					// columnIndex 4 gives three cells at 454, 498 and 542. columnIndex 1, after a
					// completed last row, gives a full blank row of six.
					Table innerTableEmpty = null;
					Table.TableBuilder innerTableBuilderEmpty = Table
							.builder()
							.addColumnsOfWidth(44)
							.font(PDType1Font.HELVETICA)
							.borderWidth(0.5f)
							.borderColor(Color.BLACK)
							.horizontalAlignment(HorizontalAlignment.CENTER);
					Row innerRow1 = Row.builder()
							.add(TextCell.builder()
	                                .text("")
	                                .fontSize(30)
	                                .textColor(RED)
	                                .verticalAlignment(VerticalAlignment.MIDDLE)
	                                .borderWidth(0.5f)
	                                .lineSpacing(1f)     
                                   .build())
		                    .backgroundColor(Color.WHITE)
		                    .textColor(Color.BLACK)
		                    .horizontalAlignment(HorizontalAlignment.CENTER)
		                    .height(30f)
		                    .font(PDType1Font.HELVETICA_BOLD)
		    				.build();
					innerTableBuilderEmpty.addRow(innerRow1);
					innerTableEmpty = innerTableBuilderEmpty.build();
					TableDrawer.builder()
							.contentStream(contentStream)
							.table(innerTableEmpty)
							.startX(322 + startPoint)
							.startY(currentY)
							.build()
							.draw();
					startPoint += 44;
				}
			    // On Thursday to Saturday append empty rows
	            if (dayInString.equals("Thursday") || dayInString.equals("Friday") || dayInString.equals("Saturday")) {
	            	// 10 + 312 = 322, so these six 44-wide cells line up with the right grid's
	            	// columns.
	            	startPoint = 312;
	            	// Fillers do not move currentY, and both lists have the same length, so this
	            	// value equals the left side's before its weekday row. This row therefore sits
	            	// beside the blank row drawn on the left.
	            	currentY -= PADDING30;
					// Six cells, for j from 5 down to 0, one per right-hand day column.
					for (int j = 5; j >= 0; j--) {
						Table innerTableEmpty = null;
						Table.TableBuilder innerTableBuilderEmpty = Table
								.builder()
								.addColumnsOfWidth(44)
								.font(PDType1Font.HELVETICA)
								.borderWidth(0.5f)
								.borderColor(Color.BLACK)
								.horizontalAlignment(HorizontalAlignment.CENTER);
						Row innerRow1 = null;
						innerRow1 = Row.builder()
								.add(TextCell.builder()
		                                .text("")
		                                .fontSize(30)
		                                .textColor(RED)
		                                .verticalAlignment(VerticalAlignment.MIDDLE)
		                                .borderWidth(0.5f)
		                                .lineSpacing(1f)     
                                       .build())
			                    .backgroundColor(Color.WHITE)
			                    .textColor(Color.BLACK)
			                    .horizontalAlignment(HorizontalAlignment.CENTER)
			                    .height(30f)
			                    .font(PDType1Font.HELVETICA_BOLD)
			    				.build();
						innerTableBuilderEmpty.addRow(innerRow1);
						innerTableEmpty = innerTableBuilderEmpty.build();
						TableDrawer.builder()
								.contentStream(contentStream)
								.table(innerTableEmpty)
								.startX(PADDING10 + startPoint)
								.startY(currentY)
								.build()
								.draw();
						startPoint += 44;
					}
					// Adds a second blank line across the whole page: seven 45-wide cells on the
					// left grid's columns, then six 44-wide cells on the right grid's. On Thursday
					// to Saturday both sides therefore end with two blank rows.
					currentY -= PADDING30;
					startPoint = 0;
					for (int j = 7; j > 0; j--) {
						Table innerTableEmpty = null;
						Table.TableBuilder innerTableBuilderEmpty = Table
								.builder()
								.addColumnsOfWidth(45)
								.font(PDType1Font.HELVETICA)
								.borderWidth(0.5f)
								.borderColor(Color.BLACK)
								.horizontalAlignment(HorizontalAlignment.CENTER);
						Row innerRow1 = Row.builder()
								.add(TextCell.builder()
		                                .text("")
		                                .fontSize(30)
		                                .textColor(RED)
		                                .verticalAlignment(VerticalAlignment.MIDDLE)
		                                .borderWidth(0.5f)
		                                .lineSpacing(1f)     
                                       .build())
			                    .backgroundColor(Color.WHITE)
			                    .textColor(Color.BLACK)
			                    .horizontalAlignment(HorizontalAlignment.CENTER)
			                    .height(30f)
			                    .font(PDType1Font.HELVETICA_BOLD)
			    				.build();
						innerTableBuilderEmpty.addRow(innerRow1);
						innerTableEmpty = innerTableBuilderEmpty.build();
						TableDrawer.builder()
								.contentStream(contentStream)
								.table(innerTableEmpty)
								.startX(PADDING10 + startPoint)
								.startY(currentY)
								.build()
								.draw();
						startPoint += 45;
					}
					// Back to offset 312 for the right grid's six cells, on the same line as the
					// left row just drawn.
					startPoint = 312;
					for (int j = 5; j >= 0; j--) {
						Table innerTableEmpty = null;
						Table.TableBuilder innerTableBuilderEmpty = Table
								.builder()
								.addColumnsOfWidth(44)
								.font(PDType1Font.HELVETICA)
								.borderWidth(0.5f)
								.borderColor(Color.BLACK)
								.horizontalAlignment(HorizontalAlignment.CENTER);
						Row innerRow1 = null;
						innerRow1 = Row.builder()
								.add(TextCell.builder()
		                                .text("")
		                                .fontSize(30)
		                                .textColor(RED)
		                                .verticalAlignment(VerticalAlignment.MIDDLE)
		                                .borderWidth(0.5f)
		                                .lineSpacing(1f)     
                                       .build())
			                    .backgroundColor(Color.WHITE)
			                    .textColor(Color.BLACK)
			                    .horizontalAlignment(HorizontalAlignment.CENTER)
			                    .height(30f)
			                    .font(PDType1Font.HELVETICA_BOLD)
			    				.build();
						innerTableBuilderEmpty.addRow(innerRow1);
						innerTableEmpty = innerTableBuilderEmpty.build();
						TableDrawer.builder()
								.contentStream(contentStream)
								.table(innerTableEmpty)
								.startX(PADDING10 + startPoint)
								.startY(currentY)
								.build()
								.draw();
						startPoint += 44;
					}
	            }
			    
				// Recomputed top for the image. The image is drawn after the tables so it paints
				// over the header background. At x 390 and startY - 47, 45 points square, it fills
				// the empty third header column (x 390 to 455) and stays inside the 50-point
				// header.
				startY = page.getMediaBox().getHeight() - PADDING20;
		        // Draw the image on the page
			    contentStream.drawImage(pdImageQRCode, 390, startY -47, 45, 45);
				
			    // Close the content stream
			    contentStream.close();
			    // The content stream is closed before saving, as PDFBox needs page content streams
			    // closed before document.save; nulling it keeps the finally block from closing it
			    // again.
			    contentStream = null;
		
			    // Save the PDF document to a file
			    pdfFile = File.createTempFile("daily-result-details", ".pdf");
			    // Saved to a temporary file first, read back below and deleted in the finally
			    // block whether or not streaming succeeds.
			    document.save(pdfFile);
			    // Closed right after saving, so the finally block only closes the document when
			    // something failed before this point.
			    document.close();
			    document = null;
			    
			    // Defining the headers for the PDF file
			    response.setHeader("Content-disposition", "inline; filename=daily-result-details.pdf");
				// Headers are set before getWriter is called, since the servlet API applies the
				// content type and encoding only when they precede it.
				response.setContentType("application/pdf");
				// With ISO-8859-1, each char from 0 to 255 written below becomes the same single
				// byte, so the PDF bytes pass through the writer unchanged.
				response.setCharacterEncoding("ISO-8859-1");
			    
				// Reopens the saved PDF for copying; the stream is closed after the copy or in the
				// finally block.
				fileInputStream = new FileInputStream(pdfFile);
				
				PrintWriter out = response.getWriter();


				int bytes;

				// read() returns one byte as 0 to 255, or -1 at end of file; writing that int as a
				// char through the ISO-8859-1 writer reproduces the original byte.
				while ((bytes = fileInputStream.read()) != -1) {
					out.write(bytes);
				}

				// Closed before the temporary file is deleted in the finally block.
				fileInputStream.close();
				fileInputStream = null;
				// Flushing and closing the writer completes the response body.
				out.flush();
				out.close();
				//Closing fonts
				ttf1.close();
				ttf1 = null;
				// The fonts are closed only after output has been sent; on failure the finally
				// block closes them instead.
				ttf2.close();
				ttf2 = null;
				
			} catch (SQLException e) {
				// SQL failures add an action error with the vendor code and message; no PDF is
				// written in that case.
				e.printStackTrace();
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Agent details not found !");
			} catch (Exception e) {
				// Any other failure ends here, for example an unparsable start date, short result
				// strings, a missing image or font file, or a PDF error.
				e.printStackTrace();
				addActionError(e.getMessage() + " ||  Agent details not found !");
			} finally {
				// Cleanup runs on every path; resources already closed and nulled above are
				// skipped.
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
				// Each close swallows IOException, so one failing close does not stop the rest of
				// the cleanup.
				closeQuietly(contentStream);
				closeQuietly(document);
				closeQuietly(fileInputStream);
				closeQuietly(ttf1);
				closeQuietly(ttf2);
				// Deletes the temporary PDF even when streaming failed; the result of delete is
				// ignored.
				if (pdfFile != null) {
					pdfFile.delete();
				}
				// The connection is released last, after its statement and result set.
				if (connection != null) {
					try {
						connection.close();
						connection = null;
					} catch (SQLException e) {

					}
				}
			}
		}else {
			// Shown to the user when the session check fails; no PDF is produced.
			addActionMessage("Please Logout and Login again !");
		}
	}
	
	/**
	 * Closes any non-null Closeable and ignores IOException; used only by the finally block of
	 * download.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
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
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public String getLeftSideGame() {
		return leftSideGame;
	}
	
	public void setLeftSideGame(String leftSideGame) {
		this.leftSideGame = leftSideGame;
	}
	
	public String getRightSideGame() {
		return rightSideGame;
	}

	public void setRightSideGame(String rightSideGame) {
		this.rightSideGame = rightSideGame;
	}
	
	public String getStartDate() {
		return startDate;
	}
	
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	
	@Override
	public void setSession(Map<String, Object> map) {
		// The framework's session map is cast to SessionMap; if a different Map implementation is
		// passed in, this cast throws ClassCastException.
		this.sessionMap = (SessionMap) map;
	}
}
