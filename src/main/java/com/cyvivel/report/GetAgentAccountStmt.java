/*
 * Struts 2 action that builds one agent's account statement for a date range. validate loads the
 * agent list and rejects a blank agent id; execute, only when the session holds a "login" entry,
 * queries the agent's credit and debit entries between fromDate and toDate, turns each row into an
 * AccountStmtDAO, sums credits and debits, and then looks up the current balance. The session map
 * supplies both the login check and the database name used for the connection. Results are exposed
 * through getters.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AccountStmtDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetAgentAccountBalById;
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

public class GetAgentAccountStmt extends ActionSupport implements SessionAware
{
	private static final long serialVersionUID = 5619910294330961603L;
	
	private SessionMap<String,Object>sessionMap;
	private String accountStmtDate;
	/**
	 * Filled in query order, so entries appear oldest first by date and then time.
	 */
	private ArrayList<AccountStmtDAO>stmtDaoList=new ArrayList<AccountStmtDAO>();
	private String addSideBarJs;
	private String fromDate;
	private String toDate;
	private Float currentAccountBalance;
	private String agentId;
	private LinkedHashMap<String,String>agentList=new LinkedHashMap<String,String>();
	/**
	 * Both totals start at zero and are added to row by row in execute.
	 */
	private Float totalCredit = 0f;
	private Float totalDebit = 0f;
	
	@SuppressWarnings("unchecked")
	public String execute()
	{
		String result="login";
		
		// Without a session or a "login" entry no query runs and the action returns "error" with a
		// message.
		if(getSessionMap()!=null && getSessionMap().get("login")!=null)
		{
			Connection connection=null;
			PreparedStatement preparedStatement=null;
			ResultSet resultSet=null;
			String sql="";
			// The "db" session entry chooses which database the connection is opened to.
			String db=(String)getSessionMap().get("db");
			
			setAddSideBarJs("FALSE");
			
			try
			{
				connection=GetDBConnection.getDBConnection(db);
				// Both bounds are parsed as day-month-year text such as 05-03-2024 and BETWEEN
				// includes both ends, so a single day is covered when fromDate equals toDate.
				sql="SELECT " +
						"type_of_entry," +
						"amount," +
						"entry_by," +
						"wallet_balance " +
						"FROM agent_account_cr_dr_entry_master " +
					"WHERE " +
						"agent_code = ? " +
					"AND " +
						"(entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') " +
					"AND " +
						"STR_TO_DATE(?,'%d-%m-%Y')) " +
					"ORDER BY " +
						"entry_date,entry_time";
				preparedStatement=connection.prepareStatement(sql);				
				preparedStatement.setString(1,getAgentId());
				preparedStatement.setString(2,getFromDate());
				preparedStatement.setString(3,getToDate());
				resultSet=preparedStatement.executeQuery();
				while (resultSet.next())
				{
					AccountStmtDAO accountStmtDAO = new AccountStmtDAO();
					accountStmtDAO.setTypeOfEntry(resultSet.getString(1));
					accountStmtDAO.setAmount(resultSet.getString(2));
					accountStmtDAO.setWalletBalance(resultSet.getFloat(4));
					// entry_by text containing "Winning", "Serial" or "Cust" is shown as is for
					// any entry type; other CREDIT rows show it only if it contains "Commission "
					// with the trailing space, else the fixed request text. A null entry_by throws
					// here and ends in the generic error branch.
					if(resultSet.getString(3).contains("Winning"))
					{
						accountStmtDAO.setEntryDetails(resultSet.getString(3));
					}
					else if(resultSet.getString(3).contains("Serial"))
					{
						accountStmtDAO.setEntryDetails(resultSet.getString(3));
					}
					else if(resultSet.getString(3).contains("Cust"))
					{
						accountStmtDAO.setEntryDetails(resultSet.getString(3));
					}
					else if(resultSet.getString(1).equals("CREDIT"))
					{
						if(resultSet.getString(3).contains("Commission "))
						{
							accountStmtDAO.setEntryDetails(resultSet.getString(3));
						}
						else
						{
							accountStmtDAO.setEntryDetails("Credited on request.");
						}
					}
					
					// Amounts are read again as floats, so credits of 100 and 50.5 give
					// totalCredit 150.5; types other than CREDIT or DEBIT are listed but counted
					// in neither total.
					if(resultSet.getString(1).equals("CREDIT"))
					{
						setTotalCredit(getTotalCredit()+resultSet.getFloat(2));
					}
					else if(resultSet.getString(1).equals("DEBIT"))
					{
						setTotalDebit(getTotalDebit()+resultSet.getFloat(2));
						// For DEBIT rows the raw entry_by text always replaces any details set
						// above.
						accountStmtDAO.setEntryDetails(resultSet.getString(3));
						
					}
					getStmtDaoList().add(accountStmtDAO);
				}
				// The balance comes from a separate lookup, not from the listed rows or their
				// wallet_balance values.
				setCurrentAccountBalance(GetAgentAccountBalById.getAgentAccountBalById(getAgentId(),getSessionMap()));
				result="success";
			} 
			catch (SQLException e)
			{
				result="error";
				// SQL failures report the vendor error code and message as an action error.
				addActionError(e.getErrorCode()+" || "+e.getMessage()+" || Not Found !");
			}
			catch (Exception e) 
			{
				result="error";
				addActionError(e.getMessage()+" || Not Found !");
			}
			finally
			{
				// Closes in reverse order of opening; close failures are ignored so each later
				// close still runs.
				if(resultSet!=null)
		    	{
		    		try 
		    		{
		    			resultSet.close();
		    			resultSet=null;
					} 
		    		catch (SQLException e) 
		    		{
		    		}
		    	}
		    	if(preparedStatement!=null)
		    	{
		    		try 
		    		{
		    			preparedStatement.close();
		    			preparedStatement=null;
					} 
		    		catch (SQLException e) 
		    		{
		    		}
		    	}
		    	
		    	if(connection!=null)
		    	{
		    		try 
		    		{
		    			connection.close();
		    			connection=null;
					} catch (SQLException e)
					{
					}
		    	}
			}			
		}
		else
		{
			addActionMessage("Please Logout and Login again !");
			result="error";
		}
		return result;
	}
	
	/**
	 * Under the default Struts workflow this runs before execute, and an action error added here
	 * stops execute from running. The agent list is loaded first so the form can be shown again
	 * with its choices when validation fails.
	 */
	public void validate()
	{
		setAgentList(GetListResources.GetAgentWithoutAllList(getSessionMap()));
		if(getAgentId()==null || getAgentId().equals(""))
		{
			addActionError("Please select agent!");
		}
	}

	public String getAccountStmtDate() {
		return accountStmtDate;
	}

	public void setAccountStmtDate(String accountStmtDate) {
		this.accountStmtDate = accountStmtDate;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ArrayList<AccountStmtDAO> getStmtDaoList() {
		return stmtDaoList;
	}

	public void setStmtDaoList(ArrayList<AccountStmtDAO> stmtDaoList) {
		this.stmtDaoList = stmtDaoList;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public Float getTotalCredit() {
		return totalCredit;
	}

	public void setTotalCredit(Float totalCredit) {
		this.totalCredit = totalCredit;
	}

	public Float getTotalDebit() {
		return totalDebit;
	}

	public void setTotalDebit(Float totalDebit) {
		this.totalDebit = totalDebit;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public LinkedHashMap<String, String> getAgentList() {
		return agentList;
	}

	public void setAgentList(LinkedHashMap<String, String> agentList) {
		this.agentList = agentList;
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
	

	public Float getCurrentAccountBalance() {
		return currentAccountBalance;
	}

	public void setCurrentAccountBalance(Float currentAccountBalance) {
		this.currentAccountBalance = currentAccountBalance;
	}


	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	
	@Override
	public void setSession(Map<String, Object> map) {
		// The map Struts passes in must be a SessionMap, otherwise this cast throws
		// ClassCastException.
		sessionMap=(SessionMap) map;
	}

}
