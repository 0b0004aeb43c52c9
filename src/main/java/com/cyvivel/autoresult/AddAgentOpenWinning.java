/*
 * Pays out OPEN-result winnings to agents as a Struts action that needs no session. It reads each
 * open_result_master row whose winning_amount_added flag is still false and waits until the result
 * is at least five minutes old. It then loads the matching unpaid rows from winning_result_master,
 * credits each agent through AddAgentAccBalForWinning and marks each row paid. When every row
 * succeeds, it sets the game's flag and hands off to AddCustomerOpenWinning.addCustWin on the same
 * connection. Auto-commit is off, so each game ends in its own commit or rollback, and the message
 * field reports the outcome of the last game handled.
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
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * The message field is the only instance state; execute fills it so the action's result can show
 * the outcome text.
 */
public class AddAgentOpenWinning extends ActionSupport implements Serializable{

	private static final long serialVersionUID = 1030211116886613172L;
	private String message;
	/**
	 * Returns "login" unless some game reaches a commit or rollback or an exception is caught, in
	 * which case it returns "success"; the message tells success from failure.
	 */
	public String execute(){
		String result = "login";
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		PreparedStatement updatePSMT = null;
		ResultSet resultSet = null;
		
		PreparedStatement getGameDetailsPSMT = null;
		ResultSet getGameDetailsRS = null;
		
		Date today = new Date();
		long time = today.getTime();
		Time currentTime = new Time(time);
		
		try {
			connection = GetDBConnection.getDBConnection("shreemldb");
			// With auto-commit off, agent credits, paid flags, the status flag and customer
			// winnings for one game stay pending until that game's commit or rollback.
			connection.setAutoCommit(false);
			
			//GET ALL GAME NAME FROM OPEN TABLE WHERE 'win_amt_added' IS FALSE
			String getGameDetailsSQL = "SELECT game_id,game_name,DATE_FORMAT(open_result_date,'%d-%m-%Y'),open_result,open_digit,result_add_time,winning_amount_added FROM open_result_master WHERE winning_amount_added = ?";
			getGameDetailsPSMT = connection.prepareStatement(getGameDetailsSQL);
			// Only results not yet paid are read, so a game whose flag was committed as true is
			// not paid twice on a later run.
			getGameDetailsPSMT.setBoolean(1, false);
			getGameDetailsRS = getGameDetailsPSMT.executeQuery();
			while (getGameDetailsRS.next()) {
				
				// This is reset for each game. Each paid row overwrites it, and a failed balance
				// credit clears it and ends the loop, so it ends with the outcome of the last row
				// handled. A game with no unpaid winning rows still goes on to its status flag and
				// customer winnings.
				boolean allOk = false;
				// Counts the winning rows visited, so that a game with no unpaid rows can be told
				// apart from one whose loop broke on its first row.
				int winningRowCount = 0;
				
				// Column 6 is read as text and parsed as HH:mm:ss, the same pattern that
				// Time.toString gives for the current time.
				String addneredTime = getGameDetailsRS.getString(6);
				String nowDateTime = currentTime.toString();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
				Date addedtime = simpleDateFormat.parse(addneredTime);
				Date nowtime = simpleDateFormat.parse(nowDateTime);
				long diff = nowtime.getTime() - addedtime.getTime();

				// The gap is counted in whole minutes. Both times are parsed on the same day, so an
				// added time later than the current time means the result was added before
				// midnight, and one day is added to the gap.
				if (diff < 0) {
					diff += 24L * 3600 * 1000;
				}
				// Worked case: added 23:58:00 and now 00:02:00 gives a diff of -86,160,000 ms,
				// which becomes 240,000 ms after a day is added, or 4 minutes.
				long diffMinutes = diff / (60 * 1000);
				
				// Results younger than five minutes are skipped and keep their false flag, so a
				// later run picks them up.
				if(diffMinutes >= 5){
					String resultAnnouncedDate = getGameDetailsRS.getString(3);
					String gameId = getGameDetailsRS.getString(1);
					String gameType = "OPEN";
					
					//check closed result announced next day for current open result
					boolean closeReultNextDate = CheckCloseResultNextDay.checkCloseResultNextDayWithOutSession(gameId);
					
					//get last date using Resulted announced date
					SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
					Date thedate1 = df1.parse(resultAnnouncedDate);
					// This goes back one calendar day from the announcement date and formats the
					// result back to dd-MM-yyyy for the second bet_date match.
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(thedate1);
					calendar.add(Calendar.DATE, -1);
					Date dateBefore = calendar.getTime();
					String previousDate = df1.format(dateBefore);
					
					String sql = "";
					
					//IF CLOSE RESULT DECLARED NEXT DAY GET WINNING RESULT WHERE BET_DATE = PREVIOUS DAY OF ANNOUCEMENT AND ANNOUCEMENT DATE FOR BET TYPE OPEN AND POINTS NOT ADDED TO PLAYER 
					if (closeReultNextDate) {
						
						sql = "SELECT entry_id,bet_serial_number,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount FROM winning_result_master WHERE (bet_date = STR_TO_DATE(?,'%d-%m-%Y') OR bet_date = STR_TO_DATE(?,'%d-%m-%Y')) AND bet_game_id = ? AND bet_type = ? AND points_added_to_player = ?";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, resultAnnouncedDate);
						preparedStatement.setString(2, previousDate);
						preparedStatement.setString(3, gameId);
						preparedStatement.setString(4, gameType);
						preparedStatement.setBoolean(5, false);
					}

					if(!closeReultNextDate){
						
						sql = "SELECT entry_id,bet_serial_number,bet_game_id,bet_game_name,bet_agent_id,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount FROM winning_result_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND bet_type = ? AND points_added_to_player = ?";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, resultAnnouncedDate);
						preparedStatement.setString(2, gameId);
						preparedStatement.setString(3, gameType);
						preparedStatement.setBoolean(4, false);
					}
					
					//VISIT EVERY UNWON USERS
					resultSet = preparedStatement.executeQuery();
					// Each row is an OPEN winning bet for this game that has not yet been
					// credited; the loop stops at the first failure.
					while (resultSet.next()){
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
						
						String commentData = "Winning amount for serial:"+resultSet.getString(2) +" digit:"+resultSet.getString(9);
						// The credit is given the shared connection, the agent id from column 5
						// and the winning amount from column 11, read as a float.
						boolean addWinningAmt = AddAgentAccBalForWinning.addAgentBalForWinningWithoutSessionMap(commentData, resultSet.getString(5), resultSet.getFloat(11), connection);
						
						if (addWinningAmt) {
							// The update matches the row on eight columns taken from the same
							// result row, so only the bet that was just credited is flagged as
							// paid.
							String updateSafePointSQL = "UPDATE winning_result_master SET points_added_to_player = ? "
									+ "WHERE entry_id = ? AND bet_serial_number = ? AND bet_game_id = ? AND bet_agent_id = ? AND bet_type = ? AND bet_option_type = ? AND bet_digit = ? ";
							updatePSMT = connection.prepareStatement(updateSafePointSQL);
							updatePSMT.setBoolean(1, true);
							updatePSMT.setString(2, resultSet.getString(1));
							updatePSMT.setString(3, resultSet.getString(2));
							updatePSMT.setString(4, resultSet.getString(3));
							updatePSMT.setString(5, resultSet.getString(5));
							updatePSMT.setString(6, resultSet.getString(7));
							updatePSMT.setString(7, resultSet.getString(8));
							updatePSMT.setString(8, resultSet.getString(9));
							
							// A new update statement is prepared for each row, so it is closed and
							// cleared each time round.
							int saveUpdateCount = updatePSMT.executeUpdate();
							if (updatePSMT != null) {
								updatePSMT.close();
								updatePSMT = null;
							}

							// A zero count means no row matched the keys; the loop stops and allOk
							// stays false, which leads to a rollback.
							if (saveUpdateCount > 0) {
								allOk = true;
								winningDetailsDAO.setPointsAddedToUserString("YES");
							} else {
								allOk = false;
								winningDetailsDAO.setPointsAddedToUserString("NO");
								break;
							}
						}else{
							// When the credit fails, the row stays unpaid, allOk is cleared and
							// the game is rolled back. A later run will pick the rows up again.
							allOk = false;
							break;
						}
					}
					if (winningRowCount == 0) {
						allOk = true;
					}
					
					if(allOk){
						
						// The winning query's cursor and statement are closed here because the
						// block below reuses both variables for its own queries.
						if (resultSet != null) {
							resultSet.close();
							resultSet = null;
						}
						
						if (preparedStatement != null) {
							preparedStatement.close();
							preparedStatement = null;
						}
						
						// Starts true, so a path that skips the agent loop goes straight to the
						// status update; inside the loop each agent's insert overwrites it, so the
						// last agent's insert decides.
						boolean addeAgentDetails = true;
						
						if (gameType.equals("CLOSE")) {
							
							LinkedHashMap<String, String> agentIdNameMap = GetListResources.GetAgentWithoutAllListWithOutSession();
							sql = "";
							// The entry with an empty key is dropped before the agent ids are
							// walked.
							agentIdNameMap.remove("");
							
							for (String agentId : agentIdNameMap.keySet()) {
								String agentRateType = GetAgentRateTypeByAgentId.getAgentRateTypeWithoutSession(agentId);
							
								float agentCommissionRate = 0;
								sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
								preparedStatement = connection.prepareStatement(sql);
								preparedStatement.setString(1, agentRateType);
								resultSet = preparedStatement.executeQuery();
								
								// All settings of the agent's rate type are scanned and only
								// agent_commission is kept; if it is absent, the rate stays 0 and
								// so does the commission.
								while (resultSet.next()) {
									if (resultSet.getString(1).equals("agent_commission")) {
										agentCommissionRate = resultSet.getFloat(2);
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
								
								String agentName = agentIdNameMap.get(agentId);
								
								String gameName = GetGameNameByGameId.getGameNameByIdWithOutSession(gameId);
								
								AgentDailyCollectionReportDAO agentDailyCollectionReportDAO = new AgentDailyCollectionReportDAO();
								agentDailyCollectionReportDAO.setGameName(gameName);
								agentDailyCollectionReportDAO.setAgentName(agentName);
								agentDailyCollectionReportDAO.setReportDate(resultAnnouncedDate);
								agentDailyCollectionReportDAO.setAgentId(agentId);
								agentDailyCollectionReportDAO.setGameId(gameId);
								
								//EXECUTE STORED PROCEDURE
								String callsql = "{CALL get_agent_collection_total(?,?,?,?,?)}";
								// The same stored procedure is called twice, with OPEN and with
								// CLOSE as the fourth argument, and each first result column is
								// read as a collection.
								CallableStatement callableStatementOpenCol = connection.prepareCall(callsql);
								CallableStatement callableStatementCloseCol = connection.prepareCall(callsql);
								
								callableStatementOpenCol.setString(1, agentId);
								callableStatementOpenCol.setString(2, gameId);
								callableStatementOpenCol.setString(3, resultAnnouncedDate);
								callableStatementOpenCol.setString(4, "OPEN");
								callableStatementOpenCol.registerOutParameter(5, Types.FLOAT);
								
								callableStatementCloseCol.setString(1, agentId);
								callableStatementCloseCol.setString(2, gameId);
								callableStatementCloseCol.setString(3, resultAnnouncedDate);
								callableStatementCloseCol.setString(4, "CLOSE");
								callableStatementCloseCol.registerOutParameter(5, Types.FLOAT);
								
								ResultSet resultSetOpenColl = callableStatementOpenCol.executeQuery();
								ResultSet resultSetCloseColl = callableStatementCloseCol.executeQuery();
								
								if(resultSetOpenColl.next()){
									agentDailyCollectionReportDAO.setOpenCollection(resultSetOpenColl.getFloat(1));
								}
								
								if(resultSetCloseColl.next()){
									agentDailyCollectionReportDAO.setCloseCollection(resultSetCloseColl.getFloat(1));
								}
								
								if (resultSetOpenColl != null) {
									resultSetOpenColl.close();
									resultSetOpenColl = null;
								}
								
								if (resultSetCloseColl != null) {
									resultSetCloseColl.close();
									resultSetCloseColl = null;
								}
								
								if (callableStatementOpenCol != null) {
									callableStatementOpenCol.close();
									callableStatementOpenCol = null;
								}
								
								if (callableStatementCloseCol != null) {
									callableStatementCloseCol.close();
									callableStatementCloseCol = null;
								}
								
								// Example: open 1000 and close 500 give a total of 1500; at a rate
								// of 5 the commission is 1500 × 0.05 = 75.
								agentDailyCollectionReportDAO.setTotalCollection(agentDailyCollectionReportDAO.getOpenCollection() + agentDailyCollectionReportDAO.getCloseCollection());
								agentDailyCollectionReportDAO.setTotalCommission(agentDailyCollectionReportDAO.getTotalCollection() * (agentCommissionRate/100));
								
								//get total winning amounts for agent,game_id,game_date
								String getSQL = "{CALL get_agent_winning_total(?,?,?,?)}";
								CallableStatement callableStatementWinningColl = connection.prepareCall(getSQL);
								
								callableStatementWinningColl.setString(1, agentId);
								callableStatementWinningColl.setString(2, gameId);
								callableStatementWinningColl.setString(3, resultAnnouncedDate);
								callableStatementWinningColl.registerOutParameter(4, Types.FLOAT);
								
								ResultSet winningAmoutResultSet = callableStatementWinningColl.executeQuery();
								float winningAmount = 0;
								if (winningAmoutResultSet.next()) {
									winningAmount = winningAmount+winningAmoutResultSet.getFloat(1);
								}
								
								if (winningAmoutResultSet != null) {
									winningAmoutResultSet.close();
									winningAmoutResultSet = null;
								}
								
								if (callableStatementWinningColl != null) {
									callableStatementWinningColl.close();
									callableStatementWinningColl = null;
								}

								// Continuing the example, winnings of 300 plus the commission of
								// 75 gives 375; column 10 of the insert stores 300 alone and
								// column 11 stores 375.
								agentDailyCollectionReportDAO.setTotalWinningAmount(winningAmount+agentDailyCollectionReportDAO.getTotalCommission());
								//INSERT COLLECTION DETAILS FOR RERPOTING PURPOSE
								PreparedStatement insertPSMT = null;
								String insertSQL = "INSERT INTO agent_daily_collection_report_master "
										+ "(entry_date,agent_id,agent_name,game_id,game_name,total_open_collection,total_close_collection,total_collection,total_commission,total_wining_amount,total_winning_plus_comm_amount) "
										+ "VALUES (STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?,?,?)";
								insertPSMT = connection.prepareStatement(insertSQL);

								insertPSMT.setString(1, resultAnnouncedDate);
								// Agent and game ids are parsed as ints here; a non-numeric id
								// throws NumberFormatException, which the general catch turns into
								// the message.
								insertPSMT.setInt(2, Integer.parseInt(agentId));
								insertPSMT.setString(3, agentName);
								insertPSMT.setInt(4, Integer.parseInt(gameId));
								insertPSMT.setString(5, agentDailyCollectionReportDAO.getGameName());
								insertPSMT.setFloat(6, agentDailyCollectionReportDAO.getOpenCollection());
								insertPSMT.setFloat(7, agentDailyCollectionReportDAO.getCloseCollection());
								insertPSMT.setFloat(8, agentDailyCollectionReportDAO.getTotalCollection());
								insertPSMT.setFloat(9, agentDailyCollectionReportDAO.getTotalCommission());
								insertPSMT.setFloat(10, winningAmount);
								insertPSMT.setFloat(11, agentDailyCollectionReportDAO.getTotalWinningAmount());
								
								int insertedCount = insertPSMT.executeUpdate();
								if (insertedCount > 0) {
									addeAgentDetails = true;
								} else {
									addeAgentDetails = false;
								}
							}
						}

						// statusUpdated stays false unless the flag update for the matching game
						// type changes at least one row.
						if (addeAgentDetails) {
							boolean statusUpdated = false;
							
							if (gameType.equals("CLOSE")) {
								String updateWinningAddedSQL = "UPDATE close_result_master SET winning_amount_added = ? ";
								PreparedStatement updateWinningAddedPSMT = connection.prepareStatement(updateWinningAddedSQL);

								updateWinningAddedPSMT.setBoolean(1, true);
								int updateCount = updateWinningAddedPSMT.executeUpdate();
								
								if (updateCount > 0) {
									statusUpdated = true;
								}
							}
							
							if (gameType.equals("OPEN")) {
								// The update is limited to this game and this announcement date,
								// so after a commit that result row no longer matches the
								// unpaid-results query.
								String updateWinningAddedSQL = "UPDATE open_result_master SET winning_amount_added = ? WHERE game_id = ? AND open_result_date = STR_TO_DATE(?,'%d-%m-%Y') ";
								PreparedStatement updateWinningAddedPSMT = connection.prepareStatement(updateWinningAddedSQL);
								
								updateWinningAddedPSMT.setBoolean(1, true);
								updateWinningAddedPSMT.setString(2, gameId);
								updateWinningAddedPSMT.setString(3, resultAnnouncedDate);
								int updateCount = updateWinningAddedPSMT.executeUpdate();
								updateWinningAddedPSMT.close();
								
								if (updateCount > 0) {
									statusUpdated = true;
								}
							}
							
							if(statusUpdated){
								// Customer winnings are added on the same connection after the
								// status flag, and the commit happens only when this returns true;
								// otherwise the game is rolled back.
								boolean addedCustWin = AddCustomerOpenWinning.addCustWin(gameId, resultAnnouncedDate,gameType, connection);
								if(addedCustWin){
									// Each game overwrites result and the message, so with several
									// games the message shows only the last one's outcome.
									result = "success";
									connection.commit();
									setMessage("Winning points added Successfully to all users!");
								}else{
									result = "success";
									connection.rollback();
									setMessage("Error while adding customer Winning Points! Winning points not added! Please try again!");
								}
							}else{
								result = "success";
								connection.rollback();
								setMessage("Error while adding collection details! Winning points not added! Please try again!");
							}
						} else {
							result = "success";
							connection.rollback();
							
							setMessage("Error while adding collection details! Winning points not added! Please try again!");
						}
					}else{
						// On the failure path the winning cursor is closed here, because the
						// success path closed it inside the allOk block.
						if (resultSet != null) {
							resultSet.close();
							resultSet = null;
						}
						
						if (preparedStatement != null) {
							preparedStatement.close();
							preparedStatement = null;
						}
						
						result = "success";
						connection.rollback();
						setMessage("Winning points not added! Please try again!");
					}
				}
			}
			
			// The outer cursor is closed only after every game row has been handled; the per-game
			// commit or rollback does not close it.
			if (getGameDetailsRS != null) {
				getGameDetailsRS.close();
				getGameDetailsRS = null;
			}
			if (getGameDetailsPSMT != null) {
				getGameDetailsPSMT.close();
				getGameDetailsPSMT = null;
			}
		} catch (SQLException e) {
			// Database errors are reported with the vendor error code and text, and the action
			// still returns "success" so the message can be shown.
			result = "success";
			setMessage(e.getErrorCode()+" || "+e.getMessage()+" || Something Went Wrong !");
		} catch (Exception e) {
			result = "success";
			setMessage(e.getMessage()+" || Something Went Wrong !");
		}finally{
			// Whatever statement is still open is closed, and the connection is always closed;
			// errors during closing are ignored so they cannot hide the result.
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
		// "login" comes back only when no game reached a payout decision and nothing was thrown,
		// for example when every unpaid result is under five minutes old.
		return result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
