/*
 * Adds one agent record to the agent_details_master table of the database whose name is stored in
 * the session under "db". Struts injects the session through setSession and binds form fields
 * through the setters. validate then refills the area-code list and checks the fields. execute
 * confirms the session holds a "login" entry and inserts the row with today's date and an optional
 * picture. Outcomes are reported as action messages or action errors built from resource-bundle
 * keys.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.CheckAlreadyAvailable;
import com.cyvivel.utils.GetListResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddNewAgent extends ActionSupport implements SessionAware,Serializable{
	private static final long serialVersionUID = 5203234296902665030L;
	private SessionMap<String, Object> sessionMap;
	private String agentNameEng;
	private String agentNameMr;
	private String agentMobileNumber;
	private String agentAddress;
	private String agentAreaCode; 
	private File agentImage;
	/**
	 * Refilled on every validate call, so the area-code choices are present whenever the form is
	 * shown again.
	 */
	private HashMap<String,String> areaCodeList = new HashMap<String, String>();
	
	@SuppressWarnings("deprecation")
	@Override
	public String execute() {

		String result = LOGIN;
		if (getSessionMap() !=null && getSessionMap().get("login") != null) {
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			Date d = new Date();
			// This pattern must match the '%d-%m-%Y' given to STR_TO_DATE in the insert; for
			// example day 5 of month 3 formats as "05-03-" followed by the four-digit year and is
			// parsed back to the same date.
			SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy");
			String agentAddDate = dt.format(d);
			String sql = "";
			String db = (String) getSessionMap().get("db");
			FileInputStream fis = null;
			try {
				// The image stream is opened before any connection, so an unreadable file ends in
				// the generic Exception branch without opening a database connection.
				if(getAgentImage()!=null){
					fis = new FileInputStream(getAgentImage());
				}		
				connection = GetDBConnection.getDBConnection(db);
				sql = "INSERT INTO agent_details_master ( agent_add_date,agent_name_eng,agent_name_mr,agent_mobile_number,agent_address,area_code,agent_pic) VALUES (STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?)";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, agentAddDate);
				// The English name and the address are trimmed and upper-cased; the second name is
				// only trimmed.
				preparedStatement.setString(2, getAgentNameEng().trim().toUpperCase());
				preparedStatement.setString(3, getAgentNameMr().trim());
				preparedStatement.setString(4, getAgentMobileNumber().trim());
				preparedStatement.setString(5, getAgentAddress().trim().toUpperCase());
				preparedStatement.setString(6, getAgentAreaCode());
				// The file length is cast to int for the stream length, so the image must be under
				// about 2 GB.
				if(getAgentImage()!=null)
				preparedStatement.setBinaryStream(7,fis, (int) getAgentImage().length());
				else
					preparedStatement.setBinaryStream(7,null);
					
				// A positive row count is the only path to SUCCESS; zero rows becomes ERROR with
				// the failure message.
				int rowCount = preparedStatement.executeUpdate();
				if (rowCount > 0) {
					result = SUCCESS;
					addActionMessage(getText("message.addagent.success"));
				} else {
					result = ERROR;
					addActionError(getText("message.addagent.error"));
				}

			} catch (SQLException e) {
				result = ERROR;
				// The vendor error code and driver message are put in front of the localized
				// failure text, separated by " || ".
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " ||" + getText("message.addagent.error"));
			} catch (Exception e) {
				result = ERROR;
				addActionError(e.getMessage() + " ||" + getText("message.addagent.error"));
			} finally {

				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
						// nothing needs to be done
					}
				}

				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e) {
						// nothing needs to be done
					}
				}

				if (connection != null) {
					try {
						connection.close();
						connection = null;
					} catch (SQLException e) {
						// nothing needs to be done
					}
				}
			}
			// The image stream is closed only after the statement and connection are released, so
			// the driver has finished reading it.
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException ioe) {
					// nothing needs to be done
				}
			}
		} else {
			// Reached when the session is missing or has no "login" entry; the user is asked to
			// sign in again.
			addActionMessage("Please Logout and Login again !");
			result = ERROR;
		}
		return result;

	}

	@Override
	public void validate() {
		// Reads the session's "language" entry to pick which area-code names to load.
		setAreaCodeList(GetListResources.GetAreaCodeList(getSessionMap(), (String) getSessionMap().get("language")));
		
		// Each later check is guarded by hasActionErrors, so at most one validation error is
		// reported, in the order English name, second name, mobile number, area code, duplicate.
		if (getAgentNameEng() == null || getAgentNameEng().equals("")) {
			addActionError(getText("validate.message.agentNameEng"));
		}
		if (!hasActionErrors() && (getAgentNameMr() == null || getAgentNameMr().equals(""))) {
			addActionError(getText("validate.message.agentNameMr"));
		}
		if (!hasActionErrors()) {
			if (getAgentMobileNumber() != null && !getAgentMobileNumber().equals("")) {
				// Only the length is checked: "9876543210" passes, while a nine-character number
				// gets the correct-number message.
				if(getAgentMobileNumber().length() != 10)
				addActionError(getText("validate.message.agentCorrectMobileNumber"));
			} else {
				addActionError(getText("validate.message.agentMobileNumber"));
			}
		}
		if (!hasActionErrors() && (getAgentAreaCode() == null || getAgentAreaCode().equals("")))
		{
			addActionError(getText("validate.message.agentareaCode"));
		}
		if (!hasActionErrors())
		{
			String isAgentAdded = "false";
			String[] result = new String[2];
			
			String condition = "NA";
			// A result[0] of "true" means an agent already uses this mobile number and adds the
			// duplicate error; any other value lets the request through.
			result = new CheckAlreadyAvailable().checkAvaibility("agent_details_master", "agent_mobile_number", condition, getAgentMobileNumber(),getSessionMap());
			isAgentAdded = result[0];
			if (isAgentAdded.equals("true")) {
				addActionError(getText("validate.message.agentalreadyadded"));
			}
		}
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

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts calls this with the session map; the cast requires the injected map to be a
	 * SessionMap.
	 */
	@SuppressWarnings("unchecked")
	public void setSession(Map<String, Object> map) {
		sessionMap = (SessionMap) map;

	}

}
