/*
 * Debits a positive amount from one agent's wallet balance and writes a matching DEBIT row to the
 * agent credit/debit ledger, all in one database transaction. The agent is taken from an
 * "agentCode-agentName" string. validate() checks that string and the amount. execute() then needs
 * a logged-in session, which supplies the database name and the user's full name. It locks the
 * agent's balance row and computes the new balance. The balance update and the ledger insert
 * either both commit or both roll back.
 */
package com.cyvivel.add;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class WithDrawAgentAccBal extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = 6208411094853732491L;
	
	private SessionMap<String,Object> sessionMap;
	private String agentCodeName;
	/**
	 * Amount to debit, bound from the request. validate() accepts it only when it is non-null and
	 * greater than zero.
	 */
	private Float amount;
	
	// Debits the amount from the agent wallet (new balance must stay above zero)
	// and records a DEBIT entry in the agent Cr-Dr entry master.

	public String execute()
	{
		String result = "login";
		
		if((getSessionMap()!=null)&&(getSessionMap().get("login")!=null))
		{
			Date d = new Date();
			
			// The date is formatted as dd-MM-yyyy so that STR_TO_DATE(?,'%d-%m-%Y') in the ledger
			// insert can parse it back into a date column.
			SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");
			
			String entryDate = date.format(d);
			
			Date d1 = new Date();
			
			long t = d1.getTime();
			
			// Current time of day, written to entry_time next to the formatted entry date.
			Time time = new Time(t);
			
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			
			String db = (String) getSessionMap().get("db");
			
			try
			{
				connection = GetDBConnection.getDBConnection(db);
				
				// With auto-commit off, the balance update and the ledger insert stay in one
				// transaction. Every failing branch and both catch blocks roll back, so neither
				// change is kept without the other.
				connection.setAutoCommit(false);
				
				String fullUserName = (String) getSessionMap().get("userFullName");
				
				String[] splitUserName = new String[5];
				
				String entryBy = "";
				
				try
				{
					// entryBy is the first space-separated word of the full name. If the session
					// has no full name, split throws a NullPointerException, the catch runs, and
					// entryBy becomes null.
					splitUserName = fullUserName.split(" ");
					
					entryBy = splitUserName[0];
				}
				catch(Exception e)
				{
					entryBy = fullUserName;
				}		
				
				// agentData[0] is the agent code and agentData[1] the agent name; validate()
				// ensures both exist. A name that itself contains "-" is cut short:
				// "A12-North-East" stores "North" as the name.
				String[] agentData = getAgentCodeName().split("-");
				
				// FOR UPDATE locks the agent row until commit or rollback, so two withdrawals for
				// the same agent run one after the other and each reads the balance left by the
				// previous one.
				sql = "SELECT agent_wallet_balance FROM agent_details_master WHERE agent_code = ? FOR UPDATE";
				
				preparedStatement = connection.prepareStatement(sql);
				
				preparedStatement.setString(1, agentData[0]);
				
				resultSet = preparedStatement.executeQuery();
				
				float oldBalance = 0.0f;
				
				float newBalance = 0.0f;
				
				// If no agent row matches, oldBalance stays 0, so any positive amount gives a
				// negative newBalance and takes the rejection branch.
				if(resultSet.next())
				{
					oldBalance = resultSet.getFloat(1);
				}
				
				// Example: balance 500 and amount 200 give 300, so the debit proceeds. Balance 500
				// and amount 500 give 0, so it is rejected.
				newBalance = oldBalance - getAmount();
				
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
				
				if(newBalance > 0)
				{
					sql = "UPDATE agent_details_master SET agent_wallet_balance = ? WHERE agent_code = ?";
					
					preparedStatement = connection.prepareStatement(sql);
					
					preparedStatement.setFloat(1, newBalance);
					
					preparedStatement.setString(2, agentData[0]);
					
					int rowCount = preparedStatement.executeUpdate();
					
					// A zero row count means no agent row was updated, so the transaction is
					// rolled back and nothing is written to the ledger.
					if(rowCount > 0)
					{
						preparedStatement.close();
						
						preparedStatement = null;
						
						int entryId = 1;
				
						// lockNextId runs on this same connection, inside the open transaction,
						// before the highest existing entry_id is read.
						GetDBConnection.lockNextId(connection, "agent_account_cr_dr_entry_master");
						sql = "SELECT entry_id FROM agent_account_cr_dr_entry_master ORDER BY entry_id DESC LIMIT 1";
						
						preparedStatement = connection.prepareStatement(sql);
						
						resultSet = preparedStatement.executeQuery();
						
						// The new entry_id is the highest existing id plus one, or 1 when the
						// table is empty or that id is null. Example: a highest id of 41 gives 42.
						while(resultSet.next())
						{
							if(resultSet.getString(1)!=null)
							{
								entryId = resultSet.getInt(1);
								entryId++;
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
						
						sql = "INSERT INTO agent_account_cr_dr_entry_master (entry_id,agent_code,agent_name,entry_date,entry_time,type_of_entry,amount,entry_by,wallet_balance) VALUES (?,?,?,STR_TO_DATE(?,'%d-%m-%Y'),?,?,?,?,?)";
						
						preparedStatement = connection.prepareStatement(sql);
						
						preparedStatement.setInt(1, entryId);
						
						preparedStatement.setString(2, agentData[0]);
						
						preparedStatement.setString(3, agentData[1]);
						
						preparedStatement.setString(4, entryDate);
						
						preparedStatement.setTime(5, time);
						
						preparedStatement.setString(6, "DEBIT");
						
						preparedStatement.setFloat(7, getAmount());
						
						preparedStatement.setString(8, entryBy);

						// wallet_balance stores the balance after this debit, not the amount
						// before it.
						preparedStatement.setFloat(9, newBalance);
						
						int k = preparedStatement.executeUpdate();
						
						// The commit happens only after both the update and the insert have
						// affected a row.
						if(k > 0)
						{
							result = "success";
							
							connection.commit();
							
							addActionMessage("Amount withdrwan from agent account!");
						}
						else
						{
							result = "error";
							
							connection.rollback();
							
							addActionError("Amount Not withdrawn! Please try Again! Cr-Dr entry not done!");
						}
					}
					else
					{
						result = "error";
						
						connection.rollback();
						
						addActionError("Amount Not withdrawn! Please try Again!");
					}
				}
				else
				{
					result = "error";
					
					connection.rollback();
					
					addActionError("Amount Not withdrawn! Please try Again!");
				}
			}
			catch(SQLException e)
			{
				result = "error";
				
				// A failed rollback is ignored so that the original error message still reaches
				// the user.
				try {if(connection != null) connection.rollback();}catch(SQLException s){}
				
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Amount Not Withdrawn! Please try Again!");
			}
			catch(Exception e)
			{
				result = "error";
				
				try {if(connection != null) connection.rollback();}catch(SQLException s){}
				
				addActionError(e.getMessage() + " || Amount Not Withdrawn! Please try Again!");
			}
			finally
			{
				// Resources that were already closed and set to null earlier are skipped here. The
				// ones still open when an exception occurred are closed.
				if(resultSet != null)
				{
					try
					{
						resultSet.close();
						
						resultSet = null;
					}
					catch(SQLException s){}
				}
					
				if(preparedStatement != null)
				{
					try
					{
						preparedStatement.close();
						
						preparedStatement = null;
					}
					catch(SQLException s){}
				}				
				
				if(connection != null)
				{
					try
					{
						connection.close();
						
						connection = null;
					}
					catch(SQLException s){}
				}
			}
		}
		else
		{
			addActionMessage("Please Logout and Login again !");
			
			result = "error";
		}
		
		return result;
	}
	
	/**
	 * The agent string is checked first. The amount is checked only when that check added no
	 * error, so a request gets at most one agent message plus one amount message.
	 */
	public void validate()
	{
		if((getAgentCodeName() == null)||(getAgentCodeName().equals("")))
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
			catch(Exception e)
			{
				addActionError(getText("message.error.correctagentname"));
			}
		}
		
		if(!hasActionErrors())
		{
			// The !(amount > 0) test rejects zero, negative values and NaN, because any comparison
			// with NaN is false.
			if((getAmount() == null)||(getAmount().equals(""))||!(getAmount() > 0))
			{
				addActionError("Please provide correct amount!");
			}
		}
	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public Float getAmount() {
		return amount;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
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

	@Override
	public void setSession(Map<String, Object> sessionMap) {
		
		// The cast requires the container to pass a SessionMap; any other Map implementation would
		// make it throw a ClassCastException.
		this.sessionMap = (SessionMap<String, Object>) sessionMap;
	}
}
