/*
 * Takes a snapshot of every agent's wallet balance for a chosen Saturday. Struts calls validate()
 * first, and it adds an action error when the backup date is not a Saturday. execute() then checks
 * the logged-in session and reads all rows of agent_details_master from the session's database. It
 * batches one insert per agent into agent_saturday_end_balance_master under that date. The batch
 * is committed only when the number of batched results matches the number of agents read, and
 * otherwise it is rolled back.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class BackUpAgentSatBal extends ActionSupport implements SessionAware{
	private static final long serialVersionUID = -7192398838929430615L;
	private SessionMap<String, Object> sessionMap;
	/**
	 * Backup date as typed by the user, in dd-MM-yyyy order; both validate() and the insert's
	 * STR_TO_DATE pattern depend on that order.
	 */
	private String balBackUpDate; 
	
	
	@Override
	public String execute() {
		// Default result, kept when the session holds no login entry.
		String strReturn = LOGIN;
		
		if (getSessionMap() !=null && getSessionMap().get(LOGIN)!=null) {
		Connection con= null;
		PreparedStatement psmt=null;
		PreparedStatement bkAgBalPSMT=null;
		ResultSet rs=null;
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");  // For AGthen Master Entry Data/Date Format
		Date date = new Date();
		String sqlString = "";
		// The database name kept in the session decides which database GetDBConnection connects
		// to.
		String db = (String) getSessionMap().get("db");
		
		try {
			   con = GetDBConnection.getDBConnection(db);
			
				// Autocommit is off so the inserts stay pending until the count check below
				// decides between commit and rollback.
				con.setAutoCommit(false);
				int rowCount = 0;
			sqlString="SELECT agent_code,agent_name_eng,agent_wallet_balance "
					+ "FROM agent_details_master";
			psmt = con.prepareStatement(sqlString);
			rs = psmt.executeQuery();
			// Counts the agents by moving to the last row and reading its row number, then rewinds
			// so the loop starts from the first row again.
			rs.last();
			rowCount = rs.getRow();
			rs.beforeFirst();
			
			String bkAgBalSQL = "INSERT INTO agent_saturday_end_balance_master (balance_date,entry_date,entry_time,"
					+ "agent_id,agent_name,balance_points) VALUES (STR_TO_DATE(?,'%d-%m-%Y'),STR_TO_DATE(?,'%d-%m-%Y'),?,"
					+ "?,?,?)";
			bkAgBalPSMT = con.prepareStatement(bkAgBalSQL);
			while(rs.next()) {
				// date was created once before the loop, so every agent's row gets the same entry
				// date and entry time.
				long t=date.getTime();
				java.sql.Time timeValue = new java.sql.Time(t);
				
				bkAgBalPSMT.setString(1, getBalBackUpDate());
				bkAgBalPSMT.setString(2, formatter.format(date));
				bkAgBalPSMT.setTime(3, timeValue);
				bkAgBalPSMT.setString(4, rs.getString(1));
				bkAgBalPSMT.setString(5, rs.getString(2));
				bkAgBalPSMT.setFloat(6, rs.getFloat(3));
				
				bkAgBalPSMT.addBatch();
			}
			
			int[] noOfRows = bkAgBalPSMT.executeBatch();
			
			// executeBatch returns one update count per queued insert; with 40 agents read, 40
			// inserts are queued, and an array of length 40 leads to commit.
			if (noOfRows.length == rowCount) {
				con.commit();
				strReturn = SUCCESS;
				addActionMessage("Back Up Taken Successfully!");
			}else {
				con.rollback();
				strReturn = ERROR;
				addActionError("Something went wrong! Please try again!");
			}
			
			
		} catch (SQLException e) {
			strReturn = ERROR;
			addActionError(e.getErrorCode()+" || "+e.getMessage()+" || Something Went Wrong !");
		}catch(Exception e) {
			
			strReturn = ERROR;
			addActionError(e.getMessage()+" || Something Went Wrong !");
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException  e) {
				}
			}

			if (bkAgBalPSMT != null) {
				try {
					bkAgBalPSMT.close();
					bkAgBalPSMT = null;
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
			strReturn = LOGIN;
		}
		return strReturn;
	}
	
	public void validate() {
		try {
			SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
			// SimpleDateFormat is lenient by default, so a day past the month's end rolls into the
			// next month before the weekday is checked; null or unparseable input throws and is
			// reported by the catch below.
			Date input = inputFormat.parse(getBalBackUpDate());
			
			/******************* for dayName from date *************************************/
			Calendar cal = Calendar.getInstance();     
		    cal.setTime(input);
			// Calendar months are zero-based while LocalDate months start at 1, hence the +1.
			LocalDate date = LocalDate.of(cal.get(Calendar.YEAR),
					(cal.get(Calendar.MONTH) + 1), 
					cal.get(Calendar.DAY_OF_MONTH));
			DayOfWeek dayOfWeek = date.getDayOfWeek();
			String dayInString = dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH);;
			// The comparison uses the English full weekday name, which is independent of the
			// server's locale.
			if (!dayInString.equals("Saturday")) {
				addActionError("Selected date is not Saturday! Please try again!");
			}	
		}catch(Exception e) {
			e.printStackTrace();
			addActionError("Somthingwent wrong!");
		}	
	}

	public String getBalBackUpDate() {
		return balBackUpDate;
	}

	public void setBalBackUpDate(String balBackUpDate) {
		this.balBackUpDate = balBackUpDate;
	}

	/**************************** Getter & Setter ***********************/
	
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
		// The cast expects Struts to pass a SessionMap; any other Map type would throw
		// ClassCastException.
		sessionMap = (SessionMap) map;
		
	}
}
