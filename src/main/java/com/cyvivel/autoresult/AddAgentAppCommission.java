/*
 * Computes each agent's commission on one game's OPEN and CLOSE bet totals for a game date,
 * records it, and credits it to the agent's balance, all inside the caller's transaction.
 * addAgentComm first reads the game's bid close time and sums bet points per agent for each bet
 * type. It then looks up each agent's commission percentage from the settings for the agent's rate
 * type. It inserts one agent_commission_master row for each agent with a positive commission and
 * credits the total through AddAgentAccBalForWinning on the same connection. It ends by committing
 * or rolling back that connection, so it relies on a connection with auto-commit off, and the
 * caller stays responsible for closing it.
 */
package com.cyvivel.autoresult;

import com.cyvivel.DAO.AgentCommssionDetailDAO;
import com.cyvivel.resource.AddAgentAccBalForWinning;
import com.cyvivel.utils.CheckCloseResultNextDay;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetGameNameByGameId;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class AddAgentAppCommission {
	/**
	 * Returns true when the commission was committed, or when no agent earned any and nothing
	 * needed inserting. Returns false after a rollback on any failure, including a gameDate not in
	 * yyyy-MM-dd form, whose ParseException reaches the generic catch.
	 */
	public static boolean addAgentComm(String gameId,String gameDate,Connection connection) {
		boolean addComm = false;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String sql = "";
		try {
			// When the game closes its result on the next day, bets are gathered from a two-day
			// window instead of from gameDate alone.
			boolean closeReultNextDate = CheckCloseResultNextDay.checkCloseResultNextDayWithOutSession(gameId);
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			date = dateFormat.parse(gameDate);
			// The previous calendar day; it is used only by the two-day window queries.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, -1);
			Date lastDate = calendar.getTime();
			Time bidCloseTime = null;
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			// Fixed start of the previous-day part of that window: bets placed on the day before
			// gameDate after 13:39:00 count toward gameDate's collection.
			Date dateForCloseStartDateTime = sdf.parse("13:39:00");
			Time bidStartTime = new Time(dateForCloseStartDateTime.getTime());
			// Keys are agent ids and values are the names written to each row; the empty-string
			// key is removed so no commission is computed for it.
			LinkedHashMap<String, String> agentList = GetListResources.GetAgentWithoutAllListWithOutSession();
			agentList.remove("");

			/** get bid close time **/
			sql = "SELECT close_bid_last_time FROM game_details_master WHERE game_id = ? ";
			PreparedStatement getBidCloseTimePSMT = connection.prepareStatement(sql);
			getBidCloseTimePSMT.setString(1, gameId);
			ResultSet getBidCloseTimeRS = getBidCloseTimePSMT.executeQuery();
			// If the game has no row, bidCloseTime stays null and is bound as null in the two-day
			// queries.
			if (getBidCloseTimeRS.next()) {
				bidCloseTime = getBidCloseTimeRS.getTime(1);
			}
			if (getBidCloseTimeRS != null) {
				getBidCloseTimeRS.close();
				getBidCloseTimeRS = null;
			}
			if (getBidCloseTimePSMT != null) {
				getBidCloseTimePSMT.close();
				getBidCloseTimePSMT = null;
			}

			/** commission collection **/
			LinkedHashMap<String, Float> openCollectionMap = new LinkedHashMap<>();
			LinkedHashMap<String, Float> closeCollectionMap = new LinkedHashMap<>();
			// Every agent starts at zero so agents without bets still have an entry, and replace
			// below ignores any agent id returned by a query that is not in this list.
			for (String aganetId : agentList.keySet()) {
				openCollectionMap.put(aganetId, 0.0f);
				closeCollectionMap.put(aganetId, 0.0f);
			}

			// get open collection Bets
			if (!closeReultNextDate) {
				sql = "SELECT bet_agent_id,SUM(bet_points) FROM bet_details_master WHERE bet_game_id = ? AND bet_date = ? AND bet_type = 'OPEN' GROUP BY bet_agent_id ";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, gameId);
				preparedStatement.setString(2, gameDate);
			}
			if (closeReultNextDate) {
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}
				// A bet counts if it was placed on gameDate before close_bid_last_time, or on the
				// previous day after 13:39:00; a bet placed on the previous day at 12:00 falls in
				// neither part.
				sql = "SELECT bet_agent_id,SUM(bet_points) FROM bet_details_master WHERE bet_game_id = ? AND ((bet_date = ? AND bet_time < ?) OR (bet_date = ? AND bet_time > ? )) AND bet_type = 'OPEN' GROUP BY bet_agent_id ";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, gameId);
				preparedStatement.setString(2, gameDate);
				preparedStatement.setTime(3, bidCloseTime);
				preparedStatement.setString(4, dateFormat.format(lastDate));
				preparedStatement.setTime(5, bidStartTime);
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				openCollectionMap.replace(resultSet.getString(1), resultSet.getFloat(2));
			}
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
			if (preparedStatement != null) {
				preparedStatement.close();
				preparedStatement = null;
			}

			// get close collection Bets
			if (!closeReultNextDate) {
				sql = "SELECT bet_agent_id,SUM(bet_points) FROM bet_details_master WHERE bet_game_id = ? AND bet_date = ? AND bet_type = 'CLOSE' GROUP BY bet_agent_id ";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, gameId);
				preparedStatement.setString(2, gameDate);
			}
			if (closeReultNextDate) {
				if (closeReultNextDate) {
					// Uses the same two-day window as the OPEN query, but for CLOSE bets.
					sql = "SELECT bet_agent_id,SUM(bet_points) FROM bet_details_master WHERE bet_game_id = ? AND ((bet_date = ? AND bet_time < ?) OR (bet_date = ? AND bet_time > ? )) AND bet_type = 'CLOSE' GROUP BY bet_agent_id ";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, gameId);
					preparedStatement.setString(2, gameDate);
					preparedStatement.setTime(3, bidCloseTime);
					preparedStatement.setString(4, dateFormat.format(lastDate));
					preparedStatement.setTime(5, bidStartTime);
				}
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				closeCollectionMap.replace(resultSet.getString(1), resultSet.getFloat(2));
			}
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
			if (preparedStatement != null) {
				preparedStatement.close();
				preparedStatement = null;
			}

			/** commission generate **/
			ArrayList<AgentCommssionDetailDAO> agentCommDetailsList = new ArrayList<>();
			for (String agentId : agentList.keySet()) {
				String agentRateType = GetAgentRateTypeByAgentId.getAgentRateTypeWithoutSession(agentId);
				float agentCommssionPercentage = 0;

				// Reads every setting of the agent's rate type and keeps only agent_commission; if
				// there is none, the percentage stays 0 and the agent is dropped below.
				sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, agentRateType);
				resultSet = preparedStatement.executeQuery();
				while (resultSet.next()) {
					if (resultSet.getString(1).equals("agent_commission"))
						agentCommssionPercentage = resultSet.getFloat(2);
				}
				resultSet.close();
				preparedStatement.close();

				AgentCommssionDetailDAO commssionDetailDAO = new AgentCommssionDetailDAO();
				commssionDetailDAO.setAgentId(agentId);
				commssionDetailDAO.setAgentName(agentList.get(agentId));
				commssionDetailDAO.setGameId(gameId);
				commssionDetailDAO.setGameDate(gameDate);
				commssionDetailDAO.setOpenCollectionTotalAmount(openCollectionMap.get(agentId));
				// With 500 open points and a percentage of 5, the commission is 500 * (5 / 100) =
				// 25.
				commssionDetailDAO
						.setOpenCollectionCommissionAmt(openCollectionMap.get(agentId) * (agentCommssionPercentage / 100));
				commssionDetailDAO.setCloseCollectionTotalAmount(closeCollectionMap.get(agentId));
				commssionDetailDAO
						.setCloseCollectionCommssionAmt(closeCollectionMap.get(agentId) * (agentCommssionPercentage / 100));
				// Agents whose two commissions are both zero get no row and no credit.
				if (commssionDetailDAO.getOpenCollectionCommissionAmt() > 0
						|| commssionDetailDAO.getCloseCollectionCommssionAmt() > 0) {
					agentCommDetailsList.add(commssionDetailDAO);
				}
			}

			/** commission entry **/
			if (agentCommDetailsList.size() > 0) {
				Date d = new Date();
				// commission_add_date is the day of the run, while gameDate goes into game_date.
				String entryDate = dateFormat.format(d);
				String entryBy = "AUTO-RESULT";
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}
				String gameName = GetGameNameByGameId.getGameNameByIdWithOutSession(gameId);
				sql = "INSERT INTO agent_commission_master (commission_add_date,commission_add_time,agent_id,game_date,agent_name,game_id,game_name,open_collection_total,open_collection_commission,close_collection_total,close_collection_commission,entry_by) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
				// One statement is reused for every agent, with all twelve parameters bound again
				// on each pass.
				preparedStatement = connection.prepareStatement(sql);
				int countInserted = 0;
				boolean allOk = false;
				for (AgentCommssionDetailDAO dao : agentCommDetailsList) {
					try {
						Date timeDate = new Date();
						long timeL = timeDate.getTime();
						Time time = new Time(timeL);
						preparedStatement.setString(1, entryDate);
			            preparedStatement.setTime(2, time);
			            preparedStatement.setString(3, dao.getAgentId());
			            preparedStatement.setString(4, dao.getGameDate());
			            preparedStatement.setString(5, dao.getAgentName());
			            preparedStatement.setString(6, dao.getGameId());
			            preparedStatement.setString(7, gameName);
			            preparedStatement.setFloat(8, dao.getOpenCollectionTotalAmount());
			            preparedStatement.setFloat(9, dao.getOpenCollectionCommissionAmt());
			            preparedStatement.setFloat(10, dao.getCloseCollectionTotalAmount());
			            preparedStatement.setFloat(11, dao.getCloseCollectionCommssionAmt());
			            preparedStatement.setString(12, entryBy);
			            int k = preparedStatement.executeUpdate();
			            countInserted = countInserted + k;
			            if(k > 0) {
			            	float amount = dao.getOpenCollectionCommissionAmt() + dao.getCloseCollectionCommssionAmt();
			            	String message = "Commission Pts For : "+ gameName +", Date:"+ gameDate;
			            	// The credit runs on the same connection, so it is committed or rolled
			            	// back together with the inserted rows; a failed credit stops the
			            	// loop.
			            	allOk = AddAgentAccBalForWinning.addAgentPointsForCommssionWithOutSession(message, dao.getAgentId(), amount,connection);
			            	if(!allOk){ 
			            		break;
			            	}
			            }
					} catch (SQLException e) {
						// A failed insert is caught so the loop goes on to the next agent, but it
						// adds nothing to countInserted, so the count check below rolls the whole
						// batch back.
						if(e.getMessage().contains("Duplicate")) {
							addComm = true;
						}
					}
				}
				// Commits only when every row was inserted and no credit failed; allOk holds only
				// the last credit's result, but any false breaks the loop, so it can end true only
				// if every credit succeeded.
				if (countInserted == agentCommDetailsList.size()) {
					if(allOk) {
						connection.commit();
						addComm = true;
					} else {
						connection.rollback();
						addComm = false;
					}
				} else {
					connection.rollback();
					addComm = false;
				}

			} else {
				// With nothing to insert, the transaction is still committed and the call counts
				// as a success.
				connection.commit();
				addComm = true;
			}

		} catch (SQLException e) {
			rollbackQuietly(connection);
			addComm = false;
		} catch (Exception e) {
			rollbackQuietly(connection);
			addComm = false;
		} finally {
			// Closes any result set or statement left open when an exception cut the work short;
			// the connection itself is left to the caller.
			if (resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch (SQLException e) {
					/** ignore **/
				}
			}
			if (preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch (SQLException e) {
					/** ignore **/
				}
			}
		}
		return addComm;

	}

	/**
	 * Rolls back the caller's transaction, skipping a null connection and swallowing any failure
	 * so the error paths above still return false.
	 */
	private static void rollbackQuietly(Connection connection) {
		if (connection == null) {
			return;
		}
		try {
			connection.rollback();
		} catch (SQLException e) {
			/** ignore **/
		}
	}
}
