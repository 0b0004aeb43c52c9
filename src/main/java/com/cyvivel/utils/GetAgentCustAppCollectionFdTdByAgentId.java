/*
 * Builds seven-day collection totals for one agent and returns them as five named float sums. It
 * lists seven consecutive day strings from fromDate and finds the agent's rate type through the
 * user name mapped from agentId. With that rate type it reads the agent_commission percentage, and
 * it loads the active games. For every day and game except "ALL", it sums open bets, close bets
 * and winnings on one shared connection, closing each statement before the next is prepared. It
 * then derives commission and a winning figure and adds all rows together. Any exception is
 * swallowed, and because the totals are put in only at the end, a failure returns an empty map.
 */
package com.cyvivel.utils;

import com.cyvivel.DAO.AgentDailyCollectionReportDAO;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.struts2.dispatcher.SessionMap;

public class GetAgentCustAppCollectionFdTdByAgentId {

	public static HashMap<String, Float> getAgentCustAppCollDetails(String agentId,String fromDate,String toDate,SessionMap<String, Object> sessionMap)
	{
		HashMap<String, Float> collectionDetails = new HashMap<String, Float>();
		ArrayList<AgentDailyCollectionReportDAO> totalCollectionList = new ArrayList<AgentDailyCollectionReportDAO>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String sql = "", db = (String) sessionMap.get("db");

		try {

			connection = GetDBConnection.getDBConnection(db);
			
			ArrayList<String> dateList = new ArrayList<String>();
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			
			// seven consecutive days starting at fromDate
			Date d1 = sdf.parse(fromDate);
			// fromDate is added exactly as given, while the later days are formatted by sdf. Both
			// must follow dd-MM-yyyy to match the STR_TO_DATE pattern used in the queries.
			// Calendar.add rolls over month and year ends.
			dateList.add(fromDate);		
			Date next = null;
			for(int i = 0; i < 6; i++)
			{
				// Each step adds one calendar day, so the list holds fromDate and the six
				// days after it.
				Calendar cal = Calendar.getInstance();
				cal.setTime(d1);
				cal.add(Calendar.DATE, 1);
				next = cal.getTime();
				
				dateList.add(sdf.format(next));
				d1 = next;
			}

			float agentCommssionPercentage = 0f;
			String agentUserName = GetAgentUserIdByCode.getAgentUserIdByIdCode(agentId, sessionMap); 
			String rateType = "";
			
			// The agent's user name is matched against customer promo codes, and the first row's
			// rate type is used. If no row matches, rateType stays empty and the commission lookup
			// below finds nothing.
			sql = "SELECT rate_type FROM customer_details_master WHERE customer_promo_code  = ? LIMIT 1";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, agentUserName);
			resultSet = preparedStatement.executeQuery();

			if(resultSet.next())
			{
				rateType = resultSet.getString( 1 );
			}

			if(resultSet != null)
			{
				resultSet.close();
				resultSet = null;
			}

			if(preparedStatement != null)
			{
				preparedStatement.close();
				preparedStatement = null;
			}
			
			HashMap<String, String> gameList = new HashMap<String, String>();
			
			sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();	
			
			while(resultSet.next())
			{
				gameList.put(resultSet.getString( 1 ), resultSet.getString( 2 ));
			}

			if(resultSet != null)
			{
				resultSet.close();
				resultSet = null;
			}

			if(preparedStatement != null)
			{
				preparedStatement.close();
				preparedStatement = null;
			}
			
			// Only the agent_commission row is used. If several exist, the last one read wins, and
			// if none exists the percentage stays 0, so every commission below is zero.
			sql = "SELECT settings_name,settings_value FROM customer_setting_master WHERE setting_type = ?";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, rateType);
			resultSet = preparedStatement.executeQuery();
			
			while(resultSet.next())
			{
				if(resultSet.getString( 1 ).equals("agent_commission"))
				{
					agentCommssionPercentage = resultSet.getFloat( 2 );
				}
			}

			if(resultSet != null)
			{
				resultSet.close();
				resultSet = null;
			}

			if(preparedStatement != null)
			{
				preparedStatement.close();
				preparedStatement = null;
			}

			String agentName = GetAgentNameByIdCode.getAgentNameById(agentId, sessionMap);
			AgentDailyCollectionReportDAO agentDayColleReporDAO;
			
			for(String date : dateList )
			{
				for(String gameId : gameList.keySet() )
				{					
					// A game id "ALL" is excluded so it is not reported as a game of its own.
					if(!gameId.equals("ALL"))
					{
						agentDayColleReporDAO = new AgentDailyCollectionReportDAO();

						agentDayColleReporDAO.setGameName(GetGameNameByGameId.getGameNameById(gameId, sessionMap));
						agentDayColleReporDAO.setAgentName(agentName);
						agentDayColleReporDAO.setReportDate(date);					


						// SUM over no rows gives SQL NULL, and JDBC getFloat returns 0 for NULL,
						// so a day or game without open bets contributes 0.
						sql = "SELECT SUM(bet_points) FROM bet_details_customer_master WHERE agent_code = ? AND bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'OPEN' ";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, agentId);
						preparedStatement.setString(2, gameId);
						preparedStatement.setString(3, date);
						resultSet = preparedStatement.executeQuery();

						if(resultSet.next())
						{
							agentDayColleReporDAO.setOpenCollection(resultSet.getFloat( 1 ));
						}

						if(resultSet != null)
						{
							resultSet.close();
							resultSet = null;
						}

						if(preparedStatement != null)
						{
							preparedStatement.close();
							preparedStatement = null;
						}

						sql = "SELECT SUM(bet_points) FROM bet_details_customer_master WHERE agent_code = ? AND bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'CLOSE' ";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, agentId);
						preparedStatement.setString(2, gameId);
						preparedStatement.setString(3, date);
						resultSet = preparedStatement.executeQuery();

						if(resultSet.next())
						{
							agentDayColleReporDAO.setCloseCollection(resultSet.getFloat( 1 ));
						}

						agentDayColleReporDAO.setTotalCollection(agentDayColleReporDAO.getOpenCollection()  + agentDayColleReporDAO.getCloseCollection());
						// The percentage is stored as a whole number. Example: total 1000 and
						// agent_commission 5 give 1000 * (5/100) = 50.
						agentDayColleReporDAO.setTotalCommission(agentDayColleReporDAO.getTotalCollection() * (agentCommssionPercentage/100));

						if(resultSet != null)
						{
							resultSet.close();
							resultSet = null;
						}

						if(preparedStatement != null)
						{
							preparedStatement.close();
							preparedStatement = null;
						}

						float totalWinAmt = 0.0f;
						
						// Because of the GROUP BY, no row comes back when there are no winnings,
						// so next() is false and totalWinAmt stays 0.
						sql = "SELECT SUM(bet_wining_amount) FROM customer_winning_result_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND agent_code = ? GROUP BY bet_date,bet_game_id";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, date);
						preparedStatement.setString(2, gameId);
						preparedStatement.setString(3, agentId);
						resultSet = preparedStatement.executeQuery();

	
						if(resultSet.next())
						{
							totalWinAmt += resultSet.getFloat(1);
						}

						if(resultSet != null)
						{
							resultSet.close();
							resultSet = null;
						}

						if(preparedStatement != null)
						{
							preparedStatement.close();
							preparedStatement = null;
						}

						// The winning figure includes the commission. Example: winnings 300 plus
						// commission 50 gives 350.
						agentDayColleReporDAO.setTotalWinningAmount(totalWinAmt  + agentDayColleReporDAO.getTotalCommission());

						totalCollectionList.add(agentDayColleReporDAO);	
					}
				}
			}
			
			float totalOpenCollection = 0f;
			float totalCloseCollection = 0f;
			float totalCollection = 0f;
			float totalCommission = 0f;
			float totalWinningAmt = 0f;
			
			// Sums every game-day row for the seven days; each total is the plain float sum of the
			// per-row values.
			for( AgentDailyCollectionReportDAO reportDAO : totalCollectionList )
			{
				totalOpenCollection += reportDAO.getOpenCollection();
				totalCloseCollection += reportDAO.getCloseCollection();
				totalCollection += reportDAO.getTotalCollection();
				totalCommission += reportDAO.getTotalCommission();
				totalWinningAmt += reportDAO.getTotalWinningAmount();
			}
			
			collectionDetails.put("TOTALOPENCOLLECTION", totalOpenCollection);
			collectionDetails.put("TOTALCLOSECOLLECTION", totalCloseCollection);
			collectionDetails.put("TOTALCOLLECTION", totalCollection);
			collectionDetails.put("TOTALCOMMISSION", totalCommission);
			collectionDetails.put("TOTALWINNINGAMT", totalWinningAmt);


		}catch (Exception sqExp) {
			
		}
		finally {

			// Closes whatever is still open after an exception partway through the queries; on the
			// normal path these are already null.
			if(resultSet != null)
			{
				try { resultSet.close(); resultSet = null; } catch (SQLException e) {}
			}

			if(preparedStatement != null)
			{
				try { preparedStatement.close(); preparedStatement = null; } catch (SQLException e) {}
			}

			if(connection != null)
			{
				try { connection.close(); connection = null; } catch (SQLException e) {}
			}
		}

		return collectionDetails;
	}
}
