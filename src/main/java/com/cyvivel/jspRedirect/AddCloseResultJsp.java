/*
 * Builds the list of active games that are due a close result today, for a Struts action whose
 * page reads it through getGameMapList. execute first requires a "login" entry in the session map
 * that Struts injects via setSession, then opens a connection for the session's "db" name and
 * reads game_details_master row by row. Each row goes through one of two timing rules, chosen by
 * its game_close_next_day flag. A game is kept only when the close-result check for today's date
 * is false, today is not its closed weekday and its close time has passed. Kept games go into an
 * insertion-ordered map from game id to name.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetResultAddedForDay;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddCloseResultJsp extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = 6208411094853732491L;

	private SessionMap<String, Object> sessionMap;
	/**
	 * LinkedHashMap keeps games in the query's close_bid_last_time order for the page, and a
	 * repeated game id would overwrite its name in place. setGameMapList can replace it with any
	 * HashMap, which loses that ordering.
	 */
	private HashMap<String,String> gameMapList = new LinkedHashMap<String,String>();
	/**
	 * Today's date as dd-MM-yyyy, set at the start of execute and passed to every
	 * GetResultAddedForDay call, so the checks and the page use the same day.
	 */
	private String closeResultDate;
	
	public String execute()
	{
		String result = "login";
		
// Without a logged-in session nothing is queried, gameMapList stays empty and the action returns
// "error" with a message.
if(getSessionMap() != null && getSessionMap().get("login") != null){
	Date d = new Date();
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	
	setCloseResultDate(dateFormat.format(d));
		
	Connection connection = null;
	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;
	String sql = "";
	
	// The session's "db" value chooses which database GetDBConnection opens.
	String db = (String) getSessionMap().get("db");
	
	try{
		connection = GetDBConnection.getDBConnection(db);
		
		 // Column positions used below: 1 id, 2 name, 3 and 4 last bid times, 5 and 6 result
		 // times, 8 closed weekday, 11 next-day flag. Reordering this select list breaks the
		 // numbered getX calls.
		 sql = "SELECT game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,close_bid_result_time,game_sequnece,game_close_day,game_status,game_desc,game_close_next_day "
				+ "FROM game_details_master "
				+ "WHERE game_status = 'ACTIVE' ORDER BY close_bid_last_time ";
		 
		 preparedStatement = connection.prepareStatement(sql);
		 resultSet = preparedStatement.executeQuery();
		 SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		
		 LocalDate today = LocalDate.now();
		 DayOfWeek dayOfWeek = today.getDayOfWeek();
		 // Column 8 must hold the English weekday name (for example "Monday"), or the closed-day
		 // test below never matches.
		 String dayInString = dayOfWeek.getDisplayName(TextStyle.FULL,Locale.ENGLISH);
		
		 while(resultSet.next()){
			 
			 // False selects the same-day rule below and true the next-day rule, so each row goes
			 // through exactly one of the two blocks.
			 boolean closeBidClosedNextDay = resultSet.getBoolean(11);	
			 
			if(closeBidClosedNextDay == false ){
				
				Date date = new Date();
				
				String currentTime = timeFormat.format(date);
				
				// The time is formatted to HH:mm and parsed again, which drops the seconds: at
				// 21:30:45 the current time counts as 21:30:00.
				LocalTime currentLocalTime = LocalTime.parse(currentTime);
				
				// Each time column must split into exactly three integer parts, H:M:S. A value
				// like "21:30" throws ArrayIndexOutOfBoundsException, which the generic catch
				// turns into an "error" result for the whole request.
				String[] openBidTimeDetails = resultSet.getString(3).split(":");
				String[] closeBidTimeDetails = resultSet.getString(4).split(":");
				String[] openBidResultDetails = resultSet.getString(5).split(":");
				String[] closeBidResultDetails = resultSet.getString(6).split(":");
				
				LocalTime openBidTime = LocalTime.of(Integer.parseInt(openBidTimeDetails[0]), Integer.parseInt(openBidTimeDetails[1]), Integer.parseInt(openBidTimeDetails[2]));
				LocalTime closeBidTime = LocalTime.of(Integer.parseInt(closeBidTimeDetails[0]), Integer.parseInt(closeBidTimeDetails[1]), Integer.parseInt(closeBidTimeDetails[2]));
				LocalTime openBidResultTime = LocalTime.of(Integer.parseInt(openBidResultDetails[0]), Integer.parseInt(openBidResultDetails[1]), Integer.parseInt(openBidResultDetails[2]));
				LocalTime closeBidResultTime = LocalTime.of(Integer.parseInt(closeBidResultDetails[0]), Integer.parseInt(closeBidResultDetails[1]), Integer.parseInt(closeBidResultDetails[2]));
				
				int openBidReturnValue = openBidResultTime.compareTo(currentLocalTime);
		    	// A negative value means the close result time has passed. With 21:30:00, the game
		    	// qualifies at 21:45 but not at 21:15.
		    	int closeBidReturnValue = closeBidResultTime.compareTo(currentLocalTime);
		    	
		    	boolean isCloseResultAdded = GetResultAddedForDay.getCloseResultAddedForDay(getCloseResultDate(),resultSet.getString(1) ,getSessionMap());
		    	boolean isOpenResultAdded = GetResultAddedForDay.getOpenResultAddedForDay(getCloseResultDate(),resultSet.getString(1), getSessionMap());
		    	
		    	// A same-day game is listed only when the open check is true and the close check
		    	// false, today is not the weekday in column 8 (the empty branch) and the close
		    	// result time has passed.
		    	if(isOpenResultAdded == true && isCloseResultAdded == false){
		    		if(dayInString.contentEquals(resultSet.getString(8))){
                    }else{
                    	if(closeBidReturnValue < 0) {
               
                    		gameMapList.put(resultSet.getString(1), resultSet.getString(2));
                    	}
                    }
                    
		    	}
			}
			
			if(closeBidClosedNextDay == true ) {
                
                // Next-day games use the last bid times (columns 3 and 4), placed on today's and
                // tomorrow's dates, instead of the result times.
                SimpleDateFormat dateFormatWithTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                
                Date date = new Date();
                
                String currentDate = dateFormat.format(date);
                Timestamp currentTimeStamp = new Timestamp(date.getTime());
                
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 1);
                Date nextDate = calendar.getTime();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, -1);
                Date lastDate = calendar.getTime();
                String nextDateString = dateFormat.format(nextDate);
                String lastDateString = dateFormat.format(lastDate);

                String openBidDateWithTime = nextDateString + " "+resultSet.getString(3);
                String closeBidNextDateWithTime = nextDateString + " "+resultSet.getString(4);
                
                String todayDateOpenBidTime = currentDate + " "+resultSet.getString(3);
                String closeBidCurrentDateWithTime = currentDate + " "+resultSet.getString(4);
                
                Date openBidTimeStampDate = dateFormatWithTime.parse(openBidDateWithTime);
                Date closeBidTimeStampDate = dateFormatWithTime.parse(closeBidNextDateWithTime);
                
                Date todayDateOpenTimeStampDate = dateFormatWithTime.parse(todayDateOpenBidTime);
                Date closeBidCurrentTimeStampDate = dateFormatWithTime.parse(closeBidCurrentDateWithTime);
                
                Timestamp openBidEndtimeStamp = new Timestamp(openBidTimeStampDate.getTime());
                Timestamp todayDatetimeStamp = new Timestamp(closeBidTimeStampDate.getTime());
                Timestamp todayOpenBidLastTimeStamp = new Timestamp(todayDateOpenTimeStampDate.getTime());
                
                Timestamp todayCloseBidCurrentDateStamp = new Timestamp(closeBidCurrentTimeStampDate.getTime());
                
                // Division to minutes truncates toward zero, so 59 seconds before a time still
                // counts as 0 minutes.
                long diffOpenLong = todayOpenBidLastTimeStamp.getTime() - currentTimeStamp.getTime();
                long diffCloseLong = todayDatetimeStamp.getTime() - currentTimeStamp.getTime();
                
                long diffOpenInMinute = diffOpenLong / (60 * 1000);
                long diffCloseInMinute = diffCloseLong / (60 * 1000);
                
                boolean isCloseResultAdded = GetResultAddedForDay.getCloseResultAddedForDay(getCloseResultDate(),resultSet.getString(1), getSessionMap());
                // more than 8 hours before today's open bid time: measure the close against today's date instead of tomorrow's
                if(diffOpenInMinute > 480) {
                    
                    diffCloseLong = todayCloseBidCurrentDateStamp.getTime() - currentTimeStamp.getTime();
                    diffCloseInMinute = diffCloseLong / (60 * 1000);
                }
                
                if(isCloseResultAdded == false){

                    
                    if(dayInString.contentEquals(resultSet.getString(8))){
                        
                    }else{
                        // Trace with open 22:00:00 and close 02:00:00. At 03:00 the open is 1140
                        // minutes ahead, so the close is measured against today's 02:00, giving
                        // -60, and the game is listed. At 01:00 the close is 60 minutes ahead and
                        // the game is skipped. At 23:00 the open is -60 and it is skipped.
                        if(diffCloseInMinute <= 0 && diffOpenInMinute >= 480  ) {
                            
                            gameMapList.put(resultSet.getString(1), resultSet.getString(2));
                        }
                        
                    }
                    
                } 
            
            
			}
                   
		 }
		 
		 // "success" is set only after every row is processed. Any exception leaves "error" with
		 // the message added as an action error.
		 result = "success";
		
	}catch(SQLException e){
		e.printStackTrace();
		result = "error";
		addActionError(e.getErrorCode() +" || "+e.getMessage() + " || "+"Something went Wrong !");
	}catch(Exception e){
		e.printStackTrace();
		result = "error";
		addActionError(e.getMessage() + " || "+"Something went Wrong!");
	}finally{
		// The result set, statement and connection are closed in that order. Close failures are
		// ignored so one failure does not stop the later closes.
		if(resultSet != null){
			try{
				resultSet.close();
				resultSet = null;
			}catch(SQLException e){}
		}
		
		if(preparedStatement != null){
			try{
				preparedStatement.close();
				preparedStatement = null;
			}catch(SQLException e){}
		}
		
		if(connection != null){
			try{
				connection.close();
				connection = null;
			}catch(SQLException e){}
		}
	}
}else {
	addActionMessage("Please Logout and Login again !");
	result ="error";
}
		
		return result;
	}

	public HashMap<String, String> getGameMapList() {
		return gameMapList;
	}

	public void setGameMapList(HashMap<String, String> gameMapList) {
		this.gameMapList = gameMapList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCloseResultDate() {
		return closeResultDate;
	}

	public void setCloseResultDate(String closeResultDate) {
		this.closeResultDate = closeResultDate;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The cast assumes Struts passes a SessionMap; any other Map implementation throws
		// ClassCastException here.
		sessionMap = (SessionMap)map;
	}
}
