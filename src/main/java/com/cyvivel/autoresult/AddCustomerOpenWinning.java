package com.cyvivel.autoresult;

import com.cyvivel.utils.CheckCloseResultNextDay;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddCustomerOpenWinning {
	/**
	 * Credits customers the unpaid winnings of one game, result date (dd-MM-yyyy) and result type
	 * ("OPEN" or "CLOSE") from customer_winning_result_master. Each row is flagged with
	 * points_added_to_player, added to the customer's wallet and written to the customer ledger.
	 * Returns true when nothing failed, also when there is nothing to pay. The connection is never
	 * committed or closed here; the caller owns it.
	 */
	public static boolean addCustWin(String gameId, String gameDate, String gameType, Connection connection) {

		boolean allOk = true;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		PreparedStatement updatePSMT = null;
		ResultSet balanceRS = null;
		String sql = "";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			String entryDate = dateFormat.format(new Date());
			java.sql.Time sqlTime = new java.sql.Time(new Date().getTime());

			// When the close result is declared the next day, bets of the previous day are paid
			// as well, as in the agent payout.
			String previousDate = gameDate;
			if (CheckCloseResultNextDay.checkCloseResultNextDayWithOutSession(gameId)) {
				previousDate = dateFormat.format(new Date(dateFormat.parse(gameDate).getTime() - 24 * 3600000));
			}

			sql = "SELECT bet_serial_number,bet_cust_mobile,bet_type,bet_option_type,bet_digit,bet_wining_amount FROM customer_winning_result_master "
					+ "WHERE (bet_date = STR_TO_DATE(?,'%d-%m-%Y') OR bet_date = STR_TO_DATE(?,'%d-%m-%Y')) AND bet_game_id = ? AND result_type = ? AND points_added_to_player = ?";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, gameDate);
			preparedStatement.setString(2, previousDate);
			preparedStatement.setString(3, gameId);
			preparedStatement.setString(4, gameType);
			preparedStatement.setBoolean(5, false);
			resultSet = preparedStatement.executeQuery();
			while (allOk && resultSet.next()) {
				String custMobile = resultSet.getString(2);
				float amount = resultSet.getFloat(6);
				allOk = false;

				// One row is flagged at a time, so two identical rows are each paid once.
				sql = "UPDATE customer_winning_result_master SET points_added_to_player = ? "
						+ "WHERE bet_serial_number = ? AND bet_game_id = ? AND bet_cust_mobile = ? AND bet_type = ? AND bet_option_type = ? AND bet_digit = ? AND result_type = ? AND points_added_to_player = ? LIMIT 1";
				updatePSMT = connection.prepareStatement(sql);
				updatePSMT.setBoolean(1, true);
				updatePSMT.setString(2, resultSet.getString(1));
				updatePSMT.setString(3, gameId);
				updatePSMT.setString(4, custMobile);
				updatePSMT.setString(5, resultSet.getString(3));
				updatePSMT.setString(6, resultSet.getString(4));
				updatePSMT.setString(7, resultSet.getString(5));
				updatePSMT.setString(8, gameType);
				updatePSMT.setBoolean(9, false);
				int flagged = updatePSMT.executeUpdate();
				updatePSMT.close();
				updatePSMT = null;
				if (flagged < 1) {
					break;
				}

				float walletBalance = 0;
				sql = "SELECT wallet_balance FROM customer_details_master WHERE customer_mobile_number = ? FOR UPDATE";
				updatePSMT = connection.prepareStatement(sql);
				updatePSMT.setString(1, custMobile);
				balanceRS = updatePSMT.executeQuery();
				if (balanceRS.next()) {
					walletBalance = balanceRS.getFloat(1);
				}
				balanceRS.close();
				balanceRS = null;
				updatePSMT.close();
				updatePSMT = null;
				walletBalance = walletBalance + amount;

				sql = "UPDATE customer_details_master SET wallet_balance = wallet_balance + ? WHERE customer_mobile_number = ?";
				updatePSMT = connection.prepareStatement(sql);
				updatePSMT.setFloat(1, amount);
				updatePSMT.setString(2, custMobile);
				int updatedRow = updatePSMT.executeUpdate();
				updatePSMT.close();
				updatePSMT = null;
				// An unknown customer matches no row and stops the payout.
				if (updatedRow < 1) {
					break;
				}

				sql = "INSERT INTO customer_account_cr_dr_entry_master "
						+ "(customer_mobile,entry_date,entry_time,type_of_entry,amount,entry_by,wallet_balance) "
						+ "VALUES (?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?)";
				updatePSMT = connection.prepareStatement(sql);
				updatePSMT.setString(1, custMobile);
				updatePSMT.setString(2, entryDate);
				updatePSMT.setTime(3, sqlTime);
				updatePSMT.setString(4, "CREDIT");
				updatePSMT.setFloat(5, amount);
				updatePSMT.setString(6, "Winning amount for serial:" + resultSet.getString(1) + " digit:" + resultSet.getString(5));
				updatePSMT.setFloat(7, walletBalance);
				if (updatePSMT.executeUpdate() > 0) {
					allOk = true;
				}
				updatePSMT.close();
				updatePSMT = null;
			}
		} catch (SQLException e) {
			allOk = false;
			e.printStackTrace();
		} catch (Exception e) {
			allOk = false;
		} finally {
			try {
				if (balanceRS != null) {
					balanceRS.close();
					balanceRS = null;
				}
			} catch (SQLException e) {
			}
			try {
				if (updatePSMT != null) {
					updatePSMT.close();
					updatePSMT = null;
				}
			} catch (SQLException e) {
			}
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
		return allOk;
	}
}
