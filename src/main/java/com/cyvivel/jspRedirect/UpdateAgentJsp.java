package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

//initiating struts interceptor for accessing session
public class UpdateAgentJsp extends ActionSupport implements SessionAware {

	
	private static final long serialVersionUID = -1073735998010076071L;
	//creating session variable for holding current session
	private  SessionMap<String, Object> sessionMap;
	/*
	 * This field is to hold Agent name in English
	 */
	private String agentNameEng;
	/*
	 * This field is to hold Agent name in Marathi
	 */
	private String agentNameMr;
	/*
	 * This field is to hold Agent mobile number
	 */
	private String agentMobileNumber;
	/*
	 * This field is to hold Agent address
	 */
	private String agentAddress;
	/*
	 * This field is to hold Agent area code
	 */
	private String agentAreaCode;
	/*
	 * This field is to hold Area code list in HashMap format
	 */
	private HashMap<String, String> areaCodeList;
	/*
	 * This field is to hold setting types in LinkedHashMap format
	 */
	private LinkedHashMap<String, String> settingTypeList;
	/*
	 * This field is to hold encrypted agent code
	 */
	private String key;
	/*
	 * This field is to hold allowed game id
	 */
	private String allowedGameId;
	/*
	 * This field is to hold agent username
	 */
	private String agentUserName;
	/*
	 * This field is to hold agent password
	 */
	private String agentPassword;
	/*
	 * This field is to hold agent status
	 */
	private String agentStatus;
	/*
	 * This field is to hold the rate type (setting type) of agent
	 */
	private String settingType;
	/*
	 * This field is to hold agent status list with status
	 */
	private ArrayList<String> agentStatusList;
	/*
	 * Constructor of class UpdateAgentJsp
	 */
	public UpdateAgentJsp()
	{
		areaCodeList=new HashMap<String, String>();
		settingTypeList=new LinkedHashMap<String, String>();
		agentStatusList=new ArrayList<String>();
	}
	//This method loads the agent details to initalize page
	public String execute() 
	{
		String returnResult="login";
		if(getSessionMap()!=null && getSessionMap().get("login")!=null)
		{
			setAreaCodeList(GetListResources.GetAreaCodeList(getSessionMap(), (String) getSessionMap().get("language")));
			Connection connection=null;
			PreparedStatement preparedStatement=null;
			ResultSet resultSet=null;
			String agentCode=EncryptionDecryption.decrypt(getKey());
			String query="";
			String databaseName=(String) getSessionMap().get("db");
			try 
			{
				connection=GetDBConnection.getDBConnection(databaseName);
				query="SELECT agent_name_eng,agent_name_mr,agent_mobile_number,agent_address,area_code,rate_type,allowed_game_id FROM agent_details_master WHERE agent_code = ? ";
				preparedStatement=connection.prepareStatement(query);
				preparedStatement.setString(1, agentCode);

				resultSet=preparedStatement.executeQuery();

				if(resultSet.next())
				{
					setAgentNameEng(resultSet.getString(1));
					setAgentNameMr(resultSet.getString(2));
					setAgentMobileNumber(resultSet.getString(3));
					setAgentAddress(resultSet.getString(4));
					setAgentAreaCode(resultSet.getString(5));
					setSettingType(resultSet.getString(6));
					setAllowedGameId(resultSet.getString(7));
					// To close older resultset and open new by using same resultset object
					if(resultSet!=null)  { resultSet.close(); resultSet=null; } 
					if(preparedStatement!=null){preparedStatement.close();preparedStatement=null;  }

					query="SELECT agent_username,agent_password,agent_status FROM agent_login_details WHERE agent_code = ? ";
					preparedStatement=connection.prepareStatement(query);
					preparedStatement.setString(1, agentCode);
					resultSet=preparedStatement.executeQuery();
					if(resultSet.next())
					{
						setAgentUserName(resultSet.getString(1));
						setAgentPassword(EncryptionDecryption.decrypt(resultSet.getString(2)));
						setAgentStatus(resultSet.getString(3));
					}
					setSettingTypeList(GetListResources.GetSettingTypeList(getSessionMap()));
					returnResult="success";
				}//end of inner if
				else
				{
					returnResult="error";
					addActionError("Agent details not found! Please try again! ");
				}

				

				getAgentStatusList().add("ACTIVE");
				getAgentStatusList().add("DEACTIVE");
			} 
			catch (SQLException sqlException) 
			{
				addActionError(sqlException.getErrorCode()+ " || "+ sqlException.getMessage() + " || Agent details not found !");
				returnResult="error";
			}//end of sqlException
			catch (Exception exception) 
			{
				addActionError(exception.getMessage()+" || Agent details not found !");
				returnResult="error";
			}//end of exception
			finally { 
				if(resultSet!=null) {try { resultSet.close(); resultSet=null; } catch (SQLException sqlException){}}
				if(preparedStatement!=null){try {preparedStatement.close();preparedStatement=null;  } catch (SQLException sqlException){}}
				if(connection!=null){try {connection.close();connection=null;  } catch (SQLException sqlException){}}
			}//end of finally
		}//end of outer if
		else
		{
			addActionMessage("Please Logout and Login again !");
			returnResult="error";
		}//end of outer else
		return returnResult;
	}
	//This method returns Agent name in English
	public String getAgentNameEng() {
		return agentNameEng;
	}
	//Thid method sets Agent name in English
	public void setAgentNameEng(String agentNameEng) {
		this.agentNameEng = agentNameEng;
	}
	//This method returns Agent name in Marathi
	public String getAgentNameMr() {
		return agentNameMr;
	}
	//This method sets Agent name in Marathi
	public void setAgentNameMr(String agentNameMr) {
		this.agentNameMr = agentNameMr;
	}
	//This method returns agent mobile number
	public String getAgentMobileNumber() {
		return agentMobileNumber;
	}
	//This method sets agent mobile number
	public void setAgentMobileNumber(String agentMobileNumber) {
		this.agentMobileNumber = agentMobileNumber;
	}
	//This method returns agent address
	public String getAgentAddress() {
		return agentAddress;
	}
	//This method sets agent Address
	public void setAgentAddress(String agentAddress) {
		this.agentAddress = agentAddress;
	}
	//This method returns agent Area code
	public String getAgentAreaCode() {
		return agentAreaCode;
	}
	//This method sets Agent Area code
	public void setAgentAreaCode(String agentAreaCode) {
		this.agentAreaCode = agentAreaCode;
	}
	//This method returns Area code List with areacode and area name
	public HashMap<String, String> getAreaCodeList() {
		return areaCodeList;
	}
	//This method sets Area code List
	public void setAreaCodeList(HashMap<String, String> areaCodeList) {
		this.areaCodeList = areaCodeList;
	}
	//This method returns agent code in encrypted formate
	public String getKey() {
		return key;
	}
	//This methods sets encrypted agent code
	public void setKey(String key) {
		this.key = key;
	}
	//This methods returns Serial Version Id
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	//This method return agent username
	public String getAgentUserName() {
		return agentUserName;
	}
	//This method sets Agent Username
	public void setAgentUserName(String agentUserName) {
		this.agentUserName = agentUserName;
	}
	//This method returns Agent Password
	public String getAgentPassword() {
		return agentPassword;
	}
	//This method sets Agent Password
	public void setAgentPassword(String agentPassword) {
		this.agentPassword = agentPassword;
	}
	//This method returns Agent status
	public String getAgentStatus() {
		return agentStatus;
	}
	//This method sets Agent Status
	public void setAgentStatus(String agentStatus) {
		this.agentStatus = agentStatus;
	}
	//This method returns Agnet Status list
	public ArrayList<String> getAgentStatusList() {
		return agentStatusList;
	}
	//This method sets Agent status List
	public void setAgentStatusList(ArrayList<String> agentStatusList) {
		this.agentStatusList = agentStatusList;
	}
	//This method return Setting Type list
	public LinkedHashMap<String, String> getSettingTypeList() {
		return settingTypeList;
	}
	//This method sets Setting Type list
	public void setSettingTypeList(LinkedHashMap<String, String> settingTypeList) {
		this.settingTypeList = settingTypeList;
	}
	//This method returns setting Type
	public String getSettingType() {
		return settingType;
	}
	//This method sets Setting Type
	public void setSettingType(String settingType) {
		this.settingType = settingType;
	}
	//This method returns Allowed Game Id
	public String getAllowedGameId() {
		return allowedGameId;
	}
	//THis method sets Allowed Game Id
	public void setAllowedGameId(String allowedGameId) {
		this.allowedGameId = allowedGameId;
	}
	//This method returns session Map
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}
	//This method sets sessionMap
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	//This overriden method sets session map
	@SuppressWarnings("unchecked")
	public void setSession(Map<String, Object> paramSessionMap) 
	{
		sessionMap=(SessionMap<String, Object>) paramSessionMap ;
		
	}

}//end of class
