package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.BetDetailsDAO;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/*
 * This class redirects on search bet serial number page
 */
//initiating struts interceptor for accessing session
public class SearchSerialNumberJsp extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 3444715885550685861L;

	//creating session variable for holding current session
	private  SessionMap<String, Object> sessionMap;
	//This field is to hold serial number
	private  String serialNumber;
	/*
	 * This field is to hold bet serial List 
	 */
	private ArrayList<BetDetailsDAO> betSerialList;
	//This field is to hold Agent ID
	private String agentId;
	//This field is to hold Agent Name
	private String agentName;
	//This field is to hold Total points in a serial
	private Float totalPoints;
	//This field is to hold Game name
	private String gameName;
	//This field is to hold Game date
	private String gameDate;
	//constructor
	public SearchSerialNumberJsp()
	{
		betSerialList=new ArrayList<BetDetailsDAO>();
	}
	//This method loads the bets of the given serial number to initialize page
	public String execute() 
	{
		String returnResult="login";
		if(getSessionMap()!=null && getSessionMap().get("login")!=null)
		{
			Connection connection=null;
			PreparedStatement preparedStatement=null;
			ResultSet resultSet=null;
			String query="";
			String databaseName=(String) getSessionMap().get("db");

			try 
			{
				connection=GetDBConnection.getDBConnection(databaseName);
				query="SELECT bet_serial_number,DATE_FORMAT(bet_date,'%d-%m-%Y'),bet_agent_id,bet_agent_name,bet_game_id,bet_game_name,bet_type,bet_option_type,bet_digit,bet_points  FROM bet_details_master WHERE bet_serial_number = ? ";
				preparedStatement=connection.prepareStatement(query);
				preparedStatement.setString(1,getSerialNumber());
				resultSet=preparedStatement.executeQuery();
				setTotalPoints(0f);
				while(resultSet.next())
				{
					BetDetailsDAO betDetailsDAO=new BetDetailsDAO();
					betDetailsDAO.setBetType(resultSet.getString(7));
					betDetailsDAO.setBetOptionType(resultSet.getString(8));
					betDetailsDAO.setBetDigit(resultSet.getString(9));
					betDetailsDAO.setBetPoints(resultSet.getString(10));
					setTotalPoints(getTotalPoints()+resultSet.getFloat(10));
					getBetSerialList().add(betDetailsDAO);
					setGameDate(resultSet.getString(2));
					setGameName(resultSet.getString(6));
					setAgentName(resultSet.getString(4));
					setAgentId(resultSet.getString(3));
				}
				if(getBetSerialList().size()>0)
					returnResult="success";
				else
				{
					addActionError("Details Not Found!");
					returnResult="error";
				}
			} 
			catch (SQLException sqlException) 
			{
				addActionError(sqlException.getErrorCode()+ " || "+ sqlException.getMessage() + " || Serial details Not found !");
				returnResult="error";
			} 
			catch (Exception exception) 
			{
				addActionError(exception.getMessage()+" || Serial details Not found !");
				returnResult="error";
			} 
			finally { 
				if(resultSet!=null) {try { resultSet.close(); resultSet=null; } catch (SQLException sqlException){}}
				if(preparedStatement!=null){try {preparedStatement.close();preparedStatement=null;  } catch (SQLException sqlException){}}
				if(connection!=null){try {connection.close();connection=null;  } catch (SQLException sqlException){}}
			}//end of finally
		}//end of if
		else
		{
			addActionMessage("Please Logout and Login again !");
			returnResult="error";
		}
		return returnResult;
	}
	//This method returns serialNumber
	public String getSerialNumber() {
		return serialNumber;
	}
	//This method sets serialNumber
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	//This method returns serial version id
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	//This method returns Arraylist containing Bet List of a serial number
	public ArrayList<BetDetailsDAO> getBetSerialList() {
		return betSerialList;
	}
	//This method sets Bet List
	public void setBetSerialList(ArrayList<BetDetailsDAO> betSerialList) {
		this.betSerialList = betSerialList;
	}
	//This method returns agent id
	public String getAgentId() {
		return agentId;
	}
	//This method sets agent id
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	//This method returns agent name
	public String getAgentName() {
		return agentName;
	}
	//This method sets Agent name
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	//This method returns total points in a serial
	public Float getTotalPoints() {
		return totalPoints;
	}
	//This method sets totalPoints
	public void setTotalPoints(Float totalPoints) {
		this.totalPoints = totalPoints;
	}
	//This method returns Game name
	public String getGameName() {
		return gameName;
	}
	//This method sets Game name
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	//This method returns gameDate
	public String getGameDate() {
		return gameDate;
	}
	//This method sets Game Date
	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
	}
	//This method returns Session Map of currently logged user
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}
	//This method sets sessionMap
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	//This overriden method sets sessionMap 
	@SuppressWarnings("unchecked")
	@Override
	public void setSession(Map<String, Object> map) 
	{
		sessionMap=(SessionMap<String, Object>) map ;
	}

}
