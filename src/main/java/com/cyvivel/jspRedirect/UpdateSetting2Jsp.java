/*
 * Loads every setting stored under one setting type and exposes eleven named values as string
 * properties for a view. settingTypeHidden, bound from the request, selects the rows from
 * setting_master. Those rows are gathered into a name-to-value map, and each known name is then
 * copied into its property. After the copy, execute echoes the chosen type into settingType and
 * fetches the full list of setting types from GetListResources. Session handling, the "db" key and
 * the success/error outcome follow the same pattern as the other actions here.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class UpdateSetting2Jsp extends ActionSupport implements SessionAware{


	private static final long serialVersionUID = 6208411094853732491L;
	
	private SessionMap<String, Object> sessionMap;
	
	private String agentCommission;
	private String jodRate;
	private String openRate;
	private String closeRate;
	private String jakPotRate;
	private String sangamRate;
	private String spRate;
	private String dpRate;
	private String tpRate;
	private String gameRate;
	private String farakRate;
	
	/**
	 * A LinkedHashMap keeps its entries in insertion order; execute replaces it with the map
	 * returned by GetListResources.GetSettingTypeList.
	 */
	private LinkedHashMap<String, String> settingTypeList = new LinkedHashMap<String, String>();
	/**
	 * Set from settingTypeHidden only on the success path, so it stays unset when the query or the
	 * type-list lookup throws first.
	 */
	private String settingType;
	/**
	 * The request input that picks which setting_type rows are loaded; bound by Struts before
	 * execute.
	 */
	private String settingTypeHidden;
	
	
	/**
	 * Reads the settings and copies them into the properties. Returns "success" even when no rows
	 * exist for the type, in which case every rate property is null.
	 */
	public String execute(){
		
		String result = "login";
		
		//check for session
		if(getSessionMap()!=null  && getSessionMap().get("login")!=null){
					
			//Initialize variables
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			// Only the db string is taken from the session here; the whole session map is passed
			// to GetSettingTypeList further down.
			String db = (String) getSessionMap().get("db");		
			
			try{
				
				//open the db connection
				connection = GetDBConnection.getDBConnection(db);
				sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ?";
				preparedStatement = connection.prepareStatement(sql);
				
				// The setting type is bound as a parameter, so its text is passed as a value and
				// never becomes part of the SQL.
				preparedStatement.setString(1,getSettingTypeHidden());
				
				resultSet = preparedStatement.executeQuery();
				
				// Keyed by settings_name; if two rows share a name, the later row's value
				// overwrites the earlier one, e.g. rows (open_rate, 9) then (open_rate, 10) leave
				// "10".
				HashMap<String, String> settingsMap = new HashMap<String, String>();
				
				while(resultSet.next()){
					settingsMap.put(resultSet.getString(1), resultSet.getString(2));
				}
				
				// Set once the rows are gathered, before the copies below; if GetSettingTypeList
				// then throws, the catch resets it to "error" although the properties are already
				// filled.
				result = "success";
				
				// Keys must equal the stored settings_name text exactly, since HashMap lookup is
				// case-sensitive; a name with no row leaves its property null.
				setAgentCommission(settingsMap.get("agent_commission"));
				setJodRate(settingsMap.get("jod_rate"));
				setOpenRate(settingsMap.get("open_rate"));
				setCloseRate(settingsMap.get("close_rate"));
				setJakPotRate(settingsMap.get("jakpot_rate"));
				setSangamRate(settingsMap.get("sangam_rate"));
				setSpRate(settingsMap.get("sp_rate"));
				setDpRate(settingsMap.get("dp_rate"));
				setTpRate(settingsMap.get("tp_rate"));
				setGameRate(settingsMap.get("game_rate"));
				setFarakRate(settingsMap.get("farak_rate"));
				
				setSettingType(getSettingTypeHidden());
				// Receives the whole session map, not only the db name used above.
				setSettingTypeList(GetListResources.GetSettingTypeList(getSessionMap()));
				
				
			}catch(SQLException sqlException){
				// The vendor error code and message go into the action error, joined with " || ".
				result = "error";
				this.addActionError(sqlException.getErrorCode() + " || " + sqlException.getMessage()+" ||Details not found !");
			}catch (Exception exception) {
				result = "error";
				this.addActionError(exception.getMessage()+" || Details not found !");
			}finally {
				// Closes the result set, statement and connection in reverse order of opening; a
				// failed close is ignored so the remaining ones still run.
				if (resultSet != null) { try {resultSet.close();resultSet = null;} catch (SQLException e) {}}
				if (preparedStatement != null) { try {preparedStatement.close();preparedStatement = null;} catch (SQLException e) {}}
				if (connection != null) { try {connection.close();connection = null;} catch (SQLException e) {}}
			}
		}else{
			//No valid session
			this.addActionMessage("Please Logout and Login again !");
			// With no session or no "login" key, nothing is read and only an action message is
			// added.
			result = "error";
		}
		
		return result;
	}


	public String getAgentCommission() {
		return agentCommission;
	}


	public void setAgentCommission(String agentCommission) {
		this.agentCommission = agentCommission;
	}


	public String getJodRate() {
		return jodRate;
	}


	public void setJodRate(String jodRate) {
		this.jodRate = jodRate;
	}


	public String getOpenRate() {
		return openRate;
	}


	public void setOpenRate(String openRate) {
		this.openRate = openRate;
	}


	public String getCloseRate() {
		return closeRate;
	}


	public void setCloseRate(String closeRate) {
		this.closeRate = closeRate;
	}


	public String getJakPotRate() {
		return jakPotRate;
	}


	public void setJakPotRate(String jakPotRate) {
		this.jakPotRate = jakPotRate;
	}


	public String getSangamRate() {
		return sangamRate;
	}


	public void setSangamRate(String sangamRate) {
		this.sangamRate = sangamRate;
	}


	public String getSpRate() {
		return spRate;
	}


	public void setSpRate(String spRate) {
		this.spRate = spRate;
	}


	public String getDpRate() {
		return dpRate;
	}


	public void setDpRate(String dpRate) {
		this.dpRate = dpRate;
	}


	public String getTpRate() {
		return tpRate;
	}


	public void setTpRate(String tpRate) {
		this.tpRate = tpRate;
	}


	public String getGameRate() {
		return gameRate;
	}


	public void setGameRate(String gameRate) {
		this.gameRate = gameRate;
	}


	public String getFarakRate() {
		return farakRate;
	}


	public void setFarakRate(String farakRate) {
		this.farakRate = farakRate;
	}


	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	public LinkedHashMap<String, String> getSettingTypeList() {
		return settingTypeList;
	}


	public void setSettingTypeList(LinkedHashMap<String, String> settingTypeList) {
		this.settingTypeList = settingTypeList;
	}


	public String getSettingType() {
		return settingType;
	}


	public void setSettingType(String settingType) {
		this.settingType = settingType;
	}


	public String getSettingTypeHidden() {
		return settingTypeHidden;
	}


	public void setSettingTypeHidden(String settingTypeHidden) {
		this.settingTypeHidden = settingTypeHidden;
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
