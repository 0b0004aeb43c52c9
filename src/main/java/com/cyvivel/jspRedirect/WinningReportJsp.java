/*
 * Prepares the data for the winning report page, which Struts shows after a login check. The
 * framework injects the session through setSession before execute runs. execute reads the login
 * and db keys from that session, opens a connection to the named database and fills gameList with
 * game ids mapped to names. It also adds the OPEN and CLOSE choices and stamps today's date on the
 * page. The view reads the outcome through the getters, and the result is "success" or "error",
 * with an action error or message telling why.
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

public class WinningReportJsp extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = -8286058778916042238L;
	private SessionMap<String, Object> sessionMap;
	private String gameDate;
	private HashMap<String, String> gameList = new HashMap<String, String>();
	private ArrayList<String> gameTypeList = new ArrayList<String>();
	private String addSideBarJs;

	@Override
	public String execute() {
		String strReturn = "login";
		String strErrorMessage = "";
		String strQuery = "";
		// A null session and a session without the login key both fall to the else branch, so no
		// connection is opened unless the user is logged in.
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			Connection objConnection = null;
			PreparedStatement objPreparedStatement = null;
			ResultSet objResultSet = null;
			// This is set before the try block, so it holds on error results too.
			setAddSideBarJs("FALSE");

			String strDataBaseName = (String) getSessionMap().get("db");
			try {
				Date date = new Date();
				SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy");
				// The date is formatted before the connection is opened, so it is already set even
				// if the database call fails; day 5 of month 3 renders as 05-03 followed by the
				// four-digit year.
				setGameDate(dateTimeFormat.format(date));
				objConnection = GetDBConnection.getDBConnection(strDataBaseName);
				strQuery = "SELECT game_id,game_name FROM game_details_master";
				objPreparedStatement = objConnection.prepareStatement(strQuery);
				objResultSet = objPreparedStatement.executeQuery();
				while (objResultSet.next()) {
					// Keys are game_id, so a repeated id keeps the name from the last row read,
					// and HashMap iteration does not follow row order.
					getGameList().put(objResultSet.getString(1), objResultSet.getString(2));
				}
				// The type choices are added only after the query loop completes, so on any
				// failure the list stays empty.
				getGameTypeList().add("OPEN");
				getGameTypeList().add("CLOSE");
				strReturn = "success";
			} catch (SQLException sqlException) {
				strReturn = "error";
				strErrorMessage = sqlException.getErrorCode() + " || " + sqlException.getMessage()
						+ " || Something went wrong !";
				addActionError(strErrorMessage);
			} catch (Exception excException) {
				strReturn = "error";
				// Only the message is used here; a null message makes the text start with "null".
				strErrorMessage = excException.getMessage() + " || Something went wrong !";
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

	public String getGameDate() {
		return gameDate;
	}

	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
	}

	public HashMap<String, String> getGameList() {
		return gameList;
	}

	public void setGameList(HashMap<String, String> gameList) {
		this.gameList = gameList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public ArrayList<String> getGameTypeList() {
		return gameTypeList;
	}

	public void setGameTypeList(ArrayList<String> gameTypeList) {
		this.gameTypeList = gameTypeList;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The session stored here is what execute reads for the login and db keys.
		this.sessionMap = (SessionMap<String, Object>) map;
	}
}
