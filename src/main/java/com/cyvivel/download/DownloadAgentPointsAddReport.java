/*
 * Builds a PDF report of agent credit entries for a date range and streams it inline to the HTTP
 * response. download() first checks the session for a login, then queries the database named in
 * the session for CREDIT rows that are not winnings or commission, either for one agent or for all
 * agents. Each row becomes an AgentPointsTransactionDAO and is added to pointsAddList, and its
 * amount is added to totalPoints. The list is then laid out as easytable tables across A4 pages
 * with a final total row, saved to memory and written to the response. fromDate, toDate and
 * agentId must be set before download() runs.
 */
package com.cyvivel.download;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentPointsTransactionDAO;
import com.cyvivel.db.GetDBConnection;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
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

public class DownloadAgentPointsAddReport extends ActionSupport 
implements SessionAware{
	
	private static final long serialVersionUID = 6208411094853732491L;
	/**
	 * Filled by setSession; download() reads the "login" and "db" keys from it.
	 */
	private SessionMap<String, Object> sessionMap;
	private String fromDate;
	private String toDate;
	/**
	 * Filled by download() in query order (by entry_date) and then read back to build the PDF
	 * rows, so rows appear in the PDF in that order.
	 */
	private ArrayList<AgentPointsTransactionDAO> pointsAddList = new ArrayList<>();
	private String agentId;
	/**
	 * Running sum of the amount column, starting at 0; download() adds to whatever value it
	 * already holds, and the footer row prints it.
	 */
	private Float totalPoints = 0.00f;
	
	/**
	 * Both are assigned from ServletActionContext inside download() after the query, not injected.
	 */
	public HttpServletRequest request;
	public HttpServletResponse response;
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
	 * The return type is void, so the outcome reaches the caller only through the PDF written to
	 * the response or through action messages and errors.
	 */
	public void download() {
		// With no session or no "login" entry the method only adds a message, and no query or
		// response body follows.
		if (getSessionMap() == null || getSessionMap().get("login") == null) {
			addActionMessage("Please Logout and Login again !");
		} else {

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			PDDocument doc = null;
			TrueTypeFont ttfFile = null;
			PDPageContentStream contentStream = null;
			String sql = "";
			// The session's "db" value chooses which database GetDBConnection opens, so the same
			// report runs against whichever database the logged-in user is bound to.
			String db = (String) getSessionMap().get("db");

			try {
				connection = GetDBConnection.getDBConnection(db);
				// The literal "ALL" selects the query without the agent_code filter; any other
				// value is bound as the agent code. A null agentId throws here and ends in the
				// generic Exception handler.
				if (!getAgentId().equals("ALL")) {
					// Both dates are bound as text and parsed with the '%d-%m-%Y' pattern, so
					// callers must send them as dd-mm-yyyy, e.g. "01-03-2024"; BETWEEN includes
					// both end dates.
					sql = "SELECT entry_id,agent_code,agent_name,DATE_FORMAT(entry_date,'%d-%m-%Y'),amount,entry_by "
							+ "FROM agent_account_cr_dr_entry_master "
							+ "WHERE (entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') "
							+ "AND STR_TO_DATE(?,'%d-%m-%Y')) "
							+ "AND type_of_entry = 'CREDIT' AND (entry_by NOT LIKE '%Winning%' AND entry_by NOT LIKE '%Commission%') AND agent_code = ? "
							+ "ORDER BY entry_date";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getFromDate());
					preparedStatement.setString(2, getToDate());
					preparedStatement.setString(3, getAgentId());
				} else {
					sql = "SELECT entry_id,agent_code,agent_name,DATE_FORMAT(entry_date,'%d-%m-%Y'),amount,entry_by "
							+ "FROM agent_account_cr_dr_entry_master "
							+ "WHERE (entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') "
							+ "AND STR_TO_DATE(?,'%d-%m-%Y')) "
							+ "AND type_of_entry = 'CREDIT' AND (entry_by NOT LIKE '%Winning%' AND entry_by NOT LIKE '%Commission%') "
							+ "ORDER BY entry_date";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getFromDate());
					preparedStatement.setString(2, getToDate());
				}
				resultSet = preparedStatement.executeQuery();
				// Column 4 comes back already formatted as dd-mm-yyyy text, so the PDF shows it
				// without further parsing.
				while (resultSet.next()) {

					AgentPointsTransactionDAO dao = new AgentPointsTransactionDAO();
					dao.setEntryId(resultSet.getString(1));
					dao.setAgentId(resultSet.getString(2));
					dao.setAgentName(resultSet.getString(3));
					dao.setTransactionDate(resultSet.getString(4));
					dao.setAmount(resultSet.getFloat(5));
					dao.setEntryBy(resultSet.getString(6));
					// Set as a constant because both queries only return rows with type_of_entry =
					// 'CREDIT'.
					dao.setTypeOfEntry("CREDIT");

					getPointsAddList().add(dao);

					// Reads column 5 again rather than reusing the DAO, so the total equals the
					// sum of the amounts stored in the list.
					setTotalPoints(getTotalPoints() + resultSet.getFloat(5));
					
				}
				response = ServletActionContext.getResponse();
				request = ServletActionContext.getRequest(); 
				 // Prints at most two decimals and drops trailing zeros, e.g. 250.0 becomes "250"
				 // and 99.5 becomes "99.5".
				 DecimalFormat df = new DecimalFormat("##.##");
				 doc = new PDDocument();
		         PDPage page = null;
		         page = new PDPage(PDRectangle.A4);
		         doc.addPage(page);
		         
		         // The font file is resolved under the web application's /fonts folder, so it must
		         // be deployed there. Otherwise parsing fails and the generic handler records an
		         // error.
		         File file2 = new File(request.getSession().getServletContext().getRealPath("/fonts/Nirmala.ttf"));
		         ttfFile = new TTFParser().parse(file2);
		         // Loaded with subset embedding, so only the glyphs used are embedded in the PDF.
		         // Every row sets this font, which overrides the table's default Helvetica.
		         PDFont fontMarathi = PDType0Font.load(doc, ttfFile, true);
		         contentStream = new PDPageContentStream(doc, page);
		         // startY is only a row counter used for page breaks; the tables are always drawn
		         // from startYHeader, 20 points below the top edge (A4 height 841.89 gives about
		         // 821.89).
		         float startY = page.getMediaBox().getHeight()-PADDING20;
		         float startYHeader = startY;
				 // Five columns totalling 540 points, drawn from x = 20, so a table ends about 560
				 // points from the left edge of the 595-point-wide A4 page.
				 Table.TableBuilder tableBuilder = 
		                 Table.builder().addColumnsOfWidth(50,100, 190, 100, 100).font(PDType1Font.HELVETICA).borderWidth(0.5f).borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER);
		         
		         int page_no = 1;
		         // The title spans all five columns and carries the page number as text, so each
		         // new page needs a freshly built title row.
		         Row header = Row.builder()
		                 .add(TextCell.builder().text("Agent Points Add Report From Date :"+getFromDate()+" - To Date: "+getToDate()+"Page No : "+page_no).horizontalAlignment(HorizontalAlignment.CENTER).colSpan(5).borderWidth(1f).lineSpacing(1f).build())
		                 .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(10).horizontalAlignment(HorizontalAlignment.CENTER)
						.build();
		         tableBuilder.addRow(header);
		         
		         Row headerRow = Row.builder()
		                 .add(TextCell.builder().text("SR.NO.").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
		                 .add(TextCell.builder().text("Date").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
		                 .add(TextCell.builder().text("Agent Name").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
		                 .add(TextCell.builder().text("Amount").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
		                 .add(TextCell.builder().text("Entry By").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
		                 .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(12).horizontalAlignment(HorizontalAlignment.CENTER)
						.build();
		         tableBuilder.addRow(headerRow);
		         
		         // k numbers the rows across the whole report and is not reset on a new page.
		         int k = 1; 
				 for(AgentPointsTransactionDAO infoDAO : getPointsAddList()) {					
					// page is nearly full: draw what we have and continue on a new page
					if (startY < 150) {
						// Each row lowers startY by 15, so after 45 rows it is about 821.89 - 675
						// = 146.89, below 150; the 46th entry therefore starts page 2, and every
						// later page also holds 45 rows.
						page_no++;
						// The finished table is drawn and its content stream closed before a new
						// page and stream are opened, because each stream writes to one page only.
						Table table = tableBuilder.build();
						TableDrawer tableDrawer_1 = TableDrawer.builder().contentStream(contentStream).table(table)
								.startX(PADDING20).startY(startYHeader).build();
						tableDrawer_1.draw();
						contentStream.close();
						page = new PDPage(PDRectangle.A4);
						contentStream = new PDPageContentStream(doc, page);
						startY = startYHeader;
						doc.addPage(page);
						table = null;
						// A new builder is required because the drawn table must not receive
						// further rows; the title and column headers are rebuilt so they repeat on
						// each page.
						tableBuilder = 
				                 Table.builder().addColumnsOfWidth(50,100, 190, 100, 100).font(PDType1Font.HELVETICA).borderWidth(0.5f).borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER);
				         header = Row.builder()
				                 .add(TextCell.builder().text("Agent Points Add Report From Date :"+getFromDate()+" - To Date: "+getToDate()+"Page No : "+page_no).horizontalAlignment(HorizontalAlignment.CENTER).colSpan(5).borderWidth(1f).lineSpacing(1f).build())
				                 .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(10).horizontalAlignment(HorizontalAlignment.CENTER)
								.build();
				         tableBuilder.addRow(header);
				         
				         headerRow = Row.builder()
				                 .add(TextCell.builder().text("SR.NO.").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
				                 .add(TextCell.builder().text("Date").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
				                 .add(TextCell.builder().text("Agent Name").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
				                 .add(TextCell.builder().text("Amount").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
				                 .add(TextCell.builder().text("Entry By").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
				                 .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(12).horizontalAlignment(HorizontalAlignment.CENTER)
								.build();
				         tableBuilder.addRow(headerRow);
					}
					Row body = Row.builder()
			                 .add(TextCell.builder().text(k+"").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
			                 .add(TextCell.builder().text(infoDAO.getTransactionDate()).horizontalAlignment(HorizontalAlignment.LEFT).borderWidth(1f).lineSpacing(1f).build())
			                 .add(TextCell.builder().text(infoDAO.getAgentName()).horizontalAlignment(HorizontalAlignment.LEFT).borderWidth(1f).lineSpacing(1f).build())
			                 .add(TextCell.builder().text(df.format(infoDAO.getAmount())).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
			                 .add(TextCell.builder().text(infoDAO.getEntryBy()).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
			                 .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(12).horizontalAlignment(HorizontalAlignment.CENTER)
							.build();
					tableBuilder.addRow(body);
					// Assumes each data row takes about 15 points; text that wraps to more lines
					// takes more space than this count allows for.
					startY = startY - 15;	
					k++;
				}
		        // The total row is added only to the last page's table. With no entries the report
		        // still holds the title, the column headers and a total of "0".
		        Row bodyFooterRow = Row.builder()
		                .add(TextCell.builder().text("Total").colSpan(3).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
		                .add(TextCell.builder().text(df.format(getTotalPoints())).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1f).lineSpacing(1f).build())
		                .add(TextCell.builder().text("").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1f).lineSpacing(1f).build())
		                .backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(12).horizontalAlignment(HorizontalAlignment.CENTER)
						.build();
				tableBuilder.addRow(bodyFooterRow);
		        Table table = tableBuilder.build();
				TableDrawer tableDrawer_1 = TableDrawer.builder().contentStream(contentStream).table(table)
						.startX(PADDING20).startY(startYHeader).build();
				tableDrawer_1.draw();
				// The stream must be closed before doc.save, and setting it to null stops the
				// finally block from closing it a second time.
				contentStream.close();
				contentStream = null;
				ByteArrayOutputStream pdfBytes = new ByteArrayOutputStream();
				// The whole PDF is built in memory first, so the response headers are set only
				// after generation has succeeded.
				doc.save(pdfBytes);
				doc.close();
	            // "inline" asks the browser to display the PDF rather than save it.
	            response.setHeader("Content-disposition", "inline; filename=" + "agent-points-add-details.pdf");
	            response.setContentType("application/pdf");
	            // Must be set before getWriter() to take effect. ISO-8859-1 maps each char 0 to
	            // 255 back to the same byte, so the binary PDF passes through the character writer
	            // unchanged.
	            response.setCharacterEncoding("ISO-8859-1");
	            ByteArrayInputStream input = new ByteArrayInputStream(pdfBytes.toByteArray());
	            PrintWriter out = response.getWriter();
	            int c;
	            // Copies one byte per call; read() returns values 0 to 255, so each byte becomes
	            // exactly one char for the ISO-8859-1 writer.
	            while ((c = input.read()) != -1) {
	                out.write(c);
	            }
	            input.close();
	            out.flush();
	            out.close();
	            ttfFile.close();				 
			} catch (SQLException e) {
				e.printStackTrace();
				// Errors are reported as action errors carrying the SQL error code and message; no
				// PDF is written in that case.
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Agent details not found !");
			} catch (Exception e) {
				e.printStackTrace();
				addActionError(e.getMessage() + " ||  Agent details not found !");
			} finally {
				// JDBC resources are released here, along with the PDF content stream, document
				// and font when they are still open.
				if (contentStream != null) {
					try {
						contentStream.close();
					} catch (Exception e) {
					}
				}
				if (doc != null) {
					try {
						doc.close();
					} catch (Exception e) {
					}
				}
				if (ttfFile != null) {
					try {
						ttfFile.close();
					} catch (Exception e) {
					}
				}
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
		}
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

	public ArrayList<AgentPointsTransactionDAO> getPointsAddList() {
		return pointsAddList;
	}

	public void setPointsAddList(ArrayList<AgentPointsTransactionDAO> pointsAddList) {
		this.pointsAddList = pointsAddList;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public Float getTotalPoints() {
		return totalPoints;
	}

	public void setTotalPoints(Float totalPoints) {
		this.totalPoints = totalPoints;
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
	 * Called by Struts through SessionAware and casts the map to SessionMap, which is the type the
	 * rest of the class reads.
	 */
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>)map;		
	}

	
}
