/*
 * Builds a one-page A4 PDF of randomly drawn number charts for a logged-in user and streams it
 * back inline as the HTTP response. The download method first fills in-memory maps: four random
 * digits per weekday from Monday to Saturday, each with picks from the GetListResourcePart2 lists.
 * It also builds per-digit columns of all SP, DP and TP entries, plus a flat list of every digit's
 * jodi entries. Those maps then drive a fixed-coordinate layout of easytable tables drawn onto one
 * PDPageContentStream. The finished document is saved to a shared file under the images folder and
 * copied to the response while a class-wide lock is held.
 */
package com.cyvivel.download;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.RecordBackSideOpenDigitDAO;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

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
import org.vandeseer.easytable.structure.cell.ImageCell;
import org.vandeseer.easytable.structure.cell.TextCell;

/**
 * Struts supplies the session map through SessionAware before the action method runs. download
 * reads that map only to check the login key.
 */
public class PrintRecordBackSide extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = 2789013917176229998L;

	/**
	 * Filled by setSession. download only proceeds when this map is non-null and holds a "login"
	 * entry.
	 */
	private SessionMap<String, Object> sessionMap;
	/**
	 * Public and exposed through setters, but download reassigns both from ServletActionContext
	 * before use, so any value set earlier is replaced.
	 */
	public HttpServletRequest request;
	public HttpServletResponse response;


	/**
	 * RGB colours for cell text and row fills. Head_BK_COLOR_1 is the fill behind every white
	 * title row, and BLUE_DIGIT colours the drawn numbers.
	 */
	private static final Color BLUE_DARK = new Color(76,129,190);
	private static final Color BLUE_DIGIT = new Color(16,3,87);
	private static final Color BK_COLOR_1 = new Color(205,233,250);
	private static final Color Head_BK_COLOR_1 = new Color(148,37,37);
	private static final Color Head_BK_COLOR_2 = new Color(240,6,6);
	private static final Color DIGIT_COLOR_2 = new Color(120,12,12);
	private static final Color BK_COLOR_2 = new Color(250,164,5);
	private static final Color BLUE_LIGHT_1 = new Color(186,206,230);
	private static final Color BLUE_LIGHT_2 = new Color(218,230,242);
	private static final Color RED = new Color(255,0,0);
	private static final Color LIGHT_RED = new Color(227,140,138);
	private static final Color X_LIGHT_RED = new Color(230,173,172);
	private static final Color GRAY_LIGHT_1 = new Color(245,245,245);
	private static final Color GRAY_LIGHT_2 = new Color(240,240,240);
	private static final Color GRAY_LIGHT_3 = new Color(216,216,216);
	/**
	 * Vertical offsets in PDF points. PADDING20 is the top margin under the page edge, and
	 * PADDING50 is the drop from the title row to the first weekday row.
	 */
	private static final float PADDING10 = 10;
	private static final float PADDING20 = 20;
	private static final float PADDING30 = 30;
	private static final float PADDING40 = 40;
	private static final float PADDING50 = 50;
	/**
	 * Runs in two phases: random data is drawn into maps, then tables are built and drawn at
	 * absolute x/y positions, and the file is saved and streamed. Any exception in either phase is
	 * caught and reported through addActionError, so no exception reaches the caller. When no
	 * login is present, only an action message is added and no PDF is written.
	 */
	public void download(){

		Connection con = null; 
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		// Both checks are needed: a null map would throw on get, and a missing login key means the
		// session is not authenticated.
		if (getSessionMap()!=null && getSessionMap().get("login")!=null) {
			
			String dbName = (String)getSessionMap().get("db");
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

					Date d = new Date();
							String gameDate = simpleDateFormat.format(d);

								PDDocument document = null;
								PDPageContentStream contentStream = null;
								TrueTypeFont ttf1 = null, ttf2 = null, ttf3 = null, ttf4 = null;
								try {
									// Iteration order of this list fixes the key order of
									// lottryList, and so the top-to-bottom order of the weekday
									// rows in the PDF.
									LinkedList<String> dayList = new LinkedList<String>();
									
									dayList.add("monday");
									dayList.add("tuesday");
									dayList.add("wednesday");
									dayList.add("thursday");
									dayList.add("friday");
									dayList.add("saturday");
									
									
									// A LinkedHashMap keeps the Monday-to-Saturday insertion order
									// when the drawing loop later walks keySet. Each value holds
									// one RecordBackSideOpenDigitDAO per drawn digit.
									LinkedHashMap<String,ArrayList<RecordBackSideOpenDigitDAO>> lottryList = new LinkedHashMap<String,ArrayList<RecordBackSideOpenDigitDAO>>();
									Iterator<String> itDayList = dayList.iterator();
									while(itDayList.hasNext()){
										
										String day = itDayList.next();
										List<Integer> numberList = new ArrayList<Integer>();
										ArrayList<RecordBackSideOpenDigitDAO> backSideOpenDigitDAOList = new ArrayList<RecordBackSideOpenDigitDAO>();
										
										// A new Random per weekday; each day's digits and picks
										// are independent of the other days.
										Random rand = new Random();
										int x = 0;
										// Runs for j = 1 to 4, giving four distinct digits from
										// 0–9. The retry loop redraws until it gets an unseen
										// digit, and since ten values exist it always ends; for
										// example, draws 3, 7, 3, 1 and then 5 yield [3, 7, 1, 5].
										for(int j =1;j<5;j++)
										{
											x = rand.nextInt(10);
											
											if(numberList.contains(x))
											{
												do{
													x = rand.nextInt(10);
												} while(numberList.contains(x));
													
												numberList.add(x);
											}
											else
											{
												numberList.add(x);
											}
										
										}
										Iterator<Integer> it = numberList.iterator();
										
										while(it.hasNext()){
											
											// Each digit is converted to its string form, because
											// the resource lookups take keys such as "3-SP",
											// "3-DP" and "3".
											int openDigitint = it.next();
											RecordBackSideOpenDigitDAO backSideOpenDigitDAO = new RecordBackSideOpenDigitDAO();
											String openDigit = ""+openDigitint;
											backSideOpenDigitDAO.setOpenDigit(openDigit);
											
											ArrayList<String> spNumberList = GetListResourcePart2.getSPNumberList(openDigit+"-SP");
											ArrayList<String> dpNumbetList = GetListResourcePart2.getDPNumberList(openDigit+"-DP");
											String tpNumber = GetListResourcePart2.getTPNumber(openDigit);

											// Holds the TP entry at index 0, then all SP entries,
											// then all DP entries. The picks below choose by index
											// from this combined order.
											ArrayList<String> allNumberList = new ArrayList<String>();
											
											allNumberList.add(tpNumber);
											
											Iterator<String> itSP = spNumberList.iterator();
											
											while(itSP.hasNext()) {
												
												String s = itSP.next();
												allNumberList.add(s);
												
											}
											
											Iterator<String> itDP = dpNumbetList.iterator();
											
											while(itDP.hasNext()) {
												
												String s = itDP.next();
												allNumberList.add(s);
												
											}

											
											ArrayList<String> jodiNumberList = GetListResourcePart2.getJodiNumberList(openDigit);

											
											ArrayList<String> pattiList = new ArrayList<String>();
											
											int pattiNumberRandom = rand.nextInt(22);
											
											// Picks four distinct entries from indexes 0–21. The
											// combined list therefore needs at least 22 entries,
											// or get throws IndexOutOfBoundsException, which ends
											// in the outer catch. The retry loop also only ends if
											// those 22 slots hold at least four different strings.
											for(int j=1;j<5;j++) {
												
												pattiNumberRandom = rand.nextInt(22);
												
												// Duplicates are tested by string value, so equal
												// strings at two indexes count as one choice.
												if(pattiList.contains(allNumberList.get(pattiNumberRandom)))
												{
													do{
														pattiNumberRandom = rand.nextInt(22);
													} while(pattiList.contains(allNumberList.get(pattiNumberRandom)));
														
													pattiList.add(allNumberList.get(pattiNumberRandom));
												}
												else
												{
													pattiList.add(allNumberList.get(pattiNumberRandom));
												}
												
											}
											
											backSideOpenDigitDAO.setOpenDigitPattiList(pattiList);
													
											
											
											ArrayList<String> jodiList = new ArrayList<String>();
											
											int jodiNumberRandom = rand.nextInt(10);
											
											// Picks two distinct entries from the first ten jodi
											// entries for this digit; the jodi list needs at least
											// ten elements.
											for(int j=1;j<3;j++) {
												
												jodiNumberRandom = rand.nextInt(10);
												
												if(jodiList.contains(jodiNumberList.get(jodiNumberRandom)))
												{
													do{
														jodiNumberRandom = rand.nextInt(10);
													} while(jodiList.contains(jodiNumberList.get(jodiNumberRandom)));
														
													jodiList.add(jodiNumberList.get(jodiNumberRandom));
												}
												else
												{
													jodiList.add(jodiNumberList.get(jodiNumberRandom));
												}
												
											}
										
											// The drawing code reads indexes 0–3 of the patti list
											// and 0–1 of the jodi list, which matches the four and
											// two picks made here.
											backSideOpenDigitDAO.setOpenDigitJodiList(jodiList);
											
												
											backSideOpenDigitDAOList.add(backSideOpenDigitDAO);
											
										}
										
										lottryList.put(day, backSideOpenDigitDAOList);
											
									}
									
									
									// Digits run 1–9 and then 0, and this order becomes the
									// left-to-right column order of the panel chart.
									ArrayList<String> numberList = new ArrayList<String>();
									
									numberList.add("1");numberList.add("2");numberList.add("3");numberList.add("4");numberList.add("5");numberList.add("6");numberList.add("7");
									numberList.add("8");numberList.add("9");numberList.add("0");
									
									// Maps each digit to its SP entries, then DP entries, then the
									// TP entry last. This is the reverse placement of TP compared
									// with the per-day list, and it is the top-to-bottom row order
									// in each panel column.
									LinkedHashMap<String,ArrayList<String>> numberWisePattiList = new LinkedHashMap<String,ArrayList<String>>();
									
									Iterator<String> itNumberList = numberList.iterator();
									
									while(itNumberList.hasNext()) {
										
										String number = itNumberList.next();
										
										ArrayList<String> allNumberList = new ArrayList<String>();
										
										ArrayList<String> spNumberList = GetListResourcePart2.getSPNumberList(number+"-SP");
										ArrayList<String> dpNumbetList = GetListResourcePart2.getDPNumberList(number+"-DP");
										String tpNumber = GetListResourcePart2.getTPNumber(number);
										
										Iterator<String> itSP = spNumberList.iterator();
										
										while(itSP.hasNext()) {
											
											String s = itSP.next();
											allNumberList.add(s);
											
										}
										
										Iterator<String> itDP = dpNumbetList.iterator();
										
										while(itDP.hasNext()) {
											
											String s = itDP.next();
											allNumberList.add(s);
											
										}
										
										allNumberList.add(tpNumber);
										
										numberWisePattiList.put(number, allNumberList);
										
									}
									
									
									
									// jodiNumList becomes the concatenation of the jodi lists for
									// digits 0 to 9 in that order. digitJodiList is only a holder
									// reassigned on each pass.
									ArrayList<String> digitJodiList = new ArrayList<String>();

									ArrayList<String> jodiNumList = new ArrayList<String>();
									
									for(int i=0;i<10;i++) {
										
										digitJodiList = GetListResourcePart2.getJodiNumberList(i+"");
									
										jodiNumList.addAll(digitJodiList);
									}
									
									
									
									
									
									/**
									 * Pdf Code
									 */
									response = ServletActionContext.getResponse();
									// Request and response come from the current Struts action
									// context, not from the injected fields.
									request = ServletActionContext.getRequest();

									
									
									// One real filesystem directory serves both as the source of
									// the background texture and as the destination of
									// record2.pdf.
									String path = request.getSession().getServletContext().getRealPath("/images/");

									// The whole layout fits on this single A4 page; no code adds a
									// second page.
									document = new PDDocument();
									
									PDPage page = null;
									
									  page = new PDPage(PDRectangle.A4);
									document.addPage(page);
									
									PDImageXObject pdImageTexture=PDImageXObject.createFromFile(path+"/bkTexture.jpg",document);
									
									
									File fontFile = new File(request.getSession()
											.getServletContext().getRealPath(
													"/fonts/Nirmala.ttf"));
									// Each font file is parsed into a TrueTypeFont and loaded with
									// subset embedding. The parsed fonts stay open until after
									// document.save, because subset embedding reads them while
									// saving.
									ttf1 = new TTFParser().parse(fontFile);
									PDType0Font.load(document, ttf1,true);
									
									// Kruti Dev Unicode Font
									
									File fontFilekrutiDev = new File(request.getSession()
											.getServletContext().getRealPath(
													"/fonts/Krutidev.ttf"));
									ttf2 = new TTFParser().parse(fontFilekrutiDev);
									// krutiDev is used only for the title text; krutiDev2 and
									// krutiDevBold cover the other custom-font labels.
									PDFont krutiDev = PDType0Font.load(document, ttf2,true);
									
									// Kruti Dev Normal
									
									File fontFilekruti2Dev = new File(request.getSession()
											.getServletContext().getRealPath(
													"/fonts/K125.ttf"));
									ttf3 = new TTFParser().parse(fontFilekruti2Dev);
									PDFont krutiDev2 = PDType0Font.load(document, ttf3,true);

									// Kruti Dev Bold Font
									
									File fontFilekrutiBold = new File(request.getSession()
											.getServletContext().getRealPath(
													"/fonts/Krutidevbold.ttf"));
									ttf4 = new TTFParser().parse(fontFilekrutiBold);
									PDFont krutiDevBold = PDType0Font.load(document, ttf4,true);

									// Every table below is drawn through this one stream. It must
									// be closed before the document is saved.
									contentStream = new PDPageContentStream(document, page);
									
									// A4 media box height is about 841.89 points, so startY is
									// about 821.89. The title row is drawn from there, and the
									// weekday rows start 50 points lower at about 771.89.
									float startY = page.getMediaBox().getHeight() - PADDING20;
									float currentY = startY;
									
									// The two columns total 568 points. Starting at x = 15, the
									// title spans to x = 583, which is inside the page width of
									// about 595.
									Table.TableBuilder tableHeaderBuilder =
										    Table.builder()
										            .addColumnsOfWidth(200, 368)
										            .font(PDType1Font.HELVETICA)
										            .borderWidth(0.5f)
										            .borderColor(Color.BLACK)
										            .horizontalAlignment(HorizontalAlignment.CENTER);
									
									// The two cells share one bar: the first has no right border
									// and the second no left border, so the seam between them is
									// not drawn. Both cells use white text on Head_BK_COLOR_1.
									Row headerRow1 =
									        Row.builder()
									        .add(TextCell.builder().text(",l- ,e- xsEl").font(krutiDev2).textColor(Color.WHITE)
													.fontSize(25).verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.CENTER).borderWidthBottom(0.5f).borderWidthTop(0.5f).borderWidthLeft(0.5f).borderWidthRight(0)
									        		.lineSpacing(1f).build())
									        .add(TextCell.builder().text("vkBoM;kps \u201ckqHk jk\u201dkh o ykWVjh vad").textColor(Color.WHITE).font(krutiDev).fontSize(30)
															.verticalAlignment(VerticalAlignment.MIDDLE) .horizontalAlignment(HorizontalAlignment.CENTER).borderWidthBottom(0.5f).borderWidthTop(0.5f).borderWidthLeft(0).borderWidthRight(0.5f)
									        		.lineSpacing(1f).build())
									        .backgroundColor(Head_BK_COLOR_1)
									        .horizontalAlignment(HorizontalAlignment.CENTER)
											.height(40f)
											.build();
									
									tableHeaderBuilder.addRow(headerRow1);
									

									
									
									Table header = tableHeaderBuilder.build();
									
									TableDrawer.builder()
								    .contentStream(contentStream)
								    .table(header)
								    .startX(15)
								    .startY(currentY)
								    .build()
								    .draw();
						
									
									
									int k=1;
									
									int rowCount=1;	

											currentY = startY-PADDING50;
												
											int startPoint=0;

											String entryDate1="";
											String entryDate2 = "";
											int tableCount=1;
											
											// Keys must match the dayList strings exactly; a
											// missing key returns null as the cell text. The
											// values are label strings for the Kruti Dev fonts and
											// are used as they stand.
											HashMap<String,String> dayKrutiDevList = new HashMap<String,String>();
											dayKrutiDevList.put("monday", "Lkkse");
											dayKrutiDevList.put("tuesday", "eaXkG");
											dayKrutiDevList.put("wednesday", "cq/k");
											dayKrutiDevList.put("thursday", "xq#");
											dayKrutiDevList.put("friday", "'kqdz");
											dayKrutiDevList.put("saturday", "'kuh");
	
												
											HashMap<String,String> dayEnglishList = new HashMap<String,String>();
											dayEnglishList.put("monday", "MON");
											dayEnglishList.put("tuesday", "TUE");
											dayEnglishList.put("wednesday", "WED");
											dayEnglishList.put("thursday", "THU");
											dayEnglishList.put("friday", "FRI");
											dayEnglishList.put("saturday", "SAT");

											// Walks the weekdays in insertion order. Each pass
											// draws one label box and four digit tables on the
											// same baseline, then moves startY down.
											Iterator<String> itDayKeyList = lottryList.keySet().iterator();
											
											while(itDayKeyList.hasNext()){
											
											String day = itDayKeyList.next();
											
											
											ArrayList<RecordBackSideOpenDigitDAO> dataList = lottryList.get(day);
											
											

											Table firstDayTable = null;
											// A single column 75 points wide, placed at x = 15, so
											// it ends at x = 90, where the first digit table
											// begins.
											Table.TableBuilder firstDayTableTableBuilder =
												    Table.builder()
												            .addColumnsOfWidth(75)
												            .font(PDType1Font.HELVETICA)
												            .borderWidth(0.5f)
												            .borderColor(Color.BLACK)
												            .horizontalAlignment(HorizontalAlignment.CENTER);
											
											// The top row has no bottom border and the next row
											// has no top border. Stacked, the two rows read as one
											// 60-point-high box holding both day labels.
											Row firstTableRow1 =
													Row.builder()
											        .add(TextCell.builder().text(dayKrutiDevList.get(day)).padding(0).textColor(Head_BK_COLOR_2).fontSize(30).font(krutiDevBold)
															.verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.CENTER).borderWidthBottom(0).borderWidthTop(0.5f).borderWidthLeft(0.5f).borderWidthRight(0.5f)
															.lineSpacing(1f).build())
															.backgroundColor(Color.WHITE)
														    .textColor(Color.BLACK)
														    .horizontalAlignment(HorizontalAlignment.CENTER)
															.height(30f)
															.backgroundColor(BLUE_LIGHT_1)
															.build();
											

											Row firstTableRow2 =
													Row.builder()
											        .add(TextCell.builder().text(dayEnglishList.get(day)).font(PDType1Font.HELVETICA_BOLD).padding(0).textColor(DIGIT_COLOR_2).fontSize(20)
															.verticalAlignment(VerticalAlignment.MIDDLE).horizontalAlignment(HorizontalAlignment.CENTER).borderWidthBottom(0.5f).borderWidthTop(0).borderWidthLeft(0.5f).borderWidthRight(0.5f)
															.lineSpacing(1f).build())
															.backgroundColor(Color.WHITE)
														    .textColor(Color.BLACK)
														    .horizontalAlignment(HorizontalAlignment.CENTER)
															.height(30f)
															.backgroundColor(BLUE_LIGHT_1)
															.build();
											
											firstDayTableTableBuilder.addRow(firstTableRow1);
											firstDayTableTableBuilder.addRow(firstTableRow2);
								
											firstDayTable = firstDayTableTableBuilder.build();
											
												// Drawn at startY - 50, the same y as the digit
												// tables, so the day label and its four digits share
												// a top edge.
												TableDrawer.builder()
												    .contentStream(contentStream)
												    .table(firstDayTable)
												    .startX(15)
												    .startY(startY-PADDING50)
												    .build()
												    .draw();

												// Offset from x = 15 for the first digit table,
												// which starts right after the 75-point day box.
												int xstart = 75;

												Table detailsTable = null;
												Table.TableBuilder detailsTableTableBuilder =
												    Table.builder()
												            .addColumnsOfWidth(50,40,33)
												            .font(PDType1Font.HELVETICA)
												            .borderWidth(0.5f)
												            .borderColor(Color.BLACK)
												            .horizontalAlignment(HorizontalAlignment.CENTER);
											
												Row innerRow1 = null;
												Row innerRow2 = null;
												Row innerRow3 = null;
												Row innerRow4 = null;

												
												ImageCell texture = ImageCell.builder().image(pdImageTexture).build();
													
												Iterator<RecordBackSideOpenDigitDAO> it = dataList.iterator();
												
												while(it.hasNext()){
													
													RecordBackSideOpenDigitDAO dao = it.next();
														
													detailsTable = null;
													// A new builder per digit, so each drawn table holds
													// only that digit's four rows.
													detailsTableTableBuilder =
														    Table.builder()
														            .addColumnsOfWidth(50,40,33)
														            .font(PDType1Font.HELVETICA)
														            .borderWidth(0.5f)
														            .borderColor(Color.BLACK)
														            .horizontalAlignment(HorizontalAlignment.CENTER);
												
													innerRow1 = null;
													innerRow2 = null;
													innerRow3 = null;
													innerRow4 = null;

														// Three cells. The digit spans all four rows in
														// column 0, the first patti is in column 1, and the
														// first jodi spans two rows in column 2. Each table
														// is 4 × 15 = 60 points high, matching the day box.
														innerRow1 =
													Row.builder()
											        .add(TextCell.builder().text(dao.getOpenDigit()).fontSize(50).textColor(BLUE_DIGIT) .horizontalAlignment(HorizontalAlignment.CENTER)
													.verticalAlignment(VerticalAlignment.MIDDLE).rowSpan(4)
															.borderWidthLeft(0.5f).borderWidthRight(0).borderWidthTop(0.5f).borderWidthBottom(0.5f)
															.lineSpacing(1f).build())
													.add(TextCell.builder().text(dao.getOpenDigitPattiList().get(0)).fontSize(10).textColor(BLUE_DIGIT).horizontalAlignment(HorizontalAlignment.CENTER).verticalAlignment(VerticalAlignment.MIDDLE)
													.borderWidthLeft(0).borderWidthRight(0).borderWidthTop(0.5f).borderWidthBottom(0)
													.lineSpacing(1f).build())
													.add(TextCell.builder().text(dao.getOpenDigitJodiList().get(0)).fontSize(18).textColor(BLUE_DIGIT).horizontalAlignment(HorizontalAlignment.CENTER).verticalAlignment(VerticalAlignment.MIDDLE).rowSpan(2)
													.borderWidthLeft(0).borderWidthRight(0.5f).borderWidthTop(0.5f).borderWidthBottom(0)
													.lineSpacing(1f).build())
													.backgroundColor(Color.WHITE)
												    .textColor(Color.BLACK)
												    .horizontalAlignment(HorizontalAlignment.CENTER)
													.height(15f)
													.backgroundColor(BK_COLOR_1)
													.font(PDType1Font.HELVETICA_BOLD)
													.build();
										
									detailsTableTableBuilder.addRow(innerRow1);
									
										// Only one cell here, because columns 0 and 2 are still
										// covered by the row spans started in the first row, so
										// this cell lands in column 1.
										innerRow2 =
													Row.builder()
													.add(TextCell.builder().text(dao.getOpenDigitPattiList().get(1)).fontSize(10).textColor(BLUE_DIGIT).horizontalAlignment(HorizontalAlignment.CENTER).verticalAlignment(VerticalAlignment.MIDDLE)
													.borderWidthLeft(0).borderWidthRight(0).borderWidthTop(0).borderWidthBottom(0)
													.lineSpacing(1f).build())
													.backgroundColor(Color.WHITE)
												    .textColor(Color.BLACK)
												    .horizontalAlignment(HorizontalAlignment.CENTER)
													.height(15f)
													.backgroundColor(BK_COLOR_1)
													.font(PDType1Font.HELVETICA_BOLD)
													.build();
										
										detailsTableTableBuilder.addRow(innerRow2);
										
										// The second patti fills column 1. The second jodi starts
										// a new two-row span in column 2, now that the first
										// jodi's span has ended.
										innerRow3 =
													Row.builder()
													.add(TextCell.builder().text(dao.getOpenDigitPattiList().get(2)).fontSize(10).textColor(BLUE_DIGIT).horizontalAlignment(HorizontalAlignment.CENTER).verticalAlignment(VerticalAlignment.MIDDLE)
													.borderWidthLeft(0).borderWidthRight(0).borderWidthTop(0).borderWidthBottom(0)
													.borderWidthRight(0).borderWidthTop(0).borderWidthBottom(0).lineSpacing(1f).build())
													.add(TextCell.builder().text(dao.getOpenDigitJodiList().get(1)).fontSize(18).textColor(BLUE_DIGIT).horizontalAlignment(HorizontalAlignment.CENTER).verticalAlignment(VerticalAlignment.MIDDLE).rowSpan(2)
															.borderWidthLeft(0).borderWidthRight(0.5f).borderWidthTop(0).borderWidthBottom(0.5f)
															.lineSpacing(1f).build())
													.backgroundColor(Color.WHITE)
												    .textColor(Color.BLACK)
												    .horizontalAlignment(HorizontalAlignment.CENTER)
													.height(15f)
													.backgroundColor(BK_COLOR_1)
													.font(PDType1Font.HELVETICA_BOLD)
													.build();
										
										detailsTableTableBuilder.addRow(innerRow3);
										
											// Column 1 only: the digit span covers column 0 and
											// the second jodi span covers column 2. The bottom
											// border closes the block.
											innerRow4 =
													Row.builder()
											        .add(TextCell.builder().text(dao.getOpenDigitPattiList().get(3)).textColor(BLUE_DIGIT).fontSize(10).horizontalAlignment(HorizontalAlignment.CENTER)
													.borderWidthLeft(0).borderWidthRight(0).borderWidthTop(0).borderWidthBottom(0.5f)
															.lineSpacing(1f).build())
																.backgroundColor(Color.WHITE)
															    .textColor(Color.BLACK)
															    .horizontalAlignment(HorizontalAlignment.CENTER)
																.height(15f)
																.backgroundColor(BK_COLOR_1)
																.font(PDType1Font.HELVETICA_BOLD)
																.build();

										detailsTableTableBuilder.addRow(innerRow4);
										detailsTable = detailsTableTableBuilder.build();
										
											// Table widths are 50 + 40 + 33 = 123. The four tables
											// start at x = 90, 213, 336 and 459, so the last one
											// ends at x = 582.
											TableDrawer.builder()
										    .contentStream(contentStream)
										    .table(detailsTable)
										    .startX(15+xstart)
										    .startY(startY-PADDING50)
										    .build()
										    .draw();
											xstart= xstart + 123;
												}
												// Each weekday band uses 60 points of height. Over
												// six days the last band's top is about 821.89 − 250
												// − 50 = 521.89, and its bottom is about 461.89.
												startY = startY - 50 -10;
												
										}
										
									// Panel Chart

												String num;
												Table panelChartTableHead = null;
												// One 350-point column, matching ten panel columns
												// of 35 points placed side by side beneath it.
												Table.TableBuilder panelChartTableHeadTableBuilder =
													    Table.builder()
													            .addColumnsOfWidth(350)
													            .font(krutiDev2)
													            .borderWidth(0.5f)
													            .borderColor(Color.BLACK)
													            .horizontalAlignment(HorizontalAlignment.CENTER);
												
												Row pannelChartHeadRow =
														Row.builder()
												        .add(TextCell.builder().text("vkWy iWuy pkVZ").font(krutiDev2).fontSize(30)
																.horizontalAlignment(HorizontalAlignment.CENTER).verticalAlignment(VerticalAlignment.MIDDLE)
																.borderWidth(0.5f).lineSpacing(1f).build())
																.textColor(Color.WHITE)
																.horizontalAlignment(HorizontalAlignment.CENTER)
																.height(30f)
																.backgroundColor(Head_BK_COLOR_1)
																.build();
												
												panelChartTableHeadTableBuilder.addRow(pannelChartHeadRow);
												
												panelChartTableHead = panelChartTableHeadTableBuilder.build();
												
												// Fixed y = 405, below the last weekday band and
												// left of the state tables at x = 370.
												TableDrawer.builder()
											    .contentStream(contentStream)
											    .table(panelChartTableHead)
											    .startX(15)
											    .startY(405)
											    .build()
											    .draw();
												
												Table panelChartTable = null;
												Table.TableBuilder panelChartTableTableBuilder =
															Table.builder()
															.addColumnsOfWidth(35)
												            .font(PDType1Font.HELVETICA)
												            .borderWidth(0.5f)
												            .borderColor(Color.BLACK)
												            .horizontalAlignment(HorizontalAlignment.CENTER);

												Row pannelChartRow = null;
												
												ArrayList<String> allPattiNumberList = new ArrayList<String>();
												
												// A new local, separate from the one in the weekday
												// loop. It steps by 35 so the ten columns start at x
												// = 15, 50, …, 330.
												int xstart =0;
												
												Iterator<String> itNumberpatti = numberWisePattiList.keySet().iterator();
												
												while(itNumberpatti.hasNext()) {
														
														num = itNumberpatti.next();
														panelChartTable = null;
														// A new single-column table per digit. Its first row
														// is the digit itself, followed by one row per
														// entry.
														panelChartTableTableBuilder =
																Table.builder()
																.addColumnsOfWidth(35)
													            .font(PDType1Font.HELVETICA)
													            .borderWidth(0.5f)
													            .borderColor(Color.BLACK)
													            .horizontalAlignment(HorizontalAlignment.CENTER);

														pannelChartRow = null;
														
														ArrayList<String> numList = numberWisePattiList.get(num);
														
														pannelChartRow =
																Row.builder()
														        .add(TextCell.builder().text(num).borderWidth(0.5f).fontSize(12)
																		.horizontalAlignment(HorizontalAlignment.CENTER).lineSpacing(1f).build())
																.backgroundColor(Color.WHITE)
														        .textColor(Color.BLACK)
														        .horizontalAlignment(HorizontalAlignment.CENTER)
																.height(17f)
																.backgroundColor(BLUE_LIGHT_1)
																.font(PDType1Font.HELVETICA_BOLD)
																.build();
														
														panelChartTableTableBuilder.addRow(pannelChartRow);
														
														Iterator<String> it = numList.iterator();
														
														// Besides adding a 15-point row, each entry is
														// appended to allPattiNumberList. After the loop
														// that list holds every entry for all ten digits in
														// column order, and the state patti picks draw from
														// it.
														while(it.hasNext()) {
															
														String n = it.next();
														pannelChartRow = null;
														pannelChartRow = Row.builder()
																
																.add(TextCell.builder().text(n).padding(3).borderWidth(0.5f).fontSize(10)
																		.horizontalAlignment(HorizontalAlignment.CENTER).lineSpacing(1f).build())
																.backgroundColor(Color.WHITE)
																
														        .textColor(Color.BLACK)
														        .horizontalAlignment(HorizontalAlignment.CENTER)
																.height(15f)
																.backgroundColor(BLUE_LIGHT_2)
																.font(PDType1Font.HELVETICA_BOLD)
																
																.build();
														
														panelChartTableTableBuilder.addRow(pannelChartRow);
														allPattiNumberList.add(n);
														
														}
														
														
														
														panelChartTable = panelChartTableTableBuilder.build();
														// Each column starts at y = 380, just under the
														// panel title drawn from y = 405.
														TableDrawer.builder()
													    .contentStream(contentStream)
													    .table(panelChartTable)
													    .startX(15+xstart)
													    .startY(395-15)
													    .build()
													    .draw();
														
														xstart = xstart +35;	
												
												}
											
											// State Patti Chart
											Table statePattiChartTable = null;
											// Four columns of 53 points make 212 points, starting
											// at x = 370 and ending at x = 582, level with the
											// right edge of the digit tables.
											Table.TableBuilder statePattiTableTableBuilder =
													Table.builder()
													.addColumnsOfWidth(53,53,53,53)
										            .font(PDType1Font.HELVETICA)
										            .borderWidth(0.5f)
										            .borderColor(Color.BLACK)
										            .horizontalAlignment(HorizontalAlignment.CENTER);
											
											
											
											// The title cell spans all four columns. Its row
											// height of 35 matches the data rows below.
											Row statePattiChartRowHead =
													Row.builder()
											    .add(TextCell.builder().text(",l- ,e- xsEl jkT; ykWVjh iWuy vad").textColor(Color.WHITE).colSpan(4).fontSize(16).font(krutiDev2)
													.padding(3).horizontalAlignment(HorizontalAlignment.CENTER).verticalAlignment(VerticalAlignment.MIDDLE)
													.borderWidth(0.5f).lineSpacing(1f).build())
													.backgroundColor(Head_BK_COLOR_1)
											        .textColor(Color.BLACK)
											        .horizontalAlignment(HorizontalAlignment.CENTER)
													.height(35f)
													.build();
											
											statePattiTableTableBuilder.addRow(statePattiChartRowHead);

											ArrayList<String> stateLottryPattiList = new ArrayList<String>();
											Random rand = new Random();
											Row statePattiChartRow = null;
											Row.RowBuilder rBuilder =
													Row.builder()
													.backgroundColor(Color.WHITE)
													.textColor(BLUE_DIGIT)
											        .horizontalAlignment(HorizontalAlignment.CENTER)
													.height(35f).backgroundColor(BLUE_LIGHT_2)
													.font(PDType1Font.HELVETICA_BOLD);
											
											int statePattiRandom = rand.nextInt(220);
											
											// Draws 12 distinct entries from indexes 0–219 of
											// allPattiNumberList, so that list needs at least 220
											// entries. The retry loop only ends if those 220 slots
											// hold at least 12 different strings.
											for(int j =1;j<13;j++)
											{
												statePattiRandom = rand.nextInt(220);
												
												if(stateLottryPattiList.contains(allPattiNumberList.get(statePattiRandom)))
												{
													do{
														statePattiRandom = rand.nextInt(220);
													} while(stateLottryPattiList.contains(allPattiNumberList.get(statePattiRandom)));
														
													stateLottryPattiList.add(allPattiNumberList.get(statePattiRandom));
												}
												else
												{
													stateLottryPattiList.add(allPattiNumberList.get(statePattiRandom));
												}
												
											}
											
											int stateJodiRandom;
											// Counts cells from 1. At counts 4, 8 and 12 the
											// current row is added to the table and a new row
											// builder is started. Exactly 12 entries are drawn, so
											// three full rows are produced and no partial row is
											// left over.
											int cellCount = 1;
											Iterator<String> itStateLottryPattiList = stateLottryPattiList.iterator();
											while(itStateLottryPattiList.hasNext()) {
												
													String s = itStateLottryPattiList.next();
													
													rBuilder.add(TextCell.builder().text(s).fontSize(20).padding(3).horizontalAlignment(HorizontalAlignment.CENTER)
															.verticalAlignment(VerticalAlignment.MIDDLE).borderWidth(0.5f).lineSpacing(1f).build());
													
													// start a new row after every fourth cell
													if(cellCount == 4 || cellCount == 8 || cellCount == 12) {
														
														statePattiChartRow =
																rBuilder.build();
														
														statePattiTableTableBuilder.addRow(statePattiChartRow);
														
														statePattiChartRow = null;
														// A new builder is needed for the next four cells;
														// reusing the old one would add cells to a row that
														// has already been built.
														rBuilder =null;
														
														rBuilder =
																Row.builder()
														    	.backgroundColor(Color.WHITE)
														        .textColor(BLUE_DIGIT)
														        .horizontalAlignment(HorizontalAlignment.CENTER)
																.height(35f)
																.backgroundColor(BLUE_LIGHT_2)
																.font(PDType1Font.HELVETICA_BOLD);
														
													}
												
												cellCount++;
												
											}

											statePattiChartTable = statePattiTableTableBuilder.build();
											
											// A title plus three rows of 35 points gives 140
											// points. Drawn from y = 405, the table ends at y =
											// 265, just above the jodi table at 260.
											TableDrawer.builder()
										    .contentStream(contentStream)
										    .table(statePattiChartTable)
										    .startX(370)
										    .startY(405)
										    .build()
										    .draw();
											
											
											Table stateJodiChartTable = null;
											Table.TableBuilder stateJodiTableTableBuilder =
													Table.builder()
													.addColumnsOfWidth(53,53,53,53)
										            .font(PDType1Font.HELVETICA)
										            .borderWidth(0.5f)
										            .borderColor(Color.BLACK)
										            .horizontalAlignment(HorizontalAlignment.CENTER);
											
											
											// Same four-column shape and height as the patti
											// table, so the two state tables line up vertically.
											Row stateJodiChartRowHead =
													Row.builder()
											    .add(TextCell.builder().text(",l- ,e- xsEl jkT; ykWVjh vad").colSpan(4).fontSize(16).padding(3).font(krutiDev2)
														.horizontalAlignment(HorizontalAlignment.CENTER).verticalAlignment(VerticalAlignment.MIDDLE)
														.borderWidth(0.5f).lineSpacing(1f).build())
												    .textColor(Color.WHITE)
													.backgroundColor(Head_BK_COLOR_1)
											        .horizontalAlignment(HorizontalAlignment.CENTER)
													.height(35f)
													.build();
											
											stateJodiTableTableBuilder.addRow(stateJodiChartRowHead);

											ArrayList<String> stateLottryJodiList = new ArrayList<String>();
											Row stateJodiChartRow = null;
											// The first row's builder has black text while later
											// rows use BLUE_DIGIT. Each cell below sets BLUE_DIGIT
											// itself, so all twelve numbers render in the same
											// colour.
											Row.RowBuilder jrBuilder =
													Row.builder()
													.backgroundColor(Color.WHITE)
													.textColor(Color.BLACK)
											        .horizontalAlignment(HorizontalAlignment.CENTER)
													.height(35f).backgroundColor(BLUE_LIGHT_2)
													.font(PDType1Font.HELVETICA_BOLD);
											
											stateJodiRandom = rand.nextInt(100);
											
											// Draws 12 distinct entries from indexes 0–99 of
											// jodiNumList, which needs at least 100 elements. This
											// is ten digits times the ten jodi entries already
											// required per digit.
											for(int j =1;j<13;j++)
											{
												stateJodiRandom = rand.nextInt(100);
												
												if(stateLottryJodiList.contains(jodiNumList.get(stateJodiRandom)))
												{
													do{
														stateJodiRandom = rand.nextInt(100);
													} while(stateLottryJodiList.contains(jodiNumList.get(stateJodiRandom)));
														
													stateLottryJodiList.add(jodiNumList.get(stateJodiRandom));
												}
												else
												{
													stateLottryJodiList.add(jodiNumList.get(stateJodiRandom));
												}
												
											}

											// Reset so the four-per-row grouping starts fresh for
											// the jodi cells.
											cellCount = 1;
											Iterator<String> itStateLottryJodiList = stateLottryJodiList.iterator();
											while(itStateLottryJodiList.hasNext()) {
												
													String s = itStateLottryJodiList.next();
													
													jrBuilder.add(TextCell.builder().text(s).fontSize(25).textColor(BLUE_DIGIT).padding(3).horizontalAlignment(HorizontalAlignment.CENTER)
															.verticalAlignment(VerticalAlignment.MIDDLE).borderWidth(0.5f).lineSpacing(1f).build());
													
													// start a new row after every fourth cell
													if(cellCount == 4 || cellCount == 8 || cellCount == 12) {
														
														stateJodiChartRow =
																jrBuilder.build();
														
														stateJodiTableTableBuilder.addRow(stateJodiChartRow);
														
														stateJodiChartRow = null;
														jrBuilder =null;
														
														jrBuilder =
																Row.builder()
														    	.backgroundColor(Color.WHITE)
														        .textColor(BLUE_DIGIT)
														        .horizontalAlignment(HorizontalAlignment.CENTER)
																.height(35f)
																.backgroundColor(BLUE_LIGHT_2)
																.font(PDType1Font.HELVETICA_BOLD);
														
													}
												
												cellCount++;
												
											}
										
											stateJodiChartTable = stateJodiTableTableBuilder.build();
											
											// Also 140 points tall: drawn from y = 260, it ends at
											// y = 120, just above the instruction box at 115.
											TableDrawer.builder()
										    .contentStream(contentStream)
										    .table(stateJodiChartTable)
										    .startX(370)
										    .startY(260)
										    .build()
										    .draw();
											
											
											//instructionTable
											
											Table instructionTable = null;
											// Width 212 matches the two state tables above, so the
											// right-hand stack keeps one edge.
											Table.TableBuilder instructionTableTableBuilder =
													Table.builder()
												    .addColumnsOfWidth(212)
										            .font(PDType1Font.HELVETICA)
										            .borderWidth(0.5f)
										            .borderColor(Color.BLACK)
										            .horizontalAlignment(HorizontalAlignment.CENTER);
										
											Row instructionChartRow =
													Row.builder()
											    .add(TextCell.builder().text("Xkzkgd ca/kqauk fouarh dh R;kauh >sjkWDl u ?ksrk vlyh isijph ekx.kh djkoh o brj udyh >sjkWDliklwu lko/k jgkos-").fontSize(14).padding(3).font(krutiDev2)
														.horizontalAlignment(HorizontalAlignment.CENTER).verticalAlignment(VerticalAlignment.MIDDLE)
														.borderWidth(0.5f).lineSpacing(1f).build())
														.backgroundColor(BLUE_LIGHT_2)
			
											        .textColor(Color.BLACK)
											        .horizontalAlignment(HorizontalAlignment.CENTER)
											        .height(82f)
													.build();
											
											instructionTableTableBuilder.addRow(instructionChartRow);
											
												instructionTable = instructionTableTableBuilder.build();
											
											// An 82-point-high box drawn from y = 115 reaches down
											// to y = 33.
											TableDrawer.builder()
										    .contentStream(contentStream)
										    .table(instructionTable)
										    .startX(370)
										    .startY(115)
										    .build()
										    .draw();
										
												startY = page.getMediaBox().getHeight() - PADDING20;

										// The stream is closed and set to null so the finally
										// block does not close it again. Saving with an open
										// content stream would leave the page content unfinished.
										contentStream.close();
										contentStream = null;
										
										// Every request writes the same record2.pdf path. Holding
										// one class-wide lock across both the save and the copy to
										// the response stops another request from overwriting the
										// file between the two steps.
										synchronized (PrintRecordBackSide.class) {
										// Closing and nulling the document inside the lock means
										// the finally block skips it when this path succeeds.
										document.save(path+"/record2.pdf");
										document.close();
										document = null;
											
									// An inline disposition lets the browser show the PDF rather
									// than forcing a download.
									response.setHeader("Content-disposition","inline; filename="+"record2.pdf");
									response.setContentType("application/pdf");
									// Must be set before getWriter. With ISO-8859-1, each char
									// 0–255 written below is encoded as the single byte of the
									// same value, so the file's bytes reach the client unchanged.
									response.setCharacterEncoding("ISO-8859-1");
									FileInputStream fileInputStream = new FileInputStream(path+"/record2.pdf");
									PrintWriter out = response.getWriter();
									int data;
									// Copies one byte at a time: read returns 0–255 until end of
									// file, when it returns -1.
									while((data = fileInputStream.read())!= -1){
										out.write(data);
									}
									fileInputStream.close();
									out.flush();
									out.close();
										}
									// Closed only after save, because subset embedding needs the
									// parsed fonts while the document is written.
									ttf1.close();ttf2.close();ttf3.close();ttf4.close();
									ttf1 = null; ttf2 = null; ttf3 = null; ttf4 = null;
									
									
								} catch (Exception e) {
									// Any failure in data drawing, font loading, layout or output
									// ends here. The message is passed to Struts as an action
									// error, and no partial PDF is streamed.
									e.printStackTrace();
									addActionError(e.getMessage()+" ||  Somthing Went Wrong !");

								} finally {

									// Runs on every path. Resources already closed and set to null
									// in the try block are skipped by closeQuietly's null check.
									closeQuietly(contentStream);
									closeQuietly(document);
									closeQuietly(ttf1);
									closeQuietly(ttf2);
									closeQuietly(ttf3);
									closeQuietly(ttf4);
									if (rs != null) {
										try {
											rs.close();
											rs = null;
										} catch (SQLException localSQLException6) {
										}
									}
									if (ps != null) {
										try {
											ps.close();
											ps = null;
										} catch (SQLException localSQLException7) {
										}
									}
									if (con != null) {
										try {
											con.close();
											con = null;
										} catch (SQLException localSQLException8) {
										}
									}
								}															
			
			}else {
				// Reached when the session is missing or has no login entry. No PDF is built and
				// no response body is written here.
				addActionMessage("Please Logout and Login again !");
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


	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts calls this through SessionAware. The cast requires the map to be a SessionMap, or it
	 * throws ClassCastException.
	 */
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap)map;
   }

	/**
	 * Used by the finally block so that one failing close does not stop the others. A null
	 * argument is ignored and an IOException is discarded.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

}
