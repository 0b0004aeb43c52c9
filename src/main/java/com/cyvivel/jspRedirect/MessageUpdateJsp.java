/*
 * Reads the two banner message lines, their display date ranges and the agent and customer
 * visibility flags from user_message_master, so a message edit page can show the current values.
 * Struts supplies the session through setSession. Execute uses the session's "db" entry to open a
 * connection, copies the row into the fields, and the page reads them back through the getters.
 * The database formats the dates, not Java. A query failure returns "error" with an action error,
 * while a missing login returns "login".
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class MessageUpdateJsp extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private String line1Message;
	private String line2Message;
	private String line1FromDate;
	private String line1ToDate;
	private String line2FromDate;
	private String line2ToDate;
	/**
	 * These are boxed, so they stay null until execute reads a row.
	 */
	private Boolean showToAgent;
	private Boolean showToCustomer;
	private String addSideBarJs;

	@Override
	public String execute() {
		String result = "login";
		if (sessionMap != null && sessionMap.get("login") != null) {
			// Set before the query, so the value is in place even when the query fails.
			setAddSideBarJs("FALSE");
			Connection con = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String db = "";
			String queryS = "";
			db = (String) sessionMap.get("db");
			try {
				con = GetDBConnection.getDBConnection(db);
				// DATE_FORMAT with '%d-%m-%Y' returns day-month-year text with hyphens, the same
				// layout as Java's "dd-MM-yyyy". The select list gives both from-dates before both
				// to-dates.
				queryS = "SELECT line1_message,line2_message,DATE_FORMAT(line1_message_date_from,'%d-%m-%Y'),DATE_FORMAT(line2_message_date_from,'%d-%m-%Y'),DATE_FORMAT(line1_message_date_to,'%d-%m-%Y'),DATE_FORMAT(line2_message_date_to,'%d-%m-%Y'),show_message_to_agent,show_message_to_customer FROM user_message_master";
				pstmt = con.prepareStatement(queryS);
				rs = pstmt.executeQuery();
				// Each row overwrites all eight fields, so with several rows the last one read
				// wins. With no rows, the fields keep their earlier values, which are null for a
				// fresh action, and the result is still "success".
				while (rs.next()) {
					setLine1Message(rs.getString(1));
					setLine2Message(rs.getString(2));
					setLine1FromDate(rs.getString(3));
					setLine2FromDate(rs.getString(4));
					setLine1ToDate(rs.getString(5));
					setLine2ToDate(rs.getString(6));
					// JDBC getBoolean returns false for SQL NULL, so an unset flag reads as false,
					// not null.
					setShowToAgent(rs.getBoolean(7));
					setShowToCustomer(rs.getBoolean(8));
				}
				result = "success";
			} catch (SQLException se) {
				result = "error";
				addActionError(
						se.getErrorCode() + " || " + se.getMessage() + " || Something Went Wrong !");
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage() + " || Something Went Wrong !");
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e1) {
						rs = null;
					}
				}
				if (pstmt != null) {
					try {
						pstmt.close();
					} catch (SQLException e1) {
						pstmt = null;
					}
				}
				if (con != null) {
					try {
						con.close();
					} catch (SQLException e1) {
						con = null;
					}
				}
			}

		} else {
			// Unlike the database failure paths, a missing login returns "login".
			result = "login";
			addActionMessage("Please Logout and Login again !");
		}
		return result;
	}

	public String getLine1Message() {
		return line1Message;
	}

	public void setLine1Message(String line1Message) {
		this.line1Message = line1Message;
	}

	public String getLine2Message() {
		return line2Message;
	}

	public void setLine2Message(String line2Message) {
		this.line2Message = line2Message;
	}

	public String getLine1FromDate() {
		return line1FromDate;
	}

	public void setLine1FromDate(String line1FromDate) {
		this.line1FromDate = line1FromDate;
	}

	public String getLine1ToDate() {
		return line1ToDate;
	}

	public void setLine1ToDate(String line1ToDate) {
		this.line1ToDate = line1ToDate;
	}

	public String getLine2FromDate() {
		return line2FromDate;
	}

	public void setLine2FromDate(String line2FromDate) {
		this.line2FromDate = line2FromDate;
	}

	public String getLine2ToDate() {
		return line2ToDate;
	}

	public void setLine2ToDate(String line2ToDate) {
		this.line2ToDate = line2ToDate;
	}

	public Boolean getShowToAgent() {
		return showToAgent;
	}

	public void setShowToAgent(Boolean showToAgent) {
		this.showToAgent = showToAgent;
	}

	public Boolean getShowToCustomer() {
		return showToCustomer;
	}

	public void setShowToCustomer(Boolean showToCustomer) {
		this.showToCustomer = showToCustomer;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// Struts passes the session map here before execute; the cast expects its SessionMap type.
		sessionMap = (SessionMap) map;

	}

}
