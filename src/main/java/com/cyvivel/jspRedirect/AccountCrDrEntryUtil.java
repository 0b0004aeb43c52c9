/*
 * Records one agent credit or debit in agent_account_cr_dr_entry_master on the caller's
 * connection, so the row stands or falls with the caller's wallet update; AddAgentAccBalForWinning
 * updates the wallet first and then calls this with the new balance. The method reads the agent's
 * name, reserves the next entry id and inserts the row, returning false on any failure instead of
 * throwing.
 */
package com.cyvivel.jspRedirect;

import com.cyvivel.db.GetDBConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.struts2.dispatcher.SessionMap;

public class AccountCrDrEntryUtil {
	/**
	 * Writes one row to the agent's credit/debit ledger; the wallet itself is updated by the
	 * caller. entryDetails is stored as entry_by, entryDate is dd-MM-yyyy and walletBalance is the
	 * balance after the entry. The connection is never committed or closed here; the caller owns
	 * it.
	 */
	public static boolean accCrDrEntryType2(String entryDetails, String entryDate, String agentCode, float amount,
			float walletBalance, String typeOfEntry, Connection connection, SessionMap<String, Object> sessionMap) {

		boolean entryAdded = false;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String sql = "";
		try {
			// The time comes from this JVM's clock while the date comes from the caller, so near
			// midnight the two can fall on different days.
			java.sql.Time sqlTime = new java.sql.Time(new java.util.Date().getTime());

			// An unknown agent code leaves the name empty and the row is still inserted.
			String agentName = "";
			sql = "SELECT agent_name_eng FROM agent_details_master WHERE agent_code = ?";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				agentName = resultSet.getString(1);
			}
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
			if (preparedStatement != null) {
				preparedStatement.close();
				preparedStatement = null;
			}

			// The new entry id is one more than the highest existing id, or 1 for an empty table.
			int entryId = 1;
			// Called on the caller's connection before the highest id is read.
			GetDBConnection.lockNextId(connection, "agent_account_cr_dr_entry_master");
			sql = "SELECT entry_id FROM agent_account_cr_dr_entry_master ORDER BY entry_id DESC LIMIT 1";
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				// A NULL entry_id in the top row keeps entryId at 1; otherwise a top id of 41, for
				// example, gives 42.
				if (resultSet.getString(1) != null) {
					entryId = resultSet.getInt(1);
					entryId++;
				}
			}
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
			if (preparedStatement != null) {
				preparedStatement.close();
				preparedStatement = null;
			}

			sql = "INSERT INTO agent_account_cr_dr_entry_master "
					+ "(entry_id,agent_code,agent_name,entry_date,entry_time,type_of_entry,amount,entry_by,wallet_balance) "
					+ "VALUES (?,?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?)";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setInt(1, entryId);
			preparedStatement.setString(2, agentCode);
			preparedStatement.setString(3, agentName);
			// STR_TO_DATE yields NULL when entryDate is not in day-month-year form with dashes.
			preparedStatement.setString(4, entryDate);
			preparedStatement.setTime(5, sqlTime);
			preparedStatement.setString(6, typeOfEntry);
			preparedStatement.setFloat(7, amount);
			preparedStatement.setString(8, entryDetails);
			preparedStatement.setFloat(9, walletBalance);
			if (preparedStatement.executeUpdate() > 0) {
				entryAdded = true;
			}
		} catch (SQLException e) {
			entryAdded = false;
			e.printStackTrace();
		} catch (Exception e) {
			entryAdded = false;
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
		}
		return entryAdded;
	}
}
