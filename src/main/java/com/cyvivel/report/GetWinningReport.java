/*
 * Builds a winning-bets report for one game on one date as a Struts2 action. execute first
 * requires a "login" entry in the session. It then opens a connection for the session's "db"
 * value, loads game id/name pairs and the OPEN/CLOSE choices for the page, and picks a query on
 * winning_result_master. The choice depends on whether CheckCloseResultNextDay reports a next-day
 * close result and on the requested game type. Each matching row becomes a WinningDetailsDAO in
 * winningBetDetailsList, and its winning amount is summed into totalWiningAmount. The view reads
 * both through the getters.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.WinningDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.CheckCloseResultNextDay;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetWinningReport extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = -8030223572422469934L;
	/**
	 * Filled through setSession. execute reads its "login" and "db" entries.
	 */
	private SessionMap<String, Object> sessionMap;
	
	/**
	 * Must be in dd-MM-yyyy form. It is parsed with that pattern and also bound unchanged to
	 * STR_TO_DATE with '%d-%m-%Y'.
	 */
	private String gameDate;
	private String gameId;
	/**
	 * Compared to "OPEN" and "CLOSE" with case-sensitive equals.
	 */
	private String gameType;

	private ArrayList<WinningDetailsDAO> winningBetDetailsList = new ArrayList<WinningDetailsDAO>();
	/**
	 * Running total that starts at zero. Each result row adds its column-8 value.
	 */
	private Float totalWiningAmount = 0.0f;
	
	/**
	 * Maps game_id to game_name. A repeated game_id overwrites the earlier name.
	 */
	private HashMap<String, String> gameList = new HashMap<>();
	private ArrayList<String> gameTypeList = new ArrayList<>();
	
	private String addSideBarJs;
	
	@Override
	public String execute() {
	
		String result = "login";
		
		// Checked before any database work, so a missing session or login returns "error" without
		// opening a connection.
		if(getSessionMap() == null || getSessionMap().get("login") == null)
		{
			addActionMessage("Please Logout and Login again !");
			return "error";
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		String sql="";
		String db = (String) getSessionMap().get("db");

		try
		{
			setAddSideBarJs("FALSE");
	
			// The session's "db" value chooses which database the report reads.
			connection = GetDBConnection.getDBConnection(db);
			//Putting Value in Game List HashMap
			sql = "SELECT game_id,game_name FROM game_details_master";
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next())
				getGameList().put(resultSet.getString(1), resultSet.getString(2));
	
			getGameTypeList().add("OPEN");
			getGameTypeList().add("CLOSE");
			
			//Get Winning Bet List
			boolean closeReultNextDate = CheckCloseResultNextDay.checkCloseResultNextDay(getGameId(),getSessionMap());
			
			// The first query's resources are closed here so these variables can be reused for
			// later queries. The finally block then only has to close the last ones.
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
					
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			// The initial new Date() is replaced. An unparseable gameDate throws ParseException,
			// which the generic catch turns into "error".
			date = dateFormat.parse(getGameDate());
			// One calendar day earlier. Formatted with the same dd-MM-yyyy pattern, it matches the
			// '%d-%m-%Y' used by STR_TO_DATE in the query.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, -1);
			Date lastDate = calendar.getTime();
			
		    Time bidCloseTime = null;
		    
		    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");    
		    // Parsed as a fixed time of day. It is bound as the lower bet_time bound for
		    // previous-day rows in the CLOSE next-day query.
		    Date dateForCloseStartDateTime = sdf.parse("13:39:00");
		    Time bidStartTime = new Time(dateForCloseStartDateTime.getTime());
		    
			sql = "SELECT close_bid_last_time FROM game_details_master WHERE game_id = ? ";
			preparedStatement = connection.prepareStatement(sql);
			PreparedStatement getBidCloseTimePSMT = preparedStatement;
			getBidCloseTimePSMT.setString(1, getGameId());
			
			resultSet = getBidCloseTimePSMT.executeQuery();
			ResultSet getBidCloseTimeRS = resultSet;
			// If the game has no row, bidCloseTime stays null.
			if(getBidCloseTimeRS.next())
				bidCloseTime = getBidCloseTimeRS.getTime(1);
			
			if(getBidCloseTimeRS != null)
			{
				getBidCloseTimeRS.close();
				getBidCloseTimeRS = null;
				// Both the alias and the shared variable are cleared so the finally block does not
				// close these objects a second time.
				resultSet = null;
			}

			if(getBidCloseTimePSMT != null)
			{
				getBidCloseTimePSMT.close();
				getBidCloseTimePSMT = null;
				preparedStatement = null;
			}
			
			
			// Same-day case: rows for the given date, game and result type.
			if(closeReultNextDate == false){
				sql = "SELECT bet_serial_number,bet_game_name,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,points_added_to_player FROM winning_result_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND result_type = ? ";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, getGameDate());
				preparedStatement.setString(2, getGameId());
				preparedStatement.setString(3, getGameType());
			}

			if(closeReultNextDate == true && getGameType().equals("OPEN")){
				sql = "SELECT bet_serial_number,bet_game_name,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,points_added_to_player FROM winning_result_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND result_type = ? ";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, getGameDate());
				preparedStatement.setString(2, getGameId());
				preparedStatement.setString(3, getGameType());
			}
			
			// For game date D, this matches winning rows dated D whose bet was placed before
			// close_bid_last_time. It also matches rows dated D minus one whose bet time is after
			// the fixed start time. The join to bet_details_master can produce several rows per
			// bet, and GROUP BY win.bet_serial_number keeps one per serial.
			if(closeReultNextDate == true && getGameType().equals("CLOSE")){
				sql = "SELECT win.bet_serial_number,win.bet_game_name,win.bet_agent_name,win.bet_type,win.bet_option_type,win.bet_digit,win.bet_points,win.bet_wining_amount,win.points_added_to_player FROM winning_result_master AS win INNER JOIN bet_details_master AS bet ON win.bet_serial_number = bet.bet_serial_number WHERE ((win.bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet.bet_time < ?) OR (win.bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet.bet_time > ? )) AND bet.bet_game_id = ? AND win.bet_game_id = ? AND win.result_type = ? GROUP BY win.bet_serial_number";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, getGameDate());
				preparedStatement.setTime(2, bidCloseTime);
				// The previous day, formatted back to dd-MM-yyyy so STR_TO_DATE reads it the same
				// way as gameDate.
				preparedStatement.setString(3, dateFormat.format(lastDate));
				preparedStatement.setTime(4, bidStartTime);
				preparedStatement.setString(5, getGameId());
				preparedStatement.setString(6, getGameId());
				preparedStatement.setString(7, getGameType());
			}

			// Runs whichever of the three statements was prepared above.
			resultSet = preparedStatement.executeQuery();
			
			while(resultSet.next())
			{
				WinningDetailsDAO detailsDAO = new WinningDetailsDAO();
				detailsDAO.setBetSerialNo(resultSet.getString(1));
				detailsDAO.setBetGameName(resultSet.getString(2));
				detailsDAO.setAgentName(resultSet.getString(3));
				detailsDAO.setBetType(resultSet.getString(4));
				detailsDAO.setBetOptionType(resultSet.getString(5));
				detailsDAO.setBetDigit(resultSet.getString(6));
				detailsDAO.setBetPoints(resultSet.getString(7));
				detailsDAO.setBetWinningAmount(resultSet.getString(8));
				detailsDAO.setPointsAddedToUser(resultSet.getBoolean(9));
				// Column 9 is read as a boolean. It gives both the flag and the YES/NO text shown
				// in the report.
				if(resultSet.getBoolean(9) == true)
				{
					detailsDAO.setPointsAddedToUserString("YES");
				}
				else
				{
					detailsDAO.setPointsAddedToUserString("NO");
				}
				
				// Column 8 is also read as a float for the total. Under JDBC getFloat, an SQL NULL
				// adds 0.
				setTotalWiningAmount(getTotalWiningAmount() + resultSet.getFloat(8));
				getWinningBetDetailsList().add(detailsDAO);
	
			}
			
			result = "success";
				
		}
		catch (SQLException e)
		{
			result = "error";
			// The action error carries the vendor error code and message, so the page shows the
			// database's own reason.
			addActionError(e.getErrorCode() + " || " + e.getMessage() +" || "+ "Something went wrong!");
			
		}

		catch (Exception e2)
		{
			result = "error";
			addActionError(e2.getMessage() + " || "+ "Something went wrong !");
			
		}
	
		finally
		{
			// Resources are closed in reverse order of opening. Close failures are ignored so the
			// remaining objects still get closed.
			if(resultSet!=null)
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
			
			// The connection is closed last, after its statement and result set.
			if(connection != null)
			{
				try
				{
					connection.close();
					connection = null;
				}
				catch (SQLException e){}
			}
			
		}
	
		// "success" only when every step in the try block finished. Otherwise "error", with the
		// message added above.
		return result;
		
	}

	public String getGameDate() {
		return gameDate;
	}

	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ArrayList<WinningDetailsDAO> getWinningBetDetailsList() {
		return winningBetDetailsList;
	}

	public void setWinningBetDetailsList(
			ArrayList<WinningDetailsDAO> winningBetDetailsList) {
		this.winningBetDetailsList = winningBetDetailsList;
	}

	public Float getTotalWiningAmount() {
		return totalWiningAmount;
	}

	public void setTotalWiningAmount(Float totalWiningAmount) {
		this.totalWiningAmount = totalWiningAmount;
	}

	public HashMap<String, String> getGameList() {
		return gameList;
	}

	public void setGameList(HashMap<String, String> gameList) {
		this.gameList = gameList;
	}

	public ArrayList<String> getGameTypeList() {
		return gameTypeList;
	}

	public void setGameTypeList(ArrayList<String> gameTypeList) {
		this.gameTypeList = gameTypeList;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * The framework's Map is cast to SessionMap. A Map of any other class would throw
	 * ClassCastException here.
	 */
	@Override
	public void setSession(Map<String, Object> sessionMap) {
		this.sessionMap = (SessionMap)sessionMap;
	}

}
