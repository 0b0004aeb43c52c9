/*
 * Loads the details of one game so a view can show them, along with a weekday list and an
 * ACTIVE/DEACTIVE status list for choosing values. Struts hands the session to setSession and
 * binds gameId from the request before calling execute. execute checks the session and opens a
 * connection to the database named in the session. It reads the game_details_master row for gameId
 * and copies its columns into the properties, which the view reads through the getters. The
 * returned string is "success" only when a row was found; every other path returns "error" with an
 * action error or action message.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class UpdateGameDetailsJsp extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = 6208411094853732491L;
	
	/**
	 * Filled by setSession. execute reads its "login" key to confirm a logged-in user and its "db"
	 * key to pick the database.
	 */
	private SessionMap<String, Object> sessionMap;
	
	/**
	 * Bound from the request and used as the only query parameter; the row lookup succeeds or
	 * fails on this value alone.
	 */
	private String gameId;
	private String nameOfTheGame;
	private String openBidLastTime;
	private String closeBidLastTime;
	private String openBidResultTime;
	/**
	 * Receives column 5, close_bid_result_time; the property name is kept as spelled because the
	 * getter and setter names follow from it.
	 */
	private String closeBidResutTime;
	private String gameSequence;
	private String gameCloseDay;
	private String gameStatus;
	/**
	 * Filled with ResultSet.getBoolean, which gives false for SQL NULL, so after a found row this
	 * is never null; it stays null when no row matches.
	 */
	private Boolean gameCloseNextDay;
	
	/**
	 * Replaced as a whole by the list from GetListResources, not appended to.
	 */
	private ArrayList<String> weekDayList = new ArrayList<String>();
	/**
	 * Appended to in execute rather than replaced, so each call on the same instance adds ACTIVE
	 * and DEACTIVE again.
	 */
	private ArrayList<String> gameStatusList = new ArrayList<String>();
	
	
	public String execute(){
		
		// Starts as "login" but every branch below reassigns it: "success" only when a row is
		// read, otherwise "error".
		String result = "login";
		
		//check for session
		if(getSessionMap()!=null  && getSessionMap().get("login")!=null){
					
			//Initialize variables
			Connection connection = null;
			// Declared outside the try so that the finally block can close whatever was opened
			// before a failure.
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String db = (String) getSessionMap().get("db");		
			
			// The weekday and status lists are filled before the connection opens, so they are
			// already set if the database step later throws.
			try{
				
				//Setting week days
				setWeekDayList(GetListResources.getweekDayList());
				
				//Setting Game Status List ACTIVE/DEACTIVE
				getGameStatusList().add("ACTIVE");
				getGameStatusList().add("DEACTIVE");
				
				//open the db connection
				connection = GetDBConnection.getDBConnection(db);
				// Columns are read by position below (1 to 8, then 10), so reordering this select
				// list means changing the getString and getBoolean indices to match.
				sql = "SELECT game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_sequnece,game_close_day,game_status,game_desc,game_close_next_day "
						+ "FROM game_details_master WHERE game_id = ? ";
				preparedStatement = connection.prepareStatement(sql);
				// Binding gameId as a parameter means its text is passed as a value and never
				// becomes part of the SQL.
				preparedStatement.setString(1,getGameId());
				
				resultSet = preparedStatement.executeQuery();
				
				// Only the first matching row is read; any further rows with the same game_id are
				// ignored.
				if(resultSet.next()){
				
					setNameOfTheGame(resultSet.getString(1));
					setOpenBidLastTime(resultSet.getString(2));
					setCloseBidLastTime(resultSet.getString(3));
					setOpenBidResultTime(resultSet.getString(4));
					setCloseBidResutTime(resultSet.getString(5));
					setGameSequence(resultSet.getString(6));
					setGameCloseDay(resultSet.getString(7));
					setGameStatus(resultSet.getString(8));
					setGameCloseNextDay(resultSet.getBoolean(10));
					result = "success";	
					
				}
				
				// Check for Game details found
				if(!result.equals("success")){				
					// error: No details found
					result = "error";
					// Reached when no row matched, because result is still "login" at that point.
					this.addActionError("Details not found! URL tampered!");
				}
				
				
			}catch(SQLException sqlException){
				// The SQL vendor error code and message are joined with " || " into the action
				// error shown to the user.
				result = "error";
				this.addActionError(sqlException.getErrorCode() + " || " + sqlException.getMessage()+" || Game details not found !");
			}catch (Exception exception) {
				// Catches the other failures in the try block, such as any exception thrown while
				// GetDBConnection opens the connection.
				result = "error";
				this.addActionError(exception.getMessage()+" || Game details not found !");
			}finally {
				// Closes the result set, statement and connection in reverse order of opening;
				// each close swallows its own SQLException so the later closes still run.
				if (resultSet != null) { try {resultSet.close();resultSet = null;} catch (SQLException e) {}}
				if (preparedStatement != null) { try {preparedStatement.close();preparedStatement = null;} catch (SQLException e) {}}
				if (connection != null) { try {connection.close();connection = null;} catch (SQLException e) {}}
			}
		}else{
			//No valid session
			this.addActionMessage("Please Logout and Login again !");
			// Reached when there is no session or no "login" key; this sets an action message
			// rather than an action error.
			result = "error";
		}
		
		return result;
	}
	
	
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}


	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}


	/**
	 * Struts calls this through SessionAware before execute; it stores the map as a SessionMap in
	 * the same field that setSessionMap writes.
	 */
	@Override
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;	
	}


	public String getGameId() {
		return gameId;
	}


	public void setGameId(String gameId) {
		this.gameId = gameId;
	}


	public String getNameOfTheGame() {
		return nameOfTheGame;
	}


	public void setNameOfTheGame(String nameOfTheGame) {
		this.nameOfTheGame = nameOfTheGame;
	}


	public String getOpenBidLastTime() {
		return openBidLastTime;
	}


	public void setOpenBidLastTime(String openBidLastTime) {
		this.openBidLastTime = openBidLastTime;
	}


	public String getCloseBidLastTime() {
		return closeBidLastTime;
	}


	public void setCloseBidLastTime(String closeBidLastTime) {
		this.closeBidLastTime = closeBidLastTime;
	}


	public String getOpenBidResultTime() {
		return openBidResultTime;
	}


	public void setOpenBidResultTime(String openBidResultTime) {
		this.openBidResultTime = openBidResultTime;
	}


	public String getCloseBidResutTime() {
		return closeBidResutTime;
	}


	public void setCloseBidResutTime(String closeBidResutTime) {
		this.closeBidResutTime = closeBidResutTime;
	}


	public String getGameSequence() {
		return gameSequence;
	}


	public void setGameSequence(String gameSequence) {
		this.gameSequence = gameSequence;
	}


	public String getGameCloseDay() {
		return gameCloseDay;
	}


	public void setGameCloseDay(String gameCloseDay) {
		this.gameCloseDay = gameCloseDay;
	}


	public String getGameStatus() {
		return gameStatus;
	}


	public void setGameStatus(String gameStatus) {
		this.gameStatus = gameStatus;
	}


	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	public ArrayList<String> getWeekDayList() {
		return weekDayList;
	}


	public void setWeekDayList(ArrayList<String> weekDayList) {
		this.weekDayList = weekDayList;
	}


	public ArrayList<String> getGameStatusList() {
		return gameStatusList;
	}


	public void setGameStatusList(ArrayList<String> gameStatusList) {
		this.gameStatusList = gameStatusList;
	}


	public Boolean getGameCloseNextDay() {
		return gameCloseNextDay;
	}


	public void setGameCloseNextDay(Boolean gameCloseNextDay) {
		this.gameCloseNextDay = gameCloseNextDay;
	}
	
	
	

}
