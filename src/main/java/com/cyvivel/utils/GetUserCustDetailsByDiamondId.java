/*
 * Looks up one customer row by its diamond rush id and returns its id, username, promo code and
 * wallet balance in a map. Both methods run the same query. They differ only in where the database
 * name comes from: the session map under "db", or a parameter. Any exception is caught, so callers
 * get an empty or partly filled map instead of an error.
 */
package com.cyvivel.utils;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.struts2.dispatcher.SessionMap;

public class GetUserCustDetailsByDiamondId {

	public static HashMap<String, Object> getUserCustDetailslById(String diamondId, SessionMap<String, Object> sessionMap) {
		
		HashMap<String, Object> userDetails = new HashMap<String, Object>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT customer_id,customer_username,customer_promo_code,wallet_balance FROM customer_details_master WHERE customer_diamond_rush_id = ? ";
		try {
			
			// A non-String value under "db" throws ClassCastException, which the catch below turns
			// into an empty map.
			String db = (String) sessionMap.get("db");
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, diamondId);
			resultSet = preparedStatement.executeQuery();
			// Only the first matching row is read; if several rows share the id the rest are
			// ignored, and with no row the map stays empty.
			if(resultSet.next()) {
				userDetails.put("custId", resultSet.getString(1));
				userDetails.put("userName", resultSet.getString(2));
				userDetails.put("promoCode", resultSet.getString(3));
				// getFloat returns 0 for SQL NULL, so a missing balance reads as 0.0; the value is
				// stored boxed as a Float.
				userDetails.put("balance", resultSet.getFloat(4));
			}
		} catch(Exception e) {
			
		} finally {
			// Closed in reverse order of opening, each in its own try, so one failing close does
			// not stop the others.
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
		return userDetails;
	}
	
	/**
	 * Same lookup as above, but the database name comes from the db argument instead of the
	 * session.
	 */
	public static HashMap<String, Object> getUserCustDetailslByIdWithSchema(String diamondId, SessionMap<String, Object> sessionMap, String db) {
		
		HashMap<String, Object> userDetails = new HashMap<String, Object>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String sql = "SELECT customer_id,customer_username,customer_promo_code,wallet_balance FROM customer_details_master WHERE customer_diamond_rush_id = ? ";
		try {
			
			connection = GetDBConnection.getDBConnection(db);
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, diamondId);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				userDetails.put("custId", resultSet.getString(1));
				userDetails.put("userName", resultSet.getString(2));
				userDetails.put("promoCode", resultSet.getString(3));
				userDetails.put("balance", resultSet.getFloat(4));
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
		return userDetails;
	}
	
}
