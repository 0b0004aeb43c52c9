/*
 * Prepares the choices for a digit-loading view: today's date, every game's id and name, and the
 * fixed lists of game types, loading types and sources. It reads no request input and runs one
 * unfiltered query over game_details_master. The session check and the "db" key match the other
 * actions in this package. "success" is returned only after every list is filled; a failure
 * anywhere in the try block gives "error" with an action error.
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

public class ViewAllDigitLoadingJsp extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = -3713972364876184140L;
	
	private SessionMap<String, Object> sessionMap;
	
	private String gameDate;
	/**
	 * A HashMap keyed by game_id with game_name values; its iteration order does not follow the
	 * query's row order, and a repeated id keeps the last name read.
	 */
	private HashMap<String, String> gameList = new HashMap<String, String>();
	private ArrayList<String> gameTypeList = new ArrayList<String>();
	
	/**
	 * Always set to the string "FALSE" for a logged-in session, before the try block, so it holds
	 * even when the later steps fail.
	 */
	private String addSideBarJs;
	
	/**
	 * Maps each value to its display label; only THREEDIGIT differs from its label ("THREE
	 * DIGIT"). Being a HashMap, it gives no fixed display order.
	 */
	private HashMap<String, String> typeOfLoadingList = new HashMap<String, String>();
	/**
	 * Never assigned by execute, so it keeps whatever Struts bound from the request, or null.
	 */
	private String typeOfLoading;
	
	private ArrayList<String> typeOfSourceList = new ArrayList<String>();
	/**
	 * Preset by execute to "ALL", the first entry of typeOfSourceList.
	 */
	private String typeOfSource;
	
	public String execute(){
		
		String result = "login";
		
		//check for session
		if(getSessionMap()!=null  && getSessionMap().get("login")!=null){
					
			//Initialize variables
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			
			// Assigned outside the try block, so its value is already in place if the later steps
			// throw.
			setAddSideBarJs("FALSE");
			
			String sql = "";
			String db = (String) getSessionMap().get("db");		
			
			try{
				
				//Set Date
				Date d = new Date();
				// Formats the current time in the server's default time zone as two-digit day,
				// two-digit month and four-digit year joined by dashes.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				setGameDate(dateFormat.format(d));
				
				//open the db connection
				connection = GetDBConnection.getDBConnection(db);
				// Has no WHERE clause, so every game row is loaded into gameList.
				sql = "SELECT game_id,game_name FROM game_details_master";
				preparedStatement = connection.prepareStatement(sql);
				
				resultSet = preparedStatement.executeQuery();
				
				// Each row adds one entry to the field's map, so entries from an earlier execute
				// on the same instance would remain.
				while(resultSet.next()){
					getGameList().put(resultSet.getString(1), resultSet.getString(2));
				}
				
				//set game type list
				getGameTypeList().add("OPEN");
				// These lists are appended to, not replaced, so repeated calls on one instance
				// would duplicate the entries.
				getGameTypeList().add("CLOSE");
				
				//Set Type of loading list
				getTypeOfLoadingList().put("SINGLE", "SINGLE");
				getTypeOfLoadingList().put("JODI", "JODI");
				getTypeOfLoadingList().put("THREEDIGIT", "THREE DIGIT");
				
				//Set Type of source list
				getTypeOfSourceList().add("ALL");
				getTypeOfSourceList().add("AGENT");
				getTypeOfSourceList().add("CUSTOMER");
				setTypeOfSource("ALL");
				
				// Reached only after the query and every list step have finished without an
				// exception.
				result = "success";
				
			}catch(SQLException sqlException){
				// The vendor error code and message are joined with " || " into the action error.
				result = "error";
				this.addActionError(sqlException.getErrorCode() + " || " + sqlException.getMessage()+" || Something went wrong !");
			}catch (Exception exception) {
				result = "error";
				this.addActionError(exception.getMessage()+" || Something went wrong !");
			}finally {
				// Closes the result set, statement and connection in reverse order of opening,
				// ignoring each close failure so the others still run.
				if (resultSet != null) { try {resultSet.close();resultSet = null;} catch (SQLException e) {}}
				if (preparedStatement != null) { try {preparedStatement.close();preparedStatement = null;} catch (SQLException e) {}}
				if (connection != null) { try {connection.close();connection = null;} catch (SQLException e) {}}
			}
		}else{
			//No valid session
			this.addActionMessage("Please Logout and Login again !");
			// Without a session or a "login" key, no lists are built and addSideBarJs stays unset.
			result = "error";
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

	public HashMap<String, String> getTypeOfLoadingList() {
		return typeOfLoadingList;
	}

	public void setTypeOfLoadingList(HashMap<String, String> typeOfLoadingList) {
		this.typeOfLoadingList = typeOfLoadingList;
	}

	public String getTypeOfLoading() {
		return typeOfLoading;
	}

	public void setTypeOfLoading(String typeOfLoading) {
		this.typeOfLoading = typeOfLoading;
	}

	public ArrayList<String> getTypeOfSourceList() {
		return typeOfSourceList;
	}

	public void setTypeOfSourceList(ArrayList<String> typeOfSourceList) {
		this.typeOfSourceList = typeOfSourceList;
	}

	public String getTypeOfSource() {
		return typeOfSource;
	}

	public void setTypeOfSource(String typeOfSource) {
		this.typeOfSource = typeOfSource;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
		
	}
	
	
}
