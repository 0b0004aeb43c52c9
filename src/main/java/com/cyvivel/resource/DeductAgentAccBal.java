/*
 * Debits an agent's wallet and records the debit in the agent credit/debit ledger, using a
 * connection the caller supplies. The current balance is read with a row lock, and then the
 * balance is lowered in SQL. A new ledger row is inserted with an id one above the highest
 * existing id and a wallet_balance worked out from the locked read. Nothing here commits, rolls
 * back or closes the connection, so the caller owns the transaction, and success is reported only
 * when both the update and the insert change a row.
 */
package com.cyvivel.resource;

import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetAgentNameByIdCode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.struts2.dispatcher.SessionMap;

public class DeductAgentAccBal {
	/**
	 * Returns false on any exception, when no agent row matches agentCode, or when the ledger
	 * insert adds no row. A null amount fails on unboxing at the subtraction and ends in the
	 * generic catch.
	 */
	public static boolean DeductAgentBal(String message, String agentCode, Float amount,
			Connection connection, SessionMap<String, Object> sessionMap) {

		boolean deductAmountUpdated = false;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String agentName = GetAgentNameByIdCode.getAgentNameById(agentCode,
				sessionMap);
		String sql = "";
		try {
			java.util.Date currentDate = new Date();
			SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MM-yyyy");
			// Kept as dd-MM-yyyy text because the insert parses it back with
			// STR_TO_DATE(?,'%d-%m-%Y'), so changing one pattern without the other breaks the
			// entry date.
			String date1 = sdf3.format(currentDate);

			java.util.Date dt1 = new java.util.Date();
			long t = dt1.getTime();
			java.sql.Time sqlTime = new java.sql.Time(t);
			if (preparedStatement != null) {
				preparedStatement.close();
				preparedStatement = null;
			}
			// FOR UPDATE holds the agent row so that the balance written to the ledger matches the
			// one being debited, as long as the caller's transaction stays open.
			sql = "SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = ? FOR UPDATE";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			resultSet = preparedStatement.executeQuery();
			float CurrentAgentWalletBalance = 0;
			float UpdatedAgentWalletBalance = 0;
			if (resultSet.next()) {
				CurrentAgentWalletBalance = resultSet.getFloat(1);
			}
			// Example: a stored balance of 500.0 and an amount of 120.0 give 380.0, which is
			// logged as wallet_balance; an unknown agent leaves the read at 0.
			UpdatedAgentWalletBalance = CurrentAgentWalletBalance - amount;
			
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
			if (preparedStatement != null) {
				preparedStatement.close();
				preparedStatement = null;
			}
			// The subtraction is done in SQL instead of writing UpdatedAgentWalletBalance back, so
			// the row goes down by exactly amount.
			sql = "UPDATE agent_details_master SET agent_wallet_balance = agent_wallet_balance - ? WHERE agent_code = ?";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setFloat(1, amount);
			preparedStatement.setString(2, agentCode);
			int updatedRow = preparedStatement.executeUpdate();
			if (updatedRow > 0) {

				// Just Entry of Deposite Withdrawal agents Account
				int entryId = 1;

				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}
				GetDBConnection.lockNextId(connection, "agent_account_cr_dr_entry_master");
				// Example: a highest entry_id of 41 gives 42, while an empty table or a null id
				// keeps the default of 1.
				sql = "SELECT entry_id FROM agent_account_cr_dr_entry_master ORDER BY entry_id DESC LIMIT 1";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				if (resultSet.next()) {
					if (resultSet.getString(1) != null) {
						entryId = resultSet.getInt(1);
						entryId = entryId + 1;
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
				preparedStatement.setInt(1, entryId); // entry id
				preparedStatement.setString(2, agentCode); // agent code
				preparedStatement.setString(3, agentName); // agent name
				preparedStatement.setString(4, date1); // entry date
				preparedStatement.setTime(5, sqlTime); // entry time
				preparedStatement.setString(6, "DEBIT"); // type of entry
				preparedStatement.setFloat(7, amount); // amount
				preparedStatement.setString(8, message); // entry by
				preparedStatement.setFloat(9, UpdatedAgentWalletBalance);
				int updateValue = preparedStatement.executeUpdate();
				if (updateValue > 0) {
					deductAmountUpdated = true;
				} else {
					deductAmountUpdated = false;
					return deductAmountUpdated;
				}

			} else {
				deductAmountUpdated = false;
			}

		} catch (SQLException e) {
			deductAmountUpdated = false;
			e.printStackTrace();
		} catch (Exception e) {
			deductAmountUpdated = false;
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
		return deductAmountUpdated;

	}
}
