/*
 * Builds a PDF report of every agent joined with its area and sends it straight back as the HTTP
 * response. The single action method checks for a logged-in session, reads the agent rows through
 * JDBC into a list of AgentInfoDAO objects, and then lays that list out as six-column tables on A4
 * pages with PDFBox and easytable. The page is written to a temporary file, streamed to the client
 * and then deleted. Struts must call setSession before download runs, because download reads both
 * the login flag and the database schema name from that session map.
 */
package com.cyvivel.download;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentInfoDAO;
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

public class DownloadAgentDetailsReport extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	/**
	 * Set by setSession, which Struts calls through SessionAware; download treats null, or a
	 * missing "login" entry, as not logged in.
	 */
	private SessionMap<String,Object> sessionMap;
	/**
	 * download appends one entry per result row and never clears it, and the PDF loop renders
	 * whatever the list holds.
	 */
	private List<AgentInfoDAO> agentDetailsDaoList=new ArrayList<AgentInfoDAO>();
	/**
	 * Both fields are assigned from ServletActionContext inside download and are not read before
	 * then.
	 */
	public HttpServletRequest request;
	public HttpServletResponse response;
	
	// Style Constants
		private static final Color BLUE_DARK = new Color(76, 129, 190);
		private static final Color BLUE_LIGHT_1 = new Color(186, 206, 230);
		private static final Color BLUE_LIGHT_2 = new Color(218, 230, 242);
		private static final Color GRAY_LIGHT_1 = new Color(245, 245, 245);
		private static final Color GRAY_LIGHT_2 = new Color(240, 240, 240);
		private static final Color GRAY_LIGHT_3 = new Color(216, 216, 216);

		private static final float PADDING10 = 10.0f;
		private static final float PADDING20 = 20.0f;
		private static final float PADDING30 = 30.0f;
		private static final float PADDING40 = 40.0f;
		private static final float PADDING50 = 50.0f;

	/**
	 * Errors are not thrown to the caller. They become Struts action errors, or an action message
	 * when there is no login, and only the success path writes to the response.
	 */
	public void download() {
		
		if (getSessionMap()!=null && getSessionMap().get("login")!=null) {
			Connection connection=null;
			PreparedStatement preparedStatement=null;
			ResultSet resultSet=null;
			String query="";
			// The "db" session value picks which schema GetDBConnection connects to.
			String dbschema= (String) getSessionMap().get("db");
			try {
				connection=GetDBConnection.getDBConnection(dbschema);
				// The SELECT column order fixes the 1-based indexes used below. Column 2 comes
				// back already formatted as day-month-year text, for example 05-03-2021. The inner
				// join drops any agent whose area_code has no row in area_details_master.
				query="SELECT agentdm.agent_code,DATE_FORMAT(agentdm.agent_add_date,'%d-%m-%Y'),agentdm.agent_name_eng,agentdm.agent_name_mr,agentdm.agent_mobile_number,agentdm.agent_address,agentdm.area_code,areadm.area_name_eng,agentdm.agent_wallet_balance FROM agent_details_master AS agentdm INNER JOIN area_details_master AS areadm ON agentdm.area_code = areadm.area_code";
				preparedStatement=connection.prepareStatement(query);
				
				resultSet=preparedStatement.executeQuery();
				// Counts the rows by jumping to the last one and reading its row number, then
				// rewinds before the first row so the while loop still starts at row 1. If there
				// are no rows, size is 0 and the else branch reports "Agent details not found!".
				resultSet.last();
				  int size=resultSet.getRow();
				  resultSet.beforeFirst();
				  if(size>0) {
					  while(resultSet.next()) {
						  AgentInfoDAO agentDetailsDao=new AgentInfoDAO();
						  agentDetailsDao.setAgentCode(resultSet.getString(1));
						  agentDetailsDao.setAddDate(resultSet.getString(2));
						  agentDetailsDao.setAgentNameEng(resultSet.getString(3));
						  agentDetailsDao.setAgentNameMr(resultSet.getString(4));
						  agentDetailsDao.setMobileNumber(resultSet.getString(5));
						  agentDetailsDao.setAgentAddress(resultSet.getString(6));
						  agentDetailsDao.setAreaCode(resultSet.getString(7));
						  agentDetailsDao.setAreaNameEng(resultSet.getString(8));
						  // The balance is read as a float and only formatted when its table cell
						  // is built.
						  agentDetailsDao.setWalletBalance(resultSet.getFloat(9));
						  this.getAgentDetailsDaoList().add(agentDetailsDao);  
					  }
					  // The pattern keeps at most one fractional digit and drops a trailing zero,
					  // so 1234.56 becomes "1234.6" and 5.0 becomes "5".
					  DecimalFormat decimalFormat=new DecimalFormat("##.#");
					  //Continue to generate Agent Details Report  
						response=ServletActionContext.getResponse();
						request=ServletActionContext.getRequest();
						// The PDF is saved to this temporary file first and copied to the response
						// afterwards; both the normal path and the finally block delete it.
						File reportFile=File.createTempFile("agent-details", ".pdf");
					   
						PDDocument pDDocument=new PDDocument();
						TrueTypeFont ttf = null;
						PDPageContentStream pDPageContentStream = null;
						FileInputStream fin = null;
						try {

				        PDPage pDPage = null;
				        
						  //Creating a PDF page to add it further to the document
					     pDPage = new PDPage(PDRectangle.A4);
					      
					    //Adding the first PDF page to the document
					     pDDocument.addPage(pDPage);
					     
					     //Loading the font to PDDocument object
					     File file = new File(request.getSession().getServletContext().getRealPath("/fonts/Nirmala.ttf"));
					     // The font is embedded with subsetting enabled. Every cell uses it,
					     // because the Marathi names need glyphs that Helvetica lacks.
					     ttf = new TTFParser().parse(file);
					     PDFont fontMarathi=PDType0Font.load(pDDocument, ttf, true);
					     
					     //Creating PDPageContentStream object to write data in PDF document
					     pDPageContentStream= new PDPageContentStream(pDDocument, pDPage);
					     
					     PDRectangle pageSize = pDPage.getMediaBox();
					     // A4 height is about 841.89 points, so rows start about 821.89 points up,
					     // 20 points below the top edge.
					     float startY = pageSize.getHeight() - 20;
					     float yPosition = startY;
					     
					     // Six column widths that sum to 550 points, drawn from x = 20. The
					     // table-level Helvetica setting is overridden by fontMarathi on each row.
					     Table.TableBuilder tableHeaderBuilder = Table.builder().addColumnsOfWidth(50, 150, 90, 90, 90, 80).font(PDType1Font.HELVETICA).borderWidth(0.5f).borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER);
							// The header row is built once and re-added to each page's new
							// builder, so every page repeats the column titles.
							Row headerRow = Row.builder().add(TextCell.builder().text("CODE").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1.0f).build()).add(TextCell.builder().text("Name English").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1.0f).build()).add(TextCell.builder().text("Name Marathi").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1.0f).build()).add(TextCell.builder().text("Mobile").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1.0f).build()).add(TextCell.builder().text("Area").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1.0f).build()).add(TextCell.builder().text("Balance").horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1.0f).build()).backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(10).horizontalAlignment(HorizontalAlignment.CENTER).build();
							tableHeaderBuilder.addRow(headerRow);
					     
					      // yPosition is only an estimate of space used: each row takes 15 points
					      // off it and no real cell height is measured. Starting from 821.89, 48
					      // rows leave 101.89 and 49 rows leave 86.89, so the 50th agent starts a
					      // new page and each full page holds 49 data rows.
					      for (AgentInfoDAO agentDetailsDAO : this.getAgentDetailsDaoList()) {
					    	  // Page is full: draw the collected rows and continue on a new page
					    	  if (yPosition < 100) {
					    		  // The rows collected so far are drawn from the top of the
					    		  // current page, at startY, because the table is drawn as a whole
					    		  // rather than row by row.
					    		  Table header = tableHeaderBuilder.build();
					    			TableDrawer
						                .builder()
						                .contentStream(pDPageContentStream)
						                .table(header)
						                .startX(20)
						                .startY(startY)
						                .build()
						                .draw(); 
					            // The current page's stream must be closed before a stream is
					            // opened on the new page. pDPage2 is a new A4 page added to the
					            // document, and pageSize still holds the first page's matching A4
					            // box.
					            pDPageContentStream.close();
					            PDPage pDPage2 = new PDPage(PDRectangle.A4);
					            pDPageContentStream = new PDPageContentStream(pDDocument, pDPage2);
					            pDDocument.addPage(pDPage2);
					            startY = pageSize.getHeight() - 20;
								yPosition = startY;
								header = null;
								tableHeaderBuilder = null;
								// A new builder is needed so the next page draws only its own rows
								// plus the repeated header.
								tableHeaderBuilder = Table.builder().addColumnsOfWidth(50, 150, 90, 90, 90, 80).font(PDType1Font.HELVETICA).borderWidth(0.5f).borderColor(Color.BLACK).horizontalAlignment(HorizontalAlignment.CENTER);
								tableHeaderBuilder.addRow(headerRow);
					        }
					    	  Row dataRow = Row.builder().add(TextCell.builder().text(agentDetailsDAO.getAgentCode()).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1.0f).build()).add(TextCell.builder().text(agentDetailsDAO.getAgentNameEng()).horizontalAlignment(HorizontalAlignment.LEFT).borderWidth(1).lineSpacing(1.0f).build()).add(TextCell.builder().text(agentDetailsDAO.getAgentNameMr()).horizontalAlignment(HorizontalAlignment.LEFT).borderWidth(1).lineSpacing(1.0f).build()).add(TextCell.builder().text(agentDetailsDAO.getMobileNumber()).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1.0f).build()).add(TextCell.builder().text(agentDetailsDAO.getAreaNameEng()).horizontalAlignment(HorizontalAlignment.CENTER).borderWidth(1).lineSpacing(1.0f).build()).add(TextCell.builder().text(decimalFormat.format(agentDetailsDAO.getWalletBalance())).horizontalAlignment(HorizontalAlignment.RIGHT).borderWidth(1).lineSpacing(1.0f).build()).backgroundColor(Color.WHITE).textColor(Color.BLACK).font(fontMarathi).fontSize(10).horizontalAlignment(HorizontalAlignment.CENTER).build();
					        // yPosition moves down by one row height per data row.
					        tableHeaderBuilder.addRow(dataRow);
					        yPosition -= 15;
					     }
						
						
					    //Drawing the remaining rows on the last page
					     
					    Table header = tableHeaderBuilder.build();
						TableDrawer
		                .builder()
		                .contentStream(pDPageContentStream)
		                .table(header)
		                .startX(20)
		                .startY(startY)
		                .build()
		                .draw();
					     
					    //Closing the PDPageContentStream object

						pDPageContentStream.close();
						// The document is saved before it is closed. The later close in the
						// finally block repeats that close, and any exception there is ignored.
						pDDocument.save(reportFile);
						
					    //Closing the PDDocument
					    pDDocument.close();
					   
						
						// "inline" asks the browser to display the PDF rather than save it, and
						// the suggested name is fixed whatever the schema.
						response.setHeader("Content-disposition", "inline; filename=" + "agent-details.pdf");
						response.setContentType("application/pdf");
						response.setCharacterEncoding("ISO-8859-1");
						
					    //Readying the created document to send it as a response
						fin=new FileInputStream(reportFile);
				        int i=0;
				        PrintWriter out = response.getWriter();
				        // The file is copied one byte at a time through the response writer, whose
				        // character encoding was set to ISO-8859-1 just above.
				        while((i=fin.read())!=-1){

				        out.write(i); 

				        }
				        
				        fin.close();
				        reportFile.delete();
				        out.flush();
				        out.close();
				        ttf.close();
						} finally {
							// Each resource is closed again and its errors are swallowed, so a
							// failure halfway through rendering still releases the streams and
							// removes the temporary file. The outer catch then turns the original
							// exception into an action error.
							if (fin != null) { try { fin.close(); } catch (Exception e) { } }
							if (pDPageContentStream != null) { try { pDPageContentStream.close(); } catch (Exception e) { } }
							try { pDDocument.close(); } catch (Exception e) { }
							if (ttf != null) { try { ttf.close(); } catch (Exception e) { } }
							reportFile.delete();
						}
				        
				      //End continue to generate Agent Details Report
					  
					  
				  }else {
					  this.addActionError("Agent details not found!");
				  }
				
				
			}catch(SQLException sqlException) {
				sqlException.printStackTrace();
				// The action error combines the vendor error code, the driver message and a fixed
				// suffix.
				this.addActionError(sqlException.getErrorCode()+" || "+sqlException.getMessage()+" || Agent details not found !");
				
			}catch(Exception exception) {
				exception.printStackTrace();
				this.addActionError(exception.getMessage()+" ||  Agent details not found !");
			}
			finally {
				// The JDBC objects are closed in reverse order of creation, and close failures are
				// ignored. This runs on every path, including an empty result or a failed PDF.
				if(resultSet!=null) {
					try {
					resultSet.close();
					resultSet=null;
					}catch(SQLException sqlException) {
						
					}
				}
				if(preparedStatement!=null) {
					try {
					preparedStatement.close();
					preparedStatement=null;
					}catch(SQLException sqlException) {
						
					}
				}
				if(connection!=null) {
					try {
					connection.close();
					connection=null;
					}catch(SQLException sqlException) {
						
					}
				}
			}
			
		}else {
			// Reached when the session map or its "login" entry is missing, and no database work
			// is done.
			this.addActionMessage("Please Logout and Login again !");
		}
		

	}
	//getter setter 
	
	public List<AgentInfoDAO> getAgentDetailsDaoList() {
		return agentDetailsDaoList;
	}
	public void setAgentDetailsDaoList(List<AgentInfoDAO> agentDetailsDaoList) {
		this.agentDetailsDaoList = agentDetailsDaoList;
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
		// The cast needs the map that Struts passes in to actually be a SessionMap, otherwise it
		// throws ClassCastException.
		this.sessionMap=(SessionMap) map;
		
	}

	

}
