/*
 * Credits agents with commission on the points bet on one game for one game date, as a Struts
 * action that needs a logged-in session. It sums each agent's OPEN and CLOSE bet points, choosing
 * the date window by whether the game's close result falls on the next day. Each sum is multiplied
 * by the commission percentage in the settings of the agent's rate type. It then inserts one
 * agent_commission_master row per agent with positive commission and credits that agent's balance.
 * Inserts and credits share one connection with auto-commit off, so they are committed together or
 * rolled back together.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentCommssionDetailDAO;
import com.cyvivel.db.GetDBConnection;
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
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Expects gameId, gameDate and the session (through setSession) to be set before execute runs;
 * execute returns login, success or error.
 */
public class AddCommissionPointsToPlayerUser extends ActionSupport implements SessionAware
{
	private static final long serialVersionUID = 4006620060554979530L;
	private SessionMap<String,Object> sessionMap;
	/**
	 * Game date as dd-MM-yyyy text; it is parsed with that pattern here and also handed to MySQL
	 * STR_TO_DATE with '%d-%m-%Y', so both must agree.
	 */
	private String gameDate;
	private String gameId;

	@Override
	public String execute()
	{
		// Stays login unless the session holds a login entry; the logged-in paths set success or
		// error.
		String result = "login";
		
		if((getSessionMap() != null) && (getSessionMap().get("login") != null))
		{
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String db = (String)(getSessionMap().get("db"));
			// Evaluated before the try block, so an exception thrown here is not handled by this
			// method's catch blocks.
			boolean closeResultNextDate =  CheckCloseResultNextDay.checkCloseResultNextDay(getGameId(), getSessionMap());
			
			try
			{
				Date date = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy"); // set date format to dd-mm-yyyy
				date = dateFormat.parse(getGameDate());
				// The previous day is the calendar day before the game date, e.g. 15-03-2024 gives
				// 14-03-2024, formatted back with dateFormat for the query.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.add(Calendar.DATE, -1);
				Date lastDate = calendar.getTime(); // getting yesterday date

				Time bidCloseTime = null;
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss"); // set the format to sql time
				// Fixed start of the previous-day window for next-day games: bets from the day
				// before placed after 13:39:00 count toward this game date.
				Date dateForCloseStartDateTime = sdf.parse("13:39:00");
				Time bidStartTime = new Time(dateForCloseStartDateTime.getTime());
				connection = GetDBConnection.getDBConnection(db);
				// Auto-commit off so the commission inserts and the balance credits made through
				// this connection only take effect at the commit near the end.
				connection.setAutoCommit(false);
				
				// Maps agent id to agent name; its keys decide which agents get totals, commission
				// and rows.
				LinkedHashMap<String, String> agentList = GetListResources.GetAgentList(getSessionMap());

				sql = "SELECT close_bid_last_time FROM game_details_master WHERE game_id = ? ";
				PreparedStatement getBidCloseTimePSMT = connection.prepareStatement(sql);
				getBidCloseTimePSMT.setString(1, getGameId());
				ResultSet getBidCloseTimeRS = getBidCloseTimePSMT.executeQuery();
				
				// If the game has no row, bidCloseTime stays null and is bound as null in the
				// next-day queries.
				if(getBidCloseTimeRS.next())
				{
					bidCloseTime = getBidCloseTimeRS.getTime(1);
				}
				
				if(getBidCloseTimeRS != null)
				{
					getBidCloseTimeRS.close();
					getBidCloseTimeRS = null;
				}
				
				if(getBidCloseTimePSMT != null)
				{
					getBidCloseTimePSMT.close();
					getBidCloseTimePSMT = null;
				}

				LinkedHashMap<String, Float> openCollectionMap = new LinkedHashMap<String, Float>();
				LinkedHashMap<String, Float> closeCollectionMap = new LinkedHashMap<String, Float>();

				// Seeding every agent with 0 gives agents without bets a total. The replace calls
				// below only update keys already present, so sums for agent ids not in agentList
				// are dropped.
				for(String agentId : agentList.keySet())
				{
					openCollectionMap.put(agentId, (float) 0);
					closeCollectionMap.put(agentId, (float) 0);
				}				

				// Same-day games count only OPEN bets placed on the game date itself.
				if(!closeResultNextDate)
				{
					sql = "SELECT bet_agent_id,SUM(bet_points) "
							+ "FROM bet_details_master "
							+ "WHERE bet_game_id = ? "
							+ "AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') "
							+ "AND bet_type = 'OPEN' "
							+ "GROUP BY bet_agent_id ";
					
					preparedStatement = connection.prepareStatement(sql);
					
					preparedStatement.setString(1, getGameId());
					preparedStatement.setString(2,getGameDate());
				}

				if(closeResultNextDate)
				{ 				//This condition only works when close result comes next date
					if(preparedStatement != null)
					{
						preparedStatement.close();
						preparedStatement = null;
					}

					// A bet counts if placed on the game date before the close time, or on the
					// previous day after 13:39:00. For example, game date 15-03-2024 with close
					// time 12:00:00 takes 15-03 bets before 12:00:00 and 14-03 bets after
					// 13:39:00.
					sql = "SELECT bet_agent_id,SUM(bet_points) "
							+ "FROM bet_details_master "
							+ "WHERE bet_game_id = ? "
							
							+ "AND ((bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_time < ?) "
							+ "OR (bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_time > ? )) "
							
							+ "AND bet_type = 'OPEN' "
							+ "GROUP BY bet_agent_id ";
					
					preparedStatement = connection.prepareStatement(sql);
					
					preparedStatement.setString(1, getGameId());		
					preparedStatement.setString(2,getGameDate());
					preparedStatement.setTime(3, bidCloseTime);
					preparedStatement.setString(4, dateFormat.format(lastDate));
					preparedStatement.setTime(5, bidStartTime);
				}
				
				// Exactly one of the two branches above prepared this statement, since
				// closeResultNextDate is either true or false.
				resultSet = preparedStatement.executeQuery();
				
				while(resultSet.next())
				{
					openCollectionMap.replace(resultSet.getString(1), resultSet.getFloat(2));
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
				
				if(!closeResultNextDate)
				{
					// CLOSE totals use the same two windows as the OPEN totals and differ only in
					// bet_type.
					sql = "SELECT bet_agent_id,SUM(bet_points) "
							+ "FROM bet_details_master "
							+ "WHERE bet_game_id = ? "
							+ "AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') "
							+ "AND bet_type = 'CLOSE' "
							+ "GROUP BY bet_agent_id ";
					
					preparedStatement = connection.prepareStatement(sql);
					
					preparedStatement.setString(1, getGameId());
					preparedStatement.setString(2,getGameDate());
				}
				
				if(closeResultNextDate)
				{ 				//This condition only works when close result comes next date

					if(closeResultNextDate)
					{
						sql = "SELECT bet_agent_id,SUM(bet_points) "
								+ "FROM bet_details_master "
								+ "WHERE bet_game_id = ? "
								
								+ "AND ((bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_time < ?) "
								+ "OR (bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_time > ? )) "
								
								+ "AND bet_type = 'CLOSE' "
								+ "GROUP BY bet_agent_id ";
						
						preparedStatement = connection.prepareStatement(sql);
						
						preparedStatement.setString(1, getGameId());
						preparedStatement.setString(2,getGameDate());
						preparedStatement.setTime(3, bidCloseTime);
						preparedStatement.setString(4, dateFormat.format(lastDate));
						preparedStatement.setTime(5, bidStartTime);
					}
				}

				resultSet = preparedStatement.executeQuery();
				
				while(resultSet.next())
				{
					closeCollectionMap.replace(resultSet.getString(1), resultSet.getFloat(2));
				}
								
				ArrayList<AgentCommssionDetailDAO> agentCommDetailsList = new ArrayList<AgentCommssionDetailDAO>();			
				String agentRateType = "";
				
				// The commission percentage comes from the agent_commission setting of the agent's
				// rate type; if that setting is absent the percentage stays 0 and the agent gets
				// no row.
				for(String agentId : agentList.keySet())
				{					
					agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(agentId, getSessionMap());
					float agentCommssionPercentage = 0;
					sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
					
					// On the first pass this closes the CLOSE totals result set and statement; on
					// later passes it closes the previous agent's settings query.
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
					
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, agentRateType);
					
					resultSet = preparedStatement.executeQuery();
					
					while(resultSet.next())
					{
						if(resultSet.getString(1).equals("agent_commission"))
						{
							agentCommssionPercentage = resultSet.getFloat(2);
						}
					}
					AgentCommssionDetailDAO commssionDetailDAO = new AgentCommssionDetailDAO();
					
					commssionDetailDAO.setAgentId(agentId);
					commssionDetailDAO.setAgentName(agentList.get(agentId));
					commssionDetailDAO.setGameId(getGameId());
					commssionDetailDAO.setGameDate(getGameDate());
					commssionDetailDAO.setOpenCollectionTotalAmount(openCollectionMap.get(agentId));
					// Percentage applied to the total, e.g. 1000 points at 5 gives 1000 * (5 /
					// 100) = 50.
					commssionDetailDAO.setOpenCollectionCommissionAmt(openCollectionMap.get(agentId)*(agentCommssionPercentage / 100));
					commssionDetailDAO.setCloseCollectionTotalAmount(closeCollectionMap.get(agentId));
					commssionDetailDAO.setCloseCollectionCommssionAmt(closeCollectionMap.get(agentId)*(agentCommssionPercentage / 100));
					
					// Agents whose open and close commission are both 0 are left out, so they get
					// neither a row nor a balance credit.
					if(commssionDetailDAO.getOpenCollectionCommissionAmt() > 0 || commssionDetailDAO.getCloseCollectionCommssionAmt()>0)
					{
						agentCommDetailsList.add(commssionDetailDAO);
					}	
				}
				
				if(agentCommDetailsList.size() > 0)
				{				
					Date today = new Date();
					// The add date is the same for every row, while the add time is taken per row
					// inside the loop.
					String entryDate = dateFormat.format(today); //set format for mysql
					String fullUserName = (String) (getSessionMap().get("userFullName"));
															
					String[] splitUserName = new String[5];
					String entryBy = "";
					try
					{ //getting first name from given full name(Firstname Middlename Lastname)
						// Takes the first word of the full name, e.g. "First Middle Last" gives
						// "First". If the name is null the split throws and entryBy falls back to
						// the null full name.
						splitUserName = fullUserName.split(" ");
						entryBy = splitUserName[0];
					}
					catch(Exception ex)
					{
						entryBy = fullUserName;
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

					// Looked up once and reused for every inserted row and every credit message.
					String gameName =  GetGameNameByGameId.getGameNameById(getGameId(), getSessionMap());
					
					sql = "INSERT INTO agent_commission_master "
							+ "(commission_add_date,commission_add_time,"
							+ "agent_id,game_date,agent_name,game_id,game_name,"
							+ "open_collection_total,open_collection_commission,"
							+ "close_collection_total,close_collection_commission,"
							+ "entry_by) VALUES "
							+ "(STR_TO_DATE(?,'%d-%m-%Y'),?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?)";

					// Prepared once and re-bound with each agent's values in the loop below.
					preparedStatement = connection.prepareStatement(sql);
					
					int countInserted  = 0; //Count for inserted commission entry
					boolean allOk = false;
					
					for(AgentCommssionDetailDAO dao : agentCommDetailsList)
					{
						try
						{
							Date currentDate = new Date();
							long currentMillis = currentDate.getTime();  
							Time currentTime = new Time(currentMillis);
							preparedStatement.setString(1, entryDate);
							preparedStatement.setTime(2, currentTime);
							preparedStatement.setString(3, dao.getAgentId());
							preparedStatement.setString(4, dao.getGameDate());
							preparedStatement.setString(5, dao.getAgentName());
							preparedStatement.setString(6,dao.getGameId());
							preparedStatement.setString(7, gameName);
							preparedStatement.setFloat(8, dao.getOpenCollectionTotalAmount());
							preparedStatement.setFloat(9, dao.getOpenCollectionCommissionAmt());
							preparedStatement.setFloat(10, dao.getCloseCollectionTotalAmount());
							preparedStatement.setFloat(11, dao.getCloseCollectionCommssionAmt());
							preparedStatement.setString(12, entryBy);
							
							int insertedRows = preparedStatement.executeUpdate();
							// Summed so the check after the loop can tell whether every listed
							// agent's row went in.
							countInserted += insertedRows;
							
							if(insertedRows > 0)
							{
								float amount = dao.getOpenCollectionCommissionAmt()+dao.getCloseCollectionCommssionAmt();
								String message = "Commission Pts For : "+gameName+", Date:"+getGameDate();
								// Credits open plus close commission through the same connection,
								// so the credit belongs to this transaction. A false result stops
								// the loop, and the check below then rolls everything back.
								allOk = AddAgentAccBalForWinning.addAgentPointsForCommssion(message, dao.getAgentId(), amount, connection, getSessionMap());
								
								if(!allOk)
								{
									break;
								}
							}
						} 
						catch(SQLException ex)
						{
							// A duplicate row is reported by agent name and the loop moves on to
							// the next agent; other SQL errors add no message here. In both cases
							// countInserted ends below the list size.
							if(ex.getMessage().contains("Duplicate"))
							{
								addActionError("Diplicate entry for agent :"+dao.getAgentName());
							} 
						}
					}
					
					// Commits only when every listed agent got a row and the last balance credit
					// returned true; otherwise every insert and credit made so far is discarded.
					if(countInserted == agentCommDetailsList.size())
					{
						if(allOk)
						{
							if(hasActionErrors())
							{
								addActionMessage("Commission points added not for all agents! Some agents may have duplicate entry(Not proccessed)!");
							}
							else
							{
								addActionMessage("Commission points added for all agents!");
							}							
							
							connection.commit();
							result = "success";
						}
						else
						{
							connection.rollback();								
							result = "error";
							addActionError("Something went wrong! Please try again!");
						}
					}
					else
					{
						connection.rollback();
						result = "error";
						addActionError("Something went wrong! Please try again!");
					}
				}
				else
				{
					// No agent earned commission, so nothing was written; the rollback only ends
					// the open transaction.
					connection.rollback();
					result = "error";
					addActionError("No Commssion calculation yet!");
				}
			} 
			catch(SQLException e)
			{
				// Any SQL failure undoes all inserts and credits made so far. A failing rollback
				// is ignored so the error message is still recorded.
				result = "error";
				
				try
				{
					if(connection != null)
					{
						connection.rollback();
					}
				}
				catch (SQLException e1)
				{
				}
				
				addActionError(e.getErrorCode()+" || "+e.getMessage()+" || "+"Something went wrong !"); 
			}
			catch(Exception e)
			{
				
				// Handles non-SQL failures, such as a gameDate that does not match dd-MM-yyyy and
				// is rejected by parse, with the same rollback.
				try
				{
					if(connection != null)
					{
						connection.rollback();
					}
				}
				catch (SQLException e1)
				{
				}
				
				result = "error";
				addActionError(e.getMessage()+" || "+"Something went wrong 2!");
			}
			finally
			{

				// Closes whatever is still open on every path, including the connection, and
				// ignores errors from closing.
				if(resultSet != null)
				{
					try
					{
						resultSet.close();
						resultSet = null;
					}
					catch (SQLException e)
					{
						
					}
				}
				
				if(preparedStatement != null)
				{
					try
					{
						preparedStatement.close();
						preparedStatement = null;
					}
					catch (SQLException e)
					{
						
					}
				}
				
				if(connection != null)
				{
					try
					{
						connection.close();
						connection = null;
					}
					catch(SQLException ex)
					{
						
					}
				}
			}
			
		}
		else
		{
			// Reached when there is no session or the session has no login entry.
			addActionMessage("Please Logout and Login again !");
			result = "login";
		}
		return result;
	}
	
	public String getGameDate()
	{
		return gameDate;
	}

	public void setGameDate(String gameDate)
	{
		this.gameDate = gameDate;
	}

	public String getGameId()
	{
		return gameId;
	}

	public void setGameId(String gameId)
	{
		this.gameId = gameId;
	}

	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

	public SessionMap<String, Object> getSessionMap()
	{
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap)
	{
		this.sessionMap = sessionMap;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setSession(Map<String, Object> map)
	{
		// The session is stored as a SessionMap; the cast throws if the map passed in is of
		// another type.
		sessionMap = (SessionMap<String, Object>)map;
	}
}
