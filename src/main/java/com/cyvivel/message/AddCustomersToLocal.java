/*
 * Copies every row of customer_details_master from the schema reached through GetDBConnection into
 * the same-named table of a second database opened directly by JDBC URL. It runs as a standalone
 * main: one query reads all fourteen columns, and each row is bound by position into an insert on
 * the second connection. Each statement is printed, followed by a confirmation when a row is
 * written. The reader statement, its result set and both connections are closed in finally.
 */
package com.cyvivel.message;

import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AddCustomersToLocal {

	public static void main(String[] args) {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Connection conn2 = null;
		String query = "";		
		String schemaName = "shreemldb";
		try {
			connection = GetDBConnection.getDBConnection(schemaName);	
			
			// Loads the driver class before DriverManager opens the second connection; if the
			// class is absent, the ClassNotFoundException reaches the generic catch and no rows
			// are copied.
			Class.forName("com.mysql.jdbc.Driver");
			conn2 = DriverManager.getConnection(
					"jdbc:mysql://localhost:3306/cyvivel?useSSL=false"+"&useUnicode=true&characterEncoding=UTF-8", "root", "DB_PASSWORD_PLACEHOLDER");
			
			query = "SELECT customer_id,customer_username,customer_password_1,customer_mobile_number,customer_promo_code,wallet_balance,customer_name,customer_add_date,customer_add_from_ip_add,customer_add_from_device,customer_status,rate_type,allow_to_add_multiple_bet,customer_diamond_rush_id FROM customer_details_master";
			preparedStatement = connection.prepareStatement(query);
			resultSet = preparedStatement.executeQuery();	
			
			while(resultSet.next())
			{
				// The column list matches the SELECT in the same order, so parameter n takes
				// result column n; reordering one list without the other shifts values into the
				// wrong columns.
				String sql = "INSERT INTO customer_details_master (customer_id,customer_username,customer_password_1,customer_mobile_number,customer_promo_code,wallet_balance,customer_name,customer_add_date,customer_add_from_ip_add,customer_add_from_device,customer_status,rate_type,allow_to_add_multiple_bet,customer_diamond_rush_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				
				PreparedStatement preparedStatement2 = conn2.prepareStatement(sql);
						
				preparedStatement2.setString(1, resultSet.getString(1));
				preparedStatement2.setString(2, resultSet.getString(2));
				preparedStatement2.setString(3, resultSet.getString(3));
				preparedStatement2.setString(4, resultSet.getString(4));
				preparedStatement2.setString(5, resultSet.getString(5));
				// Wallet balance passes as a float and column 13 as a boolean; every other column
				// is carried as a string, leaving type conversion to the driver.
				preparedStatement2.setFloat(6, resultSet.getFloat(6));
				preparedStatement2.setString(7, resultSet.getString(7));
				preparedStatement2.setString(8, resultSet.getString(8));
				preparedStatement2.setString(9, resultSet.getString(9));
				preparedStatement2.setString(10, resultSet.getString(10));
				preparedStatement2.setString(11, resultSet.getString(11));
				preparedStatement2.setString(12, resultSet.getString(12));
				preparedStatement2.setBoolean(13, resultSet.getBoolean(13));
				preparedStatement2.setString(14, resultSet.getString(14));
				
				System.out.println(preparedStatement2.toString());
				
				// A failing insert throws out of the loop, so no rows after it are copied.
				int row = preparedStatement2.executeUpdate();
				preparedStatement2.close();
				
				if(row > 0)
				{
					System.out.println("Inserted!");
				}	
			}		
			
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close has its own try, so one failing close does not stop the remaining
			// resources from closing.
			try { if (resultSet != null) resultSet.close(); } catch (SQLException e) { e.printStackTrace(); }
			try { if (preparedStatement != null) preparedStatement.close(); } catch (SQLException e) { e.printStackTrace(); }
			try { if (connection != null) connection.close(); } catch (SQLException e) { e.printStackTrace(); }
			try { if (conn2 != null) conn2.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
	}
}
