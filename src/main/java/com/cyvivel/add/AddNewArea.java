/*
 * Adds one area record to the area_details_master table in the database named by the session's
 * "db" entry. validate requires the English and second area names. execute checks the session for
 * a "login" entry, inserts all three fields trimmed and upper-cased, and reports the outcome
 * through resource-bundle messages.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddNewArea extends ActionSupport implements SessionAware
{
	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private String areaNameEng;
	private String areaNameMr;
	private String areaDescription;

	@Override
	public String execute() 
	{
		String result = LOGIN;
		if (getSessionMap() !=null && getSessionMap().get("login") != null)
		{
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String db = (String) getSessionMap().get("db");
			try 
			{
				connection = GetDBConnection.getDBConnection(db);
				// The description column name is written as area_decription, matching the table as
				// this statement uses it.
				sql = "INSERT INTO area_details_master (area_name_eng,area_name_mr,area_decription) VALUES (?,?,?)";
				preparedStatement = connection.prepareStatement(sql);
				// All three values are trimmed and upper-cased, including the second name.
				preparedStatement.setString(1, getAreaNameEng().trim().toUpperCase());
				preparedStatement.setString(2, getAreaNameMr().trim().toUpperCase());
				// The description is not checked in validate.
				preparedStatement.setString(3, getAreaDescription().trim().toUpperCase());
				int rowCount = preparedStatement.executeUpdate();
				if (rowCount > 0) 
				{
					result = SUCCESS;
					addActionMessage(getText("message.addarea.success"));
				} else 
				{
					result = ERROR;
					// A zero row count is reported as an action message, not an action error,
					// though the result is still ERROR.
					addActionMessage(getText("message.addarea.error"));
				}

			} catch (SQLException e) 
			{
				result = ERROR;
				// The vendor error code and driver message are put in front of the localized
				// failure text, separated by " || ".
				addActionError(e.getErrorCode()+" || "+e.getMessage()+" || "+getText("message.addarea.error"));
			} catch (Exception e) 
			{
				result = ERROR;
				addActionError(e.getMessage()+" || "+getText("message.addarea.error"));
			} finally 
			{
				if (resultSet != null) 
				{
					try 
					{
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) 
					{
						// nothing needs to be done
					}
				}
				if (preparedStatement != null) 
				{
					try 
					{
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e) 
					{
						// nothing needs to be done
					}
				}
				if (connection != null) 
				{
					try 
					{
						connection.close();
						connection = null;
					} catch (SQLException e) 
					{
						// nothing needs to be done
					}
				}
			}
		} else {
			// Reached when the session is missing or has no "login" entry.
			addActionMessage("Please Logout and Login again !");
			result = ERROR;
		}
		return result;
	}

	@Override
	public void validate() 
	{
		if (getAreaNameEng() == null || getAreaNameEng().equals("")) 
		{
			addActionError(getText("errormessage.addareanameeng"));
		}
		// The second-name check runs only when the English name passed, so just one error is shown
		// at a time.
		if (!hasActionErrors() && (getAreaNameMr() == null || getAreaNameMr().equals(""))) 
		{
			addActionError(getText("errormessage.addareanamemr"));
		}
	}

	public String getAreaNameEng() {
		return areaNameEng;
	}

	public void setAreaNameEng(String areaNameEng) {
		this.areaNameEng = areaNameEng;
	}

	public String getAreaNameMr() {
		return areaNameMr;
	}

	public void setAreaNameMr(String areaNameMr) {
		this.areaNameMr = areaNameMr;
	}

	public String getAreaDescription() {
		return areaDescription;
	}

	public void setAreaDescription(String areaDescription) {
		this.areaDescription = areaDescription;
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

	@SuppressWarnings("unchecked")
	public void setSession(Map<String, Object> map) 
	{
		sessionMap = (SessionMap) map;

	}

}
