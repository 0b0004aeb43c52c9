package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

/**
 * Marks an agent's payment entries as taken into a result entry, so the next result entry does
 * not count them again.
 */
public class UpdateAgentJamaPaidEntryCalculatedStatus {

	/**
	 * Sets payment_entry_calculated_with_result_entry on all of the agent's not yet calculated
	 * agent_payment_jama_master rows. True when at least one row was marked.
	 */
	public static boolean updateAgentJamaEntryCalculated(String agentCode, SessionMap<String, Object> sessionMap) {
		return updateEntryCalculated("agent_payment_jama_master", agentCode, sessionMap);
	}

	/**
	 * Same as updateAgentJamaEntryCalculated, for agent_payment_paid_master.
	 */
	public static boolean updateAgentPaidEntryCalculated(String agentCode, SessionMap<String, Object> sessionMap) {
		return updateEntryCalculated("agent_payment_paid_master", agentCode, sessionMap);
	}

	private static boolean updateEntryCalculated(String paymentTable, String agentCode, SessionMap<String, Object> sessionMap) {
		
		boolean updated = false;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		
		String sql = "UPDATE " + paymentTable + " SET payment_entry_calculated_with_result_entry = ? WHERE agent_code = ? AND payment_entry_calculated_with_result_entry = ? ";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setBoolean(1, true);
			preparedStatement.setString(2, agentCode);
			preparedStatement.setBoolean(3, false);
			int rowCount = preparedStatement.executeUpdate();
			if(rowCount > 0) {
				updated = true;
			}
		} catch(Exception e) {
			throw new RuntimeException("Could not mark " + paymentTable + " entries as calculated for agent " + agentCode, e);
		} finally {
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
		return updated;
	}
}
