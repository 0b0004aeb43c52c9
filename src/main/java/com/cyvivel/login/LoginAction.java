/*
 * Handles a Struts login request. It checks the submitted captcha against the one held in the HTTP
 * session, then looks up the user by name and encrypted password. For an ACTIVE account it
 * rebuilds the session with user details and lookup tables loaded from the database. It then
 * builds a GameDetailsDAO for each active game, in sequence order, whose message and open/close
 * bid flags depend on the current time, the holiday list and the game's weekly close day, and
 * exposes them through gameList. execute returns "login" when credentials are missing or empty,
 * "error" with a message on any failure, and "success" otherwise. One JDBC connection is used per
 * call, and every query reuses the resultSet and preparedStatement locals.
 */
package com.cyvivel.login;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.GameDetailsDAO;
import com.cyvivel.cipher.EncryptionDecryption;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetListResources;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Struts action that is also SessionAware, so the framework injects the session map through
 * setSession(Map) before execute runs.
 */
public class LoginAction  extends ActionSupport implements SessionAware{



private static final long serialVersionUID = -2049037212664544440L;
private String username;
private String password;
private String userFullName;
private SessionMap<String, Object> sessionMap;
private HttpSession session;

private String billDate;
/**
 * Read in a field initializer, so a servlet request must already be bound to the action context
 * when the action is constructed; execute reads the same attribute again.
 */
private String sessionCaptcha=(String)ServletActionContext.getRequest().getSession().getAttribute("");
private String captcha;

/**
 * Option code to display label for the customer search drop-down; filled by execute only when both
 * credentials are non-null.
 */
private Map<String,String> customerSearchOptionList=new HashMap<String,String>();
private String customerSearchOption;
private String defaultValue;

/**
 * A LinkedHashMap keyed by game_id, so iteration follows insertion order, which is the
 * game_sequnece order of the query; a repeated game_id would replace the earlier entry but keep
 * its position.
 */
private HashMap<String,GameDetailsDAO> gameMapList=new LinkedHashMap<String,GameDetailsDAO>();

/**
 * Filled from gameMapList after all games are processed; this list is what the view reads.
 */
private List<GameDetailsDAO> gameList = new ArrayList<GameDetailsDAO>();



/**
 * Runs the whole login flow on a single connection and returns the Struts result name. Any
 * SQLException, IOException or ParseException turns the result into "error" and adds an action
 * error. Session contents written before the failure remain in place.
 */
public String execute(){

String result="login";
Connection connection = null;
PreparedStatement preparedStatement = null;
ResultSet resultSet = null;
String sql="";
String schema="";
Date d = new Date();
// Date format shared by billDate, the holiday comparison and the next-day date strings, so all of
// them must use dd-MM-yyyy.
SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
setBillDate(sdf.format(d));
// The captcha is copied out of the session before the clear on the next line, which would
// otherwise remove it.
setSessionCaptcha((String)ServletActionContext.getRequest().getSession().getAttribute(""));
// Clears every attribute of the current session, so a failed attempt also leaves the user logged
// out.
getSessionMap().clear();
	// Null credentials skip everything and leave result as "login"; empty strings are handled
	// further down with the same outcome.
	if(getUsername()==null || getPassword()==null){

		}else{
		schema="shreemldb";

		getCustomerSearchOptionList().put("BYNAME", "BY NAME");
		getCustomerSearchOptionList().put("BYMOBILE", "BY MOBILE");
		getCustomerSearchOptionList().put("BYADDRESS", "BY ADDRESS");
		setDefaultValue("BYNAME");
		setCustomerSearchOption("BYNAME");
		
		try {
			// A null connection is treated as a connection failure rather than an exception.
			connection  = GetDBConnection.getDBConnection(schema);

			if(connection==null){
				result = "error";
				addActionMessage("Connection Error !!!");
			
			}else{
				if(getUsername().equals("") || getPassword().equals("")){		
				}else{
					
					// A missing session captcha and a mismatched one get different messages; the
					// comparison is exact and case-sensitive.
					if(getSessionCaptcha()!=null){
						if(getSessionCaptcha().equals(getCaptcha())){
						sql = "SELECT shop_user_full_name,shop_user_role,shop_user_mobile_number,shop_user_staus,shop_username_marathi FROM user_master WHERE shop_user_name = ? AND shop_user_password_1=? ";
						preparedStatement  = connection.prepareStatement(sql);
						preparedStatement.setString(1, getUsername().trim());
						// The stored column holds the encrypted form, so the trimmed password is
						// encrypted and compared in SQL rather than decrypted in Java.
						preparedStatement.setString(2, EncryptionDecryption.encrypt(getPassword().trim()));
						resultSet = preparedStatement.executeQuery();
		
						if(resultSet.next()){
							// Only the first matching row is used; any status other than exactly
							// "ACTIVE" yields the deactivated-account error.
							if(resultSet.getString("shop_user_staus").equals("ACTIVE")){
								// Struts SessionMap.invalidate ends the current HTTP session, and
								// the puts that follow create a new one, so the logged-in user
								// gets a fresh session id.
								getSessionMap().invalidate();
								getSessionMap().put("login", "true");
								getSessionMap().put("userFullName", resultSet.getString(1));
								getSessionMap().put("role", resultSet.getString(2));
								getSessionMap().put("accountstatus", resultSet.getString(4));
								getSessionMap().put("userFullNameMr", resultSet.getString(5));
								getSessionMap().put("language", "en");
								getSessionMap().put("db", schema);
								getSessionMap().put("username", getUsername());
								setUserFullName(resultSet.getString(1));;
								
								if(resultSet!=null){resultSet.close();resultSet = null;}if(preparedStatement!=null){preparedStatement.close();preparedStatement = null;}

								sql ="SELECT setting_type,settings_name,settings_value FROM setting_master";
								preparedStatement  = connection.prepareStatement(sql);
						
								resultSet = preparedStatement.executeQuery();
								HashMap<String, String> settingsMap = new HashMap<>();
								while(resultSet.next()){
									// Key is setting_type and settings_name joined by "-", for
									// example type CANCELBET and name CANCELBETTIME give
									// "CANCELBET-CANCELBETTIME"; a repeated pair keeps the last
									// row's value.
									settingsMap.put(resultSet.getString(1)+"-"+resultSet.getString(2), resultSet.getString(3));
								}
								getSessionMap().put("settings_map", settingsMap);
								
								
								if(resultSet!=null){resultSet.close();resultSet = null;}if(preparedStatement!=null){preparedStatement.close();preparedStatement = null;}
							
								Map<String,String> agentMrName=new HashMap<String,String>();
								
								sql ="SELECT agent_code,agent_name_mr FROM agent_details_master";
								preparedStatement  = connection.prepareStatement(sql);
								
								resultSet = preparedStatement.executeQuery();

								while(resultSet.next()){
									agentMrName.put(resultSet.getString(1),resultSet.getString(2));
								}
								getSessionMap().put("agentMrName",agentMrName);
								
								if(resultSet!=null){resultSet.close();resultSet = null;}if(preparedStatement!=null){preparedStatement.close();preparedStatement = null;}
								
								sql ="SELECT game_id,game_name FROM game_details_master ";
								Map<String,String> gameIdNameList=new HashMap<String,String>();
								preparedStatement  = connection.prepareStatement(sql);
								resultSet = preparedStatement.executeQuery();
								while(resultSet.next()){
									gameIdNameList.put(resultSet.getString(1),resultSet.getString(2));
								}
								
								getSessionMap().put("gameIdNameList",gameIdNameList);
								// Called after gameIdNameList and the other lookups are already in
								// the session map that it receives.
								getSessionMap().put("agentRateTypeList",GetListResources.GetAgentRateTypeList(getSessionMap()));
								
								
								if(resultSet!=null){resultSet.close();resultSet = null;}if(preparedStatement!=null){preparedStatement.close();preparedStatement = null;}
								
								ArrayList<String>listOfHoliDays=new ArrayList<>();
								// Holidays are formatted in SQL as dd-MM-yyyy strings so they can
								// be matched by plain string equality against toDAYforCheck.
								sql ="SELECT DATE_FORMAT(holiday_date,'%d-%m-%Y') FROM list_of_holiday_master";
								preparedStatement  = connection.prepareStatement(sql);
								resultSet = preparedStatement.executeQuery();
								while(resultSet.next()){
									listOfHoliDays.add(resultSet.getString(1));
								}
								getSessionMap().put("listofholidays", listOfHoliDays);
								
								if(resultSet!=null){resultSet.close();resultSet = null;}if(preparedStatement!=null){preparedStatement.close();preparedStatement = null;}
							
								String toDAYforCheck=sdf.format(d);
								// Columns 3 to 6 are display times such as "09:30 PM". Columns 11
								// and 12 are the raw open and close bid times, parsed below and
								// split on ':' into three parts. Column 13 chooses between the
								// same-day and next-day close rules.
								sql ="SELECT game_id,game_name,TIME_FORMAT(open_bid_last_time,'%h:%i %p'),TIME_FORMAT(close_bid_last_time,'%h:%i %p'),TIME_FORMAT(open_bid_result_time,'%h:%i %p'),TIME_FORMAT(close_bid_result_time,'%h:%i %p'),game_sequnece,game_close_day,game_status,game_desc,open_bid_last_time,close_bid_last_time,game_close_next_day FROM game_details_master WHERE game_status = 'ACTIVE'  ORDER BY game_sequnece" ;
								preparedStatement  = connection.prepareStatement(sql);
								resultSet = preparedStatement.executeQuery();
								SimpleDateFormat sdfhm = new SimpleDateFormat("HH:mm");
								LocalDate today = LocalDate.now();
							      
						         //get the day of the week from LocalDate instance
						         DayOfWeek dayOfWeek = today.getDayOfWeek();
						          
						         //get the English name of this day of the week
						         String dayInString = dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH);
						
						         SimpleDateFormat sdftostringtype2 = new SimpleDateFormat("dd-MM-yyyy");
						         SimpleDateFormat sdftinformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
						
								
								while(resultSet.next()){
									// Exactly one of the two blocks below runs for each row,
									// because they test this flag and its negation.
									boolean closeBidClosedNextDay=resultSet.getBoolean(13);
									if(!closeBidClosedNextDay) {
										Date d1 = new Date();
										// Formatting as HH:mm and parsing back drops the seconds,
										// so currentTime always has zero seconds.
										String datetoTime = sdfhm.format(d1);			
										LocalTime currentTime = LocalTime.parse(datetoTime);
										GameDetailsDAO gameDetailsDAO = new GameDetailsDAO();			
										gameDetailsDAO.setGameId(resultSet.getString(1));
										gameDetailsDAO.setGameName(resultSet.getString(2));
										gameDetailsDAO.setOpenBidLastTime(resultSet.getString(3));
										gameDetailsDAO.setCloseBidLastTime(resultSet.getString(4));
										gameDetailsDAO.setOpenBidResultTime(resultSet.getString(5));
										gameDetailsDAO.setCloseBidResultTime(resultSet.getString(6));
										gameDetailsDAO.setGameCloseDay(resultSet.getString(8));
										gameDetailsDAO.setGameStatus(resultSet.getString(9));
										gameDetailsDAO.setGameDesc(resultSet.getString(10));
										// For same-day games the shown result is always today's,
										// whatever the betting state.
										gameDetailsDAO.setResult(GetOpenCloseResult.getOpenCloseResult(resultSet.getString(1), sdftostringtype2.format(d), getSessionMap()));
										String [] openBidArray = resultSet.getString(11).split(":");
										String [] closeBidArray = resultSet.getString(12).split(":");
										// Requires the raw time to have hour, minute and second
										// parts; fewer parts throw ArrayIndexOutOfBoundsException,
										// which is not caught here.
										LocalTime openTime = LocalTime.of(Integer.parseInt(openBidArray[0]), Integer.parseInt(openBidArray[1]), Integer.parseInt(openBidArray[2]));
										LocalTime closeTime = LocalTime.of(Integer.parseInt(closeBidArray[0]), Integer.parseInt(closeBidArray[1]), Integer.parseInt(closeBidArray[2]));
										
										// A positive value means that time is still ahead today.
										// For example, with open 11:30:00, close 13:30:00 and now
										// 12:00, returnValue is negative and toCompareForCloseBid
										// is positive, so the third branch applies.
										int returnValue = openTime.compareTo(currentTime);
										int toCompareForCloseBid = closeTime.compareTo(currentTime);
										
										
										// A holiday takes precedence over the weekly close day;
										// both give the same closed message.
										if(!listOfHoliDays.contains(toDAYforCheck)) {
											if(!dayInString.contentEquals(resultSet.getString(8))) {
												// The three checks cover both-ahead, both-past and
												// open-past-close-ahead. When the open time is ahead
												// but the close time has passed, or either time
												// equals the current minute, none of them sets a
												// message or flags.
												if(returnValue>0 && toCompareForCloseBid>0) {
													gameDetailsDAO.setMessage("Betting is Running Now!");
													gameDetailsDAO.setBidAllowed(true);
													gameDetailsDAO.setOpenBidAllowed(true);
													gameDetailsDAO.setCloseBidAllowed(true);
												}
												
												if(returnValue<0 && toCompareForCloseBid<0) {
													gameDetailsDAO.setMessage("Betting is Closed for the Day!");
													gameDetailsDAO.setBidAllowed(false);
													gameDetailsDAO.setOpenBidAllowed(false);
													gameDetailsDAO.setCloseBidAllowed(false);
												}
												
												if(returnValue<0 && toCompareForCloseBid>0) {
													gameDetailsDAO.setMessage("Open Bet is Closed for the Day! Close Betting is Running!");
													gameDetailsDAO.setBidAllowed(true);
													gameDetailsDAO.setOpenBidAllowed(false);
													gameDetailsDAO.setCloseBidAllowed(true);
												}
											
											}else {
												gameDetailsDAO.setMessage("@ Betting is Closed Today!");
												gameDetailsDAO.setBidAllowed(false);
												gameDetailsDAO.setOpenBidAllowed(false);
												gameDetailsDAO.setCloseBidAllowed(false);
											}
										}else {
											gameDetailsDAO.setMessage("@ Betting is Closed Today!");
											gameDetailsDAO.setBidAllowed(false);
											gameDetailsDAO.setOpenBidAllowed(false);
											gameDetailsDAO.setCloseBidAllowed(false);
										}
										// The result-declared flags for same-day games are always
										// checked against today's date.
										gameDetailsDAO.setCloseResultDeclared(GetResultAddedForDay.getCloseResultAddedForDay(sdftostringtype2.format(d), gameDetailsDAO.getGameId(), getSessionMap()));
										gameDetailsDAO.setOpenResultDeclared(GetResultAddedForDay.getOpenResultAddedForDay(sdftostringtype2.format(d), gameDetailsDAO.getGameId(), getSessionMap()));
										getGameMapList().put(resultSet.getString(1), gameDetailsDAO);
							
									}
									// Close-next-day games: the close time falls after midnight.
									// Open is judged against today's open time, and close against
									// either today's or tomorrow's close time, depending on how
									// far away the open is.
									if(closeBidClosedNextDay) {
										Date d1 = new Date();
										String currentDate = sdf.format(d1);
										Timestamp currentDateTstimp=new Timestamp(d1.getTime());	
										Calendar calendar = Calendar.getInstance();
										calendar.setTime(d1);
										calendar.add(Calendar.DATE, 1);
										Date nextDateDate = calendar.getTime();
										calendar.setTime(d1);
										calendar.add(Calendar.DATE, -1);
										Date lastDateDate = calendar.getTime();
										String nextDate = sdf.format(nextDateDate);
										String lastDate = sdf.format(lastDateDate);
										
										//Next Day Open Time Stamp calculation   
										String nextDayDateWithTime=nextDate+" "+resultSet.getString(11);
										//Next Day Close Time Stamp calculation Also
										String nextDayCloseWithTime=nextDate+" "+resultSet.getString(12);
										
										
										//Current Day Open Time Stamp calculation 
										String presentDateWithOpenBidTime=currentDate+" "+resultSet.getString(11);
										//Current Day Close Time Stamp calculation Also
										String presentDateWithCloseBidTime=currentDate+" "+resultSet.getString(12);
										
										 // Column 11 or 12 must follow HH:mm:ss after the date, or
										 // a ParseException ends the whole login with "error".
										 Date nextdayopnbidtm =  sdftinformat.parse(nextDayDateWithTime);
										 Date nextDayClodebidTime=sdftinformat.parse(nextDayCloseWithTime);
										 Date currentDayOpenDateWithTime=sdftinformat.parse(presentDateWithOpenBidTime);
										 Date currentDateCloseDateWithTime=sdftinformat.parse(presentDateWithCloseBidTime);
											    
										    
											Timestamp nextDateOpenBidTstamp = new Timestamp(nextdayopnbidtm.getTime());	
											Timestamp nextDayCloseTstamp = new Timestamp(nextDayClodebidTime.getTime());
											Timestamp presentDayOpenTstamp=new Timestamp(currentDayOpenDateWithTime.getTime());
											Timestamp presentDayCloseTstamp=new Timestamp(currentDateCloseDateWithTime.getTime());
							
											// Millisecond gaps divided by 60000 give whole
											// minutes, truncated toward zero; for example, an open
											// time 30 seconds ago gives 0, which counts as not
											// ahead.
											long differenceForMinutesForOpenBid=presentDayOpenTstamp.getTime()- currentDateTstimp.getTime();
											long diffMinutesForOpenNextDay=nextDayCloseTstamp.getTime()- currentDateTstimp.getTime();
											long differenceForMinutes=differenceForMinutesForOpenBid/60000;
											long differenceForNextDayMinutes=diffMinutesForOpenNextDay/60000;
	
											GameDetailsDAO gameDetailsDAO = new GameDetailsDAO();			
											gameDetailsDAO.setGameId(resultSet.getString(1));
											gameDetailsDAO.setGameName(resultSet.getString(2));
											gameDetailsDAO.setOpenBidLastTime(resultSet.getString(3));
											gameDetailsDAO.setCloseBidLastTime(resultSet.getString(4));
											gameDetailsDAO.setOpenBidResultTime(resultSet.getString(5));
											gameDetailsDAO.setCloseBidResultTime(resultSet.getString(6));
											gameDetailsDAO.setGameCloseDay(resultSet.getString(8));
											gameDetailsDAO.setGameStatus(resultSet.getString(9));
											gameDetailsDAO.setGameDesc(resultSet.getString(10));
											
											// An open time more than 8 hours ahead means the
											// session that started yesterday has not closed yet,
											// so the close gap is measured to today's close.
											// Example: open 21:00:00, close 02:00:00, now 01:00.
											// The open is 1200 minutes ahead, so the close gap
											// becomes today's 02:00 minus now, which is 60
											// minutes.
											if(differenceForMinutes>8*60) {
												 long currentDayCloseDiff=presentDayCloseTstamp.getTime()- currentDateTstimp.getTime();
												 differenceForNextDayMinutes=currentDayCloseDiff/60000;	
											}
											
											
											if(!listOfHoliDays.contains(toDAYforCheck)) {
												if(!dayInString.contentEquals(resultSet.getString(8))) {
													
													//Currently Betting Is On Open Time
													if(differenceForMinutes>0 && differenceForMinutes<=8*60) {
														gameDetailsDAO.setMessage("Betting is Running Now!");
														gameDetailsDAO.setBidAllowed(true);
														gameDetailsDAO.setOpenBidAllowed(true);
														gameDetailsDAO.setCloseBidAllowed(true);
														gameDetailsDAO.setResult("***-**-***");
													
													}
													
													// Covers both sides of midnight. At 22:00 the open
													// is -60 minutes and tomorrow's close is 240 minutes
													// ahead. At 01:00 the open is 1200 minutes ahead and
													// today's close is 60 minutes ahead. Only close bids
													// are allowed.
													if((differenceForMinutes<=0 || differenceForMinutes>8*60) && differenceForNextDayMinutes>0 ){
														gameDetailsDAO.setMessage("Open Bet is Closed for the Day! Close Betting is Running!");
														gameDetailsDAO.setBidAllowed(true);
														gameDetailsDAO.setOpenBidAllowed(false);
														gameDetailsDAO.setCloseBidAllowed(true);
														// After midnight the running session opened
														// yesterday, so its open result is looked up under
														// lastDate; before midnight it is today's.
														if(differenceForMinutes>8*60) {
															gameDetailsDAO.setResult(GetOpenCloseResult.getOpenResult(resultSet.getString(1), lastDate, getSessionMap()));
														}else {
															gameDetailsDAO.setResult(GetOpenCloseResult.getOpenResult(resultSet.getString(1), sdftostringtype2.format(d), getSessionMap()));
														}
														
													}
													
													// Example: open 21:00:00, close 02:00:00, now 03:00.
													// The open is 1080 minutes ahead and today's close
													// is -60, so betting is closed. The result draws on
													// both today's date and lastDate.
													if((differenceForNextDayMinutes<=0) && (differenceForMinutes>=8*60) ) {
													
														gameDetailsDAO.setMessage("Betting is closed for the day!");
														
														
														gameDetailsDAO.setBidAllowed(false);
														gameDetailsDAO.setOpenBidAllowed(false);
														gameDetailsDAO.setCloseBidAllowed(false);
														gameDetailsDAO.setResult(GetOpenCloseResult.getOpenCloseResultForNextDateCloseType(resultSet.getString(1),sdftostringtype2.format(d),lastDate,getSessionMap()));
													}
												
												}else {
													gameDetailsDAO.setMessage("@ Betting is Closed Today!");
													gameDetailsDAO.setBidAllowed(false);
													gameDetailsDAO.setOpenBidAllowed(false);
													gameDetailsDAO.setCloseBidAllowed(false);
												}
											}else {
												gameDetailsDAO.setMessage("@ Betting is Closed Today!");
												gameDetailsDAO.setBidAllowed(false);
												gameDetailsDAO.setOpenBidAllowed(false);
												gameDetailsDAO.setCloseBidAllowed(false);
											}
											// Compared against the exact closed message set above.
											// The open-declared flag then uses yesterday's date,
											// matching the lastDate used for that state's result.
											if("Betting is closed for the day!".equals(gameDetailsDAO.getMessage())) {
												gameDetailsDAO.setCloseResultDeclared(GetResultAddedForDay.getCloseResultAddedForDay(sdftostringtype2.format(d), gameDetailsDAO.getGameId(), getSessionMap()));
												gameDetailsDAO.setOpenResultDeclared(GetResultAddedForDay.getOpenResultAddedForDay(lastDate, gameDetailsDAO.getGameId(), getSessionMap()));
											}else {
												gameDetailsDAO.setCloseResultDeclared(GetResultAddedForDay.getCloseResultAddedForDay(sdftostringtype2.format(d), gameDetailsDAO.getGameId(), getSessionMap()));
												gameDetailsDAO.setOpenResultDeclared(GetResultAddedForDay.getOpenResultAddedForDay(sdftostringtype2.format(d), gameDetailsDAO.getGameId(), getSessionMap()));
											}		
											getGameMapList().put(resultSet.getString(1), gameDetailsDAO);
								
									}
								}
								
								
								// Copies the games in map order into gameList; gameList is not
								// cleared first, so it is appended to.
								Iterator<String> iterator = getGameMapList().keySet().iterator();  
						        while (iterator.hasNext()) { 
						        	String key=iterator.next();
						        	getGameList().add(getGameMapList().get(key));
								}
						        
						        if(resultSet!=null){resultSet.close();resultSet = null;}if(preparedStatement!=null){preparedStatement.close();preparedStatement = null;}
						        
						        // Reads again the one setting also present in settings_map, and
						        // stores it under its own session key only when the row exists.
						        sql="SELECT settings_value FROM setting_master WHERE setting_type = ? AND settings_name = ? ";
								preparedStatement  = connection.prepareStatement(sql);
								preparedStatement.setString(1, "CANCELBET");
								preparedStatement.setString(2, "CANCELBETTIME");
								resultSet  = preparedStatement.executeQuery();
								if(resultSet.next()) {
									getSessionMap().put("CANCELBETTIME",resultSet.getString(1));
								}
						        
								result="success";
							}else{
								result="error";
								addActionMessage("Your Account is deactivated ! Please contact adminisatrtor! ");
								}
							}
						else{
								result="error";
								addActionMessage("Invalid Username and Password !!!");
							}
						}else{
							result = "error";
							addActionMessage("Inavlid Captcha !!!");
						
						}
						} else{
							result = "error";
							addActionMessage("Null Captcha !!!");
						
						}
					}
			}
		} catch (SQLException e) {
			result = "error";
			// Reports only the vendor error code of the SQLException, not its message.
			addActionError(e.getErrorCode() + "| Connection Error !!!");
		} catch (IOException e) {
			result = "error";
			addActionError(e.getMessage() + "| Connection Error !!!");
		} catch (ParseException e) {
			result = "error";
			addActionError(e.getMessage() + "| Parsing Exception !!!");
		} finally {
			// Closes whatever the last query left open, then the connection; close failures are
			// ignored so that the result set by the try or catch blocks is still returned.
			if (resultSet != null)
			try {
			resultSet.close();
			resultSet = null;
				} catch (SQLException e) {
					}
			if (preparedStatement != null)
			try {
			preparedStatement.close();
			preparedStatement = null;
				} catch (SQLException e) {
				}
		
			if (connection != null)
			try {
			connection.close();
			connection = null;
			} catch (SQLException e) {
			}

		
		
		}
	}
return result;
}

/**
 * Runs before execute. It adds action messages, not action errors, so the Struts workflow still
 * calls execute, which returns "login" for the same null or empty cases.
 */
public void validate(){
		if(getUsername()==null || getPassword()==null){
			addActionMessage("Please Provide UserName and Password !");
		}else{	
				if(getUsername().equals("") || getPassword().equals("")){
					addActionMessage("Please Provide UserName and Password !");
				}
		}
}

public String getUsername() {
	return username;
}
public void setUsername(String username) {
	this.username = username;
}
public String getPassword() {
	return password;
}
public void setPassword(String password) {
	this.password = password;
}

public String getUserFullName() {
	return userFullName;
}
public void setUserFullName(String userFullName) {
	this.userFullName = userFullName;
}


/**
 * Struts injection point; the cast requires the supplied map to be a SessionMap, which execute
 * needs for invalidate.
 */
public void setSession(Map<String, Object> map) {
sessionMap=(SessionMap<String, Object>) map;	
}

public SessionMap<String, Object> getSessionMap() {
	return sessionMap;
}

public void setSessionMap(SessionMap<String, Object> sessionMap) {
	this.sessionMap = sessionMap;
}

public HttpSession getSession() {
	return session;
}

/**
 * Overload taking a raw HttpSession; it only sets the session field, which execute does not read.
 */
public void setSession(HttpSession session) {
	this.session = session;
}

/**
 * Today's date as dd-MM-yyyy, set at the start of every execute call.
 */
public String getBillDate() {
	return billDate;
}

public void setBillDate(String billDate) {
	this.billDate = billDate;
}

/**
 * Holds the captcha read from the session, first at construction and again inside execute.
 */
public String getSessionCaptcha() {
	return sessionCaptcha;
}


public void setSessionCaptcha(String sessionCaptcha) {
	this.sessionCaptcha = sessionCaptcha;
}

public String getCaptcha() {
	return captcha;
}

public void setCaptcha(String captcha) {
	this.captcha = captcha;
}


/**
 * The same map instance is returned, so callers that add entries change the action's own options.
 */
public Map<String, String> getCustomerSearchOptionList() {
	return customerSearchOptionList;
}

public void setCustomerSearchOptionList(Map<String, String> customerSearchOptionList) {
	this.customerSearchOptionList = customerSearchOptionList;
}

public String getDefaultValue() {
	return defaultValue;
}

public void setDefaultValue(String defaultValue) {
	this.defaultValue = defaultValue;
}

public String getCustomerSearchOption() {
	return customerSearchOption;
}

public void setCustomerSearchOption(String customerSearchOption) {
	this.customerSearchOption = customerSearchOption;
}

/**
 * Declared as HashMap, but the initial value is a LinkedHashMap; replacing it through the setter
 * with a plain HashMap would lose the sequence order that gameList relies on.
 */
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
