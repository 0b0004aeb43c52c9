package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class GetAgentPaymentReceivedAmount {

	/**
	 * Total of the payments received from the agent (agent_payment_jama_master) that no result
	 * entry has taken in yet. 0 when there are none or any step throws.
	 */
	public static float getAgentPaymentReceivedAmt(String agentCode, SessionMap<String, Object> sessionMap) {
		return getNotCalculatedTotal("agent_payment_jama_master", agentCode, sessionMap);
	}

	/**
	 * Total amount of the agent's rows of a payment table that no result entry has taken in yet.
	 */
	static float getNotCalculatedTotal(String paymentTable, String agentCode, SessionMap<String, Object> sessionMap) {
		
		float total = 0f;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT SUM(amount) FROM " + paymentTable + " WHERE agent_code = ? AND payment_entry_calculated_with_result_entry = ? ";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			preparedStatement.setBoolean(2, false);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				// SUM over no rows is NULL, which reads as 0.
				total = resultSet.getFloat(1);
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
		return total;
	}
	
}
