/*
 * Records one agent's collection entry for a date and result type, deriving the total, commission
 * and net from the open and close amounts. Under the default Struts interceptor stack, validate
 * runs first and any action error it adds keeps execute from running. execute reserves the next
 * entry id and reads the agent's commission percentage from the settings for the agent's rate
 * type. It then writes one row to agent_collection_master. On success it keeps the entry date and
 * result type in the session.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetActiveGameListWithOutAll;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetSettingListBySettingType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddAgentCollectionEntry extends ActionSupport implements SessionAware
{
	
	private static final long serialVersionUID = 6208411094853732491L;

	private SessionMap<String, Object> sessionMap;
	
	//Bean Start
	
	private String collectionEntryDate;
	
	private String agentCodeName;
	
	private Float openCollection,closeCollection,totalCollection,agentCommission,netCollection;
	 
	private String resultType;
	
	/**
	 * Starts empty and is replaced in validate, so the form's choices come from the active game
	 * list and not from this initial map.
	 */
	private Map<String, String> resultTypeList = new HashMap<String, String>();
	
	//Bean End
	
	public String execute()
	{
		// Stays LOGIN only if an unexpected path skips every branch below; each branch overwrites
		// it.
		String resultString = LOGIN;
		
		// A session without the LOGIN key gets ERROR with a logout message, and nothing is read or
		// written.
		if(getSessionMap()!=null && getSessionMap().get(LOGIN)!=null)
		{
			Connection con = null;
			PreparedStatement pstmt = null;
			ResultSet set = null;
			String sql = "";
			// The database name kept in the session picks which database GetDBConnection connects
			// to.
			String db = (String) getSessionMap().get("db");
			
			Date System_date = new Date();
			long t = System_date.getTime();
			// Only the time of day is stored from this; the entry date comes from the form string.
			Time time = new Time(t);
			
			try
			{
				// agentCodeName is read as "code-name". Index 0 is stored as agent_code and index
				// 1 as agent_name; validate refuses a value without "-".
				String agentCodeNameArray[] = getAgentCodeName().split("-");
				
				con = GetDBConnection.getDBConnection(db);
				
				int collectionEntryId =1;
				
				// Runs before the highest-id read, so the id chosen below and the insert follow
				// the lock call on the same connection.
				GetDBConnection.lockNextId(con, "agent_collection_master");
				sql = "SELECT collection_entry_id FROM agent_collection_master ORDER BY collection_entry_id DESC LIMIT 1";
				pstmt = con.prepareStatement(sql);
				set = pstmt.executeQuery();
				// On an empty table, or if the top id is NULL, collectionEntryId stays 1;
				// otherwise it is the highest id plus one, e.g. 41 becomes 42.
				if(set.next() && set.getString(1)!=null)
				{
					collectionEntryId = set.getInt(1);
					collectionEntryId ++;
				}
				
				if(set!=null){set.close(); set=null;}
				if(pstmt!=null){pstmt.close(); pstmt=null;}
				
				// These unbox the Float fields; validate refuses null open and close values, so
				// execute only reaches this with both set.
				float openCol = getOpenCollection();
				float closeCol = getCloseCollection();
				float totalCol = 0;
				float agentCommPercentage = 0;
				float commAmount = 0;
				float netcol = 0;
				
				// The agent code picks the rate type, which names the setting group holding
				// agent_commission. If that key is absent, parseFloat gets null and throws; the
				// general catch then returns ERROR.
				String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType((getAgentCodeName().split("-")[0]), getSessionMap());
				HashMap<String, String> agentCommValue = GetSettingListBySettingType.getSettingList(getSessionMap(), agentRateType);
				
				String tempAgentCommValue = agentCommValue.get("agent_commission");
				
				agentCommPercentage = Float.parseFloat(tempAgentCommValue);
				
				// Worked example: open 1000 and close 500 give total 1500; a 5 percent commission
				// gives 75, and net is 1425.
				totalCol = openCol + closeCol;
   
				commAmount = totalCol * (agentCommPercentage/100);
				netcol = totalCol - commAmount;
				
				// The pattern "##" drops the fraction, so total, commission and net are stored as
				// whole numbers (62.4 becomes 62). These computed values overwrite whatever the
				// form sent for them, while open and close are stored as entered.
				DecimalFormat df = new DecimalFormat("##"); 

				setTotalCollection(Float.valueOf(df.format(totalCol)));
				setAgentCommission(Float.valueOf(df.format(commAmount)));
				setNetCollection(Float.valueOf(df.format(netcol)));
				
				sql = "INSERT INTO agent_collection_master (collection_entry_id,collection_entry_date,collection_entry_time,result_type,agent_code,agent_name,open_collection,close_collection,total_collection,agent_commission,net_collection) VALUES (?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?,?,?,?,?)";
				pstmt = con.prepareStatement(sql);

				pstmt.setInt(1, collectionEntryId);
				pstmt.setString(2, getCollectionEntryDate());
				pstmt.setTime(3, time);
				pstmt.setString(4, getResultType());
				pstmt.setString(5, agentCodeNameArray[0]);
				pstmt.setString(6, agentCodeNameArray[1]);
				pstmt.setFloat(7, getOpenCollection());
				pstmt.setFloat(8, getCloseCollection());
				pstmt.setFloat(9, getTotalCollection());
				pstmt.setFloat(10, getAgentCommission());
				pstmt.setFloat(11, getNetCollection());
								
				int i = pstmt.executeUpdate();
				
				if(i>0)
				{
					// On success the entry date and result type are kept in the session under
					// these keys, so they stay available to later requests in the same session.
					getSessionMap().put("collectionworkingdate", getCollectionEntryDate());
					getSessionMap().put("sessionResultType", getResultType());
					resultString = SUCCESS;
					addActionMessage(getText("message.addCollEntry.success") + " " + agentCodeNameArray[1]);
				}
				else
				{
					resultString = ERROR;
					addActionError(getText("message.addCollEntry.error") + " " + agentCodeNameArray[1] + "! " + getText("message.tryagain"));
				}
			}
			catch (SQLException exception)
			{
				resultString = ERROR;
				// The message shows the driver's error code and text ahead of the localized
				// failure text.
				addActionError(exception.getErrorCode()+ " || " +exception.getMessage() + " || " + getText("message.addCollEntry.error") + "! Please try again!");
			}
			catch (Exception exception)
			{
				resultString = ERROR;
				addActionError(exception.getMessage() + " || " + getText("message.addCollEntry.error") + "! Please try again!");
			}
			finally
			{
				// Runs after success or failure, so the connection is always released even when
				// the insert throws.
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
			resultString = ERROR;
		}
		return resultString;
	}
	
	public void validate()
	{
		// An agent value that is missing, empty or lacking a "-" separator is refused, because
		// execute reads both the code and the name parts.
		if(getAgentCodeName()==null || getAgentCodeName().equals(""))
		{
			addActionError(getText("message.error.correctagentname"));
		}
		else
		{
			try
			{
				if(getAgentCodeName().split("-").length < 2)
				{
					addActionError(getText("message.error.correctagentname"));
				}
			}
			catch (Exception e)
			{
				addActionError(getText("message.error.correctagentname"));
			}
		}
		
		// Each later check runs only when no error was added before it, so the user sees only the
		// first problem found.
		if(!hasActionErrors() && (getCollectionEntryDate()==null || getCollectionEntryDate().equals("")))
		{
			addActionError(getText("message.error.correctCollEntryDate"));
		}
		
		if(!hasActionErrors() && (getOpenCollection()==null || getOpenCollection().equals("")))
		{
			addActionError(getText("message.error.correctopenColl"));
		}
		
		if(!hasActionErrors() && (getCloseCollection()==null || getCloseCollection().equals("")))
		{
			addActionError(getText("message.error.correctCloseColl"));
		}
		
		if(!hasActionErrors() && (getTotalCollection()==null || getTotalCollection().equals("")))
		{
			addActionError(getText("message.error.correctTotalColl"));
		}
		
		if(!hasActionErrors() && (getAgentCommission()==null || getAgentCommission().equals("")))
		{
			addActionError(getText("message.error.correctAgentComm"));
		}
		
		// Besides null, a net collection of exactly 0 is refused.
		if(!hasActionErrors() && (getNetCollection()==null || getNetCollection().equals("") || getNetCollection()==0))
		{
			addActionError(getText("message.error.correctnetColl"));
		}
		
		// The result type choices are refilled every time validation runs, with the same active
		// game names the form offers.
		setResultTypeList(GetActiveGameListWithOutAll.getList(getSessionMap()));
	}
	
	public String getCollectionEntryDate()
	{
		return collectionEntryDate;
	}

	public void setCollectionEntryDate(String collectionEntryDate)
	{
		this.collectionEntryDate = collectionEntryDate;
	}

	public String getAgentCodeName()
	{
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName)
	{
		this.agentCodeName = agentCodeName;
	}

	public Float getOpenCollection()
	{
		return openCollection;
	}
	public void setOpenCollection(Float openCollection)
	{
		this.openCollection = openCollection;
	}
	public Float getCloseCollection()
	{
		return closeCollection;
	}

	public void setCloseCollection(Float closeCollection)
	{
		this.closeCollection = closeCollection;
	}
	
	
	public Float getTotalCollection()
	{
		return totalCollection; 
	}

	public void setTotalCollection(Float totalCollection)
	{
		this.totalCollection = totalCollection;
	}

	public Float getAgentCommission()
	{
		return agentCommission;
	}

	public void setAgentCommission(Float agentCommission)
	{
		this.agentCommission = agentCommission;
	}

	public Float getNetCollection()
	{
		return netCollection;
	}

	public void setNetCollection(Float netCollection)
	{
		this.netCollection = netCollection;
	}

	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

	public String getResultType()
	{
		return resultType;
	}

	public void setResultType(String resultType)
	{
		this.resultType = resultType;
	}

	public Map<String, String> getResultTypeList()
	{
		return resultTypeList;
	}

	public void setResultTypeList(Map<String, String> resultTypeList)
	{
		this.resultTypeList = resultTypeList;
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
		// Struts hands over its session as a SessionMap, which this cast relies on; the same
		// object backs getSessionMap.
		sessionMap = (SessionMap) map;
	}
	
	

}
