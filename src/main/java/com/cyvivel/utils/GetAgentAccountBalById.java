package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class GetAgentAccountBalById {

	/**
	 * The agent's current wallet balance (agent_wallet_balance). It is read on its own
	 * connection, so a caller in the middle of a transaction sees the last committed balance.
	 * Returns 0 when the agent is not found or any step throws, never null.
	 */
	public static Float getAgentAccountBalById(String agentCode, SessionMap<String, Object> sessionMap) {
		
		Float accountBalance = 0f;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = ?";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				// A SQL NULL balance reads as 0.0.
				accountBalance = resultSet.getFloat(1);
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
			
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return accountBalance;
	}
	
}
