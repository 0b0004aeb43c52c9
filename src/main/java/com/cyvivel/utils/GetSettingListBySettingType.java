/*
 * Loads every settings_name and settings_value pair of one setting type from setting_master, on a
 * connection opened from the session's "db" entry and closed before returning.
 */
package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.struts2.dispatcher.SessionMap;

public class GetSettingListBySettingType {

	/**
	 * settings_name -> settings_value (e.g. agent_commission, jod_rate, sp_rate) of one setting
	 * type of setting_master. The map is empty when the type has no rows or any step throws.
	 */
	public static HashMap<String, String> getSettingList(SessionMap<String, Object> sessionMap, String settingType) {
		
		// A HashMap, so the entries come back in no set order.
		HashMap<String, String> settingList = new HashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, settingType);
			resultSet = preparedStatement.executeQuery();
			// If two rows share a settings_name, the later row read replaces the earlier one. If
			// reading fails partway, the rows already put stay in the returned map.
			while(resultSet.next()) {
				// Values stay strings, so turning a setting such as agent_commission into a number
				// is left to the caller.
				settingList.put(resultSet.getString(1), resultSet.getString(2));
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
		return settingList;
	}
	
}
