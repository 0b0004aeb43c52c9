package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

/**
 * Whether a game's open or close result is declared for a date. Dates are dd-MM-yyyy.
 */
public class GetResultAddedForDay {

	/**
	 * The open result (three-digit patti) declared for the game on the date, or "" when none is
	 * declared or any step throws.
	 */
	public static String getOpenResultForDay(String resultDate, String gameId, SessionMap<String, Object> sessionMap) {
		
		return GetOpenCloseResult.getOpenResult(gameId, resultDate, sessionMap);
	}
	
	/**
	 * True when an open result row exists for the game on the date.
	 */
	public static boolean getOpenResultAddedForDay(String resultDate, String gameId, SessionMap<String, Object> sessionMap) {
		
		return getValue("SELECT game_id FROM open_result_master WHERE game_id = ? AND open_result_date = STR_TO_DATE(?,'%d-%m-%Y') ", null, gameId, resultDate, sessionMap) != null;
	}
	
	/**
	 * True when a close result row exists for the game on the date.
	 */
	public static boolean getCloseResultAddedForDay(String resultDate, String gameId, SessionMap<String, Object> sessionMap) {
		
		return getValue("SELECT game_id FROM close_result_master WHERE game_id = ? AND close_result_date = STR_TO_DATE(?,'%d-%m-%Y') ", null, gameId, resultDate, sessionMap) != null;
	}
	
	/**
	 * Runs sql with the game id and the date and gives the first column of the first row, or
	 * defaultValue when there is no row or any step throws. game_id is never NULL, so a
	 * "SELECT game_id" query gives null only when there is no row.
	 */
	private static String getValue(String sql, String defaultValue, String gameId, String resultDate, SessionMap<String, Object> sessionMap) {
		
		String value = defaultValue;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, gameId);
			preparedStatement.setString(2, resultDate);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				value = resultSet.getString(1);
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
		return value;
	}
	
}
