package com.cyvivel.resource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.struts2.dispatcher.SessionMap;

public class AddAgentAccBalForWinning {
	/**
	 * Credits a winning amount to the agent's wallet and writes a CREDIT row to the ledger with
	 * the message as entry_by. The connection is never committed or closed here; the caller owns
	 * it.
	 */
	public static boolean addAgentBalForWinning(String message, String agentCode, float amount,
			Connection connection, SessionMap<String, Object> sessionMap) {
		return addAgentBal(message, agentCode, amount, connection);
	}

	public static boolean addAgentBalForWinningWithoutSessionMap(String message, String agentCode, float amount,
			Connection connection) {
		return addAgentBal(message, agentCode, amount, connection);
	}

	/**
	 * Credits commission points the same way. A null amount returns false.
	 */
	public static boolean addAgentPointsForCommssion(String message, String agentCode, Float amount,
			Connection connection, SessionMap<String, Object> sessionMap) {
		return addAgentBal(message, agentCode, amount, connection);
	}

	public static boolean addAgentPointsForCommssionWithOutSession(String message, String agentCode, float amount,
			Connection connection) {
		return addAgentBal(message, agentCode, amount, connection);
	}

	/**
	 * Adds amount to the agent's wallet and writes the ledger row. Returns true only when both the
	 * update and the insert touch a row. Any exception returns false.
	 */
	private static boolean addAgentBal(String message, String agentCode, Float amount,
			Connection connection) {

		boolean addAmountUpdated = false;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String sql = "";
		try {
			SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MM-yyyy");
			String date1 = sdf3.format(new Date());
			java.sql.Time sqlTime = new java.sql.Time(new Date().getTime());

			sql = "SELECT agent_wallet_balance,agent_name_eng FROM agent_details_master WHERE agent_code = ?";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			resultSet = preparedStatement.executeQuery();
			float currentAgentWalletBalance = 0;
			String agentName = "";
			if (resultSet.next()) {
				currentAgentWalletBalance = resultSet.getFloat(1);
				agentName = resultSet.getString(2);
			}
			// With no row for agentCode the UPDATE below matches nothing and false is returned.
			float updatedAgentWalletBalance = currentAgentWalletBalance + amount;

			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
			if (preparedStatement != null) {
				preparedStatement.close();
				preparedStatement = null;
			}
			sql = "UPDATE agent_details_master SET agent_wallet_balance = ? WHERE agent_code = ?";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setFloat(1, updatedAgentWalletBalance);
			preparedStatement.setString(2, agentCode);
			int updatedRow = preparedStatement.executeUpdate();
			if (updatedRow > 0) {

				int entryId = 1;

				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}
				// The new entry id is one more than the highest existing id, or 1 for an empty
				// table.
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
				preparedStatement.setString(6, "CREDIT"); // type of entry
				preparedStatement.setFloat(7, amount); // amount
				// The message is stored as entry_by, so the reports can tell winning and
				// commission credits from points added on request.
				preparedStatement.setString(8, message); // entry by
				preparedStatement.setFloat(9, updatedAgentWalletBalance); // balance after the credit
				int updateValue = preparedStatement.executeUpdate();
				if (updateValue > 0) {
					addAmountUpdated = true;
				}
			}

		} catch (SQLException e) {
			addAmountUpdated = false;
			e.printStackTrace();
		} catch (Exception e) {
			addAmountUpdated = false;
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
		return addAmountUpdated;
	}
}
