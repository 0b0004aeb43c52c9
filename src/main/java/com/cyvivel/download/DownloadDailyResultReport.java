/*
 * Builds a PDF report of result entries for a logged-in session and sends it as the HTTP response.
 * download reads the session's "db" entry along with fromDate and toDate, so those must be set
 * before it runs. It queries result_master for that date range and turns each row into a report
 * bean that carries an encrypted key. It then lays the beans out as a paged A4 table, saves the
 * document to a temporary file and streams that file to the client. Failures are recorded as
 * action errors rather than thrown, and the finally block releases every resource and deletes the
 * temporary file.
 */
package com.cyvivel.download;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.DailyResultReportDAO;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.db.GetDBConnection;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;
import org.vandeseer.easytable.TableDrawer;
import org.vandeseer.easytable.settings.HorizontalAlignment;
import org.vandeseer.easytable.structure.Row;
import org.vandeseer.easytable.structure.Table;
import org.vandeseer.easytable.structure.cell.TextCell;

public class DownloadDailyResultReport extends ActionSupport implements SessionAware{
	private static final long serialVersionUID = 2789013917176229998L;
	private SessionMap<String, Object> sessionMap;
	/**
	 * download appends to this list without clearing it, so the table holds every bean already in
	 * the list plus the new rows.
	 */
	private List<DailyResultReportDAO>dailyResultDaoList=new ArrayList<DailyResultReportDAO>();
	/**
	 * Expected in dd-mm-yyyy form to match STR_TO_DATE's '%d-%m-%Y'; BETWEEN includes both end
	 * dates.
	 */
	private String fromDate;
	private String toDate;
	public HttpServletRequest request;
	public HttpServletResponse response;
	private static final Color BLUE_DARK = new Color(76, 129, 190);
	private static final Color BLUE_LIGHT_1 = new Color(186, 206, 230);
	private static final Color BLUE_LIGHT_2 = new Color(218, 230, 242);
	private static final Color GRAY_LIGHT_1 = new Color(245, 245, 245);
	private static final Color GRAY_LIGHT_2 = new Color(240, 240, 240);
	private static final Color GRAY_LIGHT_3 = new Color(216, 216, 216);
	private static final float PADDING10=10;
	private static final float PADDING20=20;
	private static final float PADDING30=30;
	private static final float PADDING40=40;
	private static final float PADDING50=50; 
	
	public void download() {
		// Both a session map and a "login" attribute are required; otherwise only a message asking
		// the user to log in again is added.
		if(getSessionMap()!=null && getSessionMap().get("login")!=null) {
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			PDDocument doc = null;
			TrueTypeFont mrathifont = null;
			File pdfFile = null;
			// The session's "db" value chooses which database GetDBConnection connects to.
			String db=(String)getSessionMap().get("db");
			try {
				connection = GetDBConnection.getDBConnection(db);
				sql="SELECT result_id,DATE_FORMAT(result_date,'%d-%m-%Y'),result_time,result_type,"
						+ "result_col_1,result_col_2,result_col_3,entry_by FROM result_master "
						+ "WHERE result_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y')";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, getFromDate());
				preparedStatement.setString(2, getToDate());
				resultSet = preparedStatement.executeQuery();
				// Jumping to the last row and reading its number gives the row count (7 rows gives
				// 7, an empty result gives 0); beforeFirst rewinds so the loop starts at row one.
				resultSet.last();
				int resultCount = resultSet.getRow(); // get rowCount
				resultSet.beforeFirst();
				if(resultCount > 0) {
					while(resultSet.next()) {
						DailyResultReportDAO dailyResultReportDAO=new DailyResultReportDAO();
						dailyResultReportDAO.setResultEntryId(resultSet.getString(1));
						dailyResultReportDAO.setEntryDate(resultSet.getString(2));
						dailyResultReportDAO.setEntryTime(resultSet.getString(3));
						dailyResultReportDAO.setResultType(resultSet.getString(4));
						dailyResultReportDAO.setResultCol1(resultSet.getString(5));
						dailyResultReportDAO.setResultCol2(resultSet.getString(6));
						dailyResultReportDAO.setResultCol3(resultSet.getString(7));
						dailyResultReportDAO.setEntryBy(resultSet.getString(8));
						// The key joins id, formatted date and type with '#', e.g. id 12 and type
						// T give "12#<date>#T" before encryption.
						String encryptedKey = EncryptionDecryption.encrypt(resultSet.getString(1)+"#"+resultSet.getString(2)+"#"+resultSet.getString(4));
						dailyResultReportDAO.setKey(encryptedKey);
						getDailyResultDaoList().add(dailyResultReportDAO);
						
					}
					response = ServletActionContext.getResponse();
					request = ServletActionContext.getRequest();
					// Directory where the temporary PDF is written.
					String path = request.getSession().getServletContext().getRealPath("/images/");
					doc = new PDDocument();			
					PDPage page = null;
					page = new PDPage(PDRectangle.A4);
					doc.addPage(page);
					File fontFile = new File(request.getSession().getServletContext().getRealPath("/fonts/Nirmala.ttf"));
					mrathifont = new TTFParser().parse(fontFile);
					// Passing true makes PDFBox embed only the glyphs the document uses.
					PDFont pdfont = PDType0Font.load(doc, mrathifont, true);
					PDPageContentStream contentStream = new PDPageContentStream(doc, page);
					float pageHeight = page.getMediaBox().getHeight();
					// A4 height is about 841.89 points, so every table starts about 821.89 points
					// up, 20 below the top edge.
					float startY = pageHeight - PADDING20;
					float yPosition = startY;
					// Columns total 120+100+100+200 = 520 points; drawn from x 20, the table ends
					// at x 540 on the 595-point-wide page.
					Table.TableBuilder reportTableBuilder=Table.builder().
							addColumnsOfWidth(120f,100f,100f,200f).
							font(org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA).
							borderWidth(0.5f).
							borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER);  
					// This header row is reused at the top of every page's table.
					Row row = Row.builder()
				            .add(textCell("Date", 1f, HorizontalAlignment.CENTER))
				            .add(textCell("Time", 1f, HorizontalAlignment.CENTER))
				            .add(textCell("Type", 1f, HorizontalAlignment.CENTER))
				            .add(textCell("Result", 1f, HorizontalAlignment.CENTER))
				            .backgroundColor(Color.WHITE)
				            .textColor(Color.BLACK)
				            .font(pdfont)
				            .fontSize(12)
				            .horizontalAlignment(HorizontalAlignment.CENTER)
				            .build();
					reportTableBuilder.addRow(row);
					Table reportTable=reportTableBuilder.build();
					for(DailyResultReportDAO dailyResultReportDAO:getDailyResultDaoList()) {
						// yPosition falls by a fixed 15 per row rather than by the drawn row
						// height. The check runs before a row is added: at row index 49, 821.89 −
						// 735 = 86.89 is below 100, so each page holds the header plus 49 rows.
						if (yPosition<100) {
							// the page is full: draw its rows, then go on with a new table headed alike
							reportTable=reportTableBuilder.build();
							TableDrawer reportTableDrawer = TableDrawer.builder()
					                .contentStream(contentStream)
					                .table(reportTable)
					                .startX(PADDING20)
					                .startY(startY)
					                .build();
							reportTableDrawer.draw();
							contentStream.close();
							PDPage nextPage = new PDPage(PDRectangle.A4);
							contentStream = new PDPageContentStream(doc, nextPage);
							yPosition = startY;
							doc.addPage(nextPage);
							// The fresh builder starts with the same header row, so the next
							// page's table repeats it.
							reportTableBuilder=Table.builder().addColumnsOfWidth(120f,100f,100f,200f).font(org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA)
									.borderWidth(0.5f).borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER).addRow(row);
				        }
						Row row1 = Row.builder()
					            .add(textCell(dailyResultReportDAO.getEntryDate(), 1f, HorizontalAlignment.CENTER))
					            .add(textCell(dailyResultReportDAO.getEntryTime(), 1f, HorizontalAlignment.CENTER))
					            .add(textCell(dailyResultReportDAO.getResultType(), 1f, HorizontalAlignment.CENTER))
					            .add(textCell(dailyResultReportDAO.getResultCol1()+"-"+dailyResultReportDAO.getResultCol2()+"-"+dailyResultReportDAO.getResultCol3(), 1f, HorizontalAlignment.CENTER))
					            .backgroundColor(Color.WHITE)
					            .textColor(Color.BLACK)
					            .font(pdfont)
					            .fontSize(12)
					            .horizontalAlignment(HorizontalAlignment.CENTER)
					            .build();
						reportTableBuilder.addRow(row1);
						yPosition -= 15;
					}
					// Draws the rows collected since the last page break; if the list ends exactly
					// at a break, this page shows only the header.
					reportTable=reportTableBuilder.build();
					TableDrawer tabDrawer = TableDrawer.builder()
			                .contentStream(contentStream)
			                .table(reportTable)
			                .startX(PADDING20)
			                .startY(startY)
			                .build();
					tabDrawer.draw();
					contentStream.close();
					// createTempFile adds a unique middle part, so concurrent downloads do not
					// overwrite each other's file.
					pdfFile = File.createTempFile("daily-result-details", ".pdf", new File(path));
					doc.save(pdfFile);
					doc.close();
					// Nulling doc keeps the finally block from closing it a second time.
					doc = null;
					response.setHeader("Content-disposition","inline; filename=daily-result-details.pdf");
					response.setContentType("application/pdf");
					// ISO-8859-1 maps each byte value 0–255 to the same character and back, so
					// bytes sent through the writer reach the client unchanged. It must be set
					// before getWriter is called to take effect.
					response.setCharacterEncoding("ISO-8859-1");
					FileInputStream finput =new FileInputStream(pdfFile);
					int i;
					PrintWriter pw=response.getWriter();
					// Copies the file one byte at a time; each byte is written as the character
					// with the same code.
					while((i=finput.read())!=-1){
						pw.write(i);
					}
					finput.close();
					pw.flush();
					pw.close();
					// Closed and nulled here so the finally block does not close it again.
					mrathifont.close();
					mrathifont = null;
				}else {
					// An empty date range produces this error instead of a PDF.
					this.addActionError("Agent details not found!");
				}
			} catch (SQLException e) {
				// SQL failures record the vendor error code and message; the method still returns
				// normally.
				this.addActionError(e.getErrorCode()+" || "+e.getMessage()+" || "+"Agent details not found !");
			}catch(Exception e)    {
				this.addActionError(e.getMessage()+" || "+" Agent details not found !");
			} finally {
				// Each close sits in its own try so that one failing close does not stop the later
				// ones.
				if (resultSet != null) {
					try {resultSet.close();resultSet = null;} catch (SQLException e) {}
				}
				if (preparedStatement != null) {
					try {preparedStatement.close();preparedStatement = null;} catch (SQLException e) {}
				}
				if (connection != null) {
					try {connection.close();connection = null;} catch (SQLException e) {}
				}
				if (doc != null) {
					try {doc.close();} catch (Exception e) {}
				}
				if (mrathifont != null) {
					try {mrathifont.close();} catch (Exception e) {}
				}
				// The temporary file is deleted whether or not streaming succeeded.
				if (pdfFile != null) {
					pdfFile.delete();
				}
			}
		}else {
			this.addActionMessage("Please Logout and Login again !");
		}
	}
	
	/**
	 * Every cell gets a 1-point border and line spacing 1; only text and alignment vary between
	 * calls.
	 */
	private TextCell textCell(String text, float width, HorizontalAlignment align) {
        return TextCell.builder()
                .text(text)
                .horizontalAlignment(align)
                .borderWidth(1f)
                .lineSpacing(1f)
                .build();
    }

	public List<DailyResultReportDAO> getDailyResultDaoList() {
		return dailyResultDaoList;
	}

	public void setDailyResultDaoList(List<DailyResultReportDAO> dailyResultDaoList) {
		this.dailyResultDaoList = dailyResultDaoList;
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

	/**
	 * Null until setSession has run, which the guard in download checks.
	 */
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	} 

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		
		 // The cast requires the supplied map to be a SessionMap; any other Map type throws
		 // ClassCastException here.
		 sessionMap = (SessionMap<String, Object>) map;
	}
}
