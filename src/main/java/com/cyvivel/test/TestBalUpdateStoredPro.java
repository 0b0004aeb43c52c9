/*
 * Runs the wallet stored procedure by hand: it opens a connection to the named database with
 * auto-commit off, calls update_agent_wallet_balance_credit with eight fixed inputs, reads two
 * output values, then commits when the boolean output is true and rolls back otherwise.
 */
package com.cyvivel.test;

import com.cyvivel.db.GetDBConnection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestBalUpdateStoredPro {
	@SuppressWarnings("unused")
	public static void main(String[] args) {
		java.util.Date currentDate = new Date();
		// The date goes to the procedure as yyyy-MM-dd text, unlike the dd-MM-yyyy text built in
		// DeductAgentBal.
		SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
		String date1 = sdf3.format(currentDate);

		java.util.Date dt1 = new java.util.Date();
		long t = dt1.getTime();
		java.sql.Time sqlTime = new java.sql.Time(t);
		Connection con = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = "";
		String operatorId = "1";
		String agentName = "DEMOAGENT";
		String agentCode = operatorId;
		String message = "FOR TESTING";
		float amount = 100;
		String updateType = "DEBIT";
		String entryBy = "DEMOAGENTT";

		try {
			con = GetDBConnection.getDBConnection("shreemldb");
			// Auto-commit is off so that the procedure's changes stay pending until the commit or
			// rollback below settles them.
			con.setAutoCommit(false);

			// Stored Procedure for Agent Wallet Updation
			String walletUpdateSql = "{CALL update_agent_wallet_balance_credit(?,?,?,?,?,?,?,?,?,?)}";

			CallableStatement walletUpdateCall = con.prepareCall(walletUpdateSql);
			walletUpdateCall.setString(1, agentCode);
			walletUpdateCall.setString(2, agentName);
			walletUpdateCall.setString(3, message);
			walletUpdateCall.setFloat(4, amount);
			walletUpdateCall.setString(5, date1);
			walletUpdateCall.setTime(6, sqlTime);
			walletUpdateCall.setString(7, entryBy);
			walletUpdateCall.setString(8, updateType);
			// Parameter 9 is read as the success flag and parameter 10 is printed only on success;
			// both must be registered before execute.
			walletUpdateCall.registerOutParameter(9, Types.BOOLEAN);
			walletUpdateCall.registerOutParameter(10, Types.FLOAT);

			walletUpdateCall.execute();
			System.out.println(walletUpdateCall.getBoolean(9));

			if (walletUpdateCall.getBoolean(9)) {
				System.out.println(walletUpdateCall.getBoolean(9));
				System.out.println(walletUpdateCall.getFloat(10));
				con.commit();
			} else {
				con.rollback();
			}
		} catch (SQLException e) {
			e.printStackTrace();

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			// Each close has its own try, so a failure closing one resource does not skip the
			// others.
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
			} catch (SQLException e) {
			}
			try {
				if (pst != null) {
					pst.close();
					pst = null;
				}
			} catch (SQLException e) {
			}
			try {
				if (con != null) {
					con.close();
					con = null;
				}
			} catch (SQLException e) {
			}
		}

	}
}
