/*
 * Reads one customer's rate_type on its own connection to the fixed "shreemldb" schema and closes
 * result set, statement and connection in that order on every path.
 */
package com.cyvivel.resource;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GetCustomerRateType {
	/**
	 * Returns the rate type of the customer with this mobile number, or "" when there is none or
	 * the lookup fails.
	 */
	public static String getCustomerRateTypeWithOutSession(String custMobile) {

		String rateType = "";
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// The schema name is fixed, so the lookup needs no session map.
			connection = GetDBConnection.getDBConnection("shreemldb");
			String sql = "SELECT rate_type FROM customer_details_master WHERE customer_mobile_number = ?";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, custMobile);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				// A SQL NULL rate_type makes getString return null, so the result can be null as
				// well as empty; if several rows share the number, only the first is read.
				rateType = resultSet.getString(1);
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
		return rateType;
	}
}
