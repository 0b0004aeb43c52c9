/*
 * Struts action that pays out winning bets not yet paid for one game, date and result type, all
 * inside a single database transaction. For a logged-in session it loads the active games for the
 * view, selects the matching winning_result_master rows still flagged unpaid, credits each row's
 * agent through AddAgentAccBalForWinning on the same connection and flags the row as paid. If
 * every row went through and the type is CLOSE, it writes one agent_daily_collection_report_master
 * row per agent from stored-procedure totals and that agent's commission rate. It then marks the
 * open or close result as having winnings added, and commits only when that mark lands; every
 * other outcome rolls back. gameDate, gameId and gameType must be set from the request, and
 * setSession must supply the session map, before execute runs.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentDailyCollectionReportDAO;
import com.cyvivel.DAO.WinningDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.AddAgentAccBalForWinning;
import com.cyvivel.utils.CheckCloseResultNextDay;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetListResources;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Implements SessionAware so Struts injects the session map through setSession before execute is
 * called.
 */
public class AddWinningPointsToPlayerUser extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 626898021946969255L;

	/**
	 * execute reads three keys from this map: "login" to gate access, "db" to choose the database
	 * connection, and "gameIdNameList" to name the game in report rows.
	 */
	private SessionMap<String, Object> sessionMap;

	/**
	 * gameDate must be in dd-MM-yyyy form, since it is parsed with that pattern and passed to
	 * STR_TO_DATE with '%d-%m-%Y'. gameType is matched against result_type and compared with
	 * "OPEN" and "CLOSE".
	 */
	private String gameDate, gameId, gameType;

	/**
	 * Gets one entry for every selected row. This includes rows whose credit failed, and those
	 * keep no YES/NO status string.
	 */
	private ArrayList<WinningDetailsDAO> winningBetDetailsList = new ArrayList<WinningDetailsDAO>();

	/**
	 * Running float sum of bet_wining_amount over every selected row, counted before the credit is
	 * attempted, so failed rows are included too.
	 */
	private Float totalWiningAmount = 0.0f;

	/**
	 * Maps game_id to game_name for active games. A repeated game_id keeps the last name read.
	 */
	private HashMap<String, String> gameList = new HashMap<String, String>();

	private ArrayList<String> gameTypeList = new ArrayList<String>();

	private String addSideBarJs;

	/**
	 * Returns "success" only on the path that commits. Every other path returns "error" and
	 * attaches an action error or message for the view.
	 */
	public String execute() {

		// linked to database
		String db = null;

		String result = "login";

		// A null sessionMap means setSession never ran. A missing "login" key means the user is
		// not logged in. Either way the database is not touched.
		if ((getSessionMap() != null) && getSessionMap().get("login") != null) {

			Connection connection = null;

			PreparedStatement preparedStatement = null;

			ResultSet resultSet = null;

			String sql = "";

			db = (String) getSessionMap().get("db");

			try {
				connection = GetDBConnection.getDBConnection(db);

				// Disabling Auto Commit / Set to false
				connection.setAutoCommit(false);

				sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";

				preparedStatement = connection.prepareStatement(sql);

				resultSet = preparedStatement.executeQuery();

				while (resultSet.next()) {
					getGameList().put(resultSet.getString(1), resultSet.getString(2));
				}

				getGameTypeList().add("OPEN");
				getGameTypeList().add("CLOSE");

				// These are closed here because the same variables are reused for the next query,
				// and the finally block only closes whatever they point to last.
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}

				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}

				// allOk is set by the flag updates, and betFailed records any row whose credit or
				// flag update failed, which rolls the whole run back. With no unpaid winning rows
				// allOk stays false and the run is rolled back as a failure.
				boolean allOk = false;
				boolean betFailed = false;

				// now data entry part start
				// get all Bets and add points to User

				boolean closeReultNextDate = CheckCloseResultNextDay.checkCloseResultNextDay(getGameId(), getSessionMap());

				SimpleDateFormat defaultDateFormat = new SimpleDateFormat("dd-MM-yyyy");

				// A string that cannot be parsed throws ParseException. The generic catch handles
				// it by rolling back and returning "error".
				Date lastDateDate = defaultDateFormat.parse(getGameDate());

				// The previous day is the calendar day before the game date, formatted back to
				// dd-MM-yyyy for the second bet_date parameter.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(lastDateDate);
				calendar.add(Calendar.DATE, -1);
				Date lastDate = calendar.getTime();

				String lastDateString = defaultDateFormat.format(lastDate);

				// The two branches exclude each other and bind their parameters at different
				// positions. The flag parameter is position 5 when the previous date is included
				// and position 4 when it is not.
				if (closeReultNextDate == true) {
					// bets of both the game date and the previous date
					sql = "SELECT entry_id,bet_serial_number,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount FROM winning_result_master WHERE (bet_date = STR_TO_DATE(?,'%d-%m-%Y') OR bet_date = STR_TO_DATE(?,'%d-%m-%Y')) AND bet_game_id = ? AND result_type = ? AND points_added_to_player = ?";

					preparedStatement = connection.prepareStatement(sql);

					preparedStatement.setString(1, getGameDate());

					preparedStatement.setString(2, lastDateString);

					preparedStatement.setString(3, getGameId());

					preparedStatement.setString(4, getGameType());

					// Binding false restricts the query to rows not yet paid. After a rollback
					// those rows are still unpaid, so a later run picks them up again.
					preparedStatement.setBoolean(5, false);

				}

				if (closeReultNextDate == false) {
					sql = "SELECT entry_id,bet_serial_number,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount FROM winning_result_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND result_type = ? AND points_added_to_player = ?";

					preparedStatement = connection.prepareStatement(sql);

					preparedStatement.setString(1, getGameDate());

					preparedStatement.setString(2, getGameId());

					preparedStatement.setString(3, getGameType());

					preparedStatement.setBoolean(4, false);
				}

				// This result set stays open while the credit calls and UPDATE statements run on
				// the same connection inside the loop.
				resultSet = preparedStatement.executeQuery();

				while (resultSet.next()) {

					WinningDetailsDAO winningDetailsDAO = new WinningDetailsDAO();

					winningDetailsDAO.setEntryId(resultSet.getString(1));
					winningDetailsDAO.setBetSerialNo(resultSet.getString(2));
					winningDetailsDAO.setBetGameId(resultSet.getString(3));
					winningDetailsDAO.setBetGameName(resultSet.getString(4));
					winningDetailsDAO.setAgentId(resultSet.getString(5));
					winningDetailsDAO.setAgentName(resultSet.getString(6));
					winningDetailsDAO.setBetType(resultSet.getString(7));
					winningDetailsDAO.setBetOptionType(resultSet.getString(8));
					winningDetailsDAO.setBetDigit(resultSet.getString(9));
					winningDetailsDAO.setBetPoints(resultSet.getString(10));
					winningDetailsDAO.setBetWinningAmount(resultSet.getString(11));

					// getFloat returns 0 for a SQL NULL, so a NULL amount adds nothing to the
					// total.
					setTotalWiningAmount(getTotalWiningAmount() + resultSet.getFloat(11));

					getWinningBetDetailsList().add(winningDetailsDAO);

					String message = "Winning amount for serial:" + resultSet.getString(2) + " digit:" + resultSet.getString(9);

					// The credit is handed this same connection. When it reports failure, the row
					// is not flagged and the run fails.
					boolean agentAmountAdded = AddAgentAccBalForWinning.addAgentBalForWinning(message, resultSet.getString(5),
							resultSet.getFloat(11), connection, getSessionMap());

					if (agentAmountAdded == true) {

						// The row is matched on entry_id plus the bet's serial, game, agent, type,
						// option type and digit. The game name and agent name are not part of the
						// match.
						String updatePointAddedStatusSQL = "UPDATE winning_result_master SET points_added_to_player = ? WHERE entry_id = ? AND bet_serial_number = ? AND bet_game_id = ? AND bet_agent_id = ? AND bet_type = ? AND bet_option_type = ? AND bet_digit = ? ";

						PreparedStatement updatePointAddedStatus = connection.prepareStatement(updatePointAddedStatusSQL);

						updatePointAddedStatus.setBoolean(1, true);
						updatePointAddedStatus.setString(2, resultSet.getString(1));
						updatePointAddedStatus.setString(3, resultSet.getString(2));
						updatePointAddedStatus.setString(4, resultSet.getString(3));
						updatePointAddedStatus.setString(5, resultSet.getString(5));
						updatePointAddedStatus.setString(6, resultSet.getString(7));
						updatePointAddedStatus.setString(7, resultSet.getString(8));
						updatePointAddedStatus.setString(8, resultSet.getString(9));

						int rowUpdateCount = updatePointAddedStatus.executeUpdate();

						if (updatePointAddedStatus != null) {
							updatePointAddedStatus.close();
							updatePointAddedStatus = null;
						}

						// Any positive count is treated as success, even if the WHERE clause
						// matched more than one row.
						if (rowUpdateCount > 0) {
							allOk = true;
							winningDetailsDAO.setPointsAddedToUserString("YES");
						} else {
							allOk = false;
							betFailed = true;
							winningDetailsDAO.setPointsAddedToUserString("NO");
						}

					} else {
						// A failed credit leaves this row unflagged and its status string unset,
						// and it forces the whole run to fail.
						betFailed = true;
					}

				}

				// This step is needed because a later successful row sets allOk back to true. For
				// example, if row A's credit fails and then row B succeeds, allOk is true and
				// betFailed is true, and this line turns allOk to false.
				if (betFailed) {
					allOk = false;
				}

				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}

				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}

				if (allOk == true) {
					// add commission and collection to Agent Collection
					// report
					// get all Agent List
					boolean addAgentDetails = true;

					// Report rows are written only for CLOSE. For OPEN, addAgentDetails stays true
					// and the code goes straight to the open-result status update.
					if (getGameType().equals("CLOSE")) {
						LinkedHashMap<String, String> agentList = GetListResources.GetAgentWithoutAllList(getSessionMap());

						sql = "";

						// Drops any entry keyed by the empty string, so the Integer.parseInt call
						// below never sees an empty agent id.
						agentList.remove("");

						for (String agentId : agentList.keySet()) {

							// get Comm % through agentId

							String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(agentId, getSessionMap());

							float agentCommssionPercentage = 0.0f;

							sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
							preparedStatement = connection.prepareStatement(sql);

							preparedStatement.setString(1, agentRateType);

							resultSet = preparedStatement.executeQuery();

							// If there is no agent_commission row the percentage stays 0, so the
							// commission is 0. If there are several such rows, the last one read
							// wins.
							while (resultSet.next()) {
								if (resultSet.getString(1).equals("agent_commission")) {
									agentCommssionPercentage = resultSet.getFloat(2);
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

							// If "gameIdNameList" is missing from the session, the get call below
							// throws a NullPointerException. The generic catch turns that into a
							// rollback.
							Map<String, String> gameIdNameList = (Map<String, String>) getSessionMap().get("gameIdNameList");

							String agentName = agentList.get(agentId);

							AgentDailyCollectionReportDAO collectionReportDAO = new AgentDailyCollectionReportDAO();

							collectionReportDAO.setGameName(gameIdNameList.get(getGameId()));
							collectionReportDAO.setAgentName(agentName);
							collectionReportDAO.setReportDate(getGameDate());
							collectionReportDAO.setAgentId(agentId);
							collectionReportDAO.setGameId(getGameId());

							String callsql = "{CALL get_agent_collection_total(?,?,?,?,?)}";

							// 1. get Agent Wise Collection
							CallableStatement callOpenCollStmt = connection.prepareCall(callsql);
							CallableStatement callCloseCollStmt = connection.prepareCall(callsql);

							// Open
							callOpenCollStmt.setString(1, agentId);
							callOpenCollStmt.setString(2, getGameId());
							callOpenCollStmt.setString(3, getGameDate());
							callOpenCollStmt.setString(4, "OPEN");
							callOpenCollStmt.registerOutParameter(5, Types.FLOAT);

							// Close
							callCloseCollStmt.setString(1, agentId);
							callCloseCollStmt.setString(2, getGameId());
							callCloseCollStmt.setString(3, getGameDate());
							callCloseCollStmt.setString(4, "CLOSE");
							callCloseCollStmt.registerOutParameter(5, Types.FLOAT);

							ResultSet getOpenCollRS = callOpenCollStmt.executeQuery();
							ResultSet getCloseCollRS = callCloseCollStmt.executeQuery();

							// Each collection is read from the first column of the procedure's
							// first result row. If there is no row, the DAO value is left unset.
							if (getOpenCollRS.next()) {
								collectionReportDAO.setOpenCollection(getOpenCollRS.getFloat(1));
							}

							if (getCloseCollRS.next()) {
								collectionReportDAO.setCloseCollection(getCloseCollRS.getFloat(1));
							}

							if (getOpenCollRS != null) {
								getOpenCollRS.close();
								getOpenCollRS = null;
							}

							if (getCloseCollRS != null) {
								getCloseCollRS.close();
								getCloseCollRS = null;
							}

							if (callOpenCollStmt != null) {
								callOpenCollStmt.close();
								callOpenCollStmt = null;
							}

							if (callCloseCollStmt != null) {
								callCloseCollStmt.close();
								callCloseCollStmt = null;
							}

							// Worked example: an open collection of 1000 plus a close collection
							// of 500 gives a total collection of 1500.
							collectionReportDAO.setTotalCollection(collectionReportDAO.getOpenCollection() + collectionReportDAO.getCloseCollection());

							// The percentage is converted to a fraction first. Continuing the
							// example, 5 becomes 0.05, and 1500 × 0.05 gives a commission of 75.
							collectionReportDAO.setTotalCommission(collectionReportDAO.getTotalCollection() * (agentCommssionPercentage / 100));

							// 2. get winning total

							String getWinCollSql = "{CALL get_agent_winning_total(?,?,?,?)}";

							// The agent's winning total comes from a separate procedure keyed by
							// agent, game and date, without a result type.
							CallableStatement callWinningCollStmt = connection.prepareCall(getWinCollSql);

							callWinningCollStmt.setString(1, agentId);
							callWinningCollStmt.setString(2, gameId);
							callWinningCollStmt.setString(3, getGameDate());
							callWinningCollStmt.registerOutParameter(4, Types.FLOAT);

							ResultSet getWinningAmtRS = callWinningCollStmt.executeQuery();

							float totalWinAmt = 0;
							if (getWinningAmtRS.next()) {
								totalWinAmt = totalWinAmt + getWinningAmtRS.getFloat(1);
							}

							if (getWinningAmtRS != null) {
								getWinningAmtRS.close();
								getWinningAmtRS = null;
							}

							if (callWinningCollStmt != null) {
								callWinningCollStmt.close();
								callWinningCollStmt = null;
							}

							// Adds the commission to the winnings. Continuing the example,
							// winnings of 300 plus commission of 75 give 375, which is stored as
							// total_winning_plus_comm_amount.
							collectionReportDAO.setTotalWinningAmount(totalWinAmt + collectionReportDAO.getTotalCommission());

							// Insert Collection Details

							PreparedStatement insertCollectionDetailsPSMT = null;

							String insertCollectionDetailsSQL = "INSERT INTO agent_daily_collection_report_master (entry_date,agent_id,agent_name,game_id,game_name,total_open_collection,total_close_collection,total_collection,total_commission,total_wining_amount,total_winning_plus_comm_amount) VALUES (STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?,?,?)";

							insertCollectionDetailsPSMT = connection.prepareStatement(insertCollectionDetailsSQL);

							insertCollectionDetailsPSMT.setString(1, getGameDate());
							// A non-numeric agent id or game id throws NumberFormatException. The
							// generic catch turns that into a rollback.
							insertCollectionDetailsPSMT.setInt(2, Integer.parseInt(agentId));
							insertCollectionDetailsPSMT.setString(3, agentName);
							insertCollectionDetailsPSMT.setInt(4, Integer.parseInt(getGameId()));
							insertCollectionDetailsPSMT.setString(5, collectionReportDAO.getGameName());
							insertCollectionDetailsPSMT.setFloat(6, collectionReportDAO.getOpenCollection());
							insertCollectionDetailsPSMT.setFloat(7, collectionReportDAO.getCloseCollection());
							insertCollectionDetailsPSMT.setFloat(8, collectionReportDAO.getTotalCollection());
							insertCollectionDetailsPSMT.setFloat(9, collectionReportDAO.getTotalCommission());
							insertCollectionDetailsPSMT.setFloat(10, totalWinAmt);
							insertCollectionDetailsPSMT.setFloat(11, collectionReportDAO.getTotalWinningAmount());

							int insertCount = insertCollectionDetailsPSMT.executeUpdate();

							insertCollectionDetailsPSMT.close();

							// Each agent's insert overwrites addAgentDetails, so after the loop it
							// holds only the last agent's outcome. If there are no agents it stays
							// true.
							if (insertCount > 0) {
								addAgentDetails = true;
							} else {
								addAgentDetails = false;
							}

						}
					}

					if (addAgentDetails == true) {

						boolean statusUpdated = false;

						// Exactly one of these two blocks runs, for CLOSE or OPEN. Any other
						// gameType leaves statusUpdated false, so the run is rolled back.
						if (getGameType().equals("CLOSE")) {
							String updateResultAddWinStatuSQL = "UPDATE close_result_master SET winning_amount_added = ? WHERE game_id = ? AND close_result_date = STR_TO_DATE(?,'%d-%m-%Y') ";

							PreparedStatement updateResultAddWinStatusPSMT = connection.prepareStatement(updateResultAddWinStatuSQL);

							updateResultAddWinStatusPSMT.setBoolean(1, true);
							updateResultAddWinStatusPSMT.setString(2, getGameId());
							updateResultAddWinStatusPSMT.setString(3, getGameDate());

							int updateCount = updateResultAddWinStatusPSMT.executeUpdate();

							updateResultAddWinStatusPSMT.close();

							if (updateCount > 0) {
								statusUpdated = true;
							}

						}

						if (getGameType().equals("OPEN")) {

							String updateResultAddWinStatuSQL = "UPDATE open_result_master SET winning_amount_added = ? WHERE game_id = ? AND open_result_date = STR_TO_DATE(?,'%d-%m-%Y') ";

							PreparedStatement updateResultAddWinStatusPSMT = connection.prepareStatement(updateResultAddWinStatuSQL);

							updateResultAddWinStatusPSMT.setBoolean(1, true);
							updateResultAddWinStatusPSMT.setString(2, getGameId());
							updateResultAddWinStatusPSMT.setString(3, getGameDate());

							int updateCount = updateResultAddWinStatusPSMT.executeUpdate();

							updateResultAddWinStatusPSMT.close();

							if (updateCount > 0) {
								statusUpdated = true;
							}

						}

						// This is the only commit in the method. The credits, paid flags, report
						// rows and result status become permanent together here.
						if (statusUpdated == true) {
							result = "success";
							connection.commit();
							addActionMessage("Winning points added Successfully to all users!");
						} else {
							result = "error";
							connection.rollback();
							addActionError("Error while adding collection details! Winning points not added! Please try again!");
						}

					} else {
						result = "error";
						connection.rollback();
						addActionError("Error while adding collection details! Winning points not added! Please try again!");
					}

				} else {
					result = "error";
					connection.rollback();
					addActionError("Winning points not added! Please try again!");
				}

			} catch (SQLException e) {
				// Failures during rollback are swallowed. The action error shows the vendor error
				// code and message.
				e.printStackTrace();
				result = "error";
				try {
					if (connection != null) connection.rollback();
				} catch (SQLException e1) {

				}
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Winning points not added !");
			} catch (Exception e) {
				result = "error";
				try {
					if (connection != null) connection.rollback();
				} catch (SQLException e1) {

				}
				addActionError(e.getMessage() + " || Winning points not added !");
			} finally {
				// Runs on every path, including after a commit, and releases the last statement,
				// the last result set and the connection.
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
			// When there is no session the feedback is added as an action message, not an action
			// error, although the result is still "error".
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}

		return result;

	}

	public String getGameDate() {
		return gameDate;
	}

	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ArrayList<WinningDetailsDAO> getWinningBetDetailsList() {
		return winningBetDetailsList;
	}

	public void setWinningBetDetailsList(ArrayList<WinningDetailsDAO> winningBetDetailsList) {
		this.winningBetDetailsList = winningBetDetailsList;
	}

	public Float getTotalWiningAmount() {
		return totalWiningAmount;
	}

	public void setTotalWiningAmount(Float totalWiningAmount) {
		this.totalWiningAmount = totalWiningAmount;
	}

	public HashMap<String, String> getGameList() {
		return gameList;
	}

	public void setGameList(HashMap<String, String> gameList) {
		this.gameList = gameList;
	}

	public ArrayList<String> getGameTypeList() {
		return gameTypeList;
	}

	public void setGameTypeList(ArrayList<String> gameTypeList) {
		this.gameTypeList = gameTypeList;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The cast assumes Struts passes a SessionMap. Any other Map implementation would throw
		// ClassCastException here.
		sessionMap = (SessionMap<String, Object>) map;

	}

}
