/*
 * Struts action that totals bet points per digit for one game, date and OPEN or CLOSE type, sorted
 * from highest total to lowest, for display. execute checks the session for a "login" entry and
 * opens a connection for the session's "db" value. It loads the game id to name map and the two
 * type options, then sums SINGLE and OPEN-JACKPOT bets by digit. For CLOSE it also adds
 * CLOSE-JACKPOT bets placed under OPEN whose first part matches the day's open result, weighted by
 * eleven. The framework supplies the session through setSession, and execute returns "error" when
 * no session has been set.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.LoadingDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetResultAddedForDay;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetSingleDigitLoading extends ActionSupport implements SessionAware {
	
	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private String gameDate;
	/**
	 * Keyed by game_id with game_name as the value, so duplicate ids keep the last name read.
	 */
	private HashMap<String,String> gameList =  new HashMap<String,String>();
	private ArrayList<String> gameTypeList = new ArrayList<String>();
	private String addSideBarJs;
	private String gameId;
	private String gameType;
	private ArrayList<LoadingDetailsDAO> loadingList = new ArrayList<LoadingDetailsDAO>();
	
	public String execute(){
		String result = "login";
		// Returns before any database work, so the lists stay empty on this path.
		if(getSessionMap() == null || getSessionMap().get("login") == null){
			addActionMessage("Please Logout and Login again !");
			result = "error";
			return result;
		}
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String query = "";
		// The session's "db" value picks which database GetDBConnection connects to.
		String db = (String) getSessionMap().get("db");
		try {
			connection = GetDBConnection.getDBConnection(db);
			query = "SELECT game_id,game_name FROM game_details_master";
			ps = connection.prepareStatement(query);
			rs = ps.executeQuery();
			while(rs.next()){
				getGameList().put(rs.getString(1), rs.getString(2));
			}
			// The two options are appended on every call to whatever list is currently held.
			getGameTypeList().add("OPEN");
			getGameTypeList().add("CLOSE");
			if (rs != null) { rs.close(); rs=null; }
			if (ps != null) {ps.close(); ps=null; }
			//GET Bid List Here
			String gameType = getGameType();
			HashMap<String,Float> digitPoints = new HashMap<String,Float>();
			// gameDate must be written as day-month-year with hyphens and a four-digit year for
			// STR_TO_DATE to match; an unparsable date matches no rows.
			query = "SELECT bet_digit,bet_points,bet_option_type FROM bet_details_master WHERE bet_type = ? AND (bet_option_type = 'SINGLE' OR bet_option_type LIKE '%JACKPOT%') AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ?";
			ps = connection.prepareStatement(query);
			ps.setString(1, getGameType());
			ps.setString(2, getGameDate());
			ps.setString(3, getGameId());
			rs = ps.executeQuery();
			while(rs.next()){
				// The LIKE filter also admits CLOSE-JACKPOT rows of the chosen bet type, but they
				// fall through both branches and add nothing here.
				if(rs.getString(3).equals("SINGLE")){
					float existingPoints = 0.0f;
					if(digitPoints.get(rs.getString(1)) != null){
						existingPoints = digitPoints.get(rs.getString(1)) + rs.getFloat(2);
						digitPoints.replace(rs.getString(1), existingPoints);
					}else{
						digitPoints.put(rs.getString(1), rs.getFloat(2));
					}	
				}else if(rs.getString(3).equals("OPEN-JACKPOT")){
					// Only the part before the first "X" is counted: rows "4X7" with 20 points and
					// SINGLE "4" with 10 and 5 points give digit "4" a total of 35.
					String digit = rs.getString(1).split("X")[0];
					if(digitPoints.get(digit) != null){
						float existingPoints = digitPoints.get(digit) + rs.getFloat(2);
						digitPoints.replace(digit, existingPoints);
					}else{
						digitPoints.put(digit, rs.getFloat(2));
					}
				}
			}
			// Only the CLOSE type looks at the OPEN-placed CLOSE-JACKPOT rows; OPEN requests skip
			// this block entirely.
			if("CLOSE".equals(gameType)){
				//AS HERE OPEN FOR CLOSE TYPE GAME NEEDS TO BE CHECKED ALSO...
				query = "SELECT bet_digit,bet_points,bet_option_type FROM bet_details_master WHERE bet_type = 'OPEN' AND bet_option_type = 'CLOSE-JACKPOT' AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ?";
				if (rs != null) { rs.close(); rs=null; }
				if (ps != null) {ps.close(); ps=null; }
				ps = connection.prepareStatement(query);
				ps.setString(1, getGameDate());
				ps.setString(2, getGameId());
				rs = ps.executeQuery();
				while(rs.next()){
					// Both parts come from splitting on "X", so a value without an "X" throws on
					// the second index and ends in the generic error branch.
					String openPatti = rs.getString(1).split("X")[0];
					String closeDigit = rs.getString(1).split("X")[1];
					// The open result is looked up again for every row read.
					String openResult = GetResultAddedForDay.getOpenResultForDay(getGameDate(), getGameId(), getSessionMap());
					if(openPatti.equals(openResult)){
						if(digitPoints.get(closeDigit) != null){
							// A matching row counts eleven times its points, so 10 points adds 110
							// to the digit after the "X".
							float existingPoints = (digitPoints.get(closeDigit) + (rs.getFloat(2)*11));
							digitPoints.replace(closeDigit, existingPoints);
						}else{
							digitPoints.put(closeDigit, rs.getFloat(2)*11);
						}
					}
				}
			}
			// One row per distinct digit; HashMap order is unspecified, which the sort below
			// settles.
			for(String digit : digitPoints.keySet()){
				LoadingDetailsDAO loadingDetailsDAO = new LoadingDetailsDAO();
				loadingDetailsDAO.setDigit(digit);
				loadingDetailsDAO.setPoints(digitPoints.get(digit));
				getLoadingList().add(loadingDetailsDAO);
			}
			// An empty list still ends in "success", with the message carried as an action error.
			if(getLoadingList().size() == 0){
				addActionError("No Loading!");
			}
			// Sorts by points in descending order; a row with null points compares equal to any
			// other row.
			Collections.sort(getLoadingList(), new Comparator<LoadingDetailsDAO>() {
				@Override
				public int compare(LoadingDetailsDAO o1, LoadingDetailsDAO o2) {
					if(o1.getPoints() != null && o2.getPoints() != null){
						return o2.getPoints().compareTo(o1.getPoints());	
					}
					return 0;
				}
			});
			result = "success";
		} catch (SQLException e) {
			result = "error";
			e.printStackTrace();
			// SQL failures report the vendor error code as well as the message, and the action
			// returns "error".
			addActionError(""+e.getErrorCode() + " || " + e.getMessage() + " || Something went wrong 1!");
		} catch (Exception e) {
			result = "error";
			e.printStackTrace();
			addActionError(""+e.getMessage() + " || Something went wrong 2!");
		}finally {
			// Closes each resource that is still open, and ignores failures while closing so the
			// remaining ones are still closed.
			if (rs != null) { try {rs.close(); rs=null; } catch (SQLException e) { } }
			if (ps != null) { try {ps.close(); ps=null; } catch (SQLException e) { } }		
			if (connection != null) { try {connection.close(); connection=null; } catch (SQLException e) { } }
		}		
		return result;
	}
	
	@Override
	public void validate(){
		// Runs on each request before execute and only sets the sidebar flag to "FALSE"; it adds
		// no errors, so it never blocks execute.
		setAddSideBarJs("FALSE");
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

	public ArrayList<String> getGameTypeList() {
		return gameTypeList;
	}

	public void setGameTypeList(ArrayList<String> gameTypeList) {
		this.gameTypeList = gameTypeList;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ArrayList<LoadingDetailsDAO> getLoadingList() {
		return loadingList;
	}

	public void setLoadingList(ArrayList<LoadingDetailsDAO> loadingList) {
		this.loadingList = loadingList;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	public void setSession(Map<String, Object> map) {
		// The cast assumes the framework passes a SessionMap; any other Map implementation throws
		// ClassCastException here.
		this.sessionMap = (SessionMap<String, Object>)map;
	}
	
}
