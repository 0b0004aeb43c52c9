package com.cyvivel.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class GetAgentIdByCustomerId {

	/**
	 * agent_code of the agent a customer belongs to: the agent whose login user name is the
	 * customer's promo code. The query runs on the caller's connection, which is left open.
	 * Returns "" when there is no such agent or any step throws.
	 */
	public static String getAgentIdeByUserId(String customerId, SessionMap<String, Object> sessionMap, Connection connection) {
		
		String agentCode = "";
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT login.agent_code FROM customer_details_master AS cust "
				+ "INNER JOIN agent_login_details AS login ON login.agent_username = cust.customer_promo_code "
				+ "WHERE cust.customer_id = ? ";
		try {
			
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, customerId);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				agentCode = resultSet.getString(1);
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
		}
		return agentCode;
	}
	
}
