/*
 * Updates one row of game_details_master from form fields that Struts binds through the setters,
 * after validate has checked them. validate runs first: it fills the week-day and status lists the
 * form shows again, checks the required fields one at a time, and asks CheckAlreadyAvailable
 * whether another game already uses the name. execute then requires a logged-in session and opens
 * a connection to the database named by the session's "db" entry. It runs a parameterised UPDATE
 * keyed by game id and turns the affected row count, or any exception, into a result string plus
 * action messages.
 */
package com.cyvivel.update;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.CheckAlreadyAvailable;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/* 
 * This Purpose of this class is 
 * Update Game Details in the Database 
 * 
 */

public class UpdateGameDetails extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	/**
	 * Session injected through setSession; execute reads its "login" and "db" entries, and
	 * validate hands it to the duplicate-name check.
	 */
	private SessionMap<String, Object> sessionMap;

	private String gameId;
	private String nameOfTheGame;
	private String openBidLastTime;
	private String closeBidLastTime;
	private String openBidResultTime;
	private String closeBidResutTime;
	private String gameSequence;
	private String gameCloseDay;
	private String gameStatus;
	/**
	 * Bound with setBoolean in execute, which unboxes it, so a null value raises an exception that
	 * the generic catch reports as an error.
	 */
	private Boolean gameCloseNextDay;
	private ArrayList<String> weekDayList = new ArrayList<String>();
	private ArrayList<String> gameStatusList = new ArrayList<String>();

	@Override
	public String execute() {

		// Starts as "login" but every branch below overwrites it, so the value returned is
		// "success" or "error".
		String result = "login";
		// Only a session holding a "login" entry may update; otherwise the user gets a message and
		// the result is "error".
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			// The session's "db" entry picks which database GetDBConnection connects to.
			String db = (String) getSessionMap().get("db");
			try {
				connection = GetDBConnection.getDBConnection(db);

				sql = "UPDATE game_details_master SET game_name = ?,open_bid_last_time = ?,"
						+ "close_bid_last_time = ?,open_bid_result_time = ?,close_bid_result_time = ?,"
						+ "game_sequnece = ?,game_close_day = ?,game_status = ?,game_close_next_day = ? WHERE game_id = ? ";
				// The parameter indexes below must follow the placeholder order in the SQL, with
				// the game id bound last for the WHERE clause.
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, this.getNameOfTheGame());
				preparedStatement.setString(2, this.getOpenBidLastTime());
				preparedStatement.setString(3, this.getCloseBidLastTime());
				preparedStatement.setString(4, this.getOpenBidResultTime());
				preparedStatement.setString(5, this.getCloseBidResutTime());
				preparedStatement.setString(6, this.getGameSequence());
				preparedStatement.setString(7, this.getGameCloseDay());
				preparedStatement.setString(8, this.getGameStatus());
				preparedStatement.setBoolean(9, this.getGameCloseNextDay());
				preparedStatement.setString(10, this.getGameId());

				int rowCount = preparedStatement.executeUpdate();

				// Zero rows means no game matched gameId, which is reported as an error rather
				// than as success.
				if (rowCount > 0) {
					result = "success";
					addActionMessage("Game Details Updated Successfully!");
				} else {
					result = "error";
					addActionError("Game Details Not Updated! Please try again!");
				}

			} catch (SQLException e) {

				result = "error";
				// The vendor error code is put in front so the page shows it alongside the driver
				// message.
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Game details not Updated !");
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage() + " || Game details not Updated !");
			} finally {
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
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}

		return result;
	}

	@Override
	public void validate() {
		// The lists are filled on every validation so the form can fill its day and status choices
		// again when it is shown after an error.
		this.setWeekDayList(GetListResources.getweekDayList());
		this.getGameStatusList().add("ACTIVE");
		this.getGameStatusList().add("DEACTIVE");
		if (this.getNameOfTheGame() == null
				|| this.getNameOfTheGame().equals("")) {

			addActionError("Please provide name of new the game!");

		}

		// Each later check runs only while no error exists yet, so at most one error is reported
		// per submission.
		if (!hasActionErrors()) {
			if (this.getOpenBidLastTime() == null
					|| this.getOpenBidLastTime().equals("")) {
				addActionError("Please provide open bid last time!");
			} else if (this.getOpenBidLastTime().length() != 8) {
				addActionError("Please provide correct open bid last time!");
			}

		}

		if (!hasActionErrors()) {
			if (this.getCloseBidLastTime() == null
					|| this.getCloseBidLastTime().equals("")) {
				addActionError("Please provide close bid last time!");
			} else if (this.getCloseBidLastTime().length() != 8) {
				addActionError("Please provide correct close bid last time!");
			}

		}

		if (!hasActionErrors()) {
			if (this.getOpenBidResultTime() == null
					|| this.getOpenBidResultTime().equals("")) {
				addActionError("Please provide open bid result time!");
			} else if (this.getOpenBidResultTime().length() != 8) {
				addActionError("Please provide correct open bid result time!");
			}

		}

		if (!hasActionErrors()) {
			if (this.getCloseBidResutTime() == null
					|| this.getCloseBidResutTime().equals("")) {
				addActionError("Please provide close bid result time!");
			} else if (this.getCloseBidResutTime().length() != 8) {
				addActionError("Please provide correct close bid result time!");
			}

		}

		if (!hasActionErrors()) {
			if (this.getGameSequence() == null
					|| this.getGameSequence().equals("")) {

				addActionError("Please provide game sequence!");

			}
		}

		if (!hasActionErrors()) {
			if (this.getGameCloseDay() == null
					|| this.getGameCloseDay().equals("")) {

				addActionError("Please select close day of Game!");

			}
		}

		if (!hasActionErrors()) {
			if (this.getGameStatus() == null
					|| this.getGameStatus().equals("")) {

				addActionError("Please select status of Game!");

			}

		}

		if (!hasActionErrors()) {
			String gameNameTaken = "false";
			String result[] = new String[2];
			// Excluding the game's own id means that keeping the current name is not treated as a
			// duplicate; an id of 12 gives AND game_id <> '12'.
			String condition = "AND game_id <> " + toSqlLiteral(this.getGameId());
			CheckAlreadyAvailable checkAvailability = new CheckAlreadyAvailable();
			result = checkAvailability.checkAvaibility(
							"game_details_master", "game_name", condition,
							this.getNameOfTheGame(), this.getSessionMap());
			// The first array element carries the answer as a string; anything other than "true"
			// counts as the name being free.
			gameNameTaken = result[0];

			if (gameNameTaken.equals("true")) {
				addActionError("Game with this name alreday added!");
			}
		}

	}

	/**
	 * Quotes a value for splicing into SQL text: backslashes and single quotes are each doubled
	 * and the result is wrapped in quotes, so O'Neil becomes 'O''Neil'; null becomes the bare
	 * keyword NULL.
	 */
	private static String toSqlLiteral(String value) {
		if (value == null) {
			return "NULL";
		}
		return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getNameOfTheGame() {
		return nameOfTheGame;
	}

	public void setNameOfTheGame(String nameOfTheGame) {
		this.nameOfTheGame = nameOfTheGame;
	}

	public String getOpenBidLastTime() {
		return openBidLastTime;
	}

	public void setOpenBidLastTime(String openBidLastTime) {
		this.openBidLastTime = openBidLastTime;
	}

	public String getCloseBidLastTime() {
		return closeBidLastTime;
	}

	public void setCloseBidLastTime(String closeBidLastTime) {
		this.closeBidLastTime = closeBidLastTime;
	}

	public String getOpenBidResultTime() {
		return openBidResultTime;
	}

	public void setOpenBidResultTime(String openBidResultTime) {
		this.openBidResultTime = openBidResultTime;
	}

	public String getCloseBidResutTime() {
		return closeBidResutTime;
	}

	public void setCloseBidResutTime(String closeBidResutTime) {
		this.closeBidResutTime = closeBidResutTime;
	}

	public String getGameSequence() {
		return gameSequence;
	}

	public void setGameSequence(String gameSequence) {
		this.gameSequence = gameSequence;
	}

	public String getGameCloseDay() {
		return gameCloseDay;
	}

	public void setGameCloseDay(String gameCloseDay) {
		this.gameCloseDay = gameCloseDay;
	}

	public String getGameStatus() {
		return gameStatus;
	}

	public void setGameStatus(String gameStatus) {
		this.gameStatus = gameStatus;
	}

	public ArrayList<String> getWeekDayList() {
		return weekDayList;
	}

	public void setWeekDayList(ArrayList<String> weekDayList) {
		this.weekDayList = weekDayList;
	}

	public ArrayList<String> getGameStatusList() {
		return gameStatusList;
	}

	public void setGameStatusList(ArrayList<String> gameStatusList) {
		this.gameStatusList = gameStatusList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Boolean getGameCloseNextDay() {
		return gameCloseNextDay;
	}

	public void setGameCloseNextDay(Boolean gameCloseNextDay) {
		this.gameCloseNextDay = gameCloseNextDay;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts calls this because the class is SessionAware; the cast requires the supplied map to
	 * be a SessionMap.
	 */
	public void setSession(Map<String, Object> sessionMap) {
		this.sessionMap = (SessionMap) sessionMap;
	}

}
