/*
 * Prepares the form data for a bet-details page once the session holds a login: today's date as
 * the default, a game id to name map read from the session's database, the agent list, an "ALL"
 * agent choice and the OPEN and CLOSE game types. Struts hands the session in through setSession
 * before execute runs. Execute then fills the fields, and the page reads them through the getters.
 * A database failure becomes an action error and an "error" result. The result set, statement and
 * connection are closed on every path.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetListResources;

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

public class GetBetDetailsJsp extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 3450962029788536129L;
	private SessionMap<String, Object> sessionMap;
	private String gameDate;
	private HashMap<String, String> gameList = new HashMap<String, String>();
	private ArrayList<String> gameTypeList = new ArrayList<String>();
	private String addSideBarJs;
	private LinkedHashMap<String, String> agentList=new LinkedHashMap<>();
	private String aganetId;

	@Override
	public String execute() {
		// Every branch below reassigns this, so execute returns only "success" or "error".
		String result = "login";
		if (sessionMap != null && sessionMap.get("login") != null) {
			Connection con = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			setAddSideBarJs("FALSE");
			String db = "";
			String queryS = "";
			// The session's "db" entry picks which database GetDBConnection opens; a missing entry
			// gives null here.
			db = (String) sessionMap.get("db");
			try {
				Date d = new Date();
				// Zero-padded day, month and four-digit year joined by hyphens, so the 7th of
				// September comes out as "07-09-" followed by the year.
				SimpleDateFormat sd = new SimpleDateFormat("dd-MM-yyyy");
				setGameDate(sd.format(d));
				con = GetDBConnection.getDBConnection(db);
				queryS = "SELECT game_id,game_name FROM game_details_master";
				pstmt = con.prepareStatement(queryS);
				rs = pstmt.executeQuery();
				// Keyed by game_id in a HashMap, so a repeated id keeps the last name read, and
				// the page sees the games in hash order, not table order.
				while (rs.next()) {
					getGameList().put(rs.getString(1), rs.getString(2));
				}
				// The agent choice starts at "ALL"; the list of agents itself is built from the
				// session by GetListResources.
				setAganetId("ALL");
				setAgentList(GetListResources.GetAgentList(sessionMap));
				// These are appended to the list the field already holds, so the page offers OPEN
				// then CLOSE after any existing entries.
				getGameTypeList().add("OPEN");
				getGameTypeList().add("CLOSE");
				result = "success";
			} catch (SQLException se) {
				result = "error";
				// The SQL error code leads the message, so the page shows it alongside the
				// driver's text.
				addActionError(se.getErrorCode() + " || " + se.getMessage()
						+ " || Something went wrong !");
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage() + " || Something went wrong !");
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e1) {
						rs = null;
					}
				}
				if (pstmt != null) {
					try {
						pstmt.close();
					} catch (SQLException e1) {
						pstmt = null;
					}
				}
				if (con != null) {
					try {
						con.close();
					} catch (SQLException e1) {
						con = null;
					}
				}
			}

		} else {
			// Without a login in the session nothing is loaded, and the message asks the user to
			// sign in again.
			result = "error";
			addActionMessage("Please Logout and Login again !");
		}
		return result;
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

	public LinkedHashMap<String, String> getAgentList() {
		return agentList;
	}

	public void setAgentList(LinkedHashMap<String, String> agentList) {
		this.agentList = agentList;
	}

	public String getAganetId() {
		return aganetId;
	}

	public void setAganetId(String aganetId) {
		this.aganetId = aganetId;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// Struts calls this with the session map before execute; the cast expects the framework's
		// SessionMap type.
		sessionMap = (SessionMap) map;
	}

}
