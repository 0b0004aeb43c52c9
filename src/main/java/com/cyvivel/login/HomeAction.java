/*
 * Builds the home-page list of active games for a logged-in session, with each game's bid times,
 * today's result text, whether open and close betting are allowed right now and whether results
 * have been declared. Struts injects the session map through setSession(Map) before execute runs,
 * and the database name is read from its "db" entry. Holiday dates are loaded first and also
 * stored in the session. Each active game row, in game_sequnece order, then goes through one of
 * two timing paths: regular games compare the time of day with their last-bid times, and
 * next-day-close games compare minute differences against today's and tomorrow's timestamps. The
 * results are gathered in gameMapList by game id and then copied into gameList in that order.
 */
package com.cyvivel.login;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.GameDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetOpenCloseResult;
import com.cyvivel.utils.GetResultAddedForDay;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class HomeAction extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = -8903509517602329692L;
	private HttpSession session;
	/**
	 * Struts session map; execute reads "db" from it, puts "listofholidays" into it, removes
	 * "serialdetails" from it and passes it to every result lookup.
	 */
	private SessionMap<String, Object> sessionMap;
	/**
	 * Today's date as dd-MM-yyyy, set at the start of execute.
	 */
	private String billDate;
	/**
	 * A LinkedHashMap keeps rows in query order; a repeated game_id replaces the earlier entry but
	 * keeps its original position.
	 */
	private HashMap<String,GameDetailsDAO> gameMapList = new LinkedHashMap<String, GameDetailsDAO>();
	
	/**
	 * Filled from gameMapList at the end of execute; entries are appended, not replaced.
	 */
	private List<GameDetailsDAO> gameList = new ArrayList<GameDetailsDAO>();
	
	/**
	 * Returns "login" when there is no session or no "login" attribute, "error" after an SQL, IO
	 * or parse failure, and otherwise "success".
	 */
	public String execute() throws Exception {
		String resultType = "login";
		
		// getSession(false) never creates a session, so a visitor without one falls through to the
		// login branch.
		session = (HttpSession)ServletActionContext.getRequest().getSession(false);
		
		if(session != null && session.getAttribute("login") != null)
		{
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			// This local shadows the field; setBillDate copies it to the field.
			String billDate = sdf.format(date);
			setBillDate(billDate);
			
			String database = (String)getSessionMap().get("db");
			
			
			getSessionMap().remove("serialdetails");
			
			try
			{
				connection = GetDBConnection.getDBConnection(database);
				
				//HOLIDAY LIST
				
				ArrayList<String> listofholiDays = new ArrayList<String>();
				
				
				// Holidays are formatted dd-mm-YYYY so they match sdf output exactly, because the
				// holiday check below is a plain string contains().
				sql = "SELECT DATE_FORMAT(holiday_date,'%d-%m-%Y') FROM list_of_holiday_master";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				while(resultSet.next())
				{
					listofholiDays.add(resultSet.getString(1));
								
				}
				
				getSessionMap().put("listofholidays", listofholiDays);
				
				// Same dd-MM-yyyy text as the holiday entries, e.g. "05-03-2024", so
				// listofholiDays.contains can match it.
				String toDAYforCheck = sdf.format(date);
				
				// The first result set and statement are closed here because the variables are
				// reused; finally only closes whatever they hold last.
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
				
				// Columns 3-6 are 12-hour display strings. Columns 11 and 12 are the raw last-bid
				// times, which are parsed below, and column 13 is the next-day-close flag. Column
				// 7 is selected but only used for ordering.
				sql = "SELECT game_id,game_name,"
					+ "TIME_FORMAT(open_bid_last_time,'%h:%i %p'),TIME_FORMAT(close_bid_last_time,'%h:%i %p')"
					+ ",TIME_FORMAT(open_bid_result_time,'%h:%i %p'),TIME_FORMAT(close_bid_result_time,'%h:%i %p')"
					+ ",game_sequnece,game_close_day,game_status,game_desc,open_bid_last_time,close_bid_last_time,game_close_next_day "
					+ "FROM game_details_master WHERE game_status = 'ACTIVE'  "
					+ "ORDER BY game_sequnece";
				preparedStatement = connection.prepareStatement(sql);
				
				
					
				resultSet = preparedStatement.executeQuery();
				
				// Seconds are dropped, so the current time is compared at minute precision;
				// 14:05:40 becomes 14:05.
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
				
				LocalDate theDate = LocalDate.now();
				DayOfWeek day = theDate.getDayOfWeek();
				// This is the English weekday name. It must match the game_close_day text exactly,
				// capitalisation included.
				String dayInString = day.getDisplayName(TextStyle.FULL, Locale.ENGLISH);
				
				SimpleDateFormat sdfDateForResult = new SimpleDateFormat("dd-MM-yyyy");
				// Combines a dd-MM-yyyy date with a raw HH:mm:ss time column into one parseable
				// instant.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
				
				while(resultSet.next())
				{
					// JDBC getBoolean gives false for SQL NULL, so a game with no flag takes the
					// regular path.
					boolean gameCloseNextDay = resultSet.getBoolean(13);
					/*******************REGULAR************************************************/
					if(!gameCloseNextDay)
					{
					
						Date dateTocompare = new Date();
						String compareTime = timeFormat.format(dateTocompare);
						
						LocalTime localTime = LocalTime.parse(compareTime);
						
						GameDetailsDAO gameDetails = new GameDetailsDAO();
						gameDetails.setGameId(resultSet.getString(1));
						gameDetails.setGameName(resultSet.getString(2));
						gameDetails.setOpenBidLastTime(resultSet.getString(3));
						gameDetails.setCloseBidLastTime(resultSet.getString(4));
						gameDetails.setOpenBidResultTime(resultSet.getString(5));
						gameDetails.setCloseBidResultTime(resultSet.getString(6));
						gameDetails.setGameCloseDay(resultSet.getString(8));
						gameDetails.setGameStatus(resultSet.getString(9));
						gameDetails.setGameDesc(resultSet.getString(10));
					
					
						// Regular games show the result recorded for today's date.
						String result = GetOpenCloseResult.getOpenCloseResult(resultSet.getString(1), sdfDateForResult.format(date),getSessionMap());
					
						gameDetails.setResult(result);
					
					
						// The raw times must have three colon-separated parts (hours, minutes,
						// seconds), or the LocalTime.of calls below fail.
						String bidOpenTimeDetails[] = resultSet.getString(11).split(":");
						
						String bidCloseTimeDetails[] = resultSet.getString(12).split(":");
						
						LocalTime betOpenCloseTime = LocalTime.of(Integer.parseInt(bidOpenTimeDetails[0]), Integer.parseInt(bidOpenTimeDetails[1]), Integer.parseInt(bidOpenTimeDetails[2]));
						
						LocalTime betCloseCloseTime = LocalTime.of(Integer.parseInt(bidCloseTimeDetails[0]), Integer.parseInt(bidCloseTimeDetails[1]), Integer.parseInt(bidCloseTimeDetails[2]));
						
						// Positive when the last-bid time is still ahead of now. Example: open
						// 11:30:00, close 17:30:00, now 14:05 gives open < 0 and close > 0, so
						// only close betting is allowed.
						int returnValueOpenBid = betOpenCloseTime.compareTo(localTime);
						
						int returnValueCloseBid = betCloseCloseTime.compareTo(localTime);
						
						// A holiday overrides both the weekday check and the time checks.
						if(listofholiDays.contains(toDAYforCheck))
						{
							gameDetails.setMessage("@ Betting is Closed Today!");
							gameDetails.setBidAllowed(false);
							gameDetails.setOpenBidAllowed(false);
							gameDetails.setCloseBidAllowed(false);
							
						}
						else
						{
							// game_close_day is compared as exact text with the English weekday
							// name.
							if(!dayInString.contentEquals(resultSet.getString(8)))
							{
								//0 - Equal
								//>0 - isAfter
								//<0 - isBefore
								
								if(returnValueOpenBid > 0 && returnValueCloseBid > 0)
								{
									gameDetails.setMessage("Betting is Running Now!");
									gameDetails.setBidAllowed(true);
									gameDetails.setOpenBidAllowed(true);
									gameDetails.setCloseBidAllowed(true);
									
								}
								if(returnValueOpenBid < 0 && returnValueCloseBid < 0)
								{
									gameDetails.setMessage("Betting is Closed for the Day!");
									gameDetails.setBidAllowed(false);
									gameDetails.setOpenBidAllowed(false);
									gameDetails.setCloseBidAllowed(false);
									
								}
								if(returnValueOpenBid < 0 && returnValueCloseBid > 0)
								{
									gameDetails.setMessage("Open Bet is Closed for the Day! Close Betting is Running!");
									gameDetails.setBidAllowed(true);
									gameDetails.setOpenBidAllowed(false);
									gameDetails.setCloseBidAllowed(true);
									
								}
							}
							//Game is closed on this weekday
							else
							{
								gameDetails.setMessage("@ Betting is Closed Today!");
								gameDetails.setBidAllowed(false);
								gameDetails.setOpenBidAllowed(false);
								gameDetails.setCloseBidAllowed(false);
								
							}
						}
						
						// Both declared flags are looked up for today's date.
						String closeDateForResult = sdfDateForResult.format(date);
						
						boolean result_added_for_day_Close = GetResultAddedForDay.getCloseResultAddedForDay(closeDateForResult, gameDetails.getGameId(), getSessionMap());
						boolean result_added_for_day_Open = GetResultAddedForDay.getOpenResultAddedForDay(closeDateForResult, gameDetails.getGameId(), getSessionMap());
						
						gameDetails.setCloseResultDeclared(result_added_for_day_Close);
						gameDetails.setOpenResultDeclared(result_added_for_day_Open);
									
						getGameMapList().put(resultSet.getString(1), gameDetails);
					
					}
					/*******************REGULAR************************************************/
					
					/*******************ISNEXT DAY************************************************/
					if(gameCloseNextDay)
					{
						// Next-day games have a close last-bid time that falls after midnight, so
						// times are checked against both today's and tomorrow's dates.
						Date dateTocompare = new Date();
						String todayDate = sdfDateForResult.format(dateTocompare);
						
						Timestamp timesTampToCompareForToday = new Timestamp(dateTocompare.getTime()); //TODAY TIME STAMP
						
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(dateTocompare);
						calendar.add(Calendar.DATE, 1);
						Date nextDateForCompare = calendar.getTime(); //TOMMOROW DATE FOR CALC
						
						calendar.setTime(dateTocompare);
						calendar.add(Calendar.DATE, -1);
						Date lastDateForCompare = calendar.getTime(); //PREVIOUS DATE FOR CALC
						
						String tomorrowDate = sdfDateForResult.format(nextDateForCompare);
						
						String lastDate = sdfDateForResult.format(lastDateForCompare);
						
						
						// Tomorrow's and today's instants are built from the raw time columns 11
						// and 12.
						String checkOpenForNextDayCloseType = tomorrowDate + " " + resultSet.getString(11);
						String checkForCloseNextDayCloseType = tomorrowDate + " " + resultSet.getString(12);
						
						String checkOpenForNextDayCloseTypeForToday = todayDate + " " + resultSet.getString(11);
						String checkForCloseNextDayCloseTypeForToday = todayDate + " " + resultSet.getString(12);
						
						Date parsedDateForCheckOpen = dateFormat.parse(checkOpenForNextDayCloseType);
						Date parsedDateForCloseCheck = dateFormat.parse(checkForCloseNextDayCloseType);
						
						Date parsedDateForCheckOpenToday = dateFormat.parse(checkOpenForNextDayCloseTypeForToday);
						Date parsedDateForCloseCheckToday = dateFormat.parse(checkForCloseNextDayCloseTypeForToday);
						
						Timestamp timesTampOpenForNextDateCheck = new Timestamp(parsedDateForCheckOpen.getTime());
						Timestamp timesTampCloseForNextDateCheck = new Timestamp(parsedDateForCloseCheck.getTime());
						
						Timestamp timesTampOpenForNextDateCheckToday = new Timestamp(parsedDateForCheckOpenToday.getTime());
						Timestamp timesTampCloseForNextDateCheckToday = new Timestamp(parsedDateForCloseCheckToday.getTime());
						
						
						
						// diffOpen is the minutes until today's open deadline, and diffClose the
						// minutes until tomorrow's close deadline; integer division truncates
						// toward zero.
						long diffOpenLong = timesTampOpenForNextDateCheckToday.getTime() - timesTampToCompareForToday.getTime();
						long diffCloseLong = timesTampCloseForNextDateCheck.getTime() - timesTampToCompareForToday.getTime();
						
						long diffOpen = diffOpenLong / (60 * 1000); 
						long diffClose = diffCloseLong / (60 * 1000);
						
						
						GameDetailsDAO gameDetails = new GameDetailsDAO();
						gameDetails.setGameId(resultSet.getString(1));
						gameDetails.setGameName(resultSet.getString(2));
						gameDetails.setOpenBidLastTime(resultSet.getString(3));
						gameDetails.setCloseBidLastTime(resultSet.getString(4));
						gameDetails.setOpenBidResultTime(resultSet.getString(5));
						gameDetails.setCloseBidResultTime(resultSet.getString(6));
						gameDetails.setGameCloseDay(resultSet.getString(8));
						gameDetails.setGameStatus(resultSet.getString(9));
						gameDetails.setGameDesc(resultSet.getString(10));
						
						// An open deadline more than 480 minutes away means the previous day's
						// session is still running past midnight, so close is measured against
						// today instead. Example: open 22:00, close 01:00, now 00:30 gives
						// diffOpen 1290 and diffClose 30.
						if(diffOpen > 480l)
						{
							diffCloseLong = timesTampCloseForNextDateCheckToday.getTime() - timesTampToCompareForToday.getTime();
							diffClose = diffCloseLong / (60 * 1000);
						}
						
						if(listofholiDays.contains(toDAYforCheck))
						{
							gameDetails.setMessage("@ Betting is Closed Today!");
							gameDetails.setBidAllowed(false);
							gameDetails.setOpenBidAllowed(false);
							gameDetails.setCloseBidAllowed(false);
							
						}
						else
						{
							if(!dayInString.contentEquals(resultSet.getString(8)))
							{
								// Open betting runs during the 480 minutes before the open
								// deadline. Example: at 20:00 with open at 22:00, diffOpen is 120.
								// The masked result is shown while open betting is still running.
								if(diffOpen > 0l && diffOpen <= 480)
								{
									gameDetails.setMessage("Betting is Running Now!");
									gameDetails.setBidAllowed(true);
									gameDetails.setOpenBidAllowed(true);
									gameDetails.setCloseBidAllowed(true);
									gameDetails.setResult("***-**-***");
								}
								// Example: at 23:00, diffOpen is -60 and diffClose is 120
								// (tomorrow 01:00), so only close betting is allowed and the open
								// result is taken from today.
								if((diffOpen <= 0 || diffOpen > 480) && diffClose > 0l)
								{
									gameDetails.setMessage("Open Bet is Closed for the Day! Close Betting is Running!");
									gameDetails.setBidAllowed(true);
									gameDetails.setOpenBidAllowed(false);
									gameDetails.setCloseBidAllowed(true);
									
									// After midnight the running session began yesterday, so its
									// open result is looked up under lastDate.
									if(diffOpen > 480l)
									{
										
										String result = GetOpenCloseResult.getOpenResult(resultSet.getString(1), lastDate, getSessionMap());
										gameDetails.setResult(result);
									}
									else
									{
										String result = GetOpenCloseResult.getOpenResult(resultSet.getString(1), sdfDateForResult.format(date), getSessionMap());
										gameDetails.setResult(result);
									}
								}
								if(diffClose <= 0 && diffOpen >= 480)
								{
									gameDetails.setMessage("Betting is closed for the day!");
									gameDetails.setBidAllowed(false);
									gameDetails.setOpenBidAllowed(false);
									gameDetails.setCloseBidAllowed(false);
									
									String result = GetOpenCloseResult.getOpenCloseResultForNextDateCloseType(resultSet.getString(1), sdfDateForResult.format(date), lastDate, getSessionMap());
									
									gameDetails.setResult(result);
								}
							}
							else //GAME IS CLOSED ON THIS WEEKDAY
							{
								gameDetails.setMessage("@ Betting is Closed Today!");
								gameDetails.setBidAllowed(false);
								gameDetails.setOpenBidAllowed(false);
								gameDetails.setCloseBidAllowed(false);
								
							}
						}
						
						// In the after-midnight closed state, the open result belongs to the
						// previous date. In every other state, both flags use today.
						if("Betting is closed for the day!".equals(gameDetails.getMessage()))
						{
							String closeDateForResult = sdfDateForResult.format(date);
							boolean result_added_for_day_Close = GetResultAddedForDay.getCloseResultAddedForDay(closeDateForResult, gameDetails.getGameId(), getSessionMap());
							
							String openDateForResult = lastDate;
							boolean result_added_for_day_Open = GetResultAddedForDay.getOpenResultAddedForDay(openDateForResult, gameDetails.getGameId(), getSessionMap());
							
							gameDetails.setCloseResultDeclared(result_added_for_day_Close);
							gameDetails.setOpenResultDeclared(result_added_for_day_Open);
						}
						else
						{
							String closeDateForResult = sdfDateForResult.format(date);
							boolean result_added_for_day_Close = GetResultAddedForDay.getCloseResultAddedForDay(closeDateForResult, gameDetails.getGameId(), getSessionMap());
							
							String openDateForResult = sdfDateForResult.format(date);
							boolean result_added_for_day_Open = GetResultAddedForDay.getOpenResultAddedForDay(openDateForResult, gameDetails.getGameId(), getSessionMap());
							
							gameDetails.setCloseResultDeclared(result_added_for_day_Close);
							gameDetails.setOpenResultDeclared(result_added_for_day_Open);
						}
						
						
									
										
						getGameMapList().put(resultSet.getString(1), gameDetails);
						
					}
					/*******************ISNEXT DAY************************************************/
					
					
				}
				
				// Copies the games into gameList in the map's insertion order, which follows
				// game_sequnece.
				for(String key : getGameMapList().keySet())
				{
					getGameList().add(getGameMapList().get(key));
				}
				
			}catch(SQLException se)
			{
				// The SQL error code becomes part of the action error, and the result becomes
				// "error".
				se.printStackTrace();
				resultType = "error";
				addActionError(se.getErrorCode()+"| Connection Error !!!");
			}
			catch(IOException se)
			{
				resultType = "error";
				addActionError(se.getMessage()+"| Connection Error !!!");
			}
			catch(ParseException pe)
			{
				resultType = "error";
				addActionError(pe.getMessage()+"| Parsing Exception !!!");
			}
			finally
			{
				// Each close has its own try, so a failure closing one resource does not skip the
				// rest; close errors are ignored.
				try
				{
					if(resultSet != null)
					{
						resultSet.close();
						resultSet = null;
					}
				}catch(SQLException se)
				{
					
				}
				try
				{
					if(preparedStatement != null)
					{
						preparedStatement.close();
						preparedStatement = null;
					}
				}catch(SQLException se)
				{
					
				}
				try
				{
					if(connection != null)
					{
						connection.close();
						connection = null;
					}
				}catch(SQLException se)
				{
					
				}
				
			}
			
			// "success" is set only if no catch block set "error".
			if(!"error".equals(resultType))
			{
				resultType = "success";
			}
		}
		else
		{
			addActionMessage("Please Login First !!!");
			resultType = "login";
		}
		
		
		return resultType;
	}
	
	
	public HttpSession getSession() {
		return session;
	}
	public void setSession(HttpSession session) {
		this.session = session;
	}


	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}


	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	
	/**
	 * Called by Struts through SessionAware; the cast requires the injected map to be a
	 * SessionMap.
	 */
	@Override
	public void setSession(Map<String, Object> sessionMap) {
		this.sessionMap = (SessionMap<String, Object>) sessionMap;
	}


	public String getBillDate() {
		return billDate;
	}


	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}


	public HashMap<String, GameDetailsDAO> getGameMapList() {
		return gameMapList;
	}


	public void setGameMapList(HashMap<String, GameDetailsDAO> gameMapList) {
		this.gameMapList = gameMapList;
	}


	public List<GameDetailsDAO> getGameList() {
		return gameList;
	}


	public void setGameList(List<GameDetailsDAO> gameList) {
		this.gameList = gameList;
	}


	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	
	
}
