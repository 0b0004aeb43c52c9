/*
 * Credits an agent's wallet for a logged-in session. validate checks the agent field and the
 * amount. execute then works in one transaction on the session's database: it locks and reads the
 * agent's balance row, writes the increased balance, and appends a CREDIT ledger row that carries
 * the new balance. The ledger row's id is the highest existing entry_id plus one. A failed step or
 * a caught exception rolls back both writes, so the balance and the ledger change together or not
 * at all.
 */
package com.cyvivel.add;

import com.cyvivel.db.GetDBConnection;
import com.opensymphony.xwork2.ActionSupport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Form values arrive through the setters and the session arrives through setSession before
 * validate and execute read them.
 */
public class AddAgentAccBal extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private String agentCodeName;
	/**
	 * The amount to credit. validate rejects null, NaN, infinite and negative values, so zero
	 * passes and credits nothing.
	 */
	private Float amount;

	@SuppressWarnings("static-access")
	@Override
	public String execute() {

		String resultString = "login";

		if (this.getSessionMap() != null
				&& this.getSessionMap().get("login") != null) {
			java.util.Date d = new java.util.Date();

			// This uses dd-MM-yyyy so it matches the STR_TO_DATE pattern '%d-%m-%Y' in the ledger
			// insert, and changing one means changing the other.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			String entryDate = dateFormat.format(d);

			java.util.Date utilDate = new java.util.Date();
			long x = utilDate.getTime();
			// The wall-clock time of the request, stored as entry_time in the ledger row.
			java.sql.Time sqlTime = new java.sql.Time(x);

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;

			String sql = "";

			// The database name chosen at login, passed to getDBConnection to open the connection.
			String db = (String) this.getSessionMap().get("db");

			try {

				connection = com.cyvivel.db.GetDBConnection.getDBConnection(db);
				// With auto-commit off, the row lock, the balance update and the ledger insert
				// form one transaction that ends only at the commit or rollback below.
				connection.setAutoCommit(false);
				String name = (String) this.getSessionMap().get("userFullName");
				String[] splitUserName = new String[5];
				String entryBy = "";
				// the first word of the user's full name is recorded as the entry author
				try {
					splitUserName = name.split(" ");
					entryBy = splitUserName[0];
				} catch (Exception e) {
					// This path is reached when name is null, which leaves entryBy null.
					entryBy = name;
				}
				// validate guarantees at least two dash-separated parts, where element 0 is the
				// agent code and element 1 is the name. For example, "A12-Name" gives code A12 and
				// name Name, and a name that contains a dash keeps only its first piece.
				String[] agentData = this.getAgentCodeName().split("-");
				// FOR UPDATE holds the agent's row until the transaction ends, so two concurrent
				// credits for the same agent cannot both read the same old balance.
				sql = "SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = ? FOR UPDATE";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, agentData[0]);
				resultSet = preparedStatement.executeQuery();
				float oldBalance = 0;
				float newBalance = 0;

				// With no matching agent the old balance stays 0, but the update below then
				// changes no row and the request ends in a rollback.
				if (resultSet.next()) {
					oldBalance = resultSet.getFloat(1);
				}
				// For example, an old balance of 150.5 and an amount of 20 give 170.5, which is
				// written to the master row and repeated as wallet_balance in the ledger row.
				newBalance = oldBalance + this.getAmount();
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
				preparedStatement.setFloat(1, newBalance);
				preparedStatement.setString(2, agentData[0]);
				int k = 0;
				k = preparedStatement.executeUpdate();
				if (k > 0) {

					if (preparedStatement != null) {
						preparedStatement.close();
						preparedStatement = null;
					}

					// This stays 1 for an empty ledger; otherwise it becomes the highest entry_id
					// plus one, so 41 becomes 42.
					int entryId = 1;
					// Called on the same transaction before the highest id is read, and ahead of
					// the insert that uses that id.
					GetDBConnection.lockNextId(connection, "agent_account_cr_dr_entry_master");
					sql = "SELECT entry_id FROM agent_account_cr_dr_entry_master ORDER BY entry_id DESC LIMIT 1";
					preparedStatement = connection.prepareStatement(sql);
					resultSet = preparedStatement.executeQuery();
					if (resultSet.next()) {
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
							+ "VALUES "
							+ "(?,?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?)";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setInt(1, entryId);
					preparedStatement.setString(2, agentData[0]);
					preparedStatement.setString(3, agentData[1]);
					preparedStatement.setString(4, entryDate);
					preparedStatement.setTime(5, sqlTime);
					preparedStatement.setString(6, "CREDIT");
					preparedStatement.setFloat(7, this.getAmount());
					preparedStatement.setString(8, entryBy);
					preparedStatement.setFloat(9, newBalance);
					int k1 = 0;
					k1 = preparedStatement.executeUpdate();
					if (k1 > 0) {
						resultString = "success";
						// Commits only after both the balance update and the ledger insert have
						// reported a changed row.
						connection.commit();
						this.addActionMessage("Amount added to agent account!");
					} else {
						resultString = "error";
						connection.rollback();
						this.addActionError("Amount Not Added! Please try Again! Error while cr-dr entry!");
					}

				} else {
					resultString = "error";
					connection.rollback();
					this.addActionError("Amount Not Added! Please try Again!");
				}

			} catch (SQLException e) {
				resultString = "error";
				// Rollback failures are swallowed so that the original error is still the one
				// reported.
				try {
					if (connection != null) {
						connection.rollback();
					}
				} catch (SQLException e1) {
				}
				this.addActionError(e.getErrorCode() + " || " + e.getMessage()
						+ " || Amount Not Added! Please try Again!");
			} catch (Exception e) {
				resultString = "error";
				try {
					if (connection != null) {
						connection.rollback();
					}
				} catch (SQLException e1) {
				}
				this.addActionError(e.getMessage()
						+ " || Amount Not Added! Please try Again!");
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
					}
				}
				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e) {
					}
				}
				if (connection != null) {
					try {
						connection.close();
						connection = null;
					} catch (SQLException e) {
					}
				}
			}

		} else {

			// Reached when there is no session or no login entry, and nothing is written.
			this.addActionMessage("Please Logout and Login again !");
			resultString = "error";

		}

		return resultString;
	}

	public void validate() {

		// Only the count of dash-separated parts is checked, and at least two are needed, so "A12"
		// alone fails.
		if (this.getAgentCodeName() != null
				&& !this.getAgentCodeName().equals("")) {
			try {
				String[] s = this.getAgentCodeName().split("-");
				if (s.length < 2) {
					this.addActionError(this.getText("message.error.correctagentname"));
				}

			} catch (Exception e) {
				this.addActionError(this.getText("message.error.correctagentname"));
			}
		} else {
			this.addActionError(this.getText("message.error.correctagentname"));
		}

		// Runs only if the agent check passed, so a user sees at most one of the two errors.
		if (!this.hasActionErrors() && (this.getAmount() == null || this.getAmount().equals("")
				|| this.getAmount().isNaN() || this.getAmount().isInfinite()
				|| this.getAmount() < 0)) {
			this.addActionError("Please provide correct amount!");
		}


	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public Float getAmount() {
		return amount;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
	}

}
