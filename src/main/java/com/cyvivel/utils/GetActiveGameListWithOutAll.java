package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;

import org.apache.struts2.dispatcher.SessionMap;

public class GetActiveGameListWithOutAll {

	/**
	 * Result type choices for the collection and result entry forms: the empty prompt, then
	 * game_name -> game_name of each ACTIVE game in game sequence. There is no "ALL" entry; the
	 * result type of an entry is always a single game name.
	 */
	public static LinkedHashMap<String, String> getList(SessionMap<String, Object> sessionMap) {
		
		LinkedHashMap<String, String> gameList = new LinkedHashMap<String, String>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		gameList.put("", "--- SELECT RESULT TYPE ---");
		
		String sql = "SELECT game_name FROM game_details_master WHERE game_status = 'ACTIVE' ORDER BY game_sequnece";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				gameList.put(resultSet.getString(1), resultSet.getString(1));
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
		return gameList;
	}
	
}
