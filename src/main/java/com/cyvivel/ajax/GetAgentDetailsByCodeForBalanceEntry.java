/*
 * Turns a submitted agent value into a "code-name-mobile" label, and only for a logged-in session.
 * A bare code is looked up in agent_details_master, on a connection opened from the session's "db"
 * entry. A value that already contains dashes is copied back unchanged. No further query follows,
 * so the only outputs are agentCodeName and, on failure, action errors.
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

public class GetAgentDetailsByCodeForBalanceEntry extends ActionSupport
		implements SessionAware {

	private static final long serialVersionUID = 1419721371634243687L;

	private SessionMap<String, Object> sessionMap;

	/**
	 * Either a bare code or an already built dash-joined label.
	 */
	private String agentCode;
	/**
	 * Stays unset when a bare code finds no row.
	 */
	private String agentCodeName;

	@Override
	public String execute() {
		String result = LOGIN;
		// Without a session holding the "login" entry, the method returns ERROR and asks the user
		// to log in again.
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
					// A null agentCode lands here. The array length of five routes it to the else
					// branch, which sets agentCodeName to null.
					agentCodeArray = new String[5];
				}

				connection = GetDBConnection.getDBConnection(dbName);
				agentCodeTemp = "";

				// "A12" and "A12-" split to one element and are looked up. "A12-Ravi-98765" splits
				// to three and is echoed back as the label.
				if (agentCodeArray.length == 1) {

					query = "SELECT agent_name_eng,agent_mobile_number FROM agent_details_master WHERE agent_code = ?";

					ps = connection.prepareStatement(query);
					ps.setString(1, getAgentCode().trim());
					resultSet = ps.executeQuery();

					if (resultSet.next()) {
						// For input " A12" with a matching row, the label becomes "
						// A12-name-mobile". The untrimmed input is kept, although the query used
						// "A12".
						setAgentCodeName(getAgentCode() + "-"
								+ resultSet.getString(1) + "-"
								+ resultSet.getString(2));
					}

					agentCodeTemp = getAgentCode().trim();

				} else {
					setAgentCodeName(getAgentCode());
					agentCodeTemp = agentCodeArray[0];
				}

				// Closing here and nulling the variables makes the later checks in finally skip
				// them.
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}

				result = SUCCESS;

			} catch (SQLException e) {
				// A SQLException message starts with its vendor error code. Other exceptions
				// report only their message.
				result = ERROR;
				addActionError(e.getErrorCode() + " || " + e.getMessage()
						+ " || Area details not added !");
			} catch (Exception e) {
				result = ERROR;
				addActionError(e.getMessage() + " || Area details not added !");
			} finally {
				// Failures while closing are ignored so that the connection still gets closed.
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

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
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
	public void setSession(Map<String, Object> session) {
		// Throws ClassCastException unless the framework supplies a SessionMap.
		sessionMap = (SessionMap<String, Object>) session;
	}
}
