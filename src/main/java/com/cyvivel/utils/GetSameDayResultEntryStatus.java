/*
 * Checks whether an agent already has a result entry for a date by looking for any matching
 * agent_collection_result_master row. It uses a connection opened from the session's "db" entry
 * and closes it before returning.
 */
package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class GetSameDayResultEntryStatus {

	/**
	 * True when the agent already has a result entry (agent_collection_result_master) for the
	 * date (dd-MM-yyyy). False when it has none or any step throws.
	 */
	public static boolean isSameDayResultEntryDone(SessionMap<String, Object> sessionMap, String agentCode, String resultDate) {
		
		boolean entryDone = false;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		// LIMIT 1 stops at the first match, since only whether a row exists matters, not how many.
		String sql = "SELECT result_entry_id FROM agent_collection_result_master WHERE agent_code = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y') LIMIT 1";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			// resultDate must be dd-MM-yyyy to match the STR_TO_DATE pattern. In MySQL a date in
			// another shape converts to NULL, so no row matches and the answer is false.
			preparedStatement.setString(2, resultDate);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				entryDone = true;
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
		return entryDone;
	}
	
}
