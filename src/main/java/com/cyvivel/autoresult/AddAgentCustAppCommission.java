/*
 * Computes and books per-agent commission on customer-app bets for one game and date. It reads the
 * game's bid close time, sums OPEN and CLOSE bet points per agent over a date window chosen by
 * whether the result closes next day, and applies each agent's commission percentage. For every
 * agent with positive commission it inserts one commission row and credits that amount to the
 * agent's balance. All statements run on the passed connection, and the method ends by committing
 * or rolling back on it.
 */
package com.cyvivel.autoresult;

import com.cyvivel.DAO.AgentCommssionDetailDAO;
import com.cyvivel.resource.AddAgentAccBalForWinning;
import com.cyvivel.utils.CheckCloseResultNextDay;
import com.cyvivel.utils.GetGameNameByGameId;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddAgentCustAppCommission {
	/**
	 * Returns true only after a commit, which includes the case where no agent earned commission;
	 * any exception rolls back and returns false. gameDate must parse as yyyy-MM-dd, otherwise the
	 * parse throws and the method returns false.
	 */
	public static boolean addAgentCustAppComm(String gameId,String gameDate,Connection conn) {
		
		boolean addComm = false;
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		String sql = "";
		
		try {
			
			// Selects which bet window both sum queries use.
			boolean closeReultNextDate = CheckCloseResultNextDay.checkCloseResultNextDayWithOutSession(gameId);
			Date sDate = new Date();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			sDate = sdf.parse(gameDate);
			
			// The previous calendar day is used as the second bet_date bound.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(sDate);
			// Calendar rolls over months and years, so the first day of a month yields the last
			// day of the previous month.
			calendar.add(Calendar.DATE, -1);
			Date prevDate = calendar.getTime();
			
			Time closeTime = null;
			
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
			// Only the time-of-day part matters; it becomes the lower bet_time bound on the
			// previous day in the next-day window.
			Date date1 = sdf1.parse("13:39:00");
			long t = date1.getTime();
			Time startTime = new Time(t);
			
			java.util.LinkedHashMap<String,String> agentList = GetListResources.GetAgentWithoutAllListWithOutSession();
			// Drops the entry keyed by the empty string so it gets no totals and no commission
			// row.
			agentList.remove("");
			
			sql ="SELECT close_bid_last_time FROM game_details_master WHERE game_id = ? ";
			PreparedStatement bidClosePs = conn.prepareStatement(sql);
			bidClosePs.setString(1, gameId);
			java.sql.ResultSet bidCloseRs = bidClosePs.executeQuery();
			// If the game has no row, closeTime stays null and is bound as null in the next-day
			// queries.
			if(bidCloseRs.next()) {
				closeTime = bidCloseRs.getTime(1);
			}
			
			if(bidCloseRs != null) {
				bidCloseRs.close();
				bidCloseRs = null;
			}
			
			if(bidClosePs != null) {
				bidClosePs.close();
				bidClosePs = null;
			}
			
			java.util.LinkedHashMap<String,Float> OpenCollectionMap = new java.util.LinkedHashMap<String,Float>();
			java.util.LinkedHashMap<String,Float> CloseCollectionMap = new java.util.LinkedHashMap<String,Float>();
			
			// Every agent starts at zero so agents without bets still have a total; replace below
			// only updates keys already present, so agent codes returned by the queries but absent
			// from agentList are ignored.
			for(String aganetId : agentList.keySet()) {
				OpenCollectionMap.put(aganetId, (float) 0);
				CloseCollectionMap.put(aganetId, (float) 0);
			}
			
			if(!closeReultNextDate) {
				sql ="SELECT agent_code,SUM(bet_points) FROM bet_details_customer_master WHERE bet_game_id = ? AND bet_date = ? AND bet_type = 'OPEN' GROUP BY agent_code ";
				ps = conn.prepareStatement(sql);
				ps.setString(1, gameId);
				ps.setString(2, gameDate);
			}
			
			// When the result closes next day, bets run from the previous day's start time to this day's close time
			if(closeReultNextDate) {
				
				if(ps != null) {
					ps.close();
					ps = null;
				}
				
				// Counts bets placed on gameDate before the close time plus bets placed on the
				// previous day after the fixed start time.
				sql ="SELECT agent_code,SUM(bet_points) FROM bet_details_customer_master WHERE bet_game_id = ? AND ((bet_date = ? AND bet_time < ?) OR (bet_date = ? AND bet_time > ? )) AND bet_type = 'OPEN' GROUP BY agent_code ";
				ps = conn.prepareStatement(sql);
				ps.setString(1, gameId);
				ps.setString(2, gameDate);
				ps.setTime(3, closeTime);
				ps.setString(4, sdf.format(prevDate));
				ps.setTime(5, startTime);
			}
			
			rs = ps.executeQuery();
			while(rs.next()) {
				// Each row is one agent's summed OPEN points for the window.
				OpenCollectionMap.replace(rs.getString(1), rs.getFloat(2));
			}
			
			if(rs != null) {
				rs.close();
				rs = null;
			}
			
			if(ps != null) {
				ps.close();
				ps = null;
			}
			
			if(!closeReultNextDate) {
				sql ="SELECT agent_code,SUM(bet_points) FROM bet_details_customer_master WHERE bet_game_id = ? AND bet_date = ? AND bet_type = 'CLOSE' GROUP BY agent_code ";
				ps = conn.prepareStatement(sql);
				ps.setString(1, gameId);
				ps.setString(2, gameDate);
			}
			
			if(closeReultNextDate) {
				if(closeReultNextDate) {
					sql ="SELECT agent_code,SUM(bet_points) FROM bet_details_customer_master WHERE bet_game_id = ? AND ((bet_date = ? AND bet_time < ?) OR (bet_date = ? AND bet_time > ? )) AND bet_type = 'CLOSE' GROUP BY agent_code ";
					ps = conn.prepareStatement(sql);
					ps.setString(1, gameId);
					ps.setString(2, gameDate);
					ps.setTime(3, closeTime);
					ps.setString(4, sdf.format(prevDate));
					ps.setTime(5, startTime);
				}
			}
			
			// Same window rules as the OPEN query, now summing CLOSE bets per agent.
			rs = ps.executeQuery();
			while(rs.next()) {
				CloseCollectionMap.replace(rs.getString(1), rs.getFloat(2));
			}
			
			java.util.ArrayList<AgentCommssionDetailDAO> agentCommDetailsList = new java.util.ArrayList<AgentCommssionDetailDAO>();
			for(String agentId : agentList.keySet()) {
				
				float agentCommssionPercentage = 0.0f;
				
				if(rs != null) {
					rs.close();
					rs = null;
				}
				
				if(ps != null) {
					ps.close();
					ps = null;
				}
				
				sql = "SELECT agent_comm FROM agent_cust_app_comm_master WHERE agent_code = ? ";
				ps = conn.prepareStatement(sql);
				ps.setString(1, agentId);
				rs = ps.executeQuery();
				// If several rows match, the last one read wins; with none, the percentage stays 0
				// and the agent is filtered out below.
				while(rs.next()) {
					agentCommssionPercentage = rs.getFloat(1);
				}
				
				AgentCommssionDetailDAO commssionDetailDAO = new AgentCommssionDetailDAO();
				commssionDetailDAO.setAgentId(agentId);
				commssionDetailDAO.setAgentName(agentList.get(agentId));
				commssionDetailDAO.setGameId(gameId);
				commssionDetailDAO.setGameDate(gameDate);
				commssionDetailDAO.setOpenCollectionTotalAmount(OpenCollectionMap.get(agentId));
				// The stored value is a percentage, so for example 500 points at 2.5 gives 500 ×
				// 0.025 = 12.5 commission.
				commssionDetailDAO.setOpenCollectionCommissionAmt(OpenCollectionMap.get(agentId) * (agentCommssionPercentage/100));
				commssionDetailDAO.setCloseCollectionTotalAmount(CloseCollectionMap.get(agentId));
				commssionDetailDAO.setCloseCollectionCommssionAmt(CloseCollectionMap.get(agentId) * (agentCommssionPercentage/100));
				
				// Agents whose open and close commission are both zero or negative get no row and
				// no credit.
				if(commssionDetailDAO.getOpenCollectionCommissionAmt() > 0 || commssionDetailDAO.getCloseCollectionCommssionAmt() > 0) {
					
					agentCommDetailsList.add(commssionDetailDAO);
				}	
			}
			
			if(agentCommDetailsList.size() > 0) {
				
				Date entryDate = new Date();
				// The add date is today's date, while game_date in the row is the game's own date.
				String addDate = sdf.format(entryDate);
				String entryBy = "AUTO-RESULT";
				
				if(rs != null) {
					rs.close();
					rs = null;
				}
				
				if(ps != null) {
					ps.close();
					ps = null;
				}
				
				String gameName = GetGameNameByGameId.getGameNameByIdWithOutSession(gameId);
				
				sql = "INSERT INTO agent_cust_commission_master (commission_add_date,commission_add_time,"
						+ "agent_id,game_date,agent_name,game_id,game_name,open_collection_total,open_collection_commission,"
						+ "close_collection_total,close_collection_commission,entry_by) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
				ps = conn.prepareStatement(sql);
				int countInserted = 0;
				
				boolean allOk = false;
				
				// An SQLException on one row stops the loop and rolls everything back. allOk comes from the most recent
				// credit call, and a failed credit stops the loop. If no insert affects any row,
				// allOk stays false and everything is rolled back.
				for(AgentCommssionDetailDAO agentComDao : agentCommDetailsList) {
					
					try {
						Date tempDate = new Date();
						long timeInMil = tempDate.getTime();
						// Each row gets the current time at the moment it is inserted, so rows in
						// one run can differ in time.
						Time addTime = new Time(timeInMil);
						
						ps.setString(1, addDate);
						ps.setTime(2, addTime);
						ps.setString(3, agentComDao.getAgentId());
						ps.setString(4, agentComDao.getGameDate());
						ps.setString(5, agentComDao.getAgentName());
						ps.setString(6, agentComDao.getGameId());
						ps.setString(7, gameName);
						ps.setFloat(8, agentComDao.getOpenCollectionTotalAmount());
						ps.setFloat(9, agentComDao.getOpenCollectionCommissionAmt());
						ps.setFloat(10, agentComDao.getCloseCollectionTotalAmount());
						ps.setFloat(11, agentComDao.getCloseCollectionCommssionAmt());
						ps.setString(12, entryBy);
						
						int k = ps.executeUpdate();
						countInserted += k;
						
						if(k > 0) {
								
							// The agent is credited the open and close commission together in one
							// call, using the same connection so the credit shares this
							// transaction.
							float amount = agentComDao.getOpenCollectionCommissionAmt() + agentComDao.getCloseCollectionCommssionAmt();
							String message = "Cust App Commission Pts For : "+gameName+", Date:"+gameDate;
							allOk = AddAgentAccBalForWinning.addAgentPointsForCommssionWithOutSession(message, agentComDao.getAgentId(), amount, conn);
							if(!allOk) {
								break;
							}
						}else {
							// An insert that affects no row skips the credit and leaves allOk as
							// set by the previous row.
							continue;
						}
					}catch(SQLException exp) {
						allOk = false;
						break;
					}
				}
				
				// Commit requires the last credit attempted to have succeeded; otherwise every
				// insert and credit made in this run is undone.
				if(allOk) {
					conn.commit();
					addComm = true;	
				}else {
					conn.rollback();
					addComm = false;
				}
				
			}else {
				// With no agent earning commission there is nothing to write, and the run still
				// counts as successful.
				conn.commit();
				addComm = true;
			}
		}catch(SQLException e) {
			// A failure during rollback is swallowed, so the caller only sees false.
			try {conn.rollback();} catch (SQLException e1) {}
			addComm = false;
			
		}catch(Exception exp) {
			try {conn.rollback();} catch (SQLException e1) {}
			 addComm = false;
		}
		finally {
			// Closes whatever statement and result set are still open on any exit path, ignoring
			// close errors.
			if(rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException e) {}
			}
			
			if(ps != null) {
				try {
					ps.close();
					ps = null;
				} catch (SQLException e) {}
			}
		}
		
		return addComm;
	}
}
