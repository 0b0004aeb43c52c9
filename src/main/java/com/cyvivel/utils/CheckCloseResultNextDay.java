package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class CheckCloseResultNextDay {

	/**
	 * True when the game's close result is declared on the day after its open result
	 * (game_details_master.game_close_next_day). False when it is not, when the game is not
	 * found, or when any step throws.
	 */
	public static boolean checkCloseResultNextDay(String gameId, SessionMap<String, Object> sessionMap) {
		
		return checkCloseResultNextDay(gameId, (String) sessionMap.get("db"));
	}
	
	/**
	 * Same as checkCloseResultNextDay, on the "shreemldb" schema.
	 */
	public static boolean checkCloseResultNextDayWithOutSession(String gameId) {
		
		return checkCloseResultNextDay(gameId, "shreemldb");
	}
	
	private static boolean checkCloseResultNextDay(String gameId, String db) {
		
		boolean closeResultNextDay = false;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT game_close_next_day FROM game_details_master WHERE game_id = ? ";
		try {
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, gameId);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				closeResultNextDay = resultSet.getBoolean(1);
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
		return closeResultNextDay;
	}
	
}
