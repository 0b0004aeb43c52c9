/*
 * Checks, for a logged-in session, whether a result entry already exists for an agent on a given
 * date and result type, and builds the agent's display label. The submitted value is resolved
 * first. A bare code is looked up in agent_details_master to produce "code-name-mobile". A
 * dash-joined value is kept as the label, and its first piece becomes the code. That code, the
 * date and the result type are then matched against agent_collection_result_master, and a hit sets
 * alreadyAdded and a bundle message. One connection, taken from the session's "db" entry, serves
 * both queries and is closed in finally.
 */
package com.cyvivel.ajax;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetAgentDetailsByCodeForResultEntry extends ActionSupport
		implements SessionAware {

	private static final long serialVersionUID = 5801608482601784221L;

	private SessionMap<String, Object> sessionMap;

	/**
	 * Either a bare agent code or a dash-joined label whose first piece is the code.
	 */
	private String agentCode;
	/**
	 * Must be in dd-mm-yyyy form, matching the STR_TO_DATE pattern '%d-%m-%Y' in the second query.
	 */
	private String resultEntryDate;
	/**
	 * Left unset when a bare code has no row in agent_details_master.
	 */
	private String agentCodeName;
	private boolean isAlreadyAdded;

	private String message;
	/**
	 * Bound as the third parameter of the duplicate check, so the same agent and date can hold one
	 * entry per result type.
	 */
	private String resultType;

	@Override
	public String execute() {
		String result = LOGIN;
		// Requires a session holding the LOGIN ("login") key; otherwise ERROR is returned and no
		// connection is opened.
		if (getSessionMap() != null && getSessionMap().get(LOGIN) != null) {
			Connection connection = null;
			PreparedStatement ps = null;
			ResultSet resultSet = null;
			String query = "";
			String dbName = (String) getSessionMap().get("db");
			String agentCodeTemp;

			try {

				String[] agentCodeArray;

				try {
					agentCodeArray = getAgentCode().split("-");
				} catch (Exception e) {
					// Reached when agentCode is null. The five-null array takes the else branch,
					// so the duplicate check runs with a null code.
					agentCodeArray = new String[5];
				}

				connection = GetDBConnection.getDBConnection(dbName);
				agentCodeTemp = "";
				// "A12" gives one element and is looked up. "A12-Ravi-98765" gives three, its
				// label is kept, and "A12" is used as the code.
				if (agentCodeArray.length == 1) {

					query = "SELECT agent_name_eng,agent_mobile_number FROM agent_details_master WHERE agent_code = ?";

					ps = connection.prepareStatement(query);
					ps.setString(1, getAgentCode().trim());
					resultSet = ps.executeQuery();

					if (resultSet.next()) {
						// Built from the untrimmed input, while the lookup used the trimmed code.
						setAgentCodeName(getAgentCode() + "-"
								+ resultSet.getString(1) + "-"
								+ resultSet.getString(2));
					}

					agentCodeTemp = getAgentCode().trim();

				} else {
					setAgentCodeName(getAgentCode());
					agentCodeTemp = agentCodeArray[0];
				}

				// Closed before the variables are reused for the second query; otherwise the first
				// statement would not be closed.
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}

				// The duplicate check compares the date as a parsed date. A string in another
				// layout, such as "2024/03/05", does not match this pattern.
				query = "SELECT agent_code,agent_name FROM agent_collection_result_master WHERE agent_code = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ?";

				ps = connection.prepareStatement(query);
				ps.setString(1, agentCodeTemp);
				ps.setString(2, getResultEntryDate());
				ps.setString(3, getResultType());
				resultSet = ps.executeQuery();

				// One matching row is enough, and its columns are not read.
				if (resultSet.next()) {
					setAlreadyAdded(true);
					setMessage(getText("message.addresultentry.alreadyadded"));
				} else {
					setAlreadyAdded(false);
				}

				result = SUCCESS;

			} catch (SQLException e) {
				// Errors return ERROR with the message added as an action error. Fields set before
				// the failure are left as they were.
				result = ERROR;
				addActionError(e.getErrorCode() + " || " + e.getMessage()
						+ " || Area details not added !");
			} catch (Exception e) {
				result = ERROR;
				addActionError(e.getMessage() + " || Area details not added !");
			} finally {
				// Each resource is closed in its own try, so one failed close cannot skip the
				// next.
				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
					}
				}
				if (ps != null) {
					try {
						ps.close();
						ps = null;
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
		} else {
			addActionMessage("Please Logout and Login again !");
			result = ERROR;
		}
		return result;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getResultEntryDate() {
		return resultEntryDate;
	}

	public void setResultEntryDate(String resultEntryDate) {
		this.resultEntryDate = resultEntryDate;
	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public boolean isAlreadyAdded() {
		return isAlreadyAdded;
	}

	public void setAlreadyAdded(boolean isAlreadyAdded) {
		this.isAlreadyAdded = isAlreadyAdded;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		// A Map that is not a SessionMap throws ClassCastException here.
		sessionMap = (SessionMap<String, Object>) session;
	}
}
