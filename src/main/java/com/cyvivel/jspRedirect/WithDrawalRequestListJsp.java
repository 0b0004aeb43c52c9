/*
 * Lists the points withdrawal requests that agents made today, for a logged-in user. Today's date
 * is formatted as dd-MM-yyyy and bound into a query that parses it with the matching MySQL
 * pattern. Each matching row, in entry_id order, becomes one PointsWithDrawalRequestDAO in
 * withDrawalRequestList, which the view reads through the getter. The database is named by the
 * session's db key, and the session is injected through setSession before execute. An empty result
 * still returns "success" but adds an action error, while exceptions return "error".
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.PointsWithDrawalRequestDAO;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class WithDrawalRequestListJsp extends ActionSupport implements SessionAware {

	/**
	 * serial version id
	 */
	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private ArrayList<PointsWithDrawalRequestDAO> withDrawalRequestList = new ArrayList<PointsWithDrawalRequestDAO>();
	private String requestDate;
	private String addSideBarJs;

	@Override
	public String execute() {
		String strReturn = "login";
		String strErrorMessage = "";
		String strQuery = "";
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			Date date = new Date();
			SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy");
			// This pattern must match the '%d-%m-%Y' used by STR_TO_DATE in the query below; if
			// one changes without the other, the date no longer parses or matches. It is set
			// before the try block, so the page shows the date even when the query fails.
			setRequestDate(dateTimeFormat.format(date));
			Connection objConnection = null;
			PreparedStatement objPreparedStatement = null;
			ResultSet objResultSet = null;

			setAddSideBarJs("FALSE");
			String strDataBaseName = (String) getSessionMap().get("db");
			try {
				objConnection = GetDBConnection.getDBConnection(strDataBaseName);
				// The single placeholder is bound to requestDate below. request_date is formatted
				// back to dd-mm-yyyy text, so the DAO holds a display string rather than a date
				// value.
				strQuery = "SELECT entry_id,DATE_FORMAT(request_date,'%d-%m-%Y'),"
						+ "request_time,agent_code,agent_name,withdrawal_points_amount,request_processed "
						+ "FROM agent_points_withdrawal_request_master WHERE request_date = STR_TO_DATE(?,'%d-%m-%Y') " + "ORDER BY entry_id ";
				objPreparedStatement = objConnection.prepareStatement(strQuery);
				objPreparedStatement.setString(1, getRequestDate());
				objResultSet = objPreparedStatement.executeQuery();
				// Columns are read by position 1 to 7 in SELECT order, so reordering the select
				// list means renumbering these getters.
				while (objResultSet.next()) {
					PointsWithDrawalRequestDAO daoPointsWithDrawalRequest = new PointsWithDrawalRequestDAO();
					daoPointsWithDrawalRequest.setEntryId(objResultSet.getString(1));
					daoPointsWithDrawalRequest.setRequestDate(objResultSet.getString(2));
					daoPointsWithDrawalRequest.setRequestTime(objResultSet.getString(3));
					daoPointsWithDrawalRequest.setAgentCode(objResultSet.getString(4));
					daoPointsWithDrawalRequest.setAgentName(objResultSet.getString(5));
					// Under JDBC, an SQL NULL amount reads as 0 and a NULL request_processed reads
					// as false.
					daoPointsWithDrawalRequest.setWithDrawalAmount(objResultSet.getFloat(6));
					daoPointsWithDrawalRequest.setRequessedProccessed(objResultSet.getBoolean(7));
					getWithDrawalRequestList().add(daoPointsWithDrawalRequest);
				}
				// An empty list still leads to "success"; the action error only lets the page show
				// that nothing matched today's date.
				if (getWithDrawalRequestList().size() == 0) {
					addActionError("No Request Found!");
				}
				strReturn = "success";
			} catch (SQLException sqlException) {
				strReturn = "error";
				// Both catch blocks end the text with "Details Not Found !", unlike the winning
				// report action.
				strErrorMessage = sqlException.getErrorCode() + " || " + sqlException.getMessage() + " || Details Not Found !";
				addActionError(strErrorMessage);
			} catch (Exception excException) {
				strReturn = "error";
				strErrorMessage = excException.getMessage() + " || Details Not Found !";
				addActionError(strErrorMessage);
			} finally {
				// close failures are ignored
				if (objResultSet != null) {
					try {
						objResultSet.close();
						objResultSet = null;
					} catch (SQLException exelse) {
					}
				}
				if (objPreparedStatement != null) {
					try {
						objPreparedStatement.close();
						objPreparedStatement = null;
					} catch (SQLException exelse) {
					}
				}
				if (objConnection != null) {
					try {
						objConnection.close();
						objConnection = null;
					} catch (SQLException exelse) {
					}
				}
			}

		} else {
			addActionMessage("Please Logout and Login again !");
			strReturn = "error";
		}
		return strReturn;
	}

	public ArrayList<PointsWithDrawalRequestDAO> getWithDrawalRequestList() {
		return withDrawalRequestList;
	}

	public void setWithDrawalRequestList(ArrayList<PointsWithDrawalRequestDAO> withDrawalRequestList) {
		this.withDrawalRequestList = withDrawalRequestList;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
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

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The session stored here supplies the login and db keys read at the start of execute.
		this.sessionMap = (SessionMap<String, Object>) map;
	}

}
