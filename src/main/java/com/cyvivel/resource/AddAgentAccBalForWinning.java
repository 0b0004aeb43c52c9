package com.cyvivel.resource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.struts2.dispatcher.SessionMap;

import com.cyvivel.jspRedirect.AccountCrDrEntryUtil;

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

			sql = "SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = ? FOR UPDATE";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentCode);
			resultSet = preparedStatement.executeQuery();
			float currentAgentWalletBalance = 0;
			if (resultSet.next()) {
				currentAgentWalletBalance = resultSet.getFloat(1);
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
			sql = "UPDATE agent_details_master SET agent_wallet_balance = agent_wallet_balance + ? WHERE agent_code = ?";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setFloat(1, amount);
			preparedStatement.setString(2, agentCode);
			if (preparedStatement.executeUpdate() > 0) {
				// The message is stored as entry_by, so the reports can tell winning and
				// commission credits from points added on request.
				addAmountUpdated = AccountCrDrEntryUtil.accCrDrEntryType2(message, date1, agentCode, amount,
						updatedAgentWalletBalance, "CREDIT", connection, null);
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
