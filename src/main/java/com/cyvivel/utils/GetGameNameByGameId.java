/*
 * Resolves a game id to its game_name, from the session's schema or from "shreemldb" when there is
 * no session. Both entry points share one private query that owns its connection from open to
 * close.
 */
package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class GetGameNameByGameId {

	/**
	 * game_details_master.game_name of the game, or "" when it is not found or any step throws.
	 */
	public static String getGameNameById(String gameId, SessionMap<String, Object> sessionMap) {
		
		// sessionMap.get runs before the lookup's try, so a null session map throws
		// NullPointerException here.
		return getGameName(gameId, (String) sessionMap.get("db"));
	}
	
	/**
	 * Same as getGameNameById, on the "shreemldb" schema.
	 */
	public static String getGameNameByIdWithOutSession(String gameId) {
		
		return getGameName(gameId, "shreemldb");
	}
	
	private static String getGameName(String gameId, String db) {
		
		String gameName = "";
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT game_name FROM game_details_master WHERE game_id = ? ";
		try {
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, gameId);
			resultSet = preparedStatement.executeQuery();
			// Only the first row is used, and a NULL game_name comes back as null, not "".
			if(resultSet.next()) {
				gameName = resultSet.getString(1);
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
			
			// The connection is closed even when the query fails, so repeated misses do not leave
			// connections open.
			if(connection != null) {
				try {
					connection.close();
					connection = null;
				} catch(SQLException e) {
					
				}
			}
		}
		return gameName;
	}
	
}
