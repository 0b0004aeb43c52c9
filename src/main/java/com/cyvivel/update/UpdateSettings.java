/*
 * Struts action that saves the eleven rate and commission values for one setting type. validate()
 * checks each submitted string in turn and reloads the setting-type choices. execute() writes the
 * values to setting_master as one JDBC batch of UPDATE statements, one per setting name, using the
 * database named by the session's "db" entry. On success it stores the name-to-value map in the
 * session under "settings_map". It reports the outcome through action messages or errors and the
 * returned result name.
 */
package com.cyvivel.update;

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

public class UpdateSettings extends ActionSupport implements SessionAware{
	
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
	 * Choices for the setting-type selector; validate() reloads this on every call.
	 */
	private LinkedHashMap<String, String> settingTypeList = new LinkedHashMap<String, String>();
	private String settingType;

	public String execute()
	{
		String returnWord = "login";
		
		// A session without a "login" entry never touches the database and gets the "error" result
		// with a message asking the user to log in again.
		if(getSessionMap() != null && getSessionMap().get("login") != null)
		{
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String db = (String)getSessionMap().get("db");
			// Keys must equal the settings_name values in setting_master, because each key is
			// bound as the WHERE value of its own UPDATE.
			HashMap<String, String> settingsMap = new HashMap<String, String>();
			
			try {
				
				connection = GetDBConnection.getDBConnection(db);
				
				settingsMap.put("agent_commission", getAgentCommission());
				settingsMap.put("jod_rate", getJodRate());
				
				settingsMap.put("open_rate", getOpenRate());
				settingsMap.put("close_rate", getCloseRate());
				settingsMap.put("jakpot_rate", getJakPotRate());
				settingsMap.put("sangam_rate", getSangamRate());
				settingsMap.put("sp_rate", getSpRate());
				settingsMap.put("dp_rate", getDpRate());
				settingsMap.put("tp_rate", getTpRate());
				settingsMap.put("game_rate", getGameRate());
				settingsMap.put("farak_rate", getFarakRate());
				
				sql = "UPDATE setting_master SET settings_value = ? WHERE settings_name = ? AND setting_type = ?";
				preparedStatement = connection.prepareStatement(sql);
				
				// HashMap order is arbitrary, but each batched UPDATE names its own row, so the
				// order does not matter. Every statement uses the same settingType, so one
				// submission updates the rows of only one type.
				for(String settingName : settingsMap.keySet())
				{
					preparedStatement.setString(1, settingsMap.get(settingName));
					preparedStatement.setString(2, settingName);
					preparedStatement.setString(3, getSettingType());
					
					preparedStatement.addBatch();
				}
				
				int[] rowCount;
				
				// executeBatch returns one update count per batched statement, so this compares
				// the statement count, 11, one per settingsMap key, and requires that no count is
				// zero. Adding a rate to settingsMap means changing this number too.
				if( (rowCount = preparedStatement.executeBatch()).length == 11 && allRowsMatched(rowCount))
				{					
					// Map.replace only overwrites an existing key, so the session map is updated
					// only when "settings_map" is already present; otherwise nothing is stored.
					getSessionMap().replace("settings_map", settingsMap);
					returnWord = "success";
					addActionMessage("Settings updated successfully!");
				}
				else
				{
					
					returnWord = "error";
					addActionError("Settings not updated! Please try again!");
					
				}
				
			} catch (SQLException sqlExp) {

				returnWord = "error";
				// The JDBC error code and driver message are passed through to the user-facing
				// error text.
				addActionError(sqlExp.getErrorCode()+" || "+sqlExp.getMessage()+" || Settings not updated !");
				
			} catch (Exception exp) {

				returnWord = "error";
				addActionError(exp.getMessage()+" || Settings not updated !");
				
			} finally {
				
				if( resultSet != null )
				{
					try { resultSet.close(); resultSet = null; } catch (SQLException e) {}
				}
				
				if( preparedStatement != null )
				{
					// Closing the statement releases the batch. Each close failure is ignored so
					// the next resource still gets closed.
					try { preparedStatement.close(); preparedStatement = null; } catch (SQLException e) {}
				}
				
				if(connection != null)
				{
					try { connection.close(); connection = null; } catch (SQLException e) {}
				}
			}
		
		}
		else {

			addActionMessage("Please Logout and Login again !");
			returnWord = "error";
		}
		
		return returnWord;
	}
	
	public void validate()
	{
		// Each later field is checked only while no action error exists, so at most one error is
		// reported per submission and the fields are checked in the order shown. Float.parseFloat
		// trims surrounding whitespace and accepts forms such as "1e2", "NaN" and "Infinity". The
		// original string, not the parsed float, is what execute() stores.
		if(getAgentCommission() == null || getAgentCommission().equals(""))
		{
			addActionError("Please provide correct agent commission!");
		}
		else {
			
			try {
				
				Float.parseFloat(getAgentCommission());
				
				
			} catch (NumberFormatException e) {

				addActionError("Please provide correct numerial agent commission!");
			}
		}
		
		if(!hasActionErrors())
		{
			if(getJodRate() == null || getJodRate().equals(""))
			{
				addActionError("Please provide correct jod rate!");
			}
			else {
				
				try {
					
					Float.parseFloat(getJodRate());
					
					
				} catch (NumberFormatException e) {

					addActionError("Please provide correct numerial jod rate!");
				}
			}
		}
		
		if(!hasActionErrors())
		{
			if(getOpenRate() == null || getOpenRate().equals(""))
			{
				addActionError("Please provide correct open rate!");
			}
			else {
				
				try {
					
					Float.parseFloat(getOpenRate());
					
					
				} catch (NumberFormatException e) {

					addActionError("Please provide correct numerial open rate!");
				}
			}
		}
		
		if(!hasActionErrors())
		{
			if(getCloseRate() == null || getCloseRate().equals(""))
			{
				addActionError("Please provide correct close rate!");
			}
			else {
				
				try {
					
					Float.parseFloat(getCloseRate());
					
					
				} catch (NumberFormatException e) {

					addActionError("Please provide correct numerial close rate!");
				}
			}
		}
		
		if(!hasActionErrors())
		{
			if(getJakPotRate() == null || getJakPotRate().equals(""))
			{
				addActionError("Please provide correct Jakpot rate!");
			}
			else {
				
				try {
					
					Float.parseFloat(getJakPotRate());
					
					
				} catch (NumberFormatException e) {

					addActionError("Please provide correct numerial Jakpot rate!");
				}
			}
		}
		
		if(!hasActionErrors())
		{
			if(getSangamRate() == null || getSangamRate().equals(""))
			{
				addActionError("Please provide correct Sangam rate!");
			}
			else {
				
				try {
					
					Float.parseFloat(getSangamRate());
					
					
				} catch (NumberFormatException e) {

					addActionError("Please provide correct numerial Sangam rate!");
				}
			}
		}
		
		if(!hasActionErrors())
		{
			if(getSpRate() == null || getSpRate().equals(""))
			{
				addActionError("Please provide correct S.P. rate!");
			}
			else {
				
				try {
					
					Float.parseFloat(getSpRate());
					
					
				} catch (NumberFormatException e) {

					addActionError("Please provide correct numerial S.P. rate!");
				}
			}
		}
		
		if(!hasActionErrors())
		{
			if(getDpRate() == null || getDpRate().equals(""))
			{
				addActionError("Please provide correct D.P. rate!");
			}
			else {
				
				try {
					
					Float.parseFloat(getDpRate());
					
					
				} catch (NumberFormatException e) {

					addActionError("Please provide correct numerial D.P. rate!");
				}
			}
		}
		
		if(!hasActionErrors())
		{
			if(getTpRate() == null || getTpRate().equals(""))
			{
				addActionError("Please provide correct T.P. rate!");
			}
			else {
				
				try {
					
					Float.parseFloat(getTpRate());
					
					
				} catch (NumberFormatException e) {

					addActionError("Please provide correct numerial T.P. rate!");
				}
			}
		}
		
		if(!hasActionErrors())
		{
			if(getGameRate() == null || getGameRate().equals(""))
			{
				addActionError("Please provide correct Game rate!");
			}
			else {
				
				try {
					
					Float.parseFloat(getGameRate());
					
					
				} catch (NumberFormatException e) {

					addActionError("Please provide correct numerial Game rate!");
				}
			}
		}
		
		if(!hasActionErrors())
		{
			if(getFarakRate() == null || getFarakRate().equals(""))
			{
				addActionError("Please provide correct Farak rate!");
			}
			else {
				
				try {
					
					Float.parseFloat(getFarakRate());
					
					
				} catch (NumberFormatException e) {

					addActionError("Please provide correct numerial Farak rate!");
				}
			}
		}
		
		// The setting type is only checked for presence, not against settingTypeList.
		if(!hasActionErrors())
		{
			if(getSettingType() == null || getSettingType().equals(""))
			{
				addActionError("Please select setting / rate type !");
			}
		}
		
		// Runs whether or not errors were found, so the selector list is filled for whichever
		// result is rendered after validation.
		setSettingTypeList(GetListResources.GetSettingTypeList(getSessionMap()));
		
	}

	/**
	 * Returns false if any batch update count is zero, meaning that name and type matched no row.
	 * Driver codes such as Statement.SUCCESS_NO_INFO (-2) are not zero and count as matched.
	 * Example: {1,1,0,1,...} gives false, while {1,2,1,...} gives true.
	 */
	private boolean allRowsMatched(int[] counts) {
		for(int count : counts)
		{
			if(count == 0) return false;
		}
		return true;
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


	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}


	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts hands the session in as a Map. The cast throws ClassCastException if the object is
	 * not a SessionMap.
	 */
	@Override
	public void setSession(Map<String, Object> map) {
		
		this.sessionMap = (SessionMap)map;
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
}
