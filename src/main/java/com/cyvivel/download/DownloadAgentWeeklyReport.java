/*
 * Builds a landscape PDF report of one agent's collection and result figures over a date range and
 * writes it straight to the HTTP response. The single download action reads the login flag and
 * database name from the session, then queries joined collection and result rows for the agent
 * code taken from agentCodeName. Each row becomes an AgentWeeklyReportDAO in agentReportList while
 * running sums go into the total fields, all formatted with no decimals. The list is then laid out
 * with easytable on as many pages as needed, saved to memory and copied to the response. The
 * request fields (fromDate, toDate, agentCodeName) must be set before download runs.
 */
package com.cyvivel.download;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentWeeklyReportDAO;
import com.cyvivel.db.GetDBConnection;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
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
 * Struts action whose download method writes the PDF itself, so it returns nothing and reports
 * problems only as action errors or messages.
 */
public class DownloadAgentWeeklyReport extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = 6208411094853732491L;

	private SessionMap<String, Object> sessionMap;
		/**
		 * Filled inside download from ServletActionContext, so any value set through the setters
		 * is replaced on each call.
		 */
		public HttpServletRequest request;
		public HttpServletResponse response;

	/**
	 * Both dates are expected as dd-mm-yyyy strings, because the query parses them with
	 * STR_TO_DATE using that pattern.
	 */
	private String fromDate;
	private String toDate;
	/**
	 * Expected as code and name joined by a dash, for example "A12-Name": the part before the
	 * first dash filters the query and the part after it becomes the PDF title.
	 */
	private String agentCodeName;
	/**
	 * Starts empty and download appends one entry per matched row, in the order the result set
	 * returns them.
	 */
	private List<AgentWeeklyReportDAO> agentReportList=new ArrayList<AgentWeeklyReportDAO>();
	/**
	 * These totals hold sums formatted with no fraction digits; they are set only when at least
	 * one row matched and stay null otherwise.
	 */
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
	 * Taken from the last row read, not summed: it is that row's yene total minus its dene total.
	 */
	private String totalAgentWeeklyPayment;

	private static final Color BLUE_DARK = new Color(76, 129, 190);
	private static final Color BLUE_LIGHT_1 = new Color(186, 206, 230);
	private static final Color BLUE_LIGHT_2 = new Color(218, 230, 242);
	private static final Color GRAY_LIGHT_1 = new Color(245, 245, 245);
	private static final Color GRAY_LIGHT_2 = new Color(240, 240, 240);
	private static final Color GRAY_LIGHT_3 = new Color(216, 216, 216);

	private static final float PADDING10 = 10f;
	private static final float PADDING20 = 20f;
	private static final float PADDING30 = 30f;
	private static final float PADDING40 = 40f;
	private static final float PADDING50 = 50f;

	/**
	 * Runs the query, fills the list and totals, renders the table across pages and streams the
	 * PDF; every resource it opens is closed in the finally block whether or not a step fails.
	 */
	public void download() {

		// Without a "login" entry nothing is queried or written and only an action message is
		// added.
		if (getSessionMap() != null && getSessionMap().get("login") != null) {

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			PDDocument document = null;
			PDPageContentStream contentStream = null;
			TrueTypeFont ttf = null, kruti = null;
			String sql = "";
			// The session's "db" value picks which database GetDBConnection connects to.
			String db=(String) getSessionMap().get("db");

			try {

				// If agentCodeName has no dash, data[1] throws ArrayIndexOutOfBoundsException at
				// the title row, which the generic catch turns into an action error; a name with a
				// dash in it keeps only the text up to that second dash.
				String data[] = getAgentCodeName().split("-");
				int k=1,rowCount=0;
				
				float totOpenColl=0,totCloseColl=0,totWeekColl=0,totAgentComm=0,totNetColl=0,totResPayment=0,totMisPayment=0,totYene=0,totDene=0;
				
				// The "##" pattern prints no fraction digits and rounds half-even, so 1234.6
				// becomes "1235", 1234.5 becomes "1234" and -250.0 becomes "-250".
				DecimalFormat df=new DecimalFormat("##");
				
				connection = GetDBConnection.getDBConnection(db);
				
				// BETWEEN is inclusive at both ends, so rows dated on the from and to dates are
				// included; both joined tables are filtered by the same agent code.
				sql = "SELECT DATE_FORMAT(collection.collection_entry_date,'%d-%m-%Y')"
						+ ",collection.open_collection"
						+ ",collection.close_collection"
						+ ",collection.total_collection"
						+ ",collection.agent_commission"
						+ ",collection.net_collection"
						+ ",result.total_result_payment"
						+ ",result.total_collection_payment"
						+ ",result.mistake_payment"
						+ ",result.agent_credit_yene_payment"
						+ ",result.agent_debit_dene_payment"
						+ ",result.agent_magil_yene_payment"
						+ ",result.agent_magil_dene_payment"
						+ ",result.agent_total_yene_payment"
						+ ",result.agent_total_dene_payment"
						+ ",result.result_type"
						+ " FROM agent_collection_result_master AS result"
						+ " INNER JOIN agent_collection_master AS collection"
						+ " ON collection.collection_entry_id = result.collection_entry_id"
						+ " WHERE (collection.collection_entry_date BETWEEN "
						+ "STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y')"
						+ ") AND collection.agent_code = ?"
						+ " AND result.agent_code = ? ";

				preparedStatement = connection.prepareStatement(sql);

				preparedStatement.setString(1, getFromDate());
				preparedStatement.setString(2, getToDate());
				// The same code goes into both agent_code parameters, so a join match from another
				// agent's result row is excluded.
				preparedStatement.setString(3, data[0]);
				preparedStatement.setString(4, data[0]);
				
				resultSet = preparedStatement.executeQuery();
				
				// Moving to the last row gives the row count, and beforeFirst rewinds so the loop
				// below still reads from the first row.
				resultSet.last();
				rowCount=resultSet.getRow();
				resultSet.beforeFirst();
				   
				// With no rows the list stays empty and the totals stay null, yet a PDF with just
				// the title and label rows is still produced.
				if(rowCount>0) {
					
					while (resultSet.next()) {
						
						AgentWeeklyReportDAO agentDAO=new AgentWeeklyReportDAO();
						
						agentDAO.setDate(resultSet.getString(1));
						agentDAO.setOpenCollection(resultSet.getString(2));
						agentDAO.setCloseCollection(resultSet.getString(3));
						agentDAO.setTotalCollection(resultSet.getString(4));
						agentDAO.setAgentCommission(resultSet.getString(5));
						agentDAO.setNetCollection(resultSet.getString(6));
						agentDAO.setTotalResultPayment(resultSet.getString(7));
						agentDAO.setMistakePayment(resultSet.getString(9));
						agentDAO.setTotalTodaysYene(resultSet.getString(10));
						agentDAO.setTotalTodaysDene(resultSet.getString(11));
						agentDAO.setTotalMagilYene(resultSet.getString(12));
						agentDAO.setTotalMagilDene(resultSet.getString(13));
						agentDAO.setTotalYene(resultSet.getString(14));
						agentDAO.setTotalDene(resultSet.getString(15));
						// Per-row balance is column 14 minus column 15, rounded by df: 500 minus
						// 320.4 gives 179.6, shown as "180".
						agentDAO.setTotalPayment(df.format(resultSet.getFloat(14)-resultSet.getFloat(15)));
						agentDAO.setResultType(resultSet.getString(16));
						
						// Sums are read again as floats from the same columns whose text went into
						// the DAO, starting from zero for each call.
						totOpenColl+=resultSet.getFloat(2);
						totCloseColl+=resultSet.getFloat(3);
						totWeekColl+=resultSet.getFloat(4);
						totAgentComm+=resultSet.getFloat(5);
						totNetColl+=resultSet.getFloat(6);
						totResPayment+=resultSet.getFloat(7);
						totMisPayment+=resultSet.getFloat(9);
						totYene+=resultSet.getFloat(10);
						totDene+=resultSet.getFloat(11);
						
						// k counts rows from 1, so it equals rowCount only on the final row; with
						// 3 rows the third row's balance becomes the weekly payment.
						if(rowCount==k) {
							setTotalAgentWeeklyPayment(df.format(resultSet.getFloat(14)-resultSet.getFloat(15)));
						}
						
						getAgentReportList().add(agentDAO);
						k++;
					}
					
					setTotalOpenCollection(df.format(totOpenColl));
					setTotalCloseCollection(df.format(totCloseColl));
					setTotalCollection(df.format(totWeekColl));
					setTotalCommission(df.format(totAgentComm));
					setTotalNetCollection(df.format(totNetColl));
					setTotalResultPayment(df.format(totResPayment));
					setTotalMistakePayment(df.format(totMisPayment));
					setTotalYenePayment(df.format(totYene));
					setTotalDenePayment(df.format(totDene));

				}
				
				// Taken here rather than at entry so the fields always refer to the current
				// request and response.
				response = ServletActionContext.getResponse();
				request = ServletActionContext.getRequest();


				document = new PDDocument();
				PDPage page = null;

				// 830 by 590 points gives a landscape page; the sixteen columns total 790 points,
				// so drawing from x 20 leaves 20 points on the right.
				page = new PDPage(new PDRectangle(830, 590f));
				document.addPage(page);

				// TTF
				File fontFile = new File(
						request.getSession().getServletContext().getRealPath("/fonts/Nirmala.ttf"));
				// Both font files are resolved under the web application's /fonts directory; if
				// either is missing the parse throws and the generic catch reports it.
				ttf = new TTFParser().parse(fontFile);
				// The true flag embeds only the glyphs actually used, keeping the PDF smaller.
				PDFont fontMarathi = PDType0Font.load(document, ttf, true);
				
				// TTF
				File fontFilekrutiDev = new File(
						request.getSession().getServletContext().getRealPath("/fonts/Krutidev.ttf"));
				kruti = new TTFParser().parse(fontFilekrutiDev);
				PDFont krutiDev = PDType0Font.load(document, kruti, true);


				contentStream = new PDPageContentStream(document, page);

				// Tables are drawn from startY, 570 points up the page, while currentY only tracks
				// the space used by data rows.
				float startY = page.getMediaBox().getHeight() - 20f, currentY = startY;

				// One builder collects the title row, the label row and the current page's data rows. Each row
				// must add up to 16 columns: the title spans all 16, and the other rows have 16
				// cells each.
				Table.TableBuilder tableHeaderBuilder = Table.builder()
						.addColumnsOfWidth(50f, 50f, 50f, 50f, 50f, 50f, 50f, 40f, 50f, 50f, 50f, 50f,50f,50f,50f,50f)
						.font(PDType1Font.HELVETICA).borderWidth(0.5f).borderColor(Color.BLACK).
						horizontalAlignment(HorizontalAlignment.CENTER);

				// The title row shows the name part of agentCodeName, centred across all sixteen
				// columns in the fontMarathi font.
				Row row = Row.builder()
						.add(TextCell.builder().text(data[1]+"" ).colSpan(16)
								.horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f)
								.lineSpacing(1f).build())
						.backgroundColor(Color.WHITE).textColor(Color.BLACK).
						font(fontMarathi).fontSize(12).horizontalAlignment(HorizontalAlignment.CENTER).build();
				
				
				tableHeaderBuilder.addRow(row);
				
				// The column labels are drawn with the krutiDev font, not fontMarathi, so their
				// text must stay in the form that font renders.
				row = Row.builder()
						.add(TextCell.builder().text("rkjh[k" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text("VkbZi" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text("vksiu /kank" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text("Dykst /kank" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text(",dq.k /kank" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text("dfe\u201dku" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text("f\u201dkYyd" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text("isesaV" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text("pqd isesaV" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text("vkt ;s.ks" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text("vkt ns.ks" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text("Ekk- ;s.ks" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text("ek- ns.ks" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text(",dq.k ;s.ks" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text(",dq.k ns.ks" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.add(TextCell.builder().text(",dq.k isesaV" ).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
						.backgroundColor(Color.WHITE).textColor(Color.BLACK).
						font(krutiDev).fontSize(12).horizontalAlignment(HorizontalAlignment.CENTER).build();
				
				
				tableHeaderBuilder.addRow(row);
				
				Table headerTable=tableHeaderBuilder.build();
				
				// Rows are added to the current page's builder until the space check starts a new
				// page.
				for(AgentWeeklyReportDAO ar:getAgentReportList()) {
					
					// Each data row is budgeted 24 points, as a dd-MM-yyyy date wraps to two lines in
					// its column. Starting at 570, the check trips before the 21st row
					// (570 - 20 x 24 = 90). The table built so far is then drawn, and
					// drawing moves to a new page of the same size.
					if (currentY < 100) {

						// Draws everything collected for the filled page, including the title and
						// label rows on the first page.
						TableDrawer.builder().contentStream(contentStream).table(tableHeaderBuilder.build()).startX(20f).startY(startY).build().draw();

						contentStream.close();

						// The fresh builder gets only column widths and no title or label rows, so
						// continuation pages carry data rows alone.
						page = new PDPage(new PDRectangle(830, 590f));
						contentStream = new PDPageContentStream(document, page);
						currentY = startY;
						document.addPage(page);
						tableHeaderBuilder = Table.builder()
								.addColumnsOfWidth(50f, 50f, 50f, 50f, 50f, 50f, 50f, 40f, 50f, 50f, 50f, 50f,50f,50f,50f,50f)
								.font(PDType1Font.HELVETICA).borderWidth(0.5f).borderColor(Color.BLACK).
								horizontalAlignment(HorizontalAlignment.CENTER);
					}
					
					// One cell per report field in the same order as the label row; the result
					// type uses font size 6 so it fits its column, the other cells use size 8.
					row = Row.builder()
								.add(TextCell.builder().text(ar.getDate()).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getResultType()).fontSize(6).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getOpenCollection()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getCloseCollection()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getTotalCollection()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getAgentCommission()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getNetCollection()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getTotalResultPayment()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getMistakePayment()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getTotalTodaysYene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getTotalTodaysDene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getTotalMagilYene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getTotalMagilDene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getTotalYene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getTotalDene()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.add(TextCell.builder().text(ar.getTotalPayment()).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
								.backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(8).horizontalAlignment(HorizontalAlignment.CENTER).build();
					
					tableHeaderBuilder.addRow(row);
					
					// Matches the 24-point row budget the page check above relies on.
					currentY -= 24;
				}
				
				
				// This final draw covers the rows of the last page, or of the only page when no
				// break occurred.
				headerTable=tableHeaderBuilder.build();
				TableDrawer.builder().contentStream(contentStream).table(headerTable).startX(20f).startY(startY).build().draw();

				contentStream.close();
				ByteArrayOutputStream pdfBytes = new ByteArrayOutputStream();
				// The whole PDF is held in memory before any of it reaches the response.
				document.save(pdfBytes);
				document.close();

				// Inline disposition asks the browser to show the PDF rather than save it, under
				// the given file name.
				response.setHeader("Content-disposition", "inline; filename=agent-weekly-details.pdf");
				response.setContentType("application/pdf");
				response.setCharacterEncoding("ISO-8859-1");

				ByteArrayInputStream fileInputStream = new ByteArrayInputStream(pdfBytes.toByteArray());

				// The saved bytes are copied one at a time through the response writer, with the
				// character encoding set to ISO-8859-1 just before.
				PrintWriter out = response.getWriter();
				int i;

				while ((i = fileInputStream.read()) != -1) {
					out.write(i);
				}

				fileInputStream.close();

				out.flush();
				out.close();

				// Font closes here are repeated in the finally block; the guarded closes there
				// swallow any IOException.
				ttf.close();
				kruti.close();
				
			} catch (SQLException e) {

				// SQL failures are reported with the driver's error code and message.
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Area details not added !");

			} catch (Exception e) {

				// Covers every other failure, such as a missing font file, a bad agentCodeName or
				// an I/O error while writing.
				addActionError(e.getMessage() + " || Area details not added !");

			} finally {

				// Each close is separately guarded and its exception ignored, so a failure closing
				// one resource does not stop the later ones from being closed.
				if (contentStream != null) {
					try {
						contentStream.close();
					} catch (IOException ioexception) {
					}
				}

				if (document != null) {
					try {
						document.close();
					} catch (IOException ioexception) {
					}
				}

				if (kruti != null) {
					try {
						kruti.close();
					} catch (IOException ioexception) {
					}
				}

				if (ttf != null) {
					try {
						ttf.close();
					} catch (IOException ioexception) {
					}
				}

				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException sqlexception) {
					}
				}

				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException sqlexception) {
					}
				}

				if (connection != null) {
					try {
						connection.close();
						connection = null;
					} catch (SQLException sqlexception) {
					}
				}

			}
			
		} else {

			// Reached when there is no session map or no login entry.
			addActionMessage("Please Logout and Login again !");
		}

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

	@Override
	public void setSession(Map<String, Object> map) {
		// Struts passes the session through SessionAware; the cast throws ClassCastException if
		// the map given is not a SessionMap.
		this.sessionMap = (SessionMap<String, Object>) map;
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

	public String getTotalOpenCollection() {
		return totalOpenCollection;
	}

	public void setTotalOpenCollection(String totalOpenCollection) {
		this.totalOpenCollection = totalOpenCollection;
	}

	public String getTotalCloseCollection() {
		return totalCloseCollection;
	}

	public void setTotalCloseCollection(String totalCloseCollection) {
		this.totalCloseCollection = totalCloseCollection;
	}

	public String getTotalCollection() {
		return totalCollection;
	}

	public void setTotalCollection(String totalCollection) {
		this.totalCollection = totalCollection;
	}

	public String getTotalCommission() {
		return totalCommission;
	}

	public void setTotalCommission(String totalCommission) {
		this.totalCommission = totalCommission;
	}

	public String getTotalNetCollection() {
		return totalNetCollection;
	}

	public void setTotalNetCollection(String totalNetCollection) {
		this.totalNetCollection = totalNetCollection;
	}

	public String getTotalResultPayment() {
		return totalResultPayment;
	}

	public void setTotalResultPayment(String totalResultPayment) {
		this.totalResultPayment = totalResultPayment;
	}

	public String getTotalMistakePayment() {
		return totalMistakePayment;
	}

	public void setTotalMistakePayment(String totalMistakePayment) {
		this.totalMistakePayment = totalMistakePayment;
	}

	public String getTotalYenePayment() {
		return totalYenePayment;
	}

	public void setTotalYenePayment(String totalYenePayment) {
		this.totalYenePayment = totalYenePayment;
	}

	public String getTotalDenePayment() {
		return totalDenePayment;
	}

	public void setTotalDenePayment(String totalDenePayment) {
		this.totalDenePayment = totalDenePayment;
	}

	public String getTotalAgentWeeklyPayment() {
		return totalAgentWeeklyPayment;
	}

	public void setTotalAgentWeeklyPayment(String totalAgentWeeklyPayment) {
		this.totalAgentWeeklyPayment = totalAgentWeeklyPayment;
	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public List<AgentWeeklyReportDAO> getAgentReportList() {
		return agentReportList;
	}

	public void setAgentReportList(List<AgentWeeklyReportDAO> agentReportList) {
		this.agentReportList = agentReportList;
	}

}
