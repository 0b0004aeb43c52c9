/*
 * Finds the login user name of an agent from its agent code, on a connection opened from the
 * session's "db" entry and closed before returning.
 */
package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class GetAgentUserIdByCode {

	/**
	 * The agent's login user name (agent_login_details.agent_username), which customers of the
	 * agent carry as their promo code. Returns "" when the agent has no login or any step throws.
	 */
	public static String getAgentUserIdByIdCode(String agentCode, SessionMap<String, Object> sessionMap) {
		
		String agentUserName = "";
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT agent_username FROM agent_login_details WHERE agent_code = ? ";
		try {
			
			// Inside the try, so a null session map yields "" rather than an exception.
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			resultSet = preparedStatement.executeQuery();
			// With more than one login row for the code, the query has no ORDER BY, so which user
			// name comes back is up to the database; a NULL agent_username gives null.
			if(resultSet.next()) {
				agentUserName = resultSet.getString(1);
			}
		} catch(Exception e) {
			
		} finally {
			if(resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch(SQLException e) {
					
				}
			}
			
			if(preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch(SQLException e) {
					
				}
			}
			
			// Closed last, after the result set and statement; a failing close is ignored.
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return agentUserName;
	}
	
}
