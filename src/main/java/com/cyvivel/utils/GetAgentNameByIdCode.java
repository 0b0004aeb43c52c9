/*
 * Looks up an agent's English name by agent code in the schema named by the session's "db" entry,
 * on a connection it opens and closes itself.
 */
package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class GetAgentNameByIdCode {

	/**
	 * The agent's English name (agent_name_eng), or "" when the agent is not found or any step
	 * throws.
	 */
	public static String getAgentNameById(String agentCode, SessionMap<String, Object> sessionMap) {
		
		String agentName = "";
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT agent_name_eng FROM agent_details_master WHERE agent_code = ? ";
		try {
			
			// The session lookup is inside the try, so a null session map, or a "db" value that is
			// not a String, ends as the "" result instead of an exception.
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			resultSet = preparedStatement.executeQuery();
			// Only the first row is read, and a NULL agent_name_eng comes back as null, not "".
			if(resultSet.next()) {
				agentName = resultSet.getString(1);
			}
		} catch(Exception e) {
			
		} finally {
			// Closed in reverse order of opening; a failed close is ignored so the later closes
			// still run.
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
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return agentName;
	}
	
}
