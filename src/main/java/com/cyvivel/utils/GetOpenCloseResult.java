package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

/**
 * Declared results of a game, either as the open patti alone or as the board text
 * "openPatti-openDigitCloseDigit-closePatti", e.g. "123-68-990". A part not declared yet shows
 * as '*': "***-**-***" before the open result, "123-6*-***" after the open result only.
 */
public class GetOpenCloseResult {

	/**
	 * The open result (three-digit patti) declared for the game on the date (dd-MM-yyyy), or ""
	 * when none is declared or any step throws.
	 */
	public static String getOpenResult(String gameId, String resultDate, SessionMap<String, Object> sessionMap) {
		
		return getRow((String) sessionMap.get("db"), "SELECT open_result FROM open_result_master WHERE game_id = ? AND open_result_date = STR_TO_DATE(?,'%d-%m-%Y') ",
				new String[] {""}, gameId, resultDate)[0];
	}
	
	/**
	 * Same as getOpenResult, on the "shreemldb" schema. The automatic result code passes the
	 * date as yyyy-MM-dd and the customer result code as dd-MM-yyyy, so both are accepted: the
	 * pattern is chosen from the shape of the date.
	 */
	public static String getOpenResultWithOutSession(String gameId, String resultDate) {
		
		String datePattern = "%d-%m-%Y";
		if(resultDate != null && resultDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
			datePattern = "%Y-%m-%d";
		}
		return getRow("shreemldb", "SELECT open_result FROM open_result_master WHERE game_id = ? AND open_result_date = STR_TO_DATE(?,?) ",
				new String[] {""}, gameId, resultDate, datePattern)[0];
	}
	
	/**
	 * Board text of the game for one date (dd-MM-yyyy), open and close both taken from that date.
	 */
	public static String getOpenCloseResult(String gameId, String resultDate, SessionMap<String, Object> sessionMap) {
		
		return getResultText(gameId, resultDate, resultDate, sessionMap);
	}
	
	/**
	 * Board text of a game whose close result comes out the next day: the open half is read for
	 * openDate (the previous day) and the close half for closeDate.
	 */
	public static String getOpenCloseResultForNextDateCloseType(String gameId, String closeDate, String openDate, SessionMap<String, Object> sessionMap) {
		
		return getResultText(gameId, openDate, closeDate, sessionMap);
	}
	
	private static String getResultText(String gameId, String openDate, String closeDate, SessionMap<String, Object> sessionMap) {
		
		String db = (String) sessionMap.get("db");
		String[] open = getRow(db, "SELECT open_result,open_digit FROM open_result_master WHERE game_id = ? AND open_result_date = STR_TO_DATE(?,'%d-%m-%Y') ",
				new String[] {"***", "*"}, gameId, openDate);
		String[] close = getRow(db, "SELECT close_result,close_digit FROM close_result_master WHERE game_id = ? AND close_result_date = STR_TO_DATE(?,'%d-%m-%Y') ",
				new String[] {"***", "*"}, gameId, closeDate);
		return open[0] + "-" + open[1] + close[1] + "-" + close[0];
	}
	
	/**
	 * Runs sql with the given parameters and gives the columns of the first row, or defaults
	 * (one entry a column) when there is no row or any step throws.
	 */
	private static String[] getRow(String db, String sql, String[] defaults, String... parameters) {
		
		String[] row = defaults;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			for(int i = 0; i < parameters.length; i++) {
				preparedStatement.setString(i + 1, parameters[i]);
			}
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				String[] values = new String[defaults.length];
				for(int i = 0; i < values.length; i++) {
					values[i] = resultSet.getString(i + 1);
				}
				row = values;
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
		return row;
	}
	
}
