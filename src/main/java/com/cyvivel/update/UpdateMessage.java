/*
 * Writes the two-line user message and its display settings to user_message_master from form
 * fields that Struts binds through the setters. execute requires a "login" entry in the session
 * and connects to the database named by the session's "db" entry. It runs one parameterised UPDATE
 * and turns the affected row count, or any exception, into "success" or "error" with an action
 * message. The UPDATE has no WHERE clause, so it applies to every row in the table.
 */
package com.cyvivel.update;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/*
 * This class is to update message details to the database
 */

public class UpdateMessage extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private String line1Message;
	private String line2Message;
	private String line1FromDate;
	private String line1ToDate;
	private String line2FromDate;
	private String line2ToDate;
	/**
	 * Both flags are unboxed by setBoolean in execute, so a null flag throws and the generic catch
	 * turns it into an error.
	 */
	private Boolean showToAgent;
	private Boolean showToCustomer;
	private String addSideBarJs;

	@Override
	public String execute() {

		// Unlike a failed update, a missing login leaves the result as "login".
		String result = "login";
		if (getSessionMap() != null
				&& getSessionMap().get("login") != null) {

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String db = (String) getSessionMap().get("db");
			try {
				connection = GetDBConnection.getDBConnection(db);

				// The database parses each date with STR_TO_DATE using day, month and four-digit
				// year separated by dashes, so the inputs must follow that order.
				sql = "UPDATE user_message_master SET line1_message = ?,"
						+ "line2_message = ?,line1_message_date_from = STR_TO_DATE(?,'%d-%m-%Y'),"
						+ "line2_message_date_from = STR_TO_DATE(?,'%d-%m-%Y'),line1_message_date_to = STR_TO_DATE(?,'%d-%m-%Y'),"
						+ "line2_message_date_to = STR_TO_DATE(?,'%d-%m-%Y'),show_message_to_agent = ?,"
						+ "show_message_to_customer = ? ";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, this.getLine1Message());
				preparedStatement.setString(2, this.getLine2Message());
				// Placeholders 3 to 6 are line-1 from, line-2 from, line-1 to and line-2 to, so
				// the bindings interleave the two lines in that order rather than grouping each
				// line's dates.
				preparedStatement.setString(3, this.getLine1FromDate());
				preparedStatement.setString(4, this.getLine2FromDate());
				preparedStatement.setString(5, this.getLine1ToDate());
				preparedStatement.setString(6, this.getLine2ToDate());
				preparedStatement.setBoolean(7, this.getShowToAgent());
				preparedStatement.setBoolean(8, this.getShowToCustomer());

				int rowCount = preparedStatement.executeUpdate();

				// A count of zero, such as when the table holds no rows, is treated as a failure.
				if (rowCount > 0) {
					result = "success";
					addActionMessage("Updated Successfully!");
				} else {
					result = "error";
					addActionError("Not Updated! Please try again!");
				}

			} catch (SQLException e) {
				// The stack trace goes to standard error; the user sees only the code and the
				// message.
				e.printStackTrace();
				result = "error";
				addActionError(e.getErrorCode() + " || " + e.getMessage()
						+ " || Something Went Wrong !");
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage() + " || Something Went Wrong !");
			} finally {
				// Each resource closes in its own try so that one failed close does not stop the
				// rest.
				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {

					}
				}
				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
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
			result = "login";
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
	 * Struts calls this for SessionAware actions; the cast requires the map to be a SessionMap.
	 */
	public void setSession(Map<String, Object> sessionMap) {
		this.sessionMap = (SessionMap) sessionMap;
	}

}
