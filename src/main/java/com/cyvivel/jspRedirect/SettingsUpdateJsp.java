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

/*
 * This class initializes updation of setting value page
 */
//initiating struts interceptor for accessing session
public class SettingsUpdateJsp extends ActionSupport implements SessionAware 
{

	private static final long serialVersionUID = 6208411094853732491L;

	//creating session variable for holding current session
	private  SessionMap<String, Object> sessionMap;
	/*
	 * This field is to hold current agent commission
	 */
	private String agentCommission;
	/*
	 * This field is to hold current Jod Rate
	 */
	private String jodRate;
	/*
	 * This field is to hold current Open Rate
	 */
	private String openRate;
	/*
	 * This field is to hold current Close Rate
	 */
	private String closeRate;
	/*
	 * This field is to hold current Jakpot Rate
	 */
	private String jakPotRate;
	/*
	 * This field is to hold current Sangam Rate
	 */
	private String sangamRate;
	/*
	 * This field is to hold current SP Rate
	 */
	private String spRate;
	/*
	 * This field is to hold current DP Rate
	 */
	private String dpRate;
	/*
	 * This field is to hold current TP Rate
	 */
	private String tpRate;
	/*
	 * This field is to hold current Game Rate
	 */
	private String gameRate;
	/*
	 * This field is to hold current Farak Rate
	 */
	private String farakRate;
	/*
	 * This field is to hold current Setting Type list
	 */
	private LinkedHashMap<String, String> settingTypeList;
	/*
	 * This field is to hold current Setting Type 
	 */
	private String settingType;
	//constructor
	public SettingsUpdateJsp()
	{
		settingTypeList=new LinkedHashMap<String, String>();
	}
	//This method loads the TYPE-1 settings to initalize page
	public String execute() 
	{
		String returnResult="login";
		if(getSessionMap()!=null && getSessionMap().get("login")!=null)
		{
			Connection connection=null;
			PreparedStatement preparedStatement=null;
			ResultSet resultSet=null;
			String query="";
			String databaseName=(String) getSessionMap().get("db");

			try {
				connection=GetDBConnection.getDBConnection(databaseName);
				query="SELECT settings_name,settings_value FROM setting_master WHERE setting_type = 'TYPE-1'";
				preparedStatement=connection.prepareStatement(query);
				resultSet=preparedStatement.executeQuery();
				HashMap<String,String> settingsHashMap=new HashMap<String,String>();
				while(resultSet.next())
				{
					settingsHashMap.put(resultSet.getString(1), resultSet.getString(2));
				}//end of while

				returnResult="success";
				setAgentCommission(settingsHashMap.get("agent_commission"));
				setJodRate(settingsHashMap.get("jod_rate"));
				setOpenRate(settingsHashMap.get("open_rate"));
				setCloseRate(settingsHashMap.get("close_rate"));
				setJakPotRate(settingsHashMap.get("jakpot_rate"));
				setSangamRate(settingsHashMap.get("sangam_rate"));
				setSpRate(settingsHashMap.get("sp_rate"));
				setDpRate(settingsHashMap.get("dp_rate"));
				setTpRate(settingsHashMap.get("tp_rate"));
				setGameRate(settingsHashMap.get("game_rate"));
				setFarakRate(settingsHashMap.get("farak_rate"));
				setSettingType("TYPE-1");
				setSettingTypeList(GetListResources.GetSettingTypeList(getSessionMap()));
			} 
			catch (SQLException sqlException) 
			{
				addActionError(sqlException.getErrorCode()+ " || "+ sqlException.getMessage() + " ||Details not found !");
				returnResult="error";
			} 
			catch (Exception exception) 
			{
				addActionError(exception.getMessage()+" || Details not found !");
				returnResult="error";
			} 
			finally { 
				if(resultSet!=null) {try { resultSet.close(); resultSet=null; } catch (SQLException sqlException){}}
				if(preparedStatement!=null){try {preparedStatement.close();preparedStatement=null;  } catch (SQLException sqlException){}}
				if(connection!=null){try {connection.close();connection=null;  } catch (SQLException sqlException){}}
			}//end of finally
		}//end of if
		else
		{
			addActionMessage("Please Logout and Login again !");
			returnResult="error";
		}
		return returnResult;
	}
	//This method returns agent commission
	public String getAgentCommission() {
		return agentCommission;
	}
	//This method sets Agent commission
	public void setAgentCommission(String agentCommission) {
		this.agentCommission = agentCommission;
	}
	//This method returns Jod Rate
	public String getJodRate() {
		return jodRate;
	}
	//This method sets Jod Rate
	public void setJodRate(String jodRate) {
		this.jodRate = jodRate;
	}
	//This method returns Open Rate
	public String getOpenRate() {
		return openRate;
	}
	//This method sets Open Rate
	public void setOpenRate(String openRate) {
		this.openRate = openRate;
	}
	//This method returns Close Rate
	public String getCloseRate() {
		return closeRate;
	}
	//This method sets Close Rate
	public void setCloseRate(String closeRate) {
		this.closeRate = closeRate;
	}
	//This method returns Jakpot Rate
	public String getJakPotRate() {
		return jakPotRate;
	}
	//This method sets rate of Jakpot
	public void setJakPotRate(String jakPotRate) {
		this.jakPotRate = jakPotRate;
	}
	//This method returns Sangam Rate
	public String getSangamRate() {
		return sangamRate;
	}
	//This method sets Sangam rate
	public void setSangamRate(String sangamRate) {
		this.sangamRate = sangamRate;
	}
	//This method returns SP Rate
	public String getSpRate() {
		return spRate;
	}
	//This mthod sets SPRate
	public void setSpRate(String spRate) {
		this.spRate = spRate;
	}
	//This method returns Double Pana Rate
	public String getDpRate() {
		return dpRate;
	}
	//This method sets DP Rate
	public void setDpRate(String dpRate) {
		this.dpRate = dpRate;
	}
	//This methods returns Triple Pana Rate
	public String getTpRate() {
		return tpRate;
	}
	//This method sets Triple Pana rate
	public void setTpRate(String tpRate) {
		this.tpRate = tpRate;
	}
	//This method returns Game rate
	public String getGameRate() {
		return gameRate;
	}
	//This method sets Game rate
	public void setGameRate(String gameRate) {
		this.gameRate = gameRate;
	}
	//This method returns Farak rate
	public String getFarakRate() {
		return farakRate;
	}
	//This method sets Farak Rate
	public void setFarakRate(String farakRate) {
		this.farakRate = farakRate;
	}
	//This method returns Serial Version Id
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	//This method returns list of setting types
	public LinkedHashMap<String, String> getSettingTypeList() {
		return settingTypeList;
	}
	//This method sets Setting Type list
	public void setSettingTypeList(LinkedHashMap<String, String> settingTypeList) {
		this.settingTypeList = settingTypeList;
	}
	//This method returns Setting type
	public String getSettingType() {
		return settingType;
	}
	//This method sets setting Type
	public void setSettingType(String settingType) {
		this.settingType = settingType;
	}
	//This method returns current session map
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}
	//This method sets session map
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	//This overriden method sets session Map
	@SuppressWarnings("unchecked")
	@Override
	public void setSession(Map<String, Object> map) 
	{
		sessionMap=(SessionMap<String, Object>) map ;
	}

}
