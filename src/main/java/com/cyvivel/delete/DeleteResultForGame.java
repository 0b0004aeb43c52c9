/*
 * Deletes a declared OPEN or CLOSE result for one game on one date, together with its winning
 * entries, in one JDBC transaction on the database named by the session's "db" value. validate()
 * fills the OPEN/CLOSE choices and the active games for the form. execute() decodes the encrypted
 * key and, when isPointsAdded is true, debits credited winnings back through DeductAgentAccBal. It
 * then runs the deletes and commits only when the winning-entry step and the result-row delete
 * both report success. Otherwise it rolls back and returns "error" with an action error.
 */
package com.cyvivel.delete;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.DeductAgentAccBal;

import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class DeleteResultForGame extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 287818732852602000L;

	private SessionMap<String, Object> sessionMap = null;

	private String key;

	/**
	 * Maps game_id to game_name for active games. The LinkedHashMap keeps the query's row order
	 * for the view.
	 */
	private HashMap<String, String> gameMapList = new LinkedHashMap<>();

	private ArrayList<String> gameTypeList = new ArrayList<>();

	private String resultDate;

	/**
	 * Request flag that chooses whether credited winnings are debited back before deleting. It is
	 * read only when winning entries exist, and a null value then fails on unboxing and lands in
	 * the generic catch, which rolls back.
	 */
	private Boolean isPointsAdded;

	@Override
	public String execute() {

		String result = "login";
		// Only sessions holding a "login" attribute may delete. Any other session gets a re-login
		// message and "error" without touching the database.
		if (getSessionMap() != null && getSessionMap().get("login")  != null ) {

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String db = (String) "";

			db = (String) getSessionMap().get("db");
			try {
				connection = GetDBConnection.getDBConnection(db);

				// With autocommit off, every delete, and any work DeductAgentAccBal does on this
				// connection, stays pending until the single commit or rollback below.
				connection.setAutoCommit(false);
				// key is URL-encoded and encrypted: gameId#date#type#creditedCount
				String keyString = URLDecoder.decode(getKey(), "UTF-8");
				// The decrypted key is split on '#' into gameId, date (day-month-year, as the
				// STR_TO_DATE patterns expect), type and credited count. A missing field or a non-numeric
				// count throws and lands in the generic catch, which rolls back.
				String[] keyData = EncryptionDecryption.decrypt(keyString).split("#");
				String gameId = keyData[0];
				String gameResultDate = keyData[1];
				String gameType = keyData[2];
				int creditedCount = Integer.parseInt(keyData[3]);

				// Stored for the result page before any database work, so the date is available
				// even when deletion fails.
				setResultDate(gameResultDate);

				// allOk tracks the winning-entry step and idResultDeleted the result-row delete;
				// both must end true for a commit. A type other than OPEN or CLOSE leaves both
				// false and rolls back.
				boolean allOk = false;
				boolean idResultDeleted = false;

				if (gameType.equals("OPEN")) {
					// count winning entries for this game's open result on that date
					sql = "SELECT count(*) FROM winning_result_master WHERE bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
					PreparedStatement getCountWiningEntriesPSMT = connection.prepareStatement(sql);
					getCountWiningEntriesPSMT.setString(1, gameId);
					getCountWiningEntriesPSMT.setString(2, gameResultDate);
					getCountWiningEntriesPSMT.setString(3, "OPEN");
					ResultSet getCountWinningRS = getCountWiningEntriesPSMT.executeQuery();

					int winningEntryCount = 0;

					if (getCountWinningRS.next()) {
						winningEntryCount = getCountWinningRS.getInt(1);
					}
					if (getCountWinningRS != null) {
						getCountWinningRS.close();
						getCountWinningRS = null;
					}
					if (getCountWiningEntriesPSMT != null) {
						getCountWiningEntriesPSMT.close();
						getCountWiningEntriesPSMT = null;
					}

					// are there winning entries for that game on that date?
					if (winningEntryCount > 0) {

						// Starts true, so if no row has points_added_to_player set, nothing is
						// debited and the deletes still go ahead.
						boolean isAddedPointsRevered = true;

						if (isPointsAdded) {
							String getWinningPointsDetailsSQL = "SELECT bet_agent_id,bet_wining_amount,points_added_to_player FROM winning_result_master WHERE bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
							PreparedStatement getWinningPointsDetailsPSMT = connection
									.prepareStatement(getWinningPointsDetailsSQL);
							getWinningPointsDetailsPSMT.setString(1, gameId);
							getWinningPointsDetailsPSMT.setString(2, gameResultDate);
							getWinningPointsDetailsPSMT.setString(3, "OPEN");
							ResultSet getWinningPointsDetailsRS = getWinningPointsDetailsPSMT.executeQuery();

							while (getWinningPointsDetailsRS.next()) {

								String agentId = getWinningPointsDetailsRS.getString(1);
								Float winAmount = getWinningPointsDetailsRS.getFloat(2);

								// Only rows whose winnings were credited are debited back. This
								// branch filters in Java, while the CLOSE branch filters in SQL.
								// The first failed debit ends the loop and blocks the delete.
								if (getWinningPointsDetailsRS.getBoolean(3)) {
									// Receives this transaction's connection and the session map;
									// a false return counts as a failed reversal.
									isAddedPointsRevered = DeductAgentAccBal.DeductAgentBal(
											"Debited for result (wrong) deletion!", agentId, winAmount, connection,
											getSessionMap());
									if (!isAddedPointsRevered) {
										break;
									}
								}
							}

							if (getWinningPointsDetailsRS != null) {
								getWinningPointsDetailsRS.close();
								getWinningPointsDetailsRS = null;
							}
							if (getWinningPointsDetailsPSMT != null) {
								getWinningPointsDetailsPSMT.close();
								getWinningPointsDetailsPSMT = null;
							}
						} else {
							isAddedPointsRevered = true;
						}

						if (isAddedPointsRevered) {

							sql = "DELETE FROM winning_result_master WHERE bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
							PreparedStatement deleteWiningEntriesPSMT = connection.prepareStatement(sql);
							deleteWiningEntriesPSMT.setString(1, gameId);
							deleteWiningEntriesPSMT.setString(2, gameResultDate);
							deleteWiningEntriesPSMT.setString(3, "OPEN");
							int k = deleteWiningEntriesPSMT.executeUpdate();

							// Example: 3 winning rows counted earlier give k = 3 and allOk = true,
							// while k = 0 leads to rollback.
							if (k > 0) {
								allOk = true;
							} else {
								allOk = false;
							}

							if (deleteWiningEntriesPSMT != null) {
								deleteWiningEntriesPSMT.close();
								deleteWiningEntriesPSMT = null;
							}
						} else {
							allOk = false;
						}

					} else {
						// With no winning entries there is nothing to reverse, so only the result
						// row itself must be deleted.
						allOk = true;
					}

					// If the open result row for that game and date is already absent, rCount is
					// 0, idResultDeleted stays false and everything rolls back.
					if (allOk) {

						sql = "DELETE FROM open_result_master WHERE game_id = ? AND open_result_date = STR_TO_DATE(?,'%d-%m-%Y') ";
						preparedStatement = connection.prepareStatement(sql);

						preparedStatement.setString(1, gameId);
						preparedStatement.setString(2, gameResultDate);

						int rCount = preparedStatement.executeUpdate();

						if (rCount > 0) {
							idResultDeleted = true;
						} else {
							idResultDeleted = false;
						}
					}

				}

				else if (gameType.equals("CLOSE")) {

					// CLOSE follows the OPEN flow on rows with result_type 'CLOSE', and also
					// clears that game's agent collection report rows for the date.
					sql = "SELECT count(*) FROM winning_result_master WHERE bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
					PreparedStatement getCountWiningEntriesPSMT = connection.prepareStatement(sql);
					getCountWiningEntriesPSMT.setString(1, gameId);
					getCountWiningEntriesPSMT.setString(2, gameResultDate);
					getCountWiningEntriesPSMT.setString(3, "CLOSE");
					ResultSet getCountWinningRS = getCountWiningEntriesPSMT.executeQuery();

					int winningEntryCount = 0;

					if (getCountWinningRS.next()) {
						winningEntryCount = getCountWinningRS.getInt(1);
					}
					if (getCountWinningRS != null) {
						getCountWinningRS.close();
						getCountWinningRS = null;
					}
					if (getCountWiningEntriesPSMT != null) {
						getCountWiningEntriesPSMT.close();
						getCountWiningEntriesPSMT = null;
					}

					// are there winning entries for that game on that date?
					if (winningEntryCount > 0) {

						boolean isAddedPointsRevered = false;

						if (isPointsAdded) {
							String getWinningPointsDetailsSQL = "SELECT bet_agent_id,bet_wining_amount FROM winning_result_master WHERE bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? AND points_added_to_player = ?";
							PreparedStatement getWinningPointsDetailsPSMT = connection
									.prepareStatement(getWinningPointsDetailsSQL);
							getWinningPointsDetailsPSMT.setString(1, gameId);
							getWinningPointsDetailsPSMT.setString(2, gameResultDate);
							getWinningPointsDetailsPSMT.setString(3, "CLOSE");
							getWinningPointsDetailsPSMT.setBoolean(4, true);
							ResultSet getWinningPointsDetailsRS = getWinningPointsDetailsPSMT.executeQuery();

							while (getWinningPointsDetailsRS.next()) {

								String agentId = getWinningPointsDetailsRS.getString(1);
								Float winAmount = getWinningPointsDetailsRS.getFloat(2);

								isAddedPointsRevered = DeductAgentAccBal.DeductAgentBal(
										"Debited for result (wrong) deletion!", agentId, winAmount, connection,
										getSessionMap());
								if (!isAddedPointsRevered) {
									break;
								}
							}

							if (getWinningPointsDetailsRS != null) {
								getWinningPointsDetailsRS.close();
								getWinningPointsDetailsRS = null;
							}
							if (getWinningPointsDetailsPSMT != null) {
								getWinningPointsDetailsPSMT.close();
								getWinningPointsDetailsPSMT = null;
							}
						} else {
							isAddedPointsRevered = true;
						}

						if (isAddedPointsRevered) {

							sql = "DELETE FROM winning_result_master WHERE bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
							PreparedStatement deleteWiningEntriesPSMT = connection.prepareStatement(sql);
							deleteWiningEntriesPSMT.setString(1, gameId);
							deleteWiningEntriesPSMT.setString(2, gameResultDate);
							deleteWiningEntriesPSMT.setString(3, "CLOSE");
							int k = deleteWiningEntriesPSMT.executeUpdate();

							if (k > 0) {
								allOk = true;
							} else {
								allOk = false;
							}

							if (deleteWiningEntriesPSMT != null) {
								deleteWiningEntriesPSMT.close();
								deleteWiningEntriesPSMT = null;
							}

						}

					} else {
						allOk = true;
					}

					// This delete runs whatever allOk is; the commit check below still requires
					// both flags.
					sql = "DELETE FROM close_result_master WHERE game_id = ? AND close_result_date = STR_TO_DATE(?,'%d-%m-%Y')";
					preparedStatement = connection.prepareStatement(sql);

					preparedStatement.setString(1, gameId);
					preparedStatement.setString(2, gameResultDate);

					int rCount = preparedStatement.executeUpdate();

					if (rCount > 0) {
						idResultDeleted = true;
					} else {
						idResultDeleted = false;
					}

					if (preparedStatement != null) {
						preparedStatement.close();
						preparedStatement = null;
					}

					// The affected row count is not checked, so finding zero report rows does not
					// block the commit.
					sql = "DELETE FROM agent_daily_collection_report_master WHERE entry_date = STR_TO_DATE(?,'%d-%m-%Y') AND game_id = ? ";

					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, gameResultDate);
					preparedStatement.setString(2, gameId);
					preparedStatement.executeUpdate();

				}

				// Example: an OPEN result with 2 winning rows, both credited, and isPointsAdded
				// true gives two debits, k = 2 and rCount = 1, so the transaction commits and
				// "success" is returned.
				if (allOk && idResultDeleted) {
					connection.commit();
					result = "success";
					addActionMessage("Result deleted Successfully! Winnning entries also deleted successfully!");
				} else {
					connection.rollback();
					result = "error";
					addActionError("Result Not Deleted! Please try again!");
				}

			} catch (SQLException e) {
				// Rolls back whatever ran before the failure. A failing rollback is ignored so the
				// error message is still added.
				try {
					if (connection != null) {
						connection.rollback();
					}
				} catch (SQLException sqle) {
				}
				result = "error";
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Result details not deleted !");
			} catch (Exception e1) {
				try {
					if (connection != null) {
						connection.rollback();
					}
				} catch (SQLException sqle) {
				}
				result = "error";
				addActionError(e1.getMessage() + " || Result details not deleted !");
			} finally {
				// Closes the last statement held in preparedStatement, then the connection.
				// Statements opened inside the branches are closed where they are used.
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
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		return result;
	}

	@Override
	public void validate() {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		getGameTypeList().add("OPEN");
		getGameTypeList().add("CLOSE");
		String sql = "";
		String db = (String) "";
		db = (String) getSessionMap().get("db");
		try {
			connection = GetDBConnection.getDBConnection(db);

			// Get ACTIVE game details
			sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE' ";
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				getGameMapList().put(resultSet.getString(1), resultSet.getString(2));
			}

		} catch (SQLException e) {
			addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Something went Wrong !");
		} catch (Exception e1) {
			addActionError(e1.getMessage() + " || Something went Wrong!");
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
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public HashMap<String, String> getGameMapList() {
		return gameMapList;
	}

	public void setGameMapList(HashMap<String, String> gameMapList) {
		this.gameMapList = gameMapList;
	}

	public ArrayList<String> getGameTypeList() {
		return gameTypeList;
	}

	public void setGameTypeList(ArrayList<String> gameTypeList) {
		this.gameTypeList = gameTypeList;
	}

	public String getResultDate() {
		return resultDate;
	}

	public void setResultDate(String resultDate) {
		this.resultDate = resultDate;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Boolean getIsPointsAdded() {
		return isPointsAdded;
	}

	public void setIsPointsAdded(Boolean isPointsAdded) {
		this.isPointsAdded = isPointsAdded;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// Struts injects the session here. The cast requires the injected map to be a SessionMap.
		sessionMap = (SessionMap) map;
	}

}
