/*
 * Builds a report of summed bet points per day from bet_details_master, split into OPEN and CLOSE
 * bets, for all agents or one agent and for all games or one game, with a commission on each row
 * and grand totals. validate() loads the active games and the agent list for selection. execute()
 * checks the session login and connects to the database named in the session. It then works out
 * the commission percentage and fills collectionDetailsList and the total fields, all exposed
 * through getters. In each report case one query sums OPEN bets into a LinkedHashMap keyed by date
 * and grouping ids, a second query merges CLOSE sums into that map, and the map's values are then
 * copied into the list.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentAppCollectionDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.CheckCloseResultNextDay;
import com.cyvivel.utils.GetAgentNameByIdCode;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetGameNameByGameId;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Extends ActionSupport for action errors, messages and result constants, and implements
 * SessionAware so that Struts hands it the session map through setSession.
 */
public class GetAgentAppCollReport extends ActionSupport implements SessionAware {
	
	private static final long serialVersionUID = 6208411094853732491L;
	/**
	 * Set through setSession and read by both methods; execute checks it for null, but validate
	 * reads from it directly.
	 */
	private SessionMap<String, Object> sessionMap;
	/**
	 * Start of the range as day-month-year text with dashes, which the SQL parses with STR_TO_DATE
	 * '%d-%m-%Y'; because the queries use BETWEEN, both the start and the end are included.
	 */
	private String collectionFromDate;
	private String collectionToDate;
	/**
	 * validate fills this with an "ALL" entry plus the id and name of each active game; as a
	 * HashMap, its iteration order is not the order of insertion.
	 */
	private HashMap<String, String> gameList = new HashMap<String, String>();
	/**
	 * validate sets this to the string "FALSE" on each call; nothing else in this class changes
	 * it.
	 */
	private String addSideBarJs;
	/**
	 * validate replaces this whole map with the one that GetListResources.GetAgentList returns;
	 * being a LinkedHashMap, it keeps whatever order that helper gives.
	 */
	private LinkedHashMap<String, String> agentList = new LinkedHashMap<String, String>();
	/**
	 * The chosen agent id, or "ALL". execute calls equals on it directly, so a missing value
	 * throws NullPointerException, which the generic catch turns into ERROR.
	 */
	private String aganetId;
	private Boolean dayWiseReport;
	/**
	 * Rows of the report; the list starts empty, and execute appends the values of one detail map
	 * in that map's order.
	 */
	private List<AgentAppCollectionDAO> collectionDetailsList = new ArrayList<AgentAppCollectionDAO>();
	private Boolean gameWiseReport;
	/**
	 * The chosen game id, or "ALL". It is also passed to CheckCloseResultNextDay, and when one
	 * agent is chosen it is compared with each row's game id in Java rather than in SQL.
	 */
	private String gameId;
	/**
	 * The running totals start at zero and execute adds into them row by row; at the end,
	 * totalCollection and totalCommission are overwritten from the open and close sums.
	 */
	private Float totalOpenCollection = 0.0F;
	private Float totalCloseCollection = 0.0F;
	private Float totalCollection = 0.0F;
	private Float totalCommission = 0.0F;
	private Float totalPayment = 0.0F;
	
	/**
	 * Returns LOGIN without touching the database unless the session holds a value under the LOGIN
	 * key. Otherwise it returns SUCCESS once the report is built, or ERROR with an action error if
	 * any exception escapes the queries.
	 */
	public String execute(){
		String result =  LOGIN;
		if(getSessionMap() != null && getSessionMap().get(LOGIN) != null){
			
			Connection connection = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			String sql = "";
			
			// get db_name from session
			String db = (String) getSessionMap().get("db");
			
			try {
				
				// The database name comes from the session key "db"; every query below runs on
				// this one connection, which finally closes.
				connection = GetDBConnection.getDBConnection(db);
				
				// The percentage used for every row and for the grand total; for example, 10 gives
				// a factor of 10.0f/100 = 0.1.
				float agentCommssionPercentage;
				
				// A specific agent gets the percentage set for its rate type, which
				// GetAgentRateTypeByAgentId looks up from the agent id and the session map.
				if(!getAganetId().equals("ALL")){
					String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(getAganetId(),getSessionMap());
					// Stays 0 if no setting named agent_commission exists for the rate type, so
					// every commission for that agent comes out as zero.
					agentCommssionPercentage = 0.0f;

					// get comission
					sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? "; 
					ps = connection.prepareStatement(sql);
					ps.setString(1,agentRateType);
					rs = ps.executeQuery();
					// Scans every setting of that type and keeps the agent_commission value; if
					// several rows carry that name, the last one read wins.
					while(rs.next()){
						if(rs.getString(1).equals("agent_commission")){
							agentCommssionPercentage = rs.getFloat(2);
						}
					}		
				}else{
					// With all agents pooled, a fixed 10 percent applies, so 800 points of bets
					// give a commission of 80.
					agentCommssionPercentage = 10.0f;
				}
				
				// Closed and set to null here because the report queries reassign rs and ps;
				// setting them to null keeps finally from closing them a second time. In the "ALL"
				// branch both are still null, so nothing happens.
				if(rs != null){
					rs.close();
					rs = null;
				}
				if(ps != null){
					ps.close();
					ps = null;
				}
								
				// Shared by both passes of whichever case runs: the OPEN pass inserts rows, and
				// the CLOSE pass updates rows or appends new ones. Since insertion order is kept,
				// the report lists rows with OPEN bets in query order, followed by rows that had
				// CLOSE bets only.
				LinkedHashMap<String,AgentAppCollectionDAO> detailssMap = new LinkedHashMap<String,AgentAppCollectionDAO>();
				// This flag picks the block right after it or the later one, and exactly one of
				// them runs. Both blocks hold the same three cases, SQL and arithmetic, so the
				// report's figures do not change with the flag.
				boolean closeReultNextDate = CheckCloseResultNextDay.checkCloseResultNextDay(getGameId(), getSessionMap());
				
				// One agent runs the individual agent branch, which keeps only the chosen game's
				// rows when one game is chosen as well.
				if(!closeReultNextDate){
					
					// Day Wise agent open / close collection

					// Report ---> All Game / All Agent / Day Wise
					if(getAganetId().equals("ALL") && getGameId().equals("ALL")){
						// get Open Collection Details	
						// For All Agent/ALL Games
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,bet_game_id,SUM(bet_points)"
							+" FROM bet_details_master"
							+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
							+" AND bet_type = 'OPEN'"
							+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,bet_game_id";
						
						// The three case conditions cover each pairing of agent and game choice
						// exactly once, so only one case fills the map. Parameters 1 and 2 are the
						// two ends of the range.
						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						rs = ps.executeQuery();
						
						// Each OPEN group starts a row with close set to 0, a total equal to the
						// open sum, and a commission on that sum; only totalOpenCollection is
						// added to here.
						while(rs.next()){
							AgentAppCollectionDAO collectionDetails = new AgentAppCollectionDAO();
							collectionDetails.setDetailsDate(rs.getString(1));
							collectionDetails.setAgentId(rs.getString(2));
							// Names are resolved by helper calls, one per group, each passed the
							// session map.
							collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(rs.getString(2), getSessionMap()));
							collectionDetails.setGameId(rs.getString(3));
							collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(rs.getString(3), getSessionMap()));
							collectionDetails.setOpenCollection(rs.getFloat(4));
							collectionDetails.setCloseCollection(0.0f);
							collectionDetails.setTotalCollection(rs.getFloat(4));
							// Commission on an OPEN-only row: 500 points at 10 percent gives 50.
							collectionDetails.setTotalCommission((rs.getFloat(4)) * (agentCommssionPercentage/100));
							setTotalOpenCollection(getTotalOpenCollection() + rs.getFloat(4));
							
							// The key is date#agent#game, the same grouping as the SQL, so the
							// CLOSE pass can find the matching row.
							detailssMap.put(rs.getString(1)+"#"+rs.getString(2)+"#"+rs.getString(3),collectionDetails);
						}
						
						// Closed before ps and rs are reassigned to the CLOSE query, so the first
						// statement is released now rather than when the connection closes.
						if(rs != null){
							rs.close();
							rs = null;
						}
						if(ps != null){
							ps.close();
							ps = null;
						}
						
						// get close Collection Details		
						// For All Agent/ALL Games
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,bet_game_id,SUM(bet_points)"
							+" FROM bet_details_master"
							+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
							+" AND bet_type = 'CLOSE'"
							+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,bet_game_id";
									
						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						rs = ps.executeQuery();
						
						while(rs.next()){
							
							// The same key built from the CLOSE row; a hit means that agent had
							// OPEN bets on that game that day.
							AgentAppCollectionDAO collectionDetails = detailssMap.get(rs.getString(1)+"#"+rs.getString(2)+"#"+rs.getString(3));
							if(collectionDetails != null){
								collectionDetails.setCloseCollection(rs.getFloat(4));
								// Total and commission are recomputed from both sums: an open of
								// 500 and a close of 300 at 10 percent give 800 and 80.
								collectionDetails.setTotalCollection((collectionDetails.getOpenCollection())+collectionDetails.getCloseCollection());
								collectionDetails.setTotalCommission((collectionDetails.getTotalCollection()) * (agentCommssionPercentage/100));
								detailssMap.put(rs.getString(1)+"#"+rs.getString(2)+"#"+rs.getString(3), collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(4));
								// Adds the merged row's full commission; rows with OPEN bets only
								// never reach this addition, and the sum is replaced after the
								// cases in any event.
								setTotalCommission(getTotalCommission() + collectionDetails.getTotalCommission());														
							}else{
								// No OPEN row existed, so a new row is built with open set to 0
								// and appended at the end of the map.
								collectionDetails = new AgentAppCollectionDAO();
								collectionDetails.setDetailsDate(rs.getString(1));
								collectionDetails.setAgentId(rs.getString(2));
								collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(rs.getString(2), getSessionMap()));
								collectionDetails.setGameId(rs.getString(3));
								collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(rs.getString(3), getSessionMap()));
								collectionDetails.setOpenCollection(0.0f);
								collectionDetails.setCloseCollection(rs.getFloat(4));
								collectionDetails.setTotalCollection(rs.getFloat(4));
								collectionDetails.setTotalCommission((rs.getFloat(4)) * (agentCommssionPercentage/100));

								detailssMap.put(rs.getString(1)+"#"+rs.getString(2)+"#"+rs.getString(3),collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(4));
								setTotalCommission(getTotalCommission() + collectionDetails.getTotalCommission());
							}
						}

						// Copies the map values into the list; the loop variable holds the full
						// composite key, not just the date.
						for(String date : detailssMap.keySet()){
							getCollectionDetailsList().add(detailssMap.get(date));
						}
					}
					
					// Report ---> All Game / Individual Agent / Day Wise
					if(!getAganetId().equals("ALL")){
						// get Open Collection Details
						// For Individual Agent/ALL Games
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_game_id,SUM(bet_points)"
							+" FROM bet_details_master"
							+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
							+" AND bet_type = 'OPEN'"
							+" AND bet_agent_id = ?"
							+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_game_id";

						// Single agent: the agent id is bound as the third parameter, and the SQL
						// groups by day and game across all of that agent's games.
						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						ps.setString(3,getAganetId());
						rs = ps.executeQuery();

						while(rs.next()){
							// Skipped rows add nothing to the totals, so when one game is chosen,
							// totalOpenCollection covers that game only.
							if(!getGameId().equals("ALL") && !getGameId().equals(rs.getString(2))){ continue; }
							AgentAppCollectionDAO collectionDetails = new AgentAppCollectionDAO();

							collectionDetails.setDetailsDate(rs.getString(1));
							// Agent id and name come from the request, because this query does not
							// select the agent column.
							collectionDetails.setAgentId(getAganetId());								
							collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(getAganetId(), getSessionMap()));
							collectionDetails.setGameId(rs.getString(2));
							collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(rs.getString(2), getSessionMap()));
							collectionDetails.setOpenCollection(rs.getFloat(3));
							collectionDetails.setCloseCollection(0.0f);
							collectionDetails.setTotalCollection(rs.getFloat(3));
							collectionDetails.setTotalCommission((rs.getFloat(3)) * (agentCommssionPercentage/100));
							setTotalOpenCollection(getTotalOpenCollection() + rs.getFloat(3));
							
							// The key is date#game; the agent is fixed in this case, so it need
							// not be part of the key.
							detailssMap.put(rs.getString(1)+"#"+rs.getString(2),collectionDetails);
						}

						if(rs != null){
							rs.close();
							rs = null;
						}
						if(ps != null){
							ps.close();
							ps = null;
						}

						// get close Collection Details
						// For Individual Agent/ALL Games
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_game_id,SUM(bet_points)"
							+" FROM bet_details_master"
							+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
							+" AND bet_type = 'CLOSE'"
							+" AND bet_agent_id = ?"
							+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_game_id";

						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						ps.setString(3,getAganetId());
						rs = ps.executeQuery();

						while(rs.next()){
							// Applies the same game filter as the OPEN pass, so a skipped game
							// cannot enter the map as a close-only row.
							if(!getGameId().equals("ALL") && !getGameId().equals(rs.getString(2))){ continue; }
							
							AgentAppCollectionDAO collectionDetails = detailssMap.get(rs.getString(1)+"#"+rs.getString(2));
							if(collectionDetails != null){
								collectionDetails.setCloseCollection(rs.getFloat(3));
								collectionDetails.setTotalCollection((collectionDetails.getOpenCollection())+collectionDetails.getCloseCollection());
								// For example, 5 percent on an open of 200 plus a close of 100
								// gives 15.
								collectionDetails.setTotalCommission((collectionDetails.getTotalCollection()) * (agentCommssionPercentage/100));
								detailssMap.put(rs.getString(1)+"#"+rs.getString(2), collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(3));
								setTotalCommission(getTotalCommission() + collectionDetails.getTotalCommission());
							}else{
								collectionDetails = new AgentAppCollectionDAO();
								collectionDetails.setDetailsDate(rs.getString(1));
								collectionDetails.setAgentId(getAganetId());
								collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(getAganetId(), getSessionMap()));
								collectionDetails.setGameId(rs.getString(2));
								collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(rs.getString(2), getSessionMap()));
								collectionDetails.setOpenCollection(0.0f);
								collectionDetails.setCloseCollection(rs.getFloat(3));
								collectionDetails.setTotalCollection(rs.getFloat(3));
								collectionDetails.setTotalCommission((rs.getFloat(3)) * (agentCommssionPercentage/100));

								detailssMap.put(rs.getString(1)+"#"+rs.getString(2),collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(3));
								setTotalCommission(getTotalCommission() + collectionDetails.getTotalCommission());
							}
						}

						// Same copy step as in the all-agents case, producing one row per day and
						// game.
						for(String date : detailssMap.keySet()){
							getCollectionDetailsList().add(detailssMap.get(date));
						}
					}

					// Report ---> Individual Game / All Agent / Day Wise
					if(getAganetId().equals("ALL") && !getGameId().equals("ALL")){
						// get Open Collection Details							
						// For ALL Agent/Individual Game
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,SUM(bet_points)"
							+" FROM bet_details_master"
							+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
							+" AND bet_type = 'OPEN'"
							+" AND bet_game_id = ?"
							+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id";
											
						// All agents, one game: the game is filtered in SQL through the third
						// parameter, and groups are per day and agent.
						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						ps.setString(3,getGameId());
						rs = ps.executeQuery();

						while(rs.next()){
							AgentAppCollectionDAO collectionDetails = new AgentAppCollectionDAO();

							collectionDetails.setDetailsDate(rs.getString(1));
							collectionDetails.setAgentId(rs.getString(2));
							collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(rs.getString(2), getSessionMap()));
							// Game id and name come from the request, because this query does not
							// select the game column.
							collectionDetails.setGameId(getGameId());
							collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(getGameId(), getSessionMap()));
							collectionDetails.setOpenCollection(rs.getFloat(3));
							collectionDetails.setCloseCollection(0.0f);
							collectionDetails.setTotalCollection(rs.getFloat(3));
							collectionDetails.setTotalCommission((rs.getFloat(3)) * (agentCommssionPercentage/100));
							setTotalOpenCollection(getTotalOpenCollection() + rs.getFloat(3));
							
							// The key is date#agent, since the game is fixed in this case.
							detailssMap.put(rs.getString(1)+"#"+rs.getString(2),collectionDetails);
						}

						if(rs != null){
							rs.close();
							rs = null;
						}
						if(ps != null){
							ps.close();
							ps = null;
						}

						// get close Collection Details						
						// For ALL Agent/Individual Game
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,SUM(bet_points)"
							+" FROM bet_details_master"
							+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
							+" AND bet_type = 'CLOSE'"
							+" AND bet_game_id = ?"
							+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id";

						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						ps.setString(3,getGameId());
						rs = ps.executeQuery();

						while(rs.next()){
							
							AgentAppCollectionDAO collectionDetails = detailssMap.get(rs.getString(1)+"#"+rs.getString(2));
							if(collectionDetails != null){
								collectionDetails.setCloseCollection(rs.getFloat(3));
								collectionDetails.setTotalCollection((collectionDetails.getOpenCollection())+collectionDetails.getCloseCollection());
								// Commission here is taken from open plus close directly, which
								// equals the total just set; unlike the other cases, this pass
								// does not add to totalCommission.
								collectionDetails.setTotalCommission((collectionDetails.getOpenCollection() + collectionDetails.getCloseCollection()) * (agentCommssionPercentage/100));
								detailssMap.put(rs.getString(1)+"#"+rs.getString(2), collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(3));
							}else{
								collectionDetails = new AgentAppCollectionDAO();
								collectionDetails.setDetailsDate(rs.getString(1));
								collectionDetails.setAgentId(rs.getString(2));
								collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(rs.getString(2), getSessionMap()));
								collectionDetails.setGameId(getGameId());
								collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(getGameId(), getSessionMap()));
								collectionDetails.setOpenCollection(0.0f);
								collectionDetails.setCloseCollection(rs.getFloat(3));
								collectionDetails.setTotalCollection(rs.getFloat(3));
								// For a close-only row, open is 0, so this comes to close times
								// the factor.
								collectionDetails.setTotalCommission((collectionDetails.getOpenCollection() + collectionDetails.getCloseCollection()) * (agentCommssionPercentage/100));
	
								detailssMap.put(rs.getString(1)+"#"+rs.getString(2),collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(3));
								
							}
						}

						// This case adds every row's commission, OPEN-only rows included, while
						// copying the rows into the list.
						for(String date : detailssMap.keySet()){
							AgentAppCollectionDAO collectionDetails = detailssMap.get(date);
							setTotalCommission(getTotalCommission() + collectionDetails.getTotalCommission());
							getCollectionDetailsList().add(collectionDetails);
						}
					}
				}
				
				if(closeReultNextDate){
					
					// Day Wise agent open / close collection

					// Report ---> All Game / All Agent / Day Wise
					if(getAganetId().equals("ALL") && getGameId().equals("ALL")){
						// get Open Collection Details	
						// For All Agent/ALL Games
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,bet_game_id,SUM(bet_points)"
								+" FROM bet_details_master"
								+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
								+" AND bet_type = 'OPEN'"
								+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,bet_game_id";
						
						// The same all-agents, all-games OPEN query as in the first block, with
						// the same date#agent#game keys.
						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						rs = ps.executeQuery();
						
						while(rs.next()){
							AgentAppCollectionDAO collectionDetails = new AgentAppCollectionDAO();
							collectionDetails.setDetailsDate(rs.getString(1));
							collectionDetails.setAgentId(rs.getString(2));
							collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(rs.getString(2), getSessionMap()));
							collectionDetails.setGameId(rs.getString(3));
							collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(rs.getString(3), getSessionMap()));
							collectionDetails.setOpenCollection(rs.getFloat(4));
							collectionDetails.setCloseCollection(0.0f);
							collectionDetails.setTotalCollection(rs.getFloat(4));
							collectionDetails.setTotalCommission((rs.getFloat(4)) * (agentCommssionPercentage/100));
							setTotalOpenCollection(getTotalOpenCollection() + rs.getFloat(4));
							
							// Keys must match the CLOSE pass below, which looks rows up with the
							// same three parts.
							detailssMap.put(rs.getString(1)+"#"+rs.getString(2)+"#"+rs.getString(3),collectionDetails);
						}
						
						if(rs != null){
							rs.close();
							rs = null;
						}
						if(ps != null){
							ps.close();
							ps = null;
						}
						
						// get close Collection Details		
						// For All Agent/ALL Games
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,bet_game_id,SUM(bet_points)"
								+" FROM bet_details_master"
								+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
								+" AND bet_type = 'CLOSE'"
								+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,bet_game_id";
									
						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						rs = ps.executeQuery();
						
						while(rs.next()){
							
							AgentAppCollectionDAO collectionDetails = detailssMap.get(rs.getString(1)+"#"+rs.getString(2)+"#"+rs.getString(3));
							if(collectionDetails != null){
								collectionDetails.setCloseCollection(rs.getFloat(4));
								collectionDetails.setTotalCollection((collectionDetails.getOpenCollection())+collectionDetails.getCloseCollection());
								collectionDetails.setTotalCommission((collectionDetails.getTotalCollection()) * (agentCommssionPercentage/100));
								detailssMap.put(rs.getString(1)+"#"+rs.getString(2)+"#"+rs.getString(3), collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(4));
								setTotalCommission(getTotalCommission() + collectionDetails.getTotalCommission());														
							}else{
								collectionDetails = new AgentAppCollectionDAO();
								collectionDetails.setDetailsDate(rs.getString(1));
								collectionDetails.setAgentId(rs.getString(2));
								collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(rs.getString(2), getSessionMap()));
								collectionDetails.setGameId(rs.getString(3));
								collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(rs.getString(3), getSessionMap()));
								collectionDetails.setOpenCollection(0.0f);
								collectionDetails.setCloseCollection(rs.getFloat(4));
								collectionDetails.setTotalCollection(rs.getFloat(4));
								collectionDetails.setTotalCommission((rs.getFloat(4)) * (agentCommssionPercentage/100));

								detailssMap.put(rs.getString(1)+"#"+rs.getString(2)+"#"+rs.getString(3),collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(4));
								setTotalCommission(getTotalCommission() + collectionDetails.getTotalCommission());
							}
						}

						for(String date : detailssMap.keySet()){
							getCollectionDetailsList().add(detailssMap.get(date));
						}
					}
					
					// Report ---> All Game / Individual Agent / Day Wise
					if(!getAganetId().equals("ALL")){
						// get Open Collection Details
						// For Individual Agent/ALL Games
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_game_id,SUM(bet_points)"
								+" FROM bet_details_master"
								+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
								+" AND bet_type = 'OPEN'"
								+" AND bet_agent_id = ?"
								+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_game_id";

						// The same single-agent query, with the agent id bound third; the game
						// filter follows in Java.
						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						ps.setString(3,getAganetId());
						rs = ps.executeQuery();

						while(rs.next()){
							// As in the first block, rows for other games are skipped when one
							// game is chosen.
							if(!getGameId().equals("ALL") && !getGameId().equals(rs.getString(2))){ continue; }
							AgentAppCollectionDAO collectionDetails = new AgentAppCollectionDAO();

							collectionDetails.setDetailsDate(rs.getString(1));
							collectionDetails.setAgentId(getAganetId());								
							collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(getAganetId(), getSessionMap()));
							collectionDetails.setGameId(rs.getString(2));
							collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(rs.getString(2), getSessionMap()));
							collectionDetails.setOpenCollection(rs.getFloat(3));
							collectionDetails.setCloseCollection(0.0f);
							collectionDetails.setTotalCollection(rs.getFloat(3));
							collectionDetails.setTotalCommission((rs.getFloat(3)) * (agentCommssionPercentage/100));
							setTotalOpenCollection(getTotalOpenCollection() + rs.getFloat(3));
							
							detailssMap.put(rs.getString(1)+"#"+rs.getString(2),collectionDetails);
						}

						if(rs != null){
							rs.close();
							rs = null;
						}
						if(ps != null){
							ps.close();
							ps = null;
						}

						// get close Collection Details
						// For Individual Agent/ALL Games
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_game_id,SUM(bet_points)"
								+" FROM bet_details_master"
								+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
								+" AND bet_type = 'CLOSE'"
								+" AND bet_agent_id = ?"
								+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_game_id";

						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						ps.setString(3,getAganetId());
						rs = ps.executeQuery();

						while(rs.next()){
							if(!getGameId().equals("ALL") && !getGameId().equals(rs.getString(2))){ continue; }
							
							AgentAppCollectionDAO collectionDetails = detailssMap.get(rs.getString(1)+"#"+rs.getString(2));
							if(collectionDetails != null){
								collectionDetails.setCloseCollection(rs.getFloat(3));
								collectionDetails.setTotalCollection((collectionDetails.getOpenCollection())+collectionDetails.getCloseCollection());
								collectionDetails.setTotalCommission((collectionDetails.getTotalCollection()) * (agentCommssionPercentage/100));
								detailssMap.put(rs.getString(1)+"#"+rs.getString(2), collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(3));
								setTotalCommission(getTotalCommission() + collectionDetails.getTotalCommission());
							}else{
								collectionDetails = new AgentAppCollectionDAO();
								collectionDetails.setDetailsDate(rs.getString(1));
								collectionDetails.setAgentId(getAganetId());
								collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(getAganetId(), getSessionMap()));
								collectionDetails.setGameId(rs.getString(2));
								collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(rs.getString(2), getSessionMap()));
								collectionDetails.setOpenCollection(0.0f);
								collectionDetails.setCloseCollection(rs.getFloat(3));
								collectionDetails.setTotalCollection(rs.getFloat(3));
								collectionDetails.setTotalCommission((rs.getFloat(3)) * (agentCommssionPercentage/100));

								detailssMap.put(rs.getString(1)+"#"+rs.getString(2),collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(3));
								setTotalCommission(getTotalCommission() + collectionDetails.getTotalCommission());
							}
						}

						for(String date : detailssMap.keySet()){
							getCollectionDetailsList().add(detailssMap.get(date));
						}
						
					}

					// Report ---> Individual Game / All Agent / Day Wise
					if(getAganetId().equals("ALL") && !getGameId().equals("ALL")){
						// get Open Collection Details							
						// For ALL Agent/Individual Game
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,SUM(bet_points)"
								+" FROM bet_details_master"
								+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
								+" AND bet_type = 'OPEN'"
								+" AND bet_game_id = ?"
								+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id";
											
						// The same all-agents query, with the game bound as the third parameter.
						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						ps.setString(3,getGameId());
						rs = ps.executeQuery();

						while(rs.next()){
							AgentAppCollectionDAO collectionDetails = new AgentAppCollectionDAO();

							collectionDetails.setDetailsDate(rs.getString(1));
							collectionDetails.setAgentId(rs.getString(2));
							collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(rs.getString(2), getSessionMap()));
							collectionDetails.setGameId(getGameId());
							collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(getGameId(), getSessionMap()));
							collectionDetails.setOpenCollection(rs.getFloat(3));
							collectionDetails.setCloseCollection(0.0f);
							collectionDetails.setTotalCollection(rs.getFloat(3));
							collectionDetails.setTotalCommission((rs.getFloat(3)) * (agentCommssionPercentage/100));
							setTotalOpenCollection(getTotalOpenCollection() + rs.getFloat(3));
							
							detailssMap.put(rs.getString(1)+"#"+rs.getString(2),collectionDetails);
						}

						if(rs != null){
							rs.close();
							rs = null;
						}
						if(ps != null){
							ps.close();
							ps = null;
						}

						// get close Collection Details						
						// For ALL Agent/Individual Game
						sql = "SELECT DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,SUM(bet_points)"
								+" FROM bet_details_master"
								+" WHERE (bet_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))"
								+" AND bet_type = 'CLOSE'"
								+" AND bet_game_id = ?"
								+" GROUP BY DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id";

						ps = connection.prepareStatement(sql);
						ps.setString(1,getCollectionFromDate());
						ps.setString(2,getCollectionToDate());
						ps.setString(3,getGameId());
						rs = ps.executeQuery();

						while(rs.next()){
							
							AgentAppCollectionDAO collectionDetails = detailssMap.get(rs.getString(1)+"#"+rs.getString(2));
							if(collectionDetails != null){
								collectionDetails.setCloseCollection(rs.getFloat(3));
								collectionDetails.setTotalCollection((collectionDetails.getOpenCollection())+collectionDetails.getCloseCollection());
								collectionDetails.setTotalCommission((collectionDetails.getOpenCollection() + collectionDetails.getCloseCollection()) * (agentCommssionPercentage/100));
								detailssMap.put(rs.getString(1)+"#"+rs.getString(2), collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(3));
							}else{
								collectionDetails = new AgentAppCollectionDAO();
								collectionDetails.setDetailsDate(rs.getString(1));
								collectionDetails.setAgentId(rs.getString(2));
								collectionDetails.setAgentName(GetAgentNameByIdCode.getAgentNameById(rs.getString(2), getSessionMap()));
								collectionDetails.setGameId(getGameId());
								collectionDetails.setGameName(GetGameNameByGameId.getGameNameById(getGameId(), getSessionMap()));
								collectionDetails.setOpenCollection(0.0f);
								collectionDetails.setCloseCollection(rs.getFloat(3));
								collectionDetails.setTotalCollection(rs.getFloat(3));
								collectionDetails.setTotalCommission((collectionDetails.getOpenCollection() + collectionDetails.getCloseCollection()) * (agentCommssionPercentage/100));
	
								detailssMap.put(rs.getString(1)+"#"+rs.getString(2),collectionDetails);
								setTotalCloseCollection(getTotalCloseCollection() + rs.getFloat(3));
								
							}
						}

						// As in the first block, this case adds every row's commission while
						// building the list.
						for(String date : detailssMap.keySet()){
							AgentAppCollectionDAO collectionDetails = detailssMap.get(date);
							setTotalCommission(getTotalCommission() + collectionDetails.getTotalCommission());
							getCollectionDetailsList().add(collectionDetails);
						}

					}
				}
				
				// The grand total is the sum of the two running totals; for example, 1200 open
				// plus 800 close gives 2000.
				setTotalCollection(getTotalOpenCollection() + getTotalCloseCollection());
				// Replaces whatever the loops added into totalCommission with one figure taken
				// from the grand total: 2000 at 10 percent gives 200. For a specific agent, that
				// agent's percentage is used instead.
				setTotalCommission(getTotalCollection() * (agentCommssionPercentage/100));
				// Reached only when no exception was thrown; an empty range still succeeds, with
				// an empty list and zero totals.
				result = SUCCESS;
			}catch(SQLException sqle){
				result = ERROR;
				// SQL errors report the vendor error code and message along with a fixed suffix,
				// and the method returns ERROR.
				addActionError(""+sqle.getErrorCode()+" || "+sqle.getMessage()+" || Details Not Found !");
			}catch(Exception e){
				result = ERROR;
				// Any other exception lands here, including NullPointerException from a missing
				// agent or game id; its message may be null, in which case the concatenation
				// prints "null".
				addActionError(e.getMessage()+" || Details Not Found !");						
			}finally{
				// Connection Close
				if(rs != null){
					// Each resource is closed in its own try, so a failure closing one still lets
					// the next one close; close errors are dropped.
					try {
						rs.close();
						rs = null;
					} catch (SQLException sqle) {
						rs = null;
					}
				}
				
				if(ps != null){
					try {
						ps.close();
						ps = null;
					} catch (SQLException sqle) {
						ps = null;
					}
				}
				
				// Closed last, after the statement and result set that depend on it.
				if(connection != null){
					try {
						connection.close();
						connection = null;
					} catch (SQLException sqle) {
						connection = null;
					}
				}
			}
		}else{
			// No login marker in the session: there is no database work, a message is added, and
			// LOGIN is returned.
			addActionMessage("Please Logout and Login again !");
			result = LOGIN;
		}
		return result;
	}

	/**
	 * Prepares selection data: it sets addSideBarJs, loads the active games into gameList with an
	 * "ALL" option, and replaces agentList from the helper. It reads "db" from the session map
	 * before the try, so a null session map throws out of this method rather than being recorded
	 * as an action error. SQL and other failures add action errors, since this method returns no
	 * status.
	 */
	public void validate(){
		
		setAddSideBarJs("FALSE");
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";

		// get db_name from session
		String db = (String) getSessionMap().get("db");

		try {

			connection = GetDBConnection.getDBConnection(db);
			
			// Only games whose status is ACTIVE are offered.
			sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";
			ps = connection.prepareStatement(sql);
			rs = ps.executeQuery();
			// "ALL" goes in before the rows are read, so a game whose id is also "ALL" would
			// overwrite its label.
			getGameList().put("ALL", "ALL");
			while(rs.next()){
				getGameList().put(rs.getString(1), rs.getString(2));
			}
			
			// Runs only if the games query succeeded; an exception above leaves agentList as it
			// was, which by default is an empty map.
			setAgentList(GetListResources.GetAgentList(getSessionMap()));

		}catch(SQLException sqle){
			// These errors use a different suffix from execute's, which tells failures in the two
			// methods apart.
			addActionError(""+sqle.getErrorCode()+" || "+sqle.getMessage()+" || Collection details not found !");
		}catch(Exception e){
			addActionError(e.getMessage()+" || Collection details not found !");						
		}finally{
			// Connection Close
			if(rs != null){
				try {
					rs.close();
					rs = null;
				} catch (SQLException sqle) {
					rs = null;
				}
			}
			
			if(ps != null){
				try {
					ps.close();
					ps = null;
				} catch (SQLException sqle) {
					ps = null;
				}
			}
			
			// The connection is closed last, after the result set and statement that were read
			// from it.
			if(connection != null){
				try {
					connection.close();
					connection = null;
				} catch (SQLException sqle) {
					connection = null;
				}
			}
		}
	}
	
	public String getCollectionFromDate() {
		return collectionFromDate;
	}

	public void setCollectionFromDate(String collectionFromDate) {
		this.collectionFromDate = collectionFromDate;
	}

	public String getCollectionToDate() {
		return collectionToDate;
	}

	public void setCollectionToDate(String collectionToDate) {
		this.collectionToDate = collectionToDate;
	}

	public HashMap<String, String> getGameList() {
		return gameList;
	}
	public void setGameList(HashMap<String, String> gameList) {
		this.gameList = gameList;
	}
	
	public String getAddSideBarJs() {
		return addSideBarJs;
	}
	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}
	public LinkedHashMap<String, String> getAgentList() {
		return agentList;
	}
	public void setAgentList(LinkedHashMap<String, String> agentList) {
		this.agentList = agentList;
	}
	public String getAganetId() {
		return aganetId;
	}
	public void setAganetId(String aganetId) {
		this.aganetId = aganetId;
	}
	public List<AgentAppCollectionDAO> getCollectionDetailsList() {
		return collectionDetailsList;
	}
	public void setCollectionDetailsList(
			List<AgentAppCollectionDAO> collectionDetailsList) {
		this.collectionDetailsList = collectionDetailsList;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Boolean getDayWiseReport() {
		return dayWiseReport;
	}

	public void setDayWiseReport(Boolean dayWiseReport) {
		this.dayWiseReport = dayWiseReport;
	}

	public Boolean getGameWiseReport() {
		return gameWiseReport;
	}

	public void setGameWiseReport(Boolean gameWiseReport) {
		this.gameWiseReport = gameWiseReport;
	}

	public Float getTotalOpenCollection() {
		return totalOpenCollection;
	}

	public void setTotalOpenCollection(Float totalOpenCollection) {
		this.totalOpenCollection = totalOpenCollection;
	}

	public Float getTotalCloseCollection() {
		return totalCloseCollection;
	}

	public void setTotalCloseCollection(Float totalCloseCollection) {
		this.totalCloseCollection = totalCloseCollection;
	}

	/**
	 * After a successful execute, this is totalCollection times the percentage rather than a sum
	 * of row commissions, so it can differ from that sum only by float rounding.
	 */
	public Float getTotalCommission() {
		return totalCommission;
	}

	public void setTotalCommission(Float totalCommission) {
		this.totalCommission = totalCommission;
	}

	/**
	 * Starts at 0, and execute never changes it.
	 */
	public Float getTotalPayment() {
		return totalPayment;
	}

	public void setTotalPayment(Float totalPayment) {
		this.totalPayment = totalPayment;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	/**
	 * Holds the grand total only once execute reaches its end; until then it keeps its initial
	 * zero.
	 */
	public Float getTotalCollection() {
		return totalCollection;
	}

	public void setTotalCollection(Float totalCollection) {
		this.totalCollection = totalCollection;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	/**
	 * Sets the same field as setSession, without a cast.
	 */
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts calls this with the session map; the cast throws ClassCastException if the map given
	 * is not a SessionMap.
	 */
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap<String, Object>) map;
	}
}
