/*
 * Builds a report of credit entries that added points to agents within a date range, for one agent
 * or for every agent when agentId is "ALL". Struts supplies the session through setSession and the
 * form values through the setters. validate loads the agent list for the page and checks that an
 * agent was chosen. execute then reads the matching rows into pointsAddList and sums their amounts
 * into totalPoints; both start empty and execute only appends to them, so the view reads them
 * afterwards.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentPointsTransactionDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetAgentPointsAddReport extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String,Object> sessionMap;
	private String fromDate, toDate, addSideBarJs, agentId;
	private LinkedHashMap<String, String> agentList = new LinkedHashMap<String, String>();
	private ArrayList<AgentPointsTransactionDAO> pointsAddList = new ArrayList<AgentPointsTransactionDAO>();
	private Float totalPoints = 0F;
	
	
	/**
	 * Returns "login" with a message when the session has no login entry; otherwise it opens a
	 * connection to the database named by the session's db value. Any SQL or other failure returns
	 * "error", with the message added as an action error.
	 */
	public String execute()
	{
		String result = "login";
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String qry = "";
		
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			String db = (String)getSessionMap().get("db");
			
			try {
				con = GetDBConnection.getDBConnection(db);
				// The two queries differ only in the agent_code filter, which is bound as a third
				// parameter here. Both take day-month-year strings, BETWEEN keeps both end dates,
				// and credits whose entry_by contains Winning or Commission are left out.
				if(!getAgentId().equals("ALL"))
				{
					qry = "SELECT entry_id,agent_code,agent_name,DATE_FORMAT(entry_date,'%d-%m-%Y'),amount,entry_by FROM agent_account_cr_dr_entry_master WHERE (entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y')) AND type_of_entry = 'CREDIT' AND (entry_by NOT LIKE '%Winning%' AND entry_by NOT LIKE '%Commission%') AND agent_code = ? ORDER BY entry_date";
					ps = con.prepareStatement(qry);
					ps.setString(1, getFromDate());
					ps.setString(2, getToDate());
					ps.setString(3, getAgentId());
				}
				else
				{
					qry = "SELECT entry_id,agent_code,agent_name,DATE_FORMAT(entry_date,'%d-%m-%Y'),amount,entry_by FROM agent_account_cr_dr_entry_master WHERE (entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y')) AND type_of_entry = 'CREDIT' AND (entry_by NOT LIKE '%Winning%' AND entry_by NOT LIKE '%Commission%') ORDER BY entry_date";
					ps = con.prepareStatement(qry);
					ps.setString(1, getFromDate());
					ps.setString(2, getToDate());
				}
				rs = ps.executeQuery();
				while(rs.next())
				{
					AgentPointsTransactionDAO details = new AgentPointsTransactionDAO();	
					details.setEntryId(rs.getString(1));
					details.setAgentId(rs.getString(2));
					details.setAgentName(rs.getString(3));
					details.setTransactionDate(rs.getString(4));
					details.setAmount(rs.getFloat(5));
					details.setEntryBy(rs.getString(6));
					details.setTypeOfEntry("CREDIT");
					
					getPointsAddList().add(details);
					// getFloat gives 0 for a NULL amount, so such rows add nothing to the total;
					// amounts of 100.5 and 200 leave totalPoints at 300.5.
					setTotalPoints(getTotalPoints()+rs.getFloat(5));
				}
				// An empty result still returns success, with this error message for the page to
				// show.
				if(getPointsAddList().size() < 1)
				{
					addActionError("Entry not Found!");
				}
				result="success";
			} 
			catch (SQLException e) {
				result = "error";
				addActionError(e.getErrorCode() + " || "+ e.getMessage() +" ||  Details not added !");
			} 
			catch (Exception e) {
				result = "error";
				addActionError(e.getMessage() +" || Details not added !");
			} finally {
				if (rs != null) {
					try {
						rs.close();
						rs = null;
					} catch (SQLException e) {
					}
				}

				if (ps != null) {
					try {
						ps.close();
						ps = null;
					} catch (SQLException e) {
					}
				}

				if (con != null) {
					try {
						con.close();
						con = null;
					} catch (SQLException e) {

					}
				}
			}
		}
		else
		{
			addActionMessage("Please Logout and Login again !");
			result = "login";
		}
		
		
		return result;

	}
	
	/**
	 * Sets the sidebar flag to FALSE and fills agentList from the session on every request, so the
	 * form can be redrawn with its choices even when an error is added. An empty or missing
	 * agentId adds an error.
	 */
	public void validate()
	{
		setAddSideBarJs("FALSE");
		
		setAgentList(GetListResources.GetAgentList(getSessionMap()));
		if(getAgentId() == null || getAgentId().equals(""))
		{
			addActionError("Please Select agent!");
		}
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public LinkedHashMap<String, String> getAgentList() {
		return agentList;
	}

	public void setAgentList(LinkedHashMap<String, String> agentList) {
		this.agentList = agentList;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ArrayList<AgentPointsTransactionDAO> getPointsAddList() {
		return pointsAddList;
	}

	public void setPointsAddList(ArrayList<AgentPointsTransactionDAO> pointsAddList) {
		this.pointsAddList = pointsAddList;
	}

	public Float getTotalPoints() {
		return totalPoints;
	}

	public void setTotalPoints(Float totalPoints) {
		this.totalPoints = totalPoints;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public SessionMap<String,Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String,Object> sessionMap) {
		this.sessionMap = sessionMap;
	}


	/**
	 * Stores the injected session; execute treats a null map, or one without a login entry, as not
	 * logged in.
	 */
	@Override
	public void setSession(Map<String, Object> sessionObj) {
		this.sessionMap = (SessionMap<String,Object>) sessionObj;
	}

}
