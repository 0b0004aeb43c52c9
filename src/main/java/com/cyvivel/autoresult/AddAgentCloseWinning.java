/*
 * Pays out close-result winnings that are at least five minutes old. For each close result still
 * flagged as unpaid, it credits each unpaid winning bet to its agent's balance, flags those bets
 * as paid, writes one daily collection report row per agent, flags the result as paid and then
 * passes customer winnings to AddCustomerOpenWinning.addCustWin. All of this runs on one
 * connection with auto-commit off, and that connection is handed to the balance and customer
 * helpers. Each result that passes the time check ends in its own commit or rollback before the
 * next result row is handled. The outcome comes back as an action result string plus a message or
 * action error.
 */
package com.cyvivel.autoresult;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentDailyCollectionReportDAO;
import com.cyvivel.DAO.WinningDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.AddAgentAccBalForWinning;
import com.cyvivel.utils.CheckCloseResultNextDay;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetGameNameByGameId;
import com.cyvivel.utils.GetListResources;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class AddAgentCloseWinning extends ActionSupport implements Serializable {

	private static final long serialVersionUID = -7237579162171967909L;

	/**
	 * Walks every unpaid close result in one pass. A result that fails leaves only a message; the
	 * loop goes on to the next result. Results committed earlier in the same call stay committed.
	 */
	public String execute() {

		// Stays "login" when no result is processed, either because none is unpaid or because each
		// one is younger than five minutes. Any processed result sets "success", and an exception
		// sets "error".
		String returnResult = "login";

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Date date = new Date();
		long t = date.getTime();
		// The clock is read once, so every result in this pass is measured against the same
		// instant.
		java.sql.Time entryTime = new java.sql.Time(t);

		try {

			connection = GetDBConnection.getDBConnection("shreemldb");
			// With auto-commit off, the balance credits, paid flags, report rows and status flag
			// of one result stay pending until the commit or rollback chosen at the end of that
			// result.
			connection.setAutoCommit(false);
			
			String sql = "";

			// Get close results for which winning points are not yet added
			String getGameDetailsSQL = "SELECT game_id,game_name,DATE_FORMAT(close_result_date,'%d-%m-%Y'),close_result,close_digit,result_add_time,winning_amount_added FROM close_result_master WHERE winning_amount_added = ?";
			PreparedStatement getGameDetailsPSMT = connection.prepareStatement(getGameDetailsSQL);
			getGameDetailsPSMT.setBoolean(1, false);
			
			ResultSet getGameDetailsRS = getGameDetailsPSMT.executeQuery();
			while(getGameDetailsRS.next()) {
				String resultAddTime = getGameDetailsRS.getString(6);
				String nowTime = entryTime.toString();
				SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
				// Only the time of day is compared; the result date plays no part in the wait. For
				// example, a result added at 23:58:00 and checked at 00:02:00 gives -86,160,000
				// ms, then 240,000 ms after adding a day, which is 4 minutes, so the result is
				// skipped for now.
				java.util.Date resultAddedAt = format.parse(resultAddTime);
				java.util.Date now = format.parse(nowTime);
				long difference = now.getTime() - resultAddedAt.getTime();
				if (difference < 0) {
					difference += 24 * 3600000L;
				}
				// The whole gap counts in minutes, e.g. 10:00:00 to 10:07:30 gives 7. If the
				// current time is earlier than the stored time, the stored time is taken as the
				// previous day.
				long diffMinutes = difference / (60 * 1000);
				// Results younger than five minutes are left untouched and are picked up by a
				// later run.
				if (diffMinutes >= 5) {

					
					String gameDate = getGameDetailsRS.getString(3);
					String gameId = getGameDetailsRS.getString(1);
					
					boolean allOk = false;
					boolean betFailed = false;
					int winningRowCount = 0;
					// Fixed to CLOSE, so only the CLOSE branches further down are taken.
					String gameType = "CLOSE";
					
					boolean closeReultNextDate = CheckCloseResultNextDay.checkCloseResultNextDayWithOutSession(gameId);
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
					Date lastDateDate = dateFormat.parse(gameDate);
					// Steps back exactly 24 hours from midnight of the result date and formats the
					// result in the same dd-MM-yyyy pattern. This gives the previous day's string
					// for the two-date query.
					Date lastDate = new Date(lastDateDate.getTime() - 24 * 3600000);
					String lastDateString = dateFormat.format(lastDate);
					
					// When the check is true, bets dated the day before the result date are also
					// matched, along with bets on the result date itself.
					if(closeReultNextDate) {
					
						// get all entry from winning_result_master for which points_added_to_player is false
						sql = "SELECT entry_id,bet_serial_number,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount FROM winning_result_master "
								+ "WHERE (bet_date = STR_TO_DATE(?,'%d-%m-%Y') OR bet_date = STR_TO_DATE(?,'%d-%m-%Y')) AND bet_game_id = ? AND result_type = ? AND points_added_to_player = ?";
						
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, gameDate);
						preparedStatement.setString(2, lastDateString);
						preparedStatement.setString(3, gameId);
						preparedStatement.setString(4, gameType);
						preparedStatement.setBoolean(5, false);
					}
					
					if(!closeReultNextDate) {
						
						// get all entry from winning_result_master for which points_added_to_player is false
						sql = "SELECT entry_id,bet_serial_number,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount FROM winning_result_master "
								+ "WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND result_type = ? AND points_added_to_player = ?";
						
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, gameDate);
						preparedStatement.setString(2, gameId);
						preparedStatement.setString(3, gameType);
						preparedStatement.setBoolean(4, false);
					}
					
					// Only winnings of the close result (jodi, jackpot and sangam bets included)
					// that are not yet paid are read, so a bet already flagged is never credited
					// twice.
					resultSet = preparedStatement.executeQuery();
					// Each row is one unpaid winning bet. The counter lets an empty set be told
					// apart from a set in which every credit failed.
					while (resultSet.next()) {
						winningRowCount++;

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
						
						// This text goes with the balance credit and names the bet serial and
						// digit being paid.
						String message = "Winning amount for serial:"+resultSet.getString(2)+" digit:"+resultSet.getString(9);
						
						// The credit gets the shared connection, and the amount is the
						// bet_wining_amount column read as a float.
						boolean agentAmountAdded = AddAgentAccBalForWinning.addAgentBalForWinningWithoutSessionMap(message, resultSet.getString(5), resultSet.getFloat(11), connection);
						if(agentAmountAdded) {
							
							// update winning_result_master
							String updatePointAddedStatusSQL = "UPDATE winning_result_master SET points_added_to_player = ? WHERE entry_id = ? AND bet_serial_number = ? AND bet_game_id = ? AND bet_agent_id = ? AND bet_type = ? AND bet_option_type = ? AND bet_digit = ? ";
							// The row is matched on entry id, serial, game, agent, type, option
							// and digit. If no row matches, the count is 0 and the bet counts as
							// failed even though its credit was already made on the connection.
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
							
							if(updatePointAddedStatus != null) {
								updatePointAddedStatus.close();
								updatePointAddedStatus = null;
							}
							
							// allOk follows the last credited bet; betFailed records any failed bet.
							if(rowUpdateCount > 0) {
								allOk = true;
								winningDetailsDAO.setPointsAddedToUserString("YES");
							} else {
								allOk = false;
								betFailed = true;
								winningDetailsDAO.setPointsAddedToUserString("NO");
							}
						} else {
							betFailed = true;
						}
					}
					// A result with no unpaid agent winnings still goes on to its report rows,
					// status flag and customer winnings.
					if (winningRowCount == 0) {
						allOk = true;
					}
					// After this, allOk is true exactly when no bet failed. For example, three
					// bets that all credit and update give true; if the second of three fails, the
					// result is false even though the last one succeeded.
					if (betFailed) {
						allOk = false;
					}
					
					if(allOk) {
						// Closes the winnings query before the same variables are reused for the
						// settings lookup inside the agent loop.
						if (resultSet != null) {
							resultSet.close();
							resultSet = null;
						}

						if (preparedStatement != null) {
							preparedStatement.close();
							preparedStatement = null;
						}
						
						boolean addAgentDetails = true;
						
						// Code to add into agent_daily_collection_report_master
						if(gameType.equals("CLOSE")) {
							// Every agent in this list gets a report row, whether or not it had
							// winnings. The entry keyed by the empty string is dropped first. If
							// the list is empty, no row is written and addAgentDetails stays true.
							LinkedHashMap<String,String> agentList = GetListResources.GetAgentWithoutAllListWithOutSession();
							sql = "";
							agentList.remove("");
							for (String agentId : agentList.keySet()) {
								
								String agentRateType = GetAgentRateTypeByAgentId.getAgentRateTypeWithoutSession(agentId);
								float agentCommssionPercentage = 0;
								
								sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
								preparedStatement = connection.prepareStatement(sql);
								preparedStatement.setString(1, agentRateType);
								
								resultSet = preparedStatement.executeQuery();
								// The commission percentage comes from the agent_commission
								// setting for the agent's rate type. It stays 0 when that setting
								// is absent, and the last match wins if there are several.
								while (resultSet.next()) {
									if(resultSet.getString(1).equals("agent_commission")) {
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
								
								String agentName = agentList.get(agentId);
								
								String gameName = GetGameNameByGameId.getGameNameByIdWithOutSession(gameId);
								
								AgentDailyCollectionReportDAO agentDailyCollectionReportDAO = new AgentDailyCollectionReportDAO();
								agentDailyCollectionReportDAO.setGameName(gameName);
								agentDailyCollectionReportDAO.setAgentName(agentName);
								agentDailyCollectionReportDAO.setReportDate(gameDate);
								agentDailyCollectionReportDAO.setAgentId(agentId);
								agentDailyCollectionReportDAO.setGameId(gameId);
								
								String callsql = "{CALL get_agent_collection_total(?,?,?,?,?)}";
								
								// The same procedure is called twice, once for OPEN and once for
								// CLOSE. Each total is read from the first column of the returned
								// result set. If a call returns no row, the matching setter is not
								// called.
								CallableStatement callOpenCollStmt = connection.prepareCall(callsql);
								CallableStatement callCloseCollStmt = connection.prepareCall(callsql);
								
								callOpenCollStmt.setString(1, agentId);
								callOpenCollStmt.setString(2, gameId);
								callOpenCollStmt.setString(3, gameDate);
								callOpenCollStmt.setString(4, "OPEN");
								callOpenCollStmt.registerOutParameter(5, Types.FLOAT);
								
								callCloseCollStmt.setString(1, agentId);
								callCloseCollStmt.setString(2, gameId);
								callCloseCollStmt.setString(3, gameDate);
								callCloseCollStmt.setString(4, "CLOSE");
								callCloseCollStmt.registerOutParameter(5, Types.FLOAT);
								
								ResultSet getOpenCollRS = callOpenCollStmt.executeQuery();
								ResultSet getCloseCollRS = callCloseCollStmt.executeQuery();
								
								if(getOpenCollRS.next()) {
									agentDailyCollectionReportDAO.setOpenCollection(getOpenCollRS.getFloat(1));
								}
								if(getCloseCollRS.next()) {
									agentDailyCollectionReportDAO.setCloseCollection(getCloseCollRS.getFloat(1));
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
								
								// For example, an open total of 1000 and a close total of 500 give
								// 1500. At a 5 percent rate, the commission is 1500 × 0.05 = 75.
								agentDailyCollectionReportDAO.setTotalCollection(agentDailyCollectionReportDAO.getOpenCollection()+agentDailyCollectionReportDAO.getCloseCollection());
								agentDailyCollectionReportDAO.setTotalCommission(agentDailyCollectionReportDAO.getTotalCollection()*(agentCommssionPercentage/100));
								
								// get total winning amount
								
								String getWinCollSql = "{CALL get_agent_winning_total(?,?,?,?)}";
								
								CallableStatement callWinningCollStmt = connection.prepareCall(getWinCollSql);
								
								callWinningCollStmt.setString(1, agentId);
								callWinningCollStmt.setString(2, gameId);
								callWinningCollStmt.setString(3, gameDate);
								callWinningCollStmt.registerOutParameter(4, Types.FLOAT);
								
								ResultSet getWinningAmtRS = callWinningCollStmt.executeQuery();
								
								float totalWinAmt = 0;
								if(getWinningAmtRS.next()) {
									// Stays 0 if the procedure returns no row.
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
								
								// The stored winning amount includes commission. With winnings of
								// 400 and commission of 75, it becomes 475. Column 10 of the
								// insert receives the plain 400, and column 11 receives the 475.
								agentDailyCollectionReportDAO.setTotalWinningAmount(totalWinAmt+agentDailyCollectionReportDAO.getTotalCommission());
										
								int k = 0;
								PreparedStatement insertCollectionDetailsPSMT = null;
								String insertCollectionDetailsSQL = "INSERT INTO agent_daily_collection_report_master (entry_date,agent_id,agent_name,game_id,game_name,total_open_collection,total_close_collection,total_collection,total_commission,total_wining_amount,total_winning_plus_comm_amount) "
										+ "VALUES (STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?,?,?)";
								insertCollectionDetailsPSMT = connection.prepareStatement(insertCollectionDetailsSQL);

								insertCollectionDetailsPSMT.setString(1, gameDate); // STR_TO_DATE(?,'%d-%m-%Y')
								// agentId and gameId must parse as integers. A
								// NumberFormatException is caught by the general handler below and
								// turns the result into "error".
								insertCollectionDetailsPSMT.setInt(2, Integer.parseInt(agentId)); // agent_id
								insertCollectionDetailsPSMT.setString(3, agentName);
								insertCollectionDetailsPSMT.setInt(4, Integer.parseInt(gameId)); // game_id
								insertCollectionDetailsPSMT.setString(5, agentDailyCollectionReportDAO.getGameName());
								insertCollectionDetailsPSMT.setFloat(6, agentDailyCollectionReportDAO.getOpenCollection());
								insertCollectionDetailsPSMT.setFloat(7, agentDailyCollectionReportDAO.getCloseCollection());
								insertCollectionDetailsPSMT.setFloat(8, agentDailyCollectionReportDAO.getTotalCollection());
								insertCollectionDetailsPSMT.setFloat(9, agentDailyCollectionReportDAO.getTotalCommission());
								insertCollectionDetailsPSMT.setFloat(10, totalWinAmt);
								insertCollectionDetailsPSMT.setFloat(11, agentDailyCollectionReportDAO.getTotalWinningAmount());

								k = insertCollectionDetailsPSMT.executeUpdate();
								if (insertCollectionDetailsPSMT != null) {
									insertCollectionDetailsPSMT.close();
									insertCollectionDetailsPSMT = null;
								}
								// The flag is overwritten for each agent, so only the last agent's
								// insert decides whether the status step runs.
								if (k > 0) {
									addAgentDetails = true;
								} else {
									addAgentDetails = false;
								}
							}
						}
						if(addAgentDetails) {
							
							// mark the result as having its winning amount added
							
							boolean statusUpdated = false;
							if(gameType.equals("CLOSE")) {
								// Once this flag is set and committed, the opening query of later
								// runs no longer picks up this result.
								String updateResultAddWinStatuSQL = "UPDATE close_result_master SET winning_amount_added = ? WHERE game_id = ? AND close_result_date = STR_TO_DATE(?,'%d-%m-%Y') ";
								PreparedStatement updateResultAddWinStatusPSMT = connection.prepareStatement(updateResultAddWinStatuSQL);
								updateResultAddWinStatusPSMT.setBoolean(1, true);
								updateResultAddWinStatusPSMT.setString(2, gameId);
								updateResultAddWinStatusPSMT.setString(3, gameDate);
								int updateCount = updateResultAddWinStatusPSMT.executeUpdate();
								updateResultAddWinStatusPSMT.close();
								if(updateCount > 0) 
									statusUpdated = true;
							}
							if(gameType.equals("OPEN")) {
								String updateResultAddWinStatuSQL = "UPDATE open_result_master SET winning_amount_added = ? ";
								PreparedStatement updateResultAddWinStatusPSMT = connection.prepareStatement(updateResultAddWinStatuSQL);
								updateResultAddWinStatusPSMT.setBoolean(1, true);
								int updateCount = updateResultAddWinStatusPSMT.executeUpdate();
								if(updateCount > 0) 
									statusUpdated = true;
							}
							
							if(statusUpdated) {
								
								// Customer winnings are paid on the same connection, so they share
								// one commit or rollback with the agent credits and report rows.
								boolean addCustWinning = AddCustomerOpenWinning.addCustWin(gameId, gameDate, gameType, connection);
								if(addCustWinning) {
									// Failure paths also return "success"; only the message tells
									// them apart. The message holds the outcome of the last
									// processed result.
									returnResult = "success";
									connection.commit();
									setMessage("Winning points added Successfully to all users!");
								} else {
									returnResult = "success";
									connection.rollback();
									setMessage("Error while adding customer Winning Points! Winning points not added! Please try again!");
								}
							} else {
								returnResult = "success";
								connection.rollback();
								setMessage("Error while adding collection details! Winning points not added! Please try again!");
							}
						} else {
							returnResult = "success";
							connection.rollback();
							setMessage("Error while adding collection details! Winning points not added! Please try again!");
						}
					} else {
						// The result set and statement are closed here because the agent loop that
						// would otherwise replace them is skipped.
						if (resultSet != null) {
							resultSet.close();
							resultSet = null;
						}

						if (preparedStatement != null) {
							preparedStatement.close();
							preparedStatement = null;
						}
						returnResult = "success";
						// Rolls back every agent credit and paid flag written for this result, so
						// its bets are still unpaid on the next run.
						connection.rollback();
						setMessage("Winning points not added! Please try again!");
					}
				}
			}
			// These close only after the outer loop completes. When an exception ends the loop
			// early, the finally block closes the connection instead.
			if (getGameDetailsRS != null) {
				getGameDetailsRS.close();
				getGameDetailsRS = null;
			}
			
			if (getGameDetailsPSMT != null) {
				getGameDetailsPSMT.close();
				getGameDetailsPSMT = null;
			}
		
		} catch (SQLException e) {
			returnResult = "error";
			addActionError(e.getErrorCode() + " || " + e.getMessage() + " || " + "Something Went Wrong !");
		} catch (Exception e) {
			returnResult = "error";
			addActionError(e.getMessage() + " || " + "Something Went Wrong !");
		} finally {
			// Close failures are ignored so that the connection itself is still closed.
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
				} catch (SQLException sqlex) {
				}
			}
		}
		return returnResult;
	}
	/**
	 * Set by execute to the outcome text, which is overwritten by each result processed in the
	 * same call.
	 */
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * A static accessor for the serialization id constant declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
    
}
