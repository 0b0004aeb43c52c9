package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

/**
 * Points added between two dates (dd-MM-yyyy, both included), for the weekly reports.
 */
public class GetAgentAppPointsAddFdTd {

	/** The customer ledger rows of the agent's customers (promo code = the agent's login user name). */
	static final String CUSTOMER_LEDGER_OF_AGENT = "SELECT SUM(cr.amount) FROM customer_account_cr_dr_entry_master AS cr "
			+ "INNER JOIN customer_details_master AS cust ON cust.customer_mobile_number = cr.customer_mobile "
			+ "INNER JOIN agent_login_details AS login ON login.agent_username = cust.customer_promo_code "
			+ "WHERE login.agent_code = ? AND (cr.entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y')) ";

	/**
	 * Points credited to the agent's wallet in the period, leaving out winning and commission
	 * credits (the same rows the points-added report lists). 0 when there are none or any step
	 * throws.
	 */
	public static float getAgentAppPointsAddFdTd(String fromDate, String toDate, String agentCode, SessionMap<String, Object> sessionMap) {
		return getSum("SELECT SUM(amount) FROM agent_account_cr_dr_entry_master WHERE agent_code = ? AND type_of_entry = 'CREDIT' "
				+ "AND (entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y')) "
				+ "AND (entry_by NOT LIKE '%Winning%' AND entry_by NOT LIKE '%Commission%')", agentCode, fromDate, toDate, sessionMap);
	}

	/**
	 * Points credited in the period to the customers of the agent, leaving out winning and
	 * commission credits. 0 when there are none or any step throws.
	 */
	public static float getAgentAppPointsAddToCust(String fromDate, String toDate, String agentCode, SessionMap<String, Object> sessionMap) {
		return getSum(CUSTOMER_LEDGER_OF_AGENT + "AND cr.type_of_entry = 'CREDIT' "
				+ "AND (cr.entry_by NOT LIKE '%Winning%' AND cr.entry_by NOT LIKE '%Commission%')", agentCode, fromDate, toDate, sessionMap);
	}

	/**
	 * Runs a SUM query that takes the agent code and the two dates; SUM over no rows is NULL,
	 * which reads as 0.
	 */
	static float getSum(String sql, String agentCode, String fromDate, String toDate, SessionMap<String, Object> sessionMap) {

		float sum = 0f;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			connection = GetDBConnection.getDBConnection((String) sessionMap.get("db"));
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			preparedStatement.setString(2, fromDate);
			preparedStatement.setString(3, toDate);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				sum = resultSet.getFloat(1);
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
		return sum;
	}
}
