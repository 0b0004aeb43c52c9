/*
 * Prepares the agent daily result report page for a logged-in user. Struts injects the session
 * through setSession before calling execute, which checks for a "login" entry and then fills the
 * result-type dropdown, preselects ALL and stamps today's date. It also opens a connection to the
 * database named by the session's "db" entry and closes it again before returning. The page reads
 * all of these values back through the getters.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentResultEntryDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetActiveGameListWithOutAll;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/*
 * This class is used for redirecting on Agent Daily Result Report Type 2 Page
 */
public class AgentDailyResultReportType2Jsp extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 5701752727356631212L;
	/**
	 * Holds the session that setSession sets; execute reads "login" and "db" from it and hands it
	 * whole to the game list helper.
	 */
	private SessionMap<String, Object> sessionMap;
	/**
	 * Values the page reads through getters; among them execute sets only agentResultDate,
	 * addSideBarJs and resultType, so the totals keep their initial null.
	 */
	private String agentResultDate, totalResultAmount, totalOpenCollection, totalCloseCollection, totalAgentCommission,
			totalNetCollection, totalAgentYenePayment, totalAgentDenePayment, addSideBarJs, resultType;
	/**
	 * Starts as an empty list, and execute does not add entries to it.
	 */
	private List<AgentResultEntryDAO> agentResultEntryList = new ArrayList<AgentResultEntryDAO>();
	/**
	 * A HashMap keeps no insertion order, so the order the entries come back in follows key
	 * hashing, not the order of the put calls below.
	 */
	private Map<String, String> resultTypeList = new HashMap<String, String>();

	/*
	 * This method is used for call on this action class
	 */
	public String execute() {
		// Every branch below overwrites this value before it is returned.
		String result = "login";
		// Both a session and a non-null "login" attribute are required; otherwise the else branch
		// adds a message and returns "error".
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			// Get Sidebar Required & Display Result Type
			setAddSideBarJs("FALSE");
			// The empty key gives the dropdown an unselected choice alongside the real result
			// types.
			getResultTypeList().put("", "--- SELECT RESULT TYPE ---");
			getResultTypeList().put("ALL", "ALL");
			// The active game names, the result types the entry forms save.
			getResultTypeList().putAll(GetActiveGameListWithOutAll.getList(getSessionMap()));
			// The value equals the "ALL" key added above, so the preselected type is one of the
			// map's keys.
			setResultType("ALL");

			// Define Objects
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			// A missing "db" entry yields null, which is passed to GetDBConnection as it is; a
			// non-String value would make this cast throw ClassCastException.
			String db = (String) getSessionMap().get("db"); // Database Name

			/*
			 * This List is used for Storing Result Type
			 */
			List<String> resultTypeListLocal = new ArrayList<String>();
			resultTypeListLocal.add("KALYAN");
			resultTypeListLocal.add("MUMBAI");

			try {
				Date d = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				// Formats the current date as two-digit day, two-digit month and four-digit year
				// joined by hyphens.
				setAgentResultDate(dateFormat.format(d));

				// Getting DB Connection
				connection = GetDBConnection.getDBConnection(db);

				// Reached only when obtaining the connection raised no exception.
				result = "success";
			} catch (SQLException e) {
				result = "error";
				// The early return still runs the finally block, so the connection is closed
				// before "error" goes back to Struts.
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || " + "Agent result details not found !");
				return result;
			} catch (Exception e) {
				result = "error";
				// Any other exception falls through to the final return with "error" after the
				// finally block runs.
				addActionError(e.getMessage() + " || " + "Agent result details not found!");
			} finally {
				// Each resource is closed separately and close failures are swallowed, so a failed
				// close never changes the result already chosen.
				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
						// do nothing
					}
				}
				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e) {
						// do nothing
					}
				}
				if (connection != null) {
					try {
						connection.close();
						connection = null;
					} catch (SQLException e) {
						// do nothing
					}
				}
			}
		} else {
			// This path returns "error" rather than "login".
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		return result;
	}

	/*
	 * The Below Getters and Setters are used to get and set the values of variables
	 */
	public String getAgentResultDate() {
		return agentResultDate;
	}

	public void setAgentResultDate(String agentResultDate) {
		this.agentResultDate = agentResultDate;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getTotalResultAmount() {
		return totalResultAmount;
	}

	public void setTotalResultAmount(String totalResultAmount) {
		this.totalResultAmount = totalResultAmount;
	}

	public String getTotalOpenCollection() {
		return totalOpenCollection;
	}

	public void setTotalOpenCollection(String totalOpenCollection) {
		this.totalOpenCollection = totalOpenCollection;
	}

	public String getTotalCloseCollection() {
		return totalCloseCollection;
	}

	public void setTotalCloseCollection(String totalCloseCollection) {
		this.totalCloseCollection = totalCloseCollection;
	}

	public String getTotalNetCollection() {
		return totalNetCollection;
	}

	public void setTotalNetCollection(String totalNetCollection) {
		this.totalNetCollection = totalNetCollection;
	}

	public String getTotalAgentYenePayment() {
		return totalAgentYenePayment;
	}

	public void setTotalAgentYenePayment(String totalAgentYenePayment) {
		this.totalAgentYenePayment = totalAgentYenePayment;
	}

	public List<AgentResultEntryDAO> getAgentResultEntryList() {
		return agentResultEntryList;
	}

	public void setAgentResultEntryList(List<AgentResultEntryDAO> agentResultEntryList) {
		this.agentResultEntryList = agentResultEntryList;
	}

	public String getTotalAgentCommission() {
		return totalAgentCommission;
	}

	public void setTotalAgentCommission(String totalAgentCommission) {
		this.totalAgentCommission = totalAgentCommission;
	}

	public String getTotalAgentDenePayment() {
		return totalAgentDenePayment;
	}

	public void setTotalAgentDenePayment(String totalAgentDenePayment) {
		this.totalAgentDenePayment = totalAgentDenePayment;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public Map<String, String> getResultTypeList() {
		return resultTypeList;
	}

	public void setResultTypeList(Map<String, String> resultTypeList) {
		this.resultTypeList = resultTypeList;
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

	public void setSession(Map<String, Object> sessionMap) {
		// Struts calls this with the session; the cast requires the supplied map to be a
		// SessionMap, otherwise it throws ClassCastException.
		this.sessionMap = (SessionMap<String, Object>) sessionMap;

	}
}
