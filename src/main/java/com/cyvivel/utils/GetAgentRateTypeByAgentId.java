/*
 * Reads an agent's rate_type either from the schema named in the session or from the fixed
 * "shreemldb" schema. Both public methods pass a schema name to one private lookup that opens,
 * queries and closes its own connection.
 */
package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class GetAgentRateTypeByAgentId {

	/**
	 * The agent's rate_type, which is the setting_master setting_type its rates are read from.
	 * Returns "" when the agent is not found or any step throws.
	 */
	public static String getAgentRateType(String agentCode, SessionMap<String, Object> sessionMap) {
		
		// The session is read outside any try, so a null session map throws NullPointerException
		// to the caller instead of giving "".
		return getRateType(agentCode, (String) sessionMap.get("db"));
	}
	
	/**
	 * Same as getAgentRateType, on the "shreemldb" schema.
	 */
	public static String getAgentRateTypeWithoutSession(String agentCode) {
		
		return getRateType(agentCode, "shreemldb");
	}
	
	private static String getRateType(String agentCode, String db) {
		
		String rateType = "";
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT rate_type FROM agent_details_master WHERE agent_code = ? ";
		try {
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			resultSet = preparedStatement.executeQuery();
			// Only the first matching row counts, and a NULL rate_type comes back as null rather
			// than "".
			if(resultSet.next()) {
				rateType = resultSet.getString(1);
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
			
			// Closing the connection last, after the result set and statement, releases everything
			// this call opened; close errors are swallowed so the method still returns its value.
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return rateType;
	}
	
}
