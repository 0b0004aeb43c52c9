/*
 * Resolves a submitted agent value into a "code-name-mobile" label for a logged-in session and
 * reports, through notFound and message, when that value cannot be resolved. Only a bare code
 * triggers a query, on agent_details_master over a connection from the session's "db" entry. A
 * three-part dash-joined value is accepted as it stands. Any other shape is reported as not found
 * without a lookup.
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

public class GetAgentDetailsByCodeOnlyDetails extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 6859329113273627083L;

	private SessionMap<String, Object> sessionMap;

	/**
	 * Either a bare code or a label of exactly three dash-separated pieces.
	 */
	private String agentCode;
	private String agentCodeName;
	/**
	 * Set to true for an unknown bare code or a badly shaped value. A successful lookup leaves it
	 * untouched, so it keeps its prior value (false on a new instance).
	 */
	private boolean notFound;

	private String message;

	@Override
	public String execute() {
		String result = LOGIN;
		// Without a session holding the "login" entry, ERROR is returned with a log-in-again
		// message.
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
					// A null agentCode ends up with length 5. It therefore falls to the final else
					// branch and is reported as not found.
					agentCodeArray = new String[5];
				}

				connection = GetDBConnection.getDBConnection(dbName);
				agentCodeTemp = "";

				// "A12" is looked up, "A12-Ravi-98765" (three pieces) is accepted, and "A12-Ravi"
				// (two pieces) is reported as not found.
				if (agentCodeArray.length == 1) {

					query = "SELECT agent_name_eng,agent_mobile_number FROM agent_details_master WHERE agent_code = ?";

					ps = connection.prepareStatement(query);
					ps.setString(1, getAgentCode().trim());
					resultSet = ps.executeQuery();

					if (resultSet.next()) {
						// The label keeps the untrimmed input even though the query used the
						// trimmed code.
						setAgentCodeName(getAgentCode() + "-"
								+ resultSet.getString(1) + "-"
								+ resultSet.getString(2));
					} else {
						agentCodeTemp = getAgentCode().trim();
						setNotFound(true);
						// Even when the agent is missing, the method still returns SUCCESS; the
						// caller must read notFound.
						setMessage(getText("message.agentnotfound"));
					}

				} else if (agentCodeArray.length == 3) {
					// The three pieces are not validated against the database.
					setAgentCodeName(getAgentCode());
					agentCodeTemp = agentCodeArray[0];
					setNotFound(false);
				} else {
					setNotFound(true);
					setMessage(getText("message.agentnotfound"));
				}

				// Closing here and nulling the variables lets the finally block skip them.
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
				// Only database or runtime failures return ERROR. An unknown agent returns SUCCESS
				// with notFound set.
				result = ERROR;
				addActionError(e.getErrorCode() + " || " + e.getMessage()
						+ " || Agent details not found !");
			} catch (Exception e) {
				result = ERROR;
				addActionError(e.getMessage()
						+ " || Agent details not found !");
			} finally {
				// Close failures are swallowed so that the connection is still released.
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

	public boolean isNotFound() {
		return notFound;
	}

	public void setNotFound(boolean notFound) {
		this.notFound = notFound;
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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		// Requires the framework to provide a SessionMap; any other Map throws ClassCastException.
		sessionMap = (SessionMap<String, Object>) session;
	}
}
