/*
 * Saves one agent payment-jama entry as a row in agent_payment_jama_master for a logged-in
 * session. validate rejects an agent selection without a hyphen, a blank date or a non-positive
 * amount. execute then opens the database named by the session's "db" value, computes the next
 * entry_id from the highest stored one and inserts the row. The session map arrives through
 * setSession and supplies the login flag, the user's full name and the database name. Both methods
 * set addSideBarJs to "FALSE" before returning.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Date;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddAgentPaymentJamaEntry extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	/**
	 * Filled by setSession; execute treats a null map or a missing "login" key as an expired
	 * session.
	 */
	private SessionMap<String, Object> sessionMap;

	private String addAgentPaymentJamaDate;
	private String agentCodeName;
	/**
	 * Stays null when no value was set, and validate reports that as an incorrect amount.
	 */
	private Float paymentJamaAmount;

	// sidebar
	private String addSideBarJs;

	/**
	 * Returns "success" only when the insert reports at least one row. A missing login, a zero-row
	 * insert or any exception gives "error", so the initial "login" value is always replaced.
	 */
	public String execute() {
		String result = "login";
		if (getSessionMap() != null
				&& getSessionMap().get("login") != null) {
			String fullUserName = (String) getSessionMap()
					.get("userFullName");
			String[] splitUserName = new String[5];
			String entryBy = "";
			try {
				// Only the first word of the full name is stored as entry_by, so "A B" gives "A".
				// A null name makes split throw, and the catch then stores null.
				splitUserName = fullUserName.split(" ");
				entryBy = splitUserName[0];
			} catch (Exception e) {
				entryBy = fullUserName;
			}
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String db = (String) getSessionMap()
					.get("db");
			Date date = new Date();
			long t = date.getTime();
			// The row's time is the server clock at this moment, while the date comes from the
			// form.
			Time time = new Time(t);
			try {
				// The selection reads as "code-name", so "A12-Shop" gives code "A12" and name
				// "Shop". validate refuses a selection without a hyphen.
				String[] agentData = getAgentCodeName().split("-");
				connection = GetDBConnection.getDBConnection(db);
				// Stays 1 for an empty table; otherwise it is one more than the largest entry_id,
				// so 41 becomes 42.
				int entryId = 1;
				GetDBConnection.lockNextId(connection, "agent_payment_jama_master");
				sql = "SELECT entry_id FROM agent_payment_jama_master ORDER BY entry_id DESC LIMIT 1";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				if (resultSet.next()) {
					// The getString check skips a SQL NULL entry_id, which getInt would read as 0.
					if (resultSet.getString(1) != null) {
						entryId = resultSet.getInt(1);
						entryId = entryId + 1;
					}
				}
				// The query statement is closed here because the same variable is reused for the
				// insert, and the finally block only sees the last one.
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}
				// STR_TO_DATE with '%d-%m-%Y' expects the form date as day-month-year joined by
				// hyphens. The calculated-with-result flag is always written as false.
				sql = "INSERT INTO agent_payment_jama_master (entry_id,payment_jama_date,payment_jama_time,agent_code,agent_name,amount,payment_entry_calculated_with_result_entry,entry_by) VALUES (?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?)";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setInt(1, entryId);
				preparedStatement.setString(2, getAddAgentPaymentJamaDate());
				preparedStatement.setTime(3, time);
				// get agent code and name from selected
				preparedStatement.setString(4, agentData[0]);
				preparedStatement.setString(5, agentData[1]);
				// setFloat unboxes the amount, and validate has already refused a null or
				// non-positive value.
				preparedStatement.setFloat(6, getPaymentJamaAmount());
				preparedStatement.setBoolean(7, false);
				preparedStatement.setString(8, entryBy);
				int k = preparedStatement.executeUpdate();
				// After a successful insert, the agent and amount fields read back from the action
				// are cleared, while the date is kept.
				if (k > 0) {
					// reset all variables
					setAgentCodeName("");
					setPaymentJamaAmount(0F);
					result = "success";
					addActionMessage(getText("message.agentpaymentjamaentrysuccess")+":"+agentData[1]);
				} else {
					result = "error";
					addActionError(getText("meesage.agentpaymentjamaentryerror")+":"+agentData[1]);
				}
			} catch (SQLException e) {
				// SQL failures put the vendor error code and message ahead of the localized text.
				result = "error";
				addActionError(e.getErrorCode()+" || "+e.getMessage()+" ||"+getText("meesage.agentpaymentjamaentryerror"));
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage()+" || "+getText("meesage.agentpaymentjamaentryerror"));
			} finally {
				// Each close is tried on its own and its failure is ignored, so a failing
				// result-set close still lets the statement and connection close.
				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e1) {
					}
				}
				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e1) {
					}
				}
				if (connection != null) {
					try {
						connection.close();
						connection = null;
					} catch (SQLException e1) {
					}
				}
			}
		} else {
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		setAddSideBarJs("FALSE");
		return result;
	}

	/**
	 * Checks run agent, then date, then amount, and each later check is skipped once an error
	 * exists. At most one error is added per call: an empty agent with an empty date reports only
	 * the agent error.
	 */
	public void validate() {
		if ((this.getAgentCodeName() != null)
				&& !(this.getAgentCodeName().equals(""))) {
			try {
				String[] agentData = getAgentCodeName().split("-");
				// "A12" or "A12-" splits to a single part and is refused, because trailing empty
				// parts are dropped. "-Shop" splits to "" and "Shop" and passes.
				if (agentData.length < 2) {
					addActionError(getText("message.error.correctagentname"));
				}
			} catch (Exception e) {
				addActionError(getText("message.error.correctagentname"));
			}
		} else {
			addActionError(getText("message.error.correctagentname"));
		}
		if (!hasActionErrors()) {
			if (getAddAgentPaymentJamaDate() == null
					|| getAddAgentPaymentJamaDate().equals("")) {
				addActionError("Please select payment received date!");
			}
		}
		if (!hasActionErrors()) {
			if ((this.getPaymentJamaAmount() != null)
					&& !(this.getPaymentJamaAmount().equals(""))) {
				if (getPaymentJamaAmount() <= 0) {
					addActionError("Please provide correct amount!");
				}
			} else {
				addActionError("Please provide correct amount!");
			}
		}
		// The flag is also set here because a failed validation returns without execute running.
		setAddSideBarJs("FALSE");
	}

	// all getters and setters
	public String getAddAgentPaymentJamaDate() {
		return addAgentPaymentJamaDate;
	}

	public void setAddAgentPaymentJamaDate(String addAgentPaymentJamaDate) {
		this.addAgentPaymentJamaDate = addAgentPaymentJamaDate;
	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public Float getPaymentJamaAmount() {
		return paymentJamaAmount;
	}

	public void setPaymentJamaAmount(Float paymentJamaAmount) {
		this.paymentJamaAmount = paymentJamaAmount;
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

	/**
	 * The cast requires the framework to pass a SessionMap; any other Map type throws
	 * ClassCastException here.
	 */
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
	}
}
