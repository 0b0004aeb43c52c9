package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

/**
 * Points withdrawn between two dates (dd-MM-yyyy, both included), for the weekly reports.
 */
public class GetAgentPointsWithdrawnFdTo {

	/**
	 * Points debited from the agent's wallet in the period. The debits that take back winnings
	 * when a wrong result is deleted are left out, as the winnings themselves are left out of the
	 * points added. 0 when there are none or any step throws.
	 */
	public static float getAgentAppPointsWithdrwanFdTd(String fromDate, String toDate, String agentCode, SessionMap<String, Object> sessionMap) {
		
		float pointsWithdrawn = 0f;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT SUM(amount) FROM agent_account_cr_dr_entry_master WHERE agent_code = ? AND type_of_entry = 'DEBIT' "
				+ "AND (entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y')) "
				+ "AND entry_by NOT LIKE '%deletion%'";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			preparedStatement.setString(2, fromDate);
			preparedStatement.setString(3, toDate);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				// SUM over no rows is NULL, which reads as 0.
				pointsWithdrawn = resultSet.getFloat(1);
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
		return pointsWithdrawn;
	}
	
	/**
	 * Points debited in the period from the customers of the agent (customers whose promo code
	 * is the agent's login user name). 0 when there are none or any step throws.
	 */
	public static float getCustAppPointsWithdrwalByCust(String fromDate, String toDate, String agentCode, SessionMap<String, Object> sessionMap) {
		
		float pointsWithdrawn = 0f;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT SUM(cr.amount) FROM customer_account_cr_dr_entry_master AS cr "
				+ "INNER JOIN customer_details_master AS cust ON cust.customer_mobile_number = cr.customer_mobile "
				+ "INNER JOIN agent_login_details AS login ON login.agent_username = cust.customer_promo_code "
				+ "WHERE login.agent_code = ? AND cr.type_of_entry = 'DEBIT' "
				+ "AND (cr.entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			preparedStatement.setString(2, fromDate);
			preparedStatement.setString(3, toDate);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				pointsWithdrawn = resultSet.getFloat(1);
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
		return pointsWithdrawn;
	}
	
}
