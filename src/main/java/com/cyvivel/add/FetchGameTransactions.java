/*
 * Imports one day of game bets from an external HTTP history service into
 * diamond_rush_user_trans_details. execute() checks the session, then requests the history with
 * fetchDate as both the start and the end of the range. It maps the JSON into Root, Data and a
 * list of Betlist, looks up the local customer for each bet's user id, and inserts a row for each
 * customer found. Bets that fail are kept in errorbetlist with their error message for the view.
 * All inserts share one transaction, committed only when every bet was either inserted or skipped
 * for lacking a customer.
 */
package com.cyvivel.add;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.Betlist;
import com.cyvivel.DAO.Data;
import com.cyvivel.DAO.Root;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetUserCustDetailsByDiamondId;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class FetchGameTransactions extends ActionSupport implements SessionAware{
	private static final long serialVersionUID = -6848724988629064268L;
	private SessionMap<String, Object> sessionMap;
	/**
	 * Day to import, sent as both fromdate and todate and echoed in the result messages.
	 */
	private String fetchDate; 
	/**
	 * Set to FALSE once the commit or rollback decision is made; it stays unset when an exception
	 * ends the import.
	 */
	private String addSideBarJs;
	private HttpServletRequest request;
	  private HttpServletResponse response;
	/**
	 * Bets that threw while being converted or inserted, each carrying its exception message;
	 * starts empty for each action instance.
	 */
	private ArrayList<Betlist> errorbetlist = new ArrayList<Betlist>(); 
	 
	@Override
	public String execute() {
		String strReturn = LOGIN;
		if (getSessionMap() !=null && getSessionMap().get(LOGIN)!=null) {
		Root root = null;
		Date date = new Date();
		// One timestamp, taken before the loop, supplies the entry date, entry time and draw time
		// of every inserted row.
		long t=date.getTime();
		
		Connection con= null;
		PreparedStatement psmt=null;
		ResultSet rs=null;
		String sqlString = "";
		String db = (String) getSessionMap().get("db");
		
		try {
			   con = GetDBConnection.getDBConnection(db);
			   // Autocommit is off so the whole day's inserts are kept or dropped together by the
			   // check after the loop.
			   con.setAutoCommit(false);
			// fetching from API
			String targetURL = System.getProperty("diamondrush.url", "http://203.0.113.5/diamond/public/api")+"/users/gethistory?fromdate="+getFetchDate()+"&todate="+getFetchDate();
			OkHttpClient client = new OkHttpClient();
			Request jsonRequest = new Request.Builder()
				      .url(targetURL)
				      .build();
			Response responses = null;
		    try {
				responses = client.newCall(jsonRequest).execute();
			} catch (IOException e1) {
				e1.printStackTrace();
				// Rethrown so the outer Exception handler returns ERROR with the message.
				throw e1;
			}
		    String jsonData = responses.body().string();
		    ObjectMapper mapper = new ObjectMapper();
		    // JSON fields that Root and its nested types don't declare are ignored instead of
		    // failing the parse.
		    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		    root = mapper.readValue(jsonData, Root.class);
		    Data d = root.getData();
		    // A missing data or betlist node leaves a null here, and the resulting
		    // NullPointerException is reported by the outer handler; an empty list gives k = 0,
		    // which equals the size and commits with nothing inserted.
		    ArrayList<Betlist> betlist = d.getBetlist();
			
			sqlString = "INSERT INTO diamond_rush_user_trans_details (customer_id"
					+ ",customer_username"
					+ ",customer_diamond_rush_id"
					+ ",transaction_date_created"
					+ ",transaction_date_updated"
					+ ",transaction_created_time"
					+ ",transaction_updated_time"
					+ ",entry_date,entry_time"
					+",game_id"
					+ ",game_type"
					+ ",ticket_id"
					+ ",start_point"
					+ ",total_bet_amount"
					+ ",total_win_amount"
					+ ",draw_time"
					+ ",transaction_status"
					+ ",result_card"
					+ ",x_reward_amount"
					+ ") VALUES (?,?,?,?,?,?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?,?,?,?)";
			
			psmt = con.prepareStatement(sqlString);
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			int k = 0;
			
			for (Betlist dao : betlist) {
				
				try {
					java.sql.Time timeValue = new java.sql.Time(t);
					// Looks up the local customer by the bet's user id in the fixed schema named
					// here; a result without custId means no matching customer.
					HashMap<String, Object> userDetails = GetUserCustDetailsByDiamondId.getUserCustDetailslByIdWithSchema(dao.getUser_id(), getSessionMap(), "shreemldb");

			        // The quoted 'Z' is matched as literal text, so createdAt and updatedAt are
			        // read in the JVM's default zone and then split into date (yyyy-MM-dd) and
			        // time (HH:mm:ss) columns.
			        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");	        
			        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
			        SimpleDateFormat df3 = new SimpleDateFormat("HH:mm:ss");
			        Date convertedCreatedDate = df1.parse(dao.getCreatedAt());
			        Date convertedUpdatedDate = df1.parse(dao.getUpdatedAt());
			        
			        if(userDetails.get("custId")!=null) {
						psmt.setString(1, (String)userDetails.get("custId"));
						psmt.setString(2, (String)userDetails.get("userName"));
						System.out.println(dao.getUser_id()+"-"+(String)userDetails.get("custId"));
						psmt.setString(3, dao.getUser_id());
						psmt.setString(4, df2.format(convertedCreatedDate));
						psmt.setString(5, df2.format(convertedUpdatedDate));
						psmt.setString(6, df3.format(convertedCreatedDate));
						psmt.setString(7, df3.format(convertedUpdatedDate));
						psmt.setString(8, formatter.format(date));
						psmt.setTime(9, timeValue);
						psmt.setString(10, dao.getGame_id());
						psmt.setString(11, dao.getGame_type());
						psmt.setString(12, dao.getTicket_id());
						psmt.setFloat(13, dao.getStart_point());
						psmt.setFloat(14, dao.getTotal_bet_amount());
						psmt.setFloat(15, dao.getTotal_win_amount());
						psmt.setTime(16, timeValue);
						psmt.setInt(17, dao.getStatus());
						psmt.setString(18, dao.getResult_card());
						psmt.setInt(19, dao.getX_reward_amount());
									
						// A successful single-row insert returns 1, so k counts the bets that were
						// inserted.
						k=k+psmt.executeUpdate();
			        }else {
			        	// Bets without a customer count as handled without an insert, so they
			        	// don't block the commit.
			        	k = k+1;
			        }
				}catch (SQLException e) {
					// A failing bet adds nothing to k, which forces the rollback below; the bet
					// and its message are kept for display.
					dao.setErrorMessage(e.getMessage());
					errorbetlist.add(dao);
					dao.get_id();
				}catch(Exception e) {
					
					dao.setErrorMessage(e.getMessage());
					errorbetlist.add(dao);
					dao.get_id();
				}
			}
			// Example: 10 bets with 8 inserted, 1 lacking a customer and 1 failing give k = 9, not
			// 10, so the whole day rolls back and errorbetlist holds the failing bet.
			if (k == betlist.size()) {
				con.commit();
				strReturn = SUCCESS;
				addActionMessage("Details added for date : "+getFetchDate());
			}else {
				con.rollback();
				strReturn = ERROR;
				addActionError("Details not added for date "+getFetchDate());
			}
			setAddSideBarJs("FALSE");
			
			
		}catch(SQLException e) {
			strReturn = ERROR;
			e.printStackTrace();
			// Undoes any inserts already sent in this transaction before finally closes the
			// connection.
			if (con != null) {
				try {
					con.rollback();
				} catch (SQLException e2) {
				}
			}
			addActionError(e.getMessage()+" || result details not added !");
		}catch(Exception e) {
			e.printStackTrace();
			strReturn = ERROR;
			addActionError(e.getMessage()+" || result details not added !");
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException  e) {
				}
			}

			if (psmt != null) {
				try {
					psmt.close();
					psmt = null;
				} catch (SQLException  e) {
				}
			}

			if (con != null) 
			{
				try 
				{
					con.close();
					con = null;
				} catch (SQLException e) {
					
				}	
			}
		}
		}else {
			addActionMessage("Please Logout and Login again !");
			// Unlike the balance backup action, a missing login here yields ERROR rather than
			// LOGIN.
			strReturn = ERROR;
		}
		return strReturn;
	}
	
	/******************************* Getters and Setters *********************************/
	public void setServletRequest(HttpServletRequest request) {
	    this.request = request;
	  }

	 public HttpServletRequest getServletRequest() {
	    return request;
	  }

	  public void setServletResponse(HttpServletResponse response) {
	    this.response = response;
	  }

	  public HttpServletResponse getServletResponse() {
	    return response;
	  }

	public String getFetchDate() {
		return fetchDate;
	}

	public void setFetchDate(String fetchDate) {
		this.fetchDate = fetchDate;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ArrayList<Betlist> getErrorbetlist() {
		return errorbetlist;
	}

	public void setErrorbetlist(ArrayList<Betlist> errorbetlist) {
		this.errorbetlist = errorbetlist;
	}
	/**************************** Getter & Setter ***********************/
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	@Override
	public void setSession(Map<String, Object> map) {
		// The cast expects Struts to pass a SessionMap; any other Map type would throw
		// ClassCastException.
		sessionMap = (SessionMap) map;
		
	}
}
