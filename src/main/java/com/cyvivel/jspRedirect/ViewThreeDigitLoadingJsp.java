/*
 * Struts 2 action that, for a logged-in session, gathers today's date as dd-MM-yyyy, all game ids
 * and names from game_details_master, and the choices OPEN and CLOSE for a page. The session
 * arrives through setSession before execute. execute reads "login" and "db" from it, runs the
 * query on that database, fills the fields and closes the JDBC objects. The page pulls the fields
 * through the getters. A missing login or any error returns "error" with a message.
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
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class ViewThreeDigitLoadingJsp extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 501462660462924883L;

	private SessionMap<String, Object> sessionMap;
	private String gameDate;
	/**
	 * Holds game_id to game_name. Being a HashMap, its order is unspecified, and a duplicate
	 * game_id ends up with the name from the last row.
	 */
	private HashMap<String, String> gameList = new HashMap<String, String>();
	private ArrayList<String> gameTypeList = new ArrayList<String>();
	private String addSideBarJs;

	public String execute() {
		String result = "login";
		// Requires a session holding a non-null "login" entry. Without one, the else branch adds
		// an action message and returns "error".
		if (getSessionMap() != null && getSessionMap().get("login") != null) {

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			// Set ahead of the try, so the flag is "FALSE" on both the success and the error path.
			setAddSideBarJs("FALSE");

			String sql = "";
			// The "db" entry names the database GetDBConnection should open. A non-String value
			// fails this cast outside the try and escapes execute.
			String db = (String) getSessionMap().get("db");

			try {

				Date d = new Date();
				// Uses the JVM's default time zone: day and month as two digits, year as four,
				// with dashes between them.
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				setGameDate(sdf.format(d));

				connection = GetDBConnection.getDBConnection(db);

				// To get the list of games

				sql = "SELECT game_id,game_name FROM game_details_master";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();

				while (resultSet.next()) {
					getGameList().put(resultSet.getString(1), resultSet.getString(2));
				}

				// Only reached once every row has been read, so a database error leaves OPEN and
				// CLOSE out of the list.
				getGameTypeList().add("OPEN");
				getGameTypeList().add("CLOSE");

				result = "success";

			} catch (SQLException se) {
				result = "error";
				// Records the vendor error code and the driver message, joined by " || ", as one
				// action error.
				addActionError(se.getErrorCode() + " || " + se.getMessage() + " || Something went wrong !");
			} catch (Exception e) {
				result = "error";
				// Any other exception from the try lands here. If it has no message, the text
				// begins with "null".
				addActionError(e.getMessage() + " || Something went wrong !");
			} finally {
				// Closes in reverse order of opening, each in its own try so a failing close
				// cannot skip the later ones. Close errors are discarded.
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
	 * @return the gameDate
	 */
	public String getGameDate() {
		return gameDate;
	}

	/**
	 * @param gameDate
	 *            the gameDate to set
	 */
	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
	}

	/**
	 * @return the gameList
	 */
	public HashMap<String, String> getGameList() {
		return gameList;
	}

	/**
	 * @param gameList
	 *            the gameList to set
	 */
	public void setGameList(HashMap<String, String> gameList) {
		this.gameList = gameList;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the addSideBarJs
	 */
	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	/**
	 * @param addSideBarJs
	 *            the addSideBarJs to set
	 */
	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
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
	 * The session interceptor calls this before execute. The map must be a Struts SessionMap or
	 * the cast throws ClassCastException.
	 */
	@Override
	public void setSession(Map<String, Object> map) {
		sessionMap = (SessionMap<String, Object>) map;

	}

}
