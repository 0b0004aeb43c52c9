package com.cyvivel.resource;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class CheckAlreadyAvailable {
	/**
	 * Looks for a row of tableName whose columnName equals value. condition is "NA" for none, or
	 * an SQL fragment such as "AND game_id <> '4'" appended as given. The first element is "true"
	 * when a row exists and "false" otherwise, also when the lookup fails.
	 */
	public String[] checkAvaibility(String tableName, String columnName, String condition, String value,
			SessionMap<String, Object> sessionMap) {

		String[] result = { "false" };
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String db = (String) sessionMap.get("db");
			connection = GetDBConnection.getDBConnection(db);
			String sql = "SELECT " + columnName + " FROM " + tableName + " WHERE " + columnName + " = ?";
			if (!"NA".equals(condition)) {
				sql = sql + " " + condition;
			}
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, value);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				result[0] = "true";
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
			} catch (SQLException e) {
			}
			try {
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}
			} catch (SQLException e) {
			}
			try {
				if (connection != null) {
					connection.close();
					connection = null;
				}
			} catch (SQLException e) {
			}
		}
		return result;
	}
}
