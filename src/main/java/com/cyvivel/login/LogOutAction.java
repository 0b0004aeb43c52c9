/*
 * Logs a user out by setting that user's accountstatus to UNLOCKED in the users table of a fixed
 * database, then invalidating the Struts session. It returns "success" on every path, including
 * database errors, with error details added as action errors.
 */
package com.cyvivel.login;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class LogOutAction extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = -1104285256434721989L;
	
	private SessionMap<String, Object> sessionMap;
	@Override
	public String execute()
	{
		
		setSession(sessionMap);
		// Null when Struts has not injected a session map; then nothing is updated or invalidated.
		if(sessionMap != null)
		{
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			String sql = "";
			
			String userName = (String)sessionMap.get("username");
			
			String database_name = "";
			
			// The database is fixed here and not read from the session's "db" entry.
			database_name = "rlbilling";
			
			try
			{
				connection = GetDBConnection.getDBConnection(database_name);
		
				// Without a username in the session, the update is skipped but the session is
				// still invalidated.
				if(connection != null && userName != null)
				{
					sql = "update users set accountstatus='UNLOCKED' where username=?";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, userName.trim());
					preparedStatement.executeUpdate();
				}
				
			}catch(SQLException se)
			{
				addActionError(se.getErrorCode()+"| Connection Error !!!");
				
				// The return in a catch block still runs finally, so the session is invalidated
				// after a failed update as well.
				return "success";
				
			}catch(IOException se)
			{
				addActionError(se.getMessage()+"| Connection Error !!!");
				
				return "success";
			}finally{
				if(preparedStatement != null)
				{
					try {
						preparedStatement.close();
					} catch (SQLException e) {
						
					}
				}
				
				if(connection != null)
				{
					try {
						connection.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				
				// Placed in finally so the session ends whether the update succeeded, failed or
				// was skipped.
				sessionMap.invalidate();
			}
		
			return "success";
		}
		else
		{
			return "success";
		}
		
	}

	@Override
	public void setSession(Map<String, Object> sessionMap) {
		this.sessionMap = (SessionMap<String, Object>) sessionMap;
	}
}
