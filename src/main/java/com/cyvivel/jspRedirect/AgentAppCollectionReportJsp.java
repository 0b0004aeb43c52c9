/*
 * Prepares the collection report form for a logged-in user. execute needs a "login" entry in the
 * session and fills both date fields with today's date. It then reads the active games from the
 * database named by the session's "db" entry into gameList, after an "ALL" entry. It presets the
 * agent and game choices to "ALL" and takes the agent list from the session. The session arrives
 * through setSession, which Struts calls for SessionAware actions before execute, and each run
 * ends in "success" or "error".
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentAppCollectionDAO;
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
import java.util.List;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AgentAppCollectionReportJsp extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 6438044448202490290L;
	private SessionMap<String, Object> sessionMap;
	private String collectionFromDate;
	private String collectionToDate;
	/**
	 * Game id to game name; as a HashMap it keeps no fixed order, so the page cannot rely on "ALL"
	 * coming first.
	 */
	private HashMap<String, String> gameList = new HashMap<String, String>();
	private String addSideBarJs;
	private LinkedHashMap<String, String> agentList = new LinkedHashMap<String, String>();
	/**
	 * Selected agent; execute presets it and gameId to "ALL" so the form opens unfiltered.
	 */
	private String aganetId;
	private Boolean dayWiseReport;
	private Boolean gameWiseReport;
	private String gameId;
	private List<AgentAppCollectionDAO> collectionEntryList = new ArrayList<AgentAppCollectionDAO>();

	@Override
	public String execute() {
		// Each path below overwrites this, so "login" is never what execute returns.
		String result = "login";
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			setAddSideBarJs("FALSE");
			Date d = new Date();
			// Both dates use the same dd-MM-yyyy text of today, so the form opens on a one-day
			// range.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			setCollectionFromDate(dateFormat.format(d));
			setCollectionToDate(dateFormat.format(d));
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			// Names the database to connect to, taken from the session rather than fixed here.
			String db = (String) getSessionMap().get("db");
			try {
				connection = GetDBConnection.getDBConnection(db);
				sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				// Put in before the loop, so with no active games the map holds only "ALL", and a
				// game whose id were "ALL" would replace this entry.
				getGameList().put("ALL", "ALL" );
				while (resultSet.next()) {
					getGameList().put(resultSet.getString(1),
							resultSet.getString(2));
				}
				setAganetId("ALL");
				setGameId("ALL");
				setAgentList(GetListResources.GetAgentList(getSessionMap()));
				// Reached only when the game query and the agent list both finish without an
				// exception.
				result = "success";
			} catch (SQLException e) {
				result = "error";
				// The action error joins the driver's error code and message with the fixed note,
				// in the form "<code> || <message> || Collection details not found !".
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || " + "Collection details not found !");
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage() + " || " + "Collection details not found !");
			} finally {
				// Objects close in reverse order of opening, and each close swallows its own
				// SQLException so one failure does not stop the later closes.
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
			// A missing session or login entry gives this message with the "error" result.
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		return result;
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

	public String getCollectionFromDate() {
		return collectionFromDate;
	}

	public void setCollectionFromDate(String collectionFromDate) {
		this.collectionFromDate = collectionFromDate;
	}

	public String getCollectionToDate() {
		return collectionToDate;
	}

	public void setCollectionToDate(String collectionToDate) {
		this.collectionToDate = collectionToDate;
	}

	public HashMap<String, String> getGameList() {
		return gameList;
	}

	public void setGameList(HashMap<String, String> gameList) {
		this.gameList = gameList;
	}

	public List<AgentAppCollectionDAO> getCollectionEntryList() {
		return collectionEntryList;
	}

	public void setCollectionEntryList(
			List<AgentAppCollectionDAO> collectionEntryList) {
		this.collectionEntryList = collectionEntryList;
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

	public Boolean getDayWiseReport() {
		return dayWiseReport;
	}

	public void setDayWiseReport(Boolean dayWiseReport) {
		this.dayWiseReport = dayWiseReport;
	}

	public Boolean getGameWiseReport() {
		return gameWiseReport;
	}

	public void setGameWiseReport(Boolean gameWiseReport) {
		this.gameWiseReport = gameWiseReport;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts hands its session map in here; the cast expects it to be a SessionMap.
	 */
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
	}

}
