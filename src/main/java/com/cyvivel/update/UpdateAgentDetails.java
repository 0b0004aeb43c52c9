/*
 * Struts 2 action that saves edits to an existing agent. validate checks the submitted fields one
 * at a time and checks that the mobile number and username are not taken by another agent. execute
 * then updates agent_details_master and either updates or creates the agent's row in
 * agent_login_details. Both methods turn the encrypted key into the agent code, and the session
 * supplies the login flag, the database name and the language. When a login row is created for the
 * first time, execute also registers the agent through CreateDiamondRushAgent and stores the
 * returned id, deleting the new login row again if that step does not succeed.
 */
package com.cyvivel.update;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.CreateNewDiamondRushAgentDAO;
import com.cyvivel.api.CreateDiamondRushAgent;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.CheckAlreadyAvailable;
import com.cyvivel.utils.GetListResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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

public class UpdateAgentDetails extends ActionSupport implements SessionAware{
	
	private static final long serialVersionUID = 6208411094853732491L;
	
	private SessionMap<String,Object> sessionMap;
	/**
	 * Raw form values. validate checks them as typed, while execute trims the names, number and
	 * address and upper-cases the English name and address before storing them.
	 */
	private String agentNameEng,agentNameMr,agentMobileNumber,agentAddress,agentAreaCode;
	/**
	 * Uploaded picture. When it is null, execute uses the second UPDATE, which leaves agent_pic as
	 * stored.
	 */
	private File agentImage;
	private HashMap<String,String> areaCodeList = new HashMap<String,String>();
	/**
	 * key carries the encrypted agent code. An empty newPassword keeps the stored password, but
	 * validate allows that only when a login row already exists.
	 */
	private String key,allowedGameId,agentUserName,newPassword,agentStatus,confirmPassword;
	/**
	 * Option lists for redisplaying the form. validate refills them on each call.
	 */
	private ArrayList<String> agentStatusList = new ArrayList<String>();
	private LinkedHashMap<String,String> settingTypeList = new LinkedHashMap<String,String>();
	private String settingType;

	/**
	 * Runs its steps in order on one connection: agent_details_master first, then the login row
	 * only if that update matched a row. The result is success only when every write on the chosen
	 * path changed a row. Otherwise it is error with an action error, and a session without the
	 * login flag also gives error, with a message to log in again.
	 */
	public String execute() {
		String result = "login";
		if(sessionMap != null && sessionMap.get("login") != null) {
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			// Decrypted once. This plain code binds every agent_code parameter below.
			String agentCode = EncryptionDecryption.decrypt(getKey());
			String sql = "",db = (String)sessionMap.get("db");
			FileInputStream fis = null; 
			try {
				// The database is chosen per session by the name stored under db.
				connection = GetDBConnection.getDBConnection(db);
				int rowCount = 0;
				if(getAgentImage() != null) {
					// This stream is read by the UPDATE and closed only after the finally block
					// below.
					fis = new FileInputStream(getAgentImage());
					sql = "UPDATE agent_details_master SET agent_name_eng = ?,"
							+ "agent_name_mr = ?,"
							+ "agent_mobile_number = ?,"
							+ "agent_address = ?,"
							+ "area_code = ?,"
							+ "agent_pic = ?,"
							+ "rate_type = ?,"
							+ "allowed_game_id = ? "
							+ "WHERE agent_code = ? ";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getAgentNameEng().trim().toUpperCase());
					preparedStatement.setString(2, getAgentNameMr().trim());
					preparedStatement.setString(3, getAgentMobileNumber().trim());
					preparedStatement.setString(4, getAgentAddress().trim().toUpperCase());
					preparedStatement.setString(5, getAgentAreaCode());
					// The file length is narrowed to int for this setBinaryStream overload, so the
					// picture size must fit in an int.
					preparedStatement.setBinaryStream(6, fis, (int)getAgentImage().length());
					preparedStatement.setString(7, getSettingType());
					preparedStatement.setString(8, getAllowedGameId()); 
					preparedStatement.setString(9, agentCode); 
					// rowCount is 0 when no agent has this code, which skips all login handling
					// and returns error.
					rowCount = preparedStatement.executeUpdate();
				}else {
					sql = "UPDATE agent_details_master SET agent_name_eng = ?,"
							+ "agent_name_mr = ?,"
							+ "agent_mobile_number = ?,"
							+ "agent_address = ?,"
							+ "area_code = ?,"
							+ "rate_type = ?,"
							+ "allowed_game_id = ? "
							+ "WHERE agent_code = ? ";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getAgentNameEng().trim().toUpperCase());
					preparedStatement.setString(2, getAgentNameMr().trim());
					preparedStatement.setString(3, getAgentMobileNumber().trim());
					preparedStatement.setString(4, getAgentAddress().trim().toUpperCase());
					preparedStatement.setString(5, getAgentAreaCode());
					preparedStatement.setString(6, getSettingType());
					preparedStatement.setString(7, getAllowedGameId()); 
					preparedStatement.setString(8, agentCode); 
					rowCount = preparedStatement.executeUpdate();
				}
				if(rowCount > 0) {
					boolean allOk = false;
					//Closing previous statement
					if(preparedStatement != null) {preparedStatement.close(); preparedStatement = null;}
					
					// Whether a login row exists decides between updating it and inserting a new
					// one together with a remote account.
					sql = "SELECT agent_code FROM agent_login_details WHERE agent_code = ?";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, agentCode);
					resultSet = preparedStatement.executeQuery();
					if(resultSet.next()) {
						// An empty new password leaves agent_password untouched. Any other value
						// is encrypted before saving, and validate has already required it to
						// match confirmPassword.
						if(!getNewPassword().equals("")) {
							sql =  "UPDATE agent_login_details SET agent_username = ?,agent_password = ?,agent_status = ? "
								+ "WHERE agent_code = ?";
							//Closing previous statement
							if(preparedStatement != null) {preparedStatement.close(); preparedStatement = null;}
							preparedStatement = connection.prepareStatement(sql);
							preparedStatement.setString(1, getAgentUserName());
							preparedStatement.setString(2, EncryptionDecryption.encrypt(getNewPassword()));
							preparedStatement.setString(3, getAgentStatus());
							preparedStatement.setString(4, agentCode);
							int count = preparedStatement.executeUpdate();
							if(count > 0) {
								allOk = true;
							}
						}else {
							sql =  "UPDATE agent_login_details SET agent_username = ?,agent_status = ? "
								+ "WHERE agent_code = ?";
							//Closing previous statement
							if(preparedStatement != null) {preparedStatement.close(); preparedStatement = null;}
							preparedStatement = connection.prepareStatement(sql);
							preparedStatement.setString(1, getAgentUserName());
							preparedStatement.setString(2, getAgentStatus());
							preparedStatement.setString(3, agentCode);
							int count = preparedStatement.executeUpdate();
							if(count > 0) {
								allOk = true;
							}
						}
					}else {
						// First login for this agent. Login attempts start at 0 and the password
						// is stored encrypted, while the plain password is what goes into the
						// remote account request below.
						sql = "INSERT INTO agent_login_details (agent_code,agent_username,agent_password,agent_login_attempts,"
								+ "agent_status) VALUES (?,?,?,?,?)";
						//Closing previous statement
						if(preparedStatement != null){preparedStatement.close(); preparedStatement = null;}
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, agentCode);
						preparedStatement.setString(2, getAgentUserName());
						preparedStatement.setString(3, EncryptionDecryption.encrypt(getNewPassword()));
						preparedStatement.setInt(4, 0);
						preparedStatement.setString(5, getAgentStatus());
						int count = preparedStatement.executeUpdate();
						if(count > 0) {
							/***********Create New Agent in Diamond Rush Server****************/
							
							CreateNewDiamondRushAgentDAO  agentInfoDAO= new CreateNewDiamondRushAgentDAO();
							agentInfoDAO.setRefferal_id("YOUR_REFERRAL_ID");
							agentInfoDAO.setCommission(0);
							agentInfoDAO.setStatus("true");
							agentInfoDAO.setUser_name(getAgentUserName());
							agentInfoDAO.setPassword(getNewPassword());
							
							// k counts rows updated with the remote id. It stays 0 when the remote
							// call returns null, returns no diamondrushId, or throws.
							int k = 0;
							try {
								//Call to CreateDiamondRushAgent API creator
								HashMap<String,Object> agentDiamondDetails = CreateDiamondRushAgent.createNewUser(agentInfoDAO);
								String diamondRushId = agentDiamondDetails != null ? (String) agentDiamondDetails.get("diamondrushId") : null;

								if(diamondRushId != null) {
									//Store diamond agent id to our server
									String updateDiaIdSQL = "UPDATE agent_details_master SET agent_diamond_rush_id = ? WHERE agent_code = ? ";
									PreparedStatement updateDiamondIdPSMT = connection.prepareStatement(updateDiaIdSQL);
									updateDiamondIdPSMT.setString(1, diamondRushId);
									updateDiamondIdPSMT.setString(2, agentCode);
									k = updateDiamondIdPSMT.executeUpdate();
								}
							} finally {
								// This runs even when the remote call throws, so a failed
								// registration removes the login row it just inserted. Any
								// exception still reaches the outer catch, and the result is
								// error.
								if(k <= 0) {
									//Remove login row so the next save creates the remote account again
									PreparedStatement deleteLoginPSMT = connection.prepareStatement("DELETE FROM agent_login_details WHERE agent_code = ?");
									deleteLoginPSMT.setString(1, agentCode);
									deleteLoginPSMT.executeUpdate();
									deleteLoginPSMT.close();
								}
							}
							
							/***********END : Create New Agent in Diamond Rush Server****************/
							if(k > 0) {
								// On the insert path, success needs both the login insert and the
								// stored remote id.
								allOk = true;
							}
						}
					}
					
					if(allOk) {
						//Set Success message    
						result = "success";
						addActionMessage("Agent details updated successfully!");
					}else {
						//Set Error Message
						result = "error";
						addActionError("Agent details not updtaed! Please try again!");
					}
				}else {
					//Set Error Message
					result = "error";
					addActionError("Agent details not updtaed! Please try again!");
				}
			} catch (SQLException e) {
				// SQL failures report the vendor error code and message. Any other exception,
				// including one from the remote call, reports only its message.
				result = "error";
				addActionError(e.getErrorCode()+" || "+ e.getMessage() +" || Agent details not updated !");
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage()+" || Agent details not updated !");
			}finally {
				//Closing all open connections
				if(resultSet != null) {
					// Each close has its own try, so one failure does not stop the others.
					// preparedStatement holds only the latest statement, because each earlier one
					// was closed before it was reassigned.
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
						//ignore close failure
					}
				}
				if(preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e) {
						//ignore close failure
					}
				}
				if(connection != null){
					try {
						connection.close();
						connection = null;
					} catch (SQLException e) {
						//ignore close failure
					}
				}
			} //END finally
			// Closed outside the finally block, which still runs on failure because every
			// Exception is caught above.
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					//ignore close failure
				}
			}
		}else {
			//Set Error message
			addActionMessage("Please Logout and Login again !");
			// A missing session or login flag ends here without touching the database.
			result = "error";
		}
		return result;
	}
	
	//validate agent details before updating
	public void validate() {
		//get list of area code
		setAreaCodeList(GetListResources.GetAreaCodeList(sessionMap,(String)sessionMap.get("language")));
		// Same decryption as in execute, giving the code that the uniqueness checks exclude.
		String agentCode = EncryptionDecryption.decrypt(getKey());
		if(getAgentNameEng() == null || getAgentNameEng().equals("")) {
			addActionError(getText("validate.message.agentNameEng"));
		}
		// Every check after the first runs only while no error exists, so at most one validation
		// error is reported: the first to fail in this order.
		if(!hasActionErrors() && (getAgentNameMr() == null || getAgentNameMr().equals(""))) {
			addActionError(getText("validate.message.agentNameMr"));
		}
		if(!hasActionErrors()) {
			if(getAgentMobileNumber() == null || getAgentMobileNumber().equals("")) {
				addActionError(getText("validate.message.agentMobileNumber"));
			}else if(getAgentMobileNumber().length() != 10) { 
				addActionError(getText("validate.message.agentCorrectMobileNumber"));
			}
		}
		if(!hasActionErrors() && (getAgentAreaCode() == null || getAgentAreaCode().equals("")) ) {
			addActionError(getText("validate.message.agentareaCode"));
		}	
	
		if(!hasActionErrors()) {
			//Result
			String isAgentAdded = "false";
			String[] result = new String[2];
			//Condition to exclude the current agent from the check
			String condition = "AND agent_code <> "+agentCode;
			// Only a first element equal to "true" counts as taken. A mobile number held by a
			// different agent code is rejected.
			result = new CheckAlreadyAvailable().checkAvaibility("agent_details_master", "agent_mobile_number", condition, getAgentMobileNumber(),sessionMap);
			isAgentAdded = result[0];
			if(isAgentAdded.equals("true")) {
				addActionError(getText("validate.message.agentalreadyadded"));
			}
		}
		if(!hasActionErrors() && (getSettingType() == null || getSettingType().equals(""))) {
			addActionError("Please select correct rate/setting type!");
		}
		if(!hasActionErrors() && (getAgentStatus() == null || getAgentStatus().equals(""))) {
			addActionError("Please select agent's status for application!");
		}
			
		if(!hasActionErrors()) {
			if(getAgentUserName() != null && !getAgentUserName().equals("")) {
				// Usernames over 20 characters are rejected before the uniqueness query is run.
				if(getAgentUserName().length() > 20) {
					addActionError("UserName length cannot be greater than 20 characters!");
				}else {
					//Result
					String isUserNameAdded = "false";
					String[] result = new String[2];
					//Condition to exclude the current agent from the check
					String condition = "AND agent_code <> "+agentCode;
					// Same exclusion of the current agent code, so keeping one's own username
					// passes.
					result = new CheckAlreadyAvailable().checkAvaibility("agent_login_details", "agent_username", condition, getAgentUserName(),sessionMap);
					isUserNameAdded = result[0];
					if(isUserNameAdded.equals("true")) {
						addActionError("This username is already added! Please change the username!");
					}
				}
			}else {
				addActionError("Please provide agent's username!");
			}
		}
		
		
		
		// A non-empty new password must match the confirmation exactly. An empty one passes here,
		// and the next check decides whether empty is allowed.
		if(!hasActionErrors() && !getNewPassword().equals("")) {
			if(getConfirmPassword().equals("")) {
				addActionError("Please provide confirm password!");
			}else if(!getNewPassword().equals(getConfirmPassword())) {
				addActionError("Confirm password doesn't match with new password!");
			}
		}
		//A new login needs a password
		if(!hasActionErrors() && getNewPassword().equals("") && !"true".equals(new CheckAlreadyAvailable().checkAvaibility("agent_login_details", "agent_code", "NA", agentCode, sessionMap)[0])) {
			// Reached when the lookup of this agent code in agent_login_details with condition NA
			// does not return "true", meaning execute would take the insert path.
			addActionError("Please provide new password!");
		}
		
		
		//SET Setting(Rate) Type List
		setSettingTypeList(GetListResources.GetSettingTypeList(sessionMap));
		
		//Adding elements to agentStatusList
		getAgentStatusList().add("ACTIVE");
		// Appended on each validate call. The list starts empty for each action instance, so the
		// two options appear once.
		getAgentStatusList().add("DEACTIVE");
	}



	public String getAgentNameEng() {
		return agentNameEng;
	}

	public void setAgentNameEng(String agentNameEng) {
		this.agentNameEng = agentNameEng;
	}

	public String getAgentNameMr() {
		return agentNameMr;
	}

	public void setAgentNameMr(String agentNameMr) {
		this.agentNameMr = agentNameMr;
	}

	public String getAgentMobileNumber() {
		return agentMobileNumber;
	}

	public void setAgentMobileNumber(String agentMobileNumber) {
		this.agentMobileNumber = agentMobileNumber;
	}

	public String getAgentAddress() {
		return agentAddress;
	}

	public void setAgentAddress(String agentAddress) {
		this.agentAddress = agentAddress;
	}

	public String getAgentAreaCode() {
		return agentAreaCode;
	}

	public void setAgentAreaCode(String agentAreaCode) {
		this.agentAreaCode = agentAreaCode;
	}

	public File getAgentImage() {
		return agentImage;
	}

	public void setAgentImage(File agentImage) {
		this.agentImage = agentImage;
	}

	public HashMap<String, String> getAreaCodeList() {
		return areaCodeList;
	}

	public void setAreaCodeList(HashMap<String, String> areaCodeList) {
		this.areaCodeList = areaCodeList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * The encrypted agent code posted with the form. validate and execute each decrypt it
	 * separately.
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAgentUserName() {
		return agentUserName;
	}

	public void setAgentUserName(String agentUserName) {
		this.agentUserName = agentUserName;
	}

	/**
	 * Both methods compare this with an empty string, which selects keeping the stored password or
	 * requiring a new one.
	 */
	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public ArrayList<String> getAgentStatusList() {
		return agentStatusList;
	}

	public void setAgentStatusList(ArrayList<String> agentStatusList) {
		this.agentStatusList = agentStatusList;
	}

	public String getAgentStatus() {
		return agentStatus;
	}

	public void setAgentStatus(String agentStatus) {
		this.agentStatus = agentStatus;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	/**
	 * Alternative setter for the same field that setSession fills.
	 */
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
    
	@Override
	public void setSession(Map<String, Object> map) {
		// SessionAware hook that Struts 2 calls before validate and execute. The cast expects the
		// framework to pass a SessionMap.
		sessionMap = (SessionMap<String, Object>) map;	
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

	/**
	 * Stored as given in allowed_game_id. validate does not check it.
	 */
	public String getAllowedGameId() {
		return allowedGameId;
	}

	public void setAllowedGameId(String allowedGameId) {
		this.allowedGameId = allowedGameId;
	}
	
}
