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
		
		String openResult = "";
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT open_result FROM open_result_master WHERE game_id = ? AND open_result_date = STR_TO_DATE(?,'%d-%m-%Y') ";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, gameId);
			preparedStatement.setString(2, resultDate);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				openResult = resultSet.getString(1);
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
		return openResult;
	}
	
	/**
	 * Same as getOpenResult, on the "shreemldb" schema. The automatic result code passes the
	 * date as yyyy-MM-dd and the customer result code as dd-MM-yyyy, so both are accepted: the
	 * pattern is chosen from the shape of the date.
	 */
	public static String getOpenResultWithOutSession(String gameId, String resultDate) {
		
		String openResult = "";
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT open_result FROM open_result_master WHERE game_id = ? AND open_result_date = STR_TO_DATE(?,?) ";
		try {
			
			String datePattern = "%d-%m-%Y";
			if(resultDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
				datePattern = "%Y-%m-%d";
			}
			
			connection = GetDBConnection.getDBConnection("shreemldb");
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, gameId);
			preparedStatement.setString(2, resultDate);
			preparedStatement.setString(3, datePattern);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				openResult = resultSet.getString(1);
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
		return openResult;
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
		
		String openPatti = "***";
		String openDigit = "*";
		String closeDigit = "*";
		String closePatti = "***";
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT open_result,open_digit FROM open_result_master WHERE game_id = ? AND open_result_date = STR_TO_DATE(?,'%d-%m-%Y') ";
		try {
			
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, gameId);
			preparedStatement.setString(2, openDate);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				openPatti = resultSet.getString(1);
				openDigit = resultSet.getString(2);
			}
			
			resultSet.close();
			resultSet = null;
			preparedStatement.close();
			preparedStatement = null;
			
			sql = "SELECT close_result,close_digit FROM close_result_master WHERE game_id = ? AND close_result_date = STR_TO_DATE(?,'%d-%m-%Y') ";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, gameId);
			preparedStatement.setString(2, closeDate);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				closePatti = resultSet.getString(1);
				closeDigit = resultSet.getString(2);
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
		return openPatti + "-" + openDigit + closeDigit + "-" + closePatti;
	}
	
}
