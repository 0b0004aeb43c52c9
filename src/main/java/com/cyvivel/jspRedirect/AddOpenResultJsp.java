package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetResultAddedForDay;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Session-aware action whose session map is injected through setSession before execute queries the
 * database.
 */
public class AddOpenResultJsp extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;

	/**
	 * The declared type is HashMap, but the LinkedHashMap instance keeps games in the order the
	 * query returns them; the SQL has no ORDER BY.
	 */
	private HashMap<String, String> gameMapList = new LinkedHashMap<String, String>();
	private String openResultDate;
	
	public String execute(){
		String result = "login";
		if (getSessionMap() != null && getSessionMap().get("login") != null) {

			Date d = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			// Today's date is set before the query because the per-game already-added lookup below
			// reads it back through getOpenResultDate.
			setOpenResultDate(dateFormat.format(d));
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			// The connection is chosen by the session's "db" value, which is passed to
			// GetDBConnection as is.
			String db = (String) getSessionMap().get("db");

			try {
				connection = GetDBConnection.getDBConnection(db);
				sql = "SELECT game_id,game_name,open_bid_last_time,close_bid_last_time,open_bid_result_time,"
						+ "close_bid_result_time,game_sequnece,game_close_day,game_status,game_desc,"
						+ "game_close_next_day FROM game_details_master WHERE game_status = 'ACTIVE' ";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				// The pattern drops seconds, so the current time is compared at minute precision;
				// at 14:05:40 it counts as 14:05:00.
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				LocalDate today = LocalDate.now();

				// Day of the week
				DayOfWeek dayOfWeek = today.getDayOfWeek();
				// The English day name must match column 8 exactly, case included; for example,
				// "Sunday".
				String dayInString = dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH);

				while (resultSet.next()) {
					
					// The clock is read again for each row, so rows processed across a minute
					// boundary can see different current times.
					Date date = new Date();
					String currentTime = sdf.format(date);

					LocalTime currentLocalTime = LocalTime.parse(currentTime);
					// Columns 3 and 4 must hold three colon-separated numbers such as 11:30:00;
					// fewer parts or a non-number throw, and the generic catch turns that into an
					// error result.
					String[] openBidTimeDetails = resultSet.getString(3).split(":");
					String[] closeBidTimeDetails = resultSet.getString(4).split(":");
					
					LocalTime openBidCloseTime = LocalTime.of(Integer.parseInt(openBidTimeDetails[0]),
							Integer.parseInt(openBidTimeDetails[1]), Integer.parseInt(openBidTimeDetails[2]));
					LocalTime closeBidCloseTime = LocalTime.of(Integer.parseInt(closeBidTimeDetails[0]),
							Integer.parseInt(closeBidTimeDetails[1]), Integer.parseInt(closeBidTimeDetails[2]));
					// compareTo is negative when the cut-off is earlier than now; with a cut-off
					// of 11:30:00 and a current time of 11:45, openBidReturnValue is negative.
					int openBidReturnValue = openBidCloseTime.compareTo(currentLocalTime);
					int closeBidReturnValue = closeBidCloseTime.compareTo(currentLocalTime);

					// The lookup runs once per active game, before the close-day test, using
					// today's date string and the game id from column 1.
					boolean isOpenResultAdded = GetResultAddedForDay.getOpenResultAddedForDay(getOpenResultDate(),resultSet.getString(1), getSessionMap());

					/*
					 * Open result not yet added, game not closed today, and open bidding time has passed
					 */

					if (!isOpenResultAdded && !dayInString.contentEquals(resultSet.getString(8))) {
						// Both branches require the open cut-off to be strictly past and together
						// cover every close value, so any game past its open cut-off is added.
						// With an open cut-off of 11:30:00 and a close cut-off of 17:00:00, a
						// current time of 12:00 reaches the second branch, while exactly 11:30
						// gives zero and adds nothing.
						if (openBidReturnValue < 0 && closeBidReturnValue <= 0) {
							getGameMapList().put(resultSet.getString(1), resultSet.getString(2));
						}
						if (openBidReturnValue < 0 && closeBidReturnValue > 0) {
							getGameMapList().put(resultSet.getString(1), resultSet.getString(2));
						}
					}
				}
				 // "success" is set only after every row is read; an exception midway leaves the
				 // map partly filled but the result "error".
				 result = "success";
			} catch (SQLException ae) {
				result = "error";
				// The message carries the vendor SQL error code and the driver's text ahead of the
				// generic notice.
				addActionError(ae.getErrorCode() + " || " + ae.getMessage() + " || Something went Wrong !");
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage() + " || Something went Wrong!");
			} finally {
				// Each close sits in its own try so that a failure closing one resource still lets
				// the later ones close.
				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException e) {
					}
				}
				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException e) {
					}
				}
				if (connection != null) {
					try {
						connection.close();
						connection = null;
					} catch (SQLException e) {
					}
				}
			}
		} else {
			// Unlike the other form actions, a missing login returns "error" rather than "login".
			addActionMessage("Please Logout and Login again !");
			result = "error";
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

	public String getOpenResultDate() {
		return openResultDate;
	}

	public void setOpenResultDate(String openResultDate) {
		this.openResultDate = openResultDate;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap)map;
	}
}
