/*
 * Pays agents commission on one day's bets from diamond_rush_user_trans_details, all inside one
 * database transaction. Bets are summed per customer, then each customer's agent is found, and
 * that agent's commission percentage is read from setting_master for the agent's rate type. The
 * per-customer sums are then rolled up per agent. For each agent, execute inserts a commission row
 * and credits the agent's points through AddAgentAccBalForWinning on the same connection. It
 * commits only if every agent succeeds and rolls back otherwise.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.AddAgentAccBalForWinning;
import com.cyvivel.utils.GetAgentIdByCustomerId;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddAgentCommForOtherGames extends ActionSupport implements SessionAware
{
	
	private static final long serialVersionUID = 6208411094853732491L;

	private SessionMap<String, Object> sessionMap;
	
	//Bean Start
	
	private String transactionDate;
	
	/**
	 * Set to "FALSE" only when the commission run is rolled back after a failed agent or an empty
	 * day; otherwise it stays unset.
	 */
	private String addSideBarJs;
	
	//Bean End
	
	public String execute()
	{
		String resultString = LOGIN;
		
		if(getSessionMap()!=null && getSessionMap().get(LOGIN)!=null)
		{
			Connection con = null;
			PreparedStatement pstmt = null;
			ResultSet set = null;
			String sql = "";
			String db = (String) getSessionMap().get("db");
			
			try
			{
				con = GetDBConnection.getDBConnection(db);
				// With autocommit off, the inserts and the point credits below become one unit
				// that the commit or a rollback settles together.
				con.setAutoCommit(false);
				
				// Rows are grouped per customer_diamond_rush_id and customer_id. tempMap is keyed
				// by customer id, so the sums of all rows for the same customer are added together.
				sql = "SELECT sum(total_bet_amount),customer_id FROM diamond_rush_user_trans_details WHERE transaction_date_created = STR_TO_DATE(?,'%d-%m-%Y') GROUP BY customer_diamond_rush_id,customer_id";
				
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, getTransactionDate());
				set = pstmt.executeQuery();
				
				// The three maps are keyed by agent id and hold the commission sum, the percentage
				// and the total bets. They are filled together, so a key present in one is present
				// in all three.
				HashMap<String,Float> agentCommMap = new HashMap<String,Float>();
				HashMap<String,Float> agentCommPercMap = new HashMap<String,Float>();
				HashMap<String,Float> totalAmountMap = new HashMap<String,Float>();
				HashMap<String,Float> tempMap = new HashMap<String,Float>();
				
				Float totalAmount = 0f;
				
				while(set.next())
				{
					// Worked example: customer C1 with groups of 300 and 200 ends with tempMap C1
					// = 500.
					Float prevAmount = tempMap.get(set.getString(2));
					tempMap.put(set.getString(2), (prevAmount != null ? prevAmount : 0f) + set.getFloat(1));
				}
				
				Iterator itr = tempMap.keySet().iterator();
				
				while(itr.hasNext())
				{
					String tempCustomerId = (String)itr.next();
					
					// This lookup reuses the open connection, so it sees the same transaction.
					String tempAgentId = GetAgentIdByCustomerId.getAgentIdeByUserId(tempCustomerId, getSessionMap(), con);
					String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(tempAgentId, getSessionMap());
					float commPerc = 0;
					
					sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
					
					PreparedStatement getAgCommPSMT = con.prepareStatement(sql);
					getAgCommPSMT.setString(1, agentRateType);
					
					ResultSet getAgCommRS = getAgCommPSMT.executeQuery();
					
					// Only the agent_commission row sets commPerc; if there is none, commPerc
					// stays 0 and the agent gets a zero commission row.
					while(getAgCommRS.next())
					{
						if(getAgCommRS.getString(1).equals("agent_commission"))
						{
							commPerc = getAgCommRS.getFloat(2);
						}
					}
					getAgCommRS.close();
					getAgCommPSMT.close();
					
					// Worked example: C1 with 500 at 5 percent gives 25; if C2 has the same agent
					// and 1000, that agent ends with total 1500 and commission 75.
					float tempCommAmount = tempMap.get(tempCustomerId) * (commPerc/100);
					
					totalAmount += tempMap.get(tempCustomerId);
					
					if(agentCommMap.get(tempAgentId)!= null)
					{
						float tempAmountComm = agentCommMap.get(tempAgentId);
						tempAmountComm += tempCommAmount;
						
						float tempTotalAmount = totalAmountMap.get(tempAgentId);
						tempTotalAmount += tempMap.get(tempCustomerId);
						
						agentCommMap.remove(tempAgentId);
						agentCommMap.put(tempAgentId, tempAmountComm);
						
						totalAmountMap.remove(tempAgentId);
						totalAmountMap.put(tempAgentId, tempTotalAmount);
						
						// The percentage is rewritten with the value from the latest customer
						// handled for this agent.
						agentCommPercMap.put(tempAgentId, commPerc);
					}
					else
					{
						agentCommMap.put(tempAgentId, tempCommAmount);
						agentCommPercMap.put(tempAgentId, commPerc);
						totalAmountMap.put(tempAgentId, tempMap.get(tempCustomerId));
					}
				}
				
				Date System_date = new Date();
				long t = System_date.getTime();
				Time time = new Time(t);
				Date date = new Date();
				// The "dd-MM-yyyy" format matches the '%d-%m-%Y' pattern that STR_TO_DATE uses in
				// the insert.
				SimpleDateFormat m = new SimpleDateFormat("dd-MM-yyyy");
				String entryDate = m.format(date);
				
				boolean status = false;
				
				HashMap<String,String> agentList = GetListResources.GetAgentList(getSessionMap());
				
				itr = agentCommMap.keySet().iterator();
				
				while(itr.hasNext())
				{
					String tempAgentId = (String)itr.next();
					
					// The previous iteration's statement is closed before a new one is prepared,
					// so only one insert statement is open at a time.
					if(pstmt!=null){pstmt.close();pstmt=null;}
					
					sql = "INSERT INTO agent_other_games_commssion_details_master (commission_date,entry_date,entry_time,agent_id,agent_name,total_collection,commission_percentage,total_commission) VALUES (STR_TO_DATE(?,'%d-%m-%Y'),STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?)";
					pstmt = con.prepareStatement(sql);
					
					pstmt.setString(1, getTransactionDate());
					pstmt.setString(2, entryDate);
					pstmt.setTime(3, time);
					pstmt.setString(4, tempAgentId);
					pstmt.setString(5, agentList.get(tempAgentId));
					pstmt.setFloat(6, totalAmountMap.get(tempAgentId));
					pstmt.setFloat(7, agentCommPercMap.get(tempAgentId));
					pstmt.setFloat(8, agentCommMap.get(tempAgentId));
					
					int i = pstmt.executeUpdate();
				
					if(i>0)
					{
						String comment = "Commission Pts For other Games , Date:"+getTransactionDate();
						
						// The credit uses the same connection, so a later rollback also undoes the
						// points already credited.
						status = AddAgentAccBalForWinning.addAgentPointsForCommssion(comment, tempAgentId, agentCommMap.get(tempAgentId), con, getSessionMap());
					
						// A successful insert and credit moves on to the next agent; any failure
						// falls through to the break with status false.
						if(status)
						{
							continue;
						}
					}
					
					break;
				}
				
				// If no bets exist for the date, the agent map is empty and status stays false, so
				// the run is rolled back and reported as an error.
				if(status)
				{
					con.commit();
					resultString = SUCCESS;
					addActionMessage("Commission amount added for all agents successfully for date "+getTransactionDate()+"!");
				}
				else
				{
					con.rollback();
					resultString = ERROR;
					addActionError("Commission not added! Please try again!");
					setAddSideBarJs("FALSE");
				}
			}
			catch (SQLException exception)
			{
				// Any exception undoes every insert and credit made so far; a failure of the
				// rollback itself is ignored.
				try
				{
					if (con != null) con.rollback();
				}
				catch (SQLException e)
				{
				}
				resultString = ERROR;
				addActionError(exception.getErrorCode()+ " || " +exception.getMessage() + " || Something Went Wrong !");
			}
			catch (Exception exception)
			{
				try
				{
					if (con != null) con.rollback();
				}
				catch (SQLException e)
				{
				}
				resultString = ERROR;
				addActionError(exception.getMessage() + " || Something Went Wrong !");
			}
			finally
			{
				if (set != null)
				{
					try { set.close(); set = null; } catch (SQLException e) { }
				}
				if (pstmt != null)
				{
					try { pstmt.close(); pstmt = null; } catch (SQLException e) { }
				}
				if (con != null)
				{
					try { con.close(); con = null; } catch (SQLException e) { }
				}
			}	
		}
		else
		{
			addActionMessage("Please Logout and Login again !");
			// Unlike the collection entry action, a missing login here returns LOGIN rather than
			// ERROR.
			resultString = LOGIN;
		}
		return resultString;
	}
	
	public String getTransactionDate()
	{
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate)
	{
		this.transactionDate = transactionDate;
	}

	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

	public String getAddSideBarJs()
	{
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs)
	{
		this.addSideBarJs = addSideBarJs;
	}

	public SessionMap<String, Object> getSessionMap()
	{
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap)
	{
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map)
	{
		// Struts supplies a SessionMap, and this cast relies on that.
		sessionMap = (SessionMap) map;
	}
	
	

}
