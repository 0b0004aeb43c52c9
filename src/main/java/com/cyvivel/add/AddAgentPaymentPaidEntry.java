/*
 * Saves one agent payment-paid entry as a row in agent_payment_paid_master for a logged-in
 * session. validate first refuses an agent value lacking a hyphen, an empty date or an amount that
 * is null or not above zero. execute reads the database name, login flag and user name from the
 * session map that setSession stores. It then picks the next entry_id from the current maximum and
 * inserts the payment. Both methods leave addSideBarJs as "FALSE".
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

public class AddAgentPaymentPaidEntry extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = -4302161111648867372L;
	/**
	 * Set by setSession; if it is null or lacks "login", execute only adds a re-login message and
	 * returns "error".
	 */
	private SessionMap<String, Object> sessionMap;

	private String addAgentPaymentPaidDate;
	private String agentCodeName;
	/**
	 * Boxed, so an unset amount stays null and fails validation.
	 */
	private Float paymentPaidAmount;

	// sidebar
	private String addSideBarJs;

	/**
	 * Ends in "success" only if executeUpdate reports a row. Any other path, including caught
	 * exceptions, sets "error", so the starting "login" value is never returned.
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
				// entry_by keeps only the text before the first space, so "A B" stores "A". A null
				// full name throws, and the fallback stores it unchanged.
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
			// Only the time of day is taken from the server clock; the payment date is the user's
			// input.
			Time time = new Time(t);
			try {
				// The part before the first hyphen is the agent code and the part after it, up to
				// any next hyphen, is the name; validate refuses input with no hyphen.
				String[] agentData = getAgentCodeName().split("-");
				connection = GetDBConnection.getDBConnection(db);
				// 1 is kept when the table has no rows or a NULL top id; otherwise the highest id
				// plus one is used, so 7 becomes 8.
				int entryId = 1;
				GetDBConnection.lockNextId(connection, "agent_payment_paid_master");
				sql = "SELECT entry_id FROM agent_payment_paid_master ORDER BY entry_id DESC LIMIT 1";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				if (resultSet.next()) {
					// This tests for SQL NULL first, because getInt would return 0 for it.
					if (resultSet.getString(1) != null) {
						entryId = resultSet.getInt(1);
						entryId = entryId + 1;
					}
				}
				// Closing here frees the select statement before the variable is reassigned to the
				// insert, which is all the finally block can close.
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}
				// The date parameter must read as day-month-year with hyphens for '%d-%m-%Y'. Each
				// new row starts with the calculated-with-result flag set to false.
				sql = "INSERT INTO agent_payment_paid_master (entry_id,payment_paid_date,payment_paid_time,agent_code,agent_name,amount,payment_entry_calculated_with_result_entry,entry_by) VALUES (?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?)";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setInt(1, entryId);
				preparedStatement.setString(2, getAddAgentPaymentPaidDate());
				preparedStatement.setTime(3, time);
				// get agent code and name from selected
				preparedStatement.setString(4, agentData[0]);
				preparedStatement.setString(5, agentData[1]);
				// Unboxing is safe only because validate has rejected a null amount before
				// execute.
				preparedStatement.setFloat(6, getPaymentPaidAmount());
				preparedStatement.setBoolean(7, false);
				preparedStatement.setString(8, entryBy);
				int k = preparedStatement.executeUpdate();
				// On success the agent and amount properties are blanked and the date is left as
				// entered.
				if (k > 0) {
					// reset all variables
					setAgentCodeName("");
					setPaymentPaidAmount(0F);
					result = "success";
					addActionMessage(getText("message.agentpaymentpaidentrysuccess")+":"+agentData[1]);
				} else {
					result = "error";
					addActionError(getText("meesage.agentpaymentpaidentryerror")+":"+agentData[1]);
				}
			} catch (SQLException e) {
				// The SQL error code and driver message are shown together with the localized
				// failure text.
				result = "error";
				addActionError(e.getErrorCode()+" || "+e.getMessage()+" ||"+getText("message.agentpaymentpaidentryerror"));
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage()+" ||"+getText("message.agentpaymentpaidentryerror"));
			} finally {
				// Failures while closing are swallowed, so each of the three resources still gets
				// its own close attempt.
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
	 * Later checks run only while no error exists, so a call adds one error at most. A blank agent
	 * with a zero amount reports only the agent problem.
	 */
	public void validate() {
		if ((this.getAgentCodeName() != null)
				&& !(this.getAgentCodeName().equals(""))) {
			try {
				String[] agentData = getAgentCodeName().split("-");
				// Input with no hyphen, such as "A12", gives one part and is refused, and so does
				// "A12-" once the trailing empty part is dropped. "A12-Shop-X" gives three parts
				// and is accepted.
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
			if (getAddAgentPaymentPaidDate() == null
					|| getAddAgentPaymentPaidDate().equals("")) {
				addActionError("Please select payment received date!");
			}
		}
		if (!hasActionErrors()) {
			if ((this.getPaymentPaidAmount() != null)
					&& !(this.getPaymentPaidAmount().equals(""))) {
				if (getPaymentPaidAmount() <= 0) {
					addActionError("Please provide correct amount!");
				}
			} else {
				addActionError("Please provide correct amount!");
			}
		}
		// The flag is set here too, since execute does not run when validation fails.
		setAddSideBarJs("FALSE");
	}

	// all getters and setters
	public String getAddAgentPaymentPaidDate() {
		return addAgentPaymentPaidDate;
	}

	public void setAddAgentPaymentPaidDate(String addAgentPaymentPaidDate) {
		this.addAgentPaymentPaidDate = addAgentPaymentPaidDate;
	}

	public Float getPaymentPaidAmount() {
		return paymentPaidAmount;
	}

	public void setPaymentPaidAmount(Float paymentPaidAmount) {
		this.paymentPaidAmount = paymentPaidAmount;
	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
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
	 * Any session map that is not a SessionMap would fail this cast with ClassCastException.
	 */
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
	}
}
