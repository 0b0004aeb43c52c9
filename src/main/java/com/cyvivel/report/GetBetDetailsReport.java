/*
 * Lists the bets placed for one game, draw type and date, optionally for a single agent, and marks
 * which of them can still be cancelled. Struts populates the filter fields from the request, runs
 * validate to load the agent choices, then runs execute. execute reads game names and bets from
 * the database named by the session's "db" entry and builds one BetDetailsDAO per row. It compares
 * each bet's date and time with the current time against the session's "CANCELBETTIME" minutes. It
 * returns "success", or "error" with an action error or message.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.BetDetailsDAO;
import com.cyvivel.cipher.EncryptionDecryption;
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

public class GetBetDetailsReport extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = -1136174534781863322L;
	private SessionMap<String, Object>sessionMap;
	private String gameDate;
	private String gameId;
	private String gameType;
	private ArrayList<BetDetailsDAO>betDetailsList=new ArrayList<BetDetailsDAO>();
	/**
	 * Keyed by game_id with game_name as value; a repeated game_id keeps the last name read, and
	 * iteration order is not defined.
	 */
	private HashMap<String, String>gameList=new HashMap<String, String>();
	private ArrayList<String>gameTypeList=new ArrayList<String>();
	private String addSideBarJs;
	/**
	 * Filled by validate from GetListResources and kept in insertion order for the agent filter.
	 */
	private LinkedHashMap<String, String> agentList=new LinkedHashMap<String, String>();
	/**
	 * The literal "ALL" drops the agent condition; any other value is matched against
	 * bet_agent_id.
	 */
	private String aganetId;
	
	
	public String execute(){
		String result="login";
		
		// Only a session holding a "login" entry may run the report; otherwise the result is
		// "error" with a message asking to log in again.
		if(getSessionMap()!=null && getSessionMap().get("login")!=null){
			
			Connection connection=null;
			PreparedStatement preparedStatement=null;
			ResultSet resultSet=null;
			// Both the bet's date and time and the current time pass through this pattern, so they
			// are compared at whole-second precision.
			SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			Date agentDate;
			
			String sql="";
			String db=(String)getSessionMap().get("db");
			
			try {
				connection=GetDBConnection.getDBConnection(db);
				sql="SELECT game_id,game_name FROM game_details_master";
				preparedStatement=connection.prepareStatement(sql);
				resultSet=preparedStatement.executeQuery();
				while (resultSet.next()) {
					getGameList().put(resultSet.getString(1), resultSet.getString(2));
				}
				// These two draw types are the only choices offered for the bet_type filter.
				getGameTypeList().add("OPEN");
				getGameTypeList().add("CLOSE");
				// The first statement is closed here so its variables can be reused for the bet
				// query, leaving the finally block to close only the second one.
				if(resultSet!=null){
					resultSet.close();
					resultSet=null;
				}if(preparedStatement!=null){
					preparedStatement.close();
					preparedStatement=null;
				}
				
				if(getAganetId().equals("ALL")){
					
					sql="SELECT bet_serial_number,DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_time,bet_game_name,bet_type,bet_option_type,bet_digit,bet_points,bet_agent_name"
							+ " FROM bet_details_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND bet_type = ? ORDER BY bet_time DESC";
					preparedStatement=connection.prepareStatement(sql);
					preparedStatement.setString(1, getGameDate());
					preparedStatement.setString(2, getGameId());
					preparedStatement.setString(3, getGameType());
				}else{
					
					sql="SELECT bet_serial_number,DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_time,bet_game_name,bet_type,bet_option_type,bet_digit,bet_points,bet_agent_name"
							+ " FROM bet_details_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND bet_type = ? AND bet_agent_id = ? ORDER BY bet_time DESC";
					preparedStatement=connection.prepareStatement(sql);
					preparedStatement.setString(1, getGameDate());
					preparedStatement.setString(2, getGameId());
					preparedStatement.setString(3, getGameType());
					preparedStatement.setString(4, getAganetId());
				}
				
				// Rows come back newest bet_time first.
				resultSet=preparedStatement.executeQuery();
				while (resultSet.next()) {
					BetDetailsDAO betDetailsDAO=new BetDetailsDAO();
					betDetailsDAO.setBetSerialNumber(resultSet.getString(1));
					// Each row keeps its plain serial number and an encrypted copy from
					// EncryptionDecryption.
					betDetailsDAO.setKeySerialNo(EncryptionDecryption.encrypt(resultSet.getString(1)));
					betDetailsDAO.setBetTime(resultSet.getString(3));
					betDetailsDAO.setBetGameName(resultSet.getString(4));
					betDetailsDAO.setBetType(resultSet.getString(5));
					betDetailsDAO.setBetOptionType(resultSet.getString(6));
					betDetailsDAO.setBetDigit(resultSet.getString(7));
					betDetailsDAO.setBetPoints(resultSet.getString(8));
					betDetailsDAO.setAgentName(resultSet.getString(9));
					
					// Example: a bet at 10:05:00 viewed at 10:17:30 on the same day gives a
					// difference of 750000 ms, so seconds 30, minutes 12, hours 0, days 0; with
					// CANCELBETTIME set to 15 the bet is cancellable.
					agentDate=sdf.parse(resultSet.getString(2)+" "+resultSet.getString(3));
					Date betDate=new Date();
					String strDate=sdf.format(betDate);
					// Formatting and reparsing the current time drops its milliseconds so it
					// matches the precision of the stored bet time.
					betDate=sdf.parse(strDate);
					long difference=betDate.getTime()-agentDate.getTime();
					long seconds=(difference/1000)%60;
			        long minutes=(difference/(60*1000))%60;
			        long hours=(difference/(60*60*1000))%24;
			        long days=(difference/(24*60*60*1000));
			        
			        // a bet may be cancelled only within the session's allowed number of minutes
			        if(days==0){
			        	if(hours==0){
			        		// The session value must be a numeric string; a missing or non-numeric
			        		// one throws, which the generic handler turns into an "error" result.
			        		int time=Integer.parseInt((String)getSessionMap().get("CANCELBETTIME"));
			        		
			        		if(minutes<=time){
			        			betDetailsDAO.setBetCancelAllowed(true);
			        		}else{
			        			betDetailsDAO.setBetCancelAllowed(false);
			        		}
			        	}
			        }
			        
					this.getBetDetailsList().add(betDetailsDAO);
				}
				// An empty list still returns "success", with an action error the page can show.
				if(this.getBetDetailsList().size()==0){
					addActionError("No Bet Found!");
				}
				result="success";
			} catch (SQLException e) {
				e.printStackTrace();
				result="error";
				addActionError(e.getErrorCode()+" || "+e.getMessage()+" || Details Not Found!");
			} catch (Exception e) {
				result="error";
				e.printStackTrace();
				addActionError(e.getMessage()+" || Details Not Found!");
			} finally{
				// Resources are closed in reverse order of opening, and any failure while closing
				// is ignored.
				if (resultSet!=null) {
	                 try {
	                	 resultSet.close();resultSet=null;
	                 } catch (SQLException e1) {
	                 }
	              }
	              if (preparedStatement!=null) {
	                 try {
	                	 preparedStatement.close();preparedStatement=null;
	                 } catch (SQLException e1) {
	                 }
	              }
	              if (connection!=null) {
	                 try {
	                	 connection.close();connection=null;
	                 } catch (SQLException e1) {
	                 }
	              }
			}
		}else{
			addActionMessage("Please Logout and Login again !");
			result="error";
		}
		return result;
	}
	
	
	/**
	 * Struts runs validate before execute, so the agent list and the sidebar flag are set even
	 * when execute stops at the login check.
	 */
	public void validate(){
		this.setAgentList(GetListResources.GetAgentList(getSessionMap()));
		this.setAddSideBarJs("FALSE");
	}


	public String getGameDate() {
		return gameDate;
	}


	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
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


	public ArrayList<BetDetailsDAO> getBetDetailsList() {
		return betDetailsList;
	}


	public void setBetDetailsList(ArrayList<BetDetailsDAO> betDetailsList) {
		this.betDetailsList = betDetailsList;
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


	/**
	 * The cast assumes Struts hands over a SessionMap; any other Map implementation throws
	 * ClassCastException here.
	 */
	@SuppressWarnings("unchecked")
	public void setSession(Map<String, Object> map) {
		
		sessionMap=(SessionMap<String, Object>) map;
	}
}
