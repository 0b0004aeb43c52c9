/*
 * Struts 2 action that, for a logged-in session, prepares a page with today's date as dd-MM-yyyy,
 * the ACTIVE games from game_details_master, and the type choices OPEN and CLOSE. Struts injects
 * the session through setSession before execute. execute reads "login" and "db" from the session,
 * queries that database and closes the JDBC objects. The page reads the fields through the
 * getters. A missing login or any failure yields "error" with a message.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class ViewResultJsp extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = -6348779424585790927L;

	private SessionMap<String, Object> sessionMap;
	/**
	 * A LinkedHashMap behind a HashMap type, so the games keep the order the query returned them.
	 * A repeated game_id keeps its first position but takes the name from the last row read.
	 */
	private HashMap<String, String> gameMapList = new LinkedHashMap<String, String>();
	private ArrayList<String> gameTypeList = new ArrayList<String>();
	private String resultDate;

	public String execute() {
		String result = "login";

		// Needs a session with a non-null "login" entry. Otherwise the else branch returns "error"
		// with an action message and touches no database.
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			// Set before connecting, so the page gets the date even when the query fails.
			setResultDate(sdf.format(d));

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";

			// Added before the try, so OPEN and CLOSE are present on the error path too.
			getGameTypeList().add("OPEN");
			getGameTypeList().add("CLOSE");

			// The cast sits outside the try, so a non-String "db" value is thrown out of execute
			// rather than turned into an action error.
			String db = (String) getSessionMap().get("db");
			try {

				connection = GetDBConnection.getDBConnection(db);

				// To get game details
				sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE' ";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				while (resultSet.next()) {

					getGameMapList().put(resultSet.getString(1), resultSet.getString(2));

				}

				result = "success";

			} catch (SQLException se) {
				result = "error";
				// Puts the vendor error code and the driver message into one action error,
				// separated by " || ".
				addActionError(se.getErrorCode() + " || " + se.getMessage() + " || Something went Wrong !");

			} catch (Exception e) {
				// Any other exception ends here. A null message shows as "null" at the start of
				// the text.
				result = "error";
				addActionError(e.getMessage() + " || Something went Wrong!");
			} finally {
				// Releases resources in reverse order of opening. Separate try blocks keep one
				// failed close from skipping the rest, and close errors are ignored.
				try {
					if (resultSet != null) {
						resultSet.close();
						resultSet = null;
					}
				} catch (SQLException e) {

				}
				try {
					if (preparedStatement != null) {
						preparedStatement.close();
						preparedStatement = null;
					}
				} catch (SQLException e) {

				}
				try {
					if (connection != null) {
						connection.close();
						connection = null;
					}
				} catch (SQLException e) {

				}

			}

		} else {
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		return result;

	}

	/**
	 * @return the gameMapList
	 */
	public HashMap<String, String> getGameMapList() {
		return gameMapList;
	}

	/**
	 * @param gameMapList
	 *            the gameMapList to set
	 */
	public void setGameMapList(HashMap<String, String> gameMapList) {
		this.gameMapList = gameMapList;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the resultDate
	 */
	public String getResultDate() {
		return resultDate;
	}

	/**
	 * @param resultDate
	 *            the resultDate to set
	 */
	public void setResultDate(String resultDate) {
		this.resultDate = resultDate;
	}

	/**
	 * @return the gameTypeList
	 */
	public ArrayList<String> getGameTypeList() {
		return gameTypeList;
	}

	/**
	 * @param gameTypeList
	 *            the gameTypeList to set
	 */
	public void setGameTypeList(ArrayList<String> gameTypeList) {
		this.gameTypeList = gameTypeList;
	}

	/**
	 * @return the sessionMap
	 */
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	/**
	 * @param sessionMap
	 *            the sessionMap to set
	 */
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * The session interceptor supplies the map before execute. A map that is not a Struts
	 * SessionMap makes the cast throw ClassCastException.
	 */
	@Override
	public void setSession(Map<String, Object> map) {
		sessionMap = (SessionMap<String, Object>) map;

	}

}
