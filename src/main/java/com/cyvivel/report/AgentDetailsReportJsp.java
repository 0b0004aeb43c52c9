/*
 * Struts2 action that lists agents together with their area names for a logged-in session. execute
 * requires a "login" entry in the session map, then opens a connection to the schema named by the
 * session's "db" entry. Each joined row becomes an AgentInfoDAO appended to agentDetailsDaoList,
 * which the result view reads through its getter. The outcome is "success" when rows exist, and
 * "error" with an action error or message when no rows are found, on any exception, or when the
 * login is missing.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentInfoDAO;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AgentDetailsReportJsp extends ActionSupport implements SessionAware{
	
	private static final long serialVersionUID = 6208411094853732491L;
	
	/**
	 * Filled by the framework through setSession, since the action implements SessionAware.
	 */
	private SessionMap<String,Object> sessionMap;
	/**
	 * execute appends to this list without clearing it first.
	 */
	private List<AgentInfoDAO> agentDetailsDaoList = new ArrayList<AgentInfoDAO>();	

	public List<AgentInfoDAO> getAgentDetailsDaoList() {
		return agentDetailsDaoList;
	}

	public void setAgentDetailsDaoList(List<AgentInfoDAO> agentDetailsDaoList) {
		this.agentDetailsDaoList = agentDetailsDaoList;
	}

	public String execute()
	{
		String forward = "login";
		
		// Both the map and its "login" entry must be present, otherwise no query runs.
		if(getSessionMap() != null && getSessionMap().get("login") != null){
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String query = "";
		
		String schemaName = (String)getSessionMap().get("db");
		
		
		try{			
			
			connection = GetDBConnection.getDBConnection(schemaName);
			
			// The inner join drops any agent whose area_code has no matching area row, so such
			// agents never appear in the list.
			query = "SELECT agentdm.agent_code,DATE_FORMAT(agentdm.agent_add_date,'%d-%m-%Y'),agentdm.agent_name_eng,agentdm.agent_name_mr,agentdm.agent_mobile_number,agentdm.agent_address,agentdm.area_code,areadm.area_name_eng,agentdm.agent_wallet_balance FROM agent_details_master AS agentdm INNER JOIN area_details_master AS areadm ON agentdm.area_code = areadm.area_code";
			
			preparedStatement = connection.prepareStatement(query);
			
			resultSet = preparedStatement.executeQuery();
			
			// count the rows, then rewind for iteration
			resultSet.last();
			
			int rows = resultSet.getRow();
			
			// Rewinding is required because counting left the cursor on the last row; without it,
			// next() would find no further rows. last() and beforeFirst() also need a scrollable
			// result set, and a forward-only one throws here.
			resultSet.beforeFirst();
			
			if(rows > 0)
			{
				while (resultSet.next()) {					
					
					AgentInfoDAO agentInfoDAO = new AgentInfoDAO();
					agentInfoDAO.setAgentCode(resultSet.getString(1));
					// The edit link carries the agent code encrypted; UpdateAgentJsp decrypts it.
					agentInfoDAO.setKey(EncryptionDecryption.encrypt(resultSet.getString(1)));
					agentInfoDAO.setAddDate(resultSet.getString(2));
					agentInfoDAO.setAgentNameEng(resultSet.getString(3));
					agentInfoDAO.setAgentNameMr(resultSet.getString(4));
					agentInfoDAO.setMobileNumber(resultSet.getString(5));
					agentInfoDAO.setAgentAddress(resultSet.getString(6));
					agentInfoDAO.setAreaCode(resultSet.getString(7));
					agentInfoDAO.setAreaNameEng(resultSet.getString(8));
					agentInfoDAO.setWalletBalance(resultSet.getFloat(9));
					
					getAgentDetailsDaoList().add(agentInfoDAO);
				}
				
				forward = "success";
			}
			else
			{
				forward = "error";
				
				addActionError("Agent details not found!");
			}
		}
		catch(SQLException e){
			forward = "error";
			
			// The message joins the vendor error code and the exception text with " || "
			// separators, for example "1146 || ... || Agent details not found !".
			addActionError(e.getErrorCode()+" || "+e.getMessage()+" || Agent details not found !");
		}
		catch(Exception e){
			forward = "error";
			
			addActionError(e.getMessage()+" ||  Agent details not found !");
		}
		finally{

			// Failures while closing are ignored so that the remaining resources still get closed.
			if (resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch (SQLException sqle) {

				}
			}
			if (preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch (SQLException sqle) {

				}
			}
			if (connection != null) {
				try {
					connection.close();
					connection = null;
				} catch (SQLException sqle) {

				}
			}
			
		}
		
		}else{
			addActionMessage("Please Logout and Login again !");
			forward = "error";
		}
		return forward;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	public void setSession(Map<String, Object> session) {
		// The cast expects the framework to pass a SessionMap; any other Map implementation raises
		// ClassCastException.
		this.sessionMap = (SessionMap) session;
	}

}
