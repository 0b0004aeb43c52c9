/*
 * Builds a daily collection and winnings report for one agent, for either one game or every active
 * game, on behalf of a logged-in session. validate() runs first under the Struts workflow: it
 * resolves the agent and game names, loads the active-game map that the "ALL" mode iterates, and
 * rejects a blank game or agent. execute() reads the agent's commission rate, then for each game
 * sums OPEN and CLOSE bet points, derives commission, and collects winning rows. It then folds
 * every per-game row into the report-wide totals exposed by the getters. Both methods open their
 * own connection to the database named by the session's "db" entry and close it in finally.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentDailyCollectionReportDAO;
import com.cyvivel.DAO.WinningDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetAgentNameByIdCode;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetGameNameByGameId;
import com.cyvivel.utils.GetListResources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

@SuppressWarnings("unchecked")
public class GetAgentAppDailyReport extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private String reportDate;
	/**
	 * Game id to game name; validate() fills it with an "ALL" entry plus each active game, and
	 * execute() iterates its keys in ALL mode. Being a HashMap, the order of report rows in that
	 * mode is not predictable.
	 */
	private HashMap<String, String> gameList = new HashMap<String, String>();
	private String addSideBarJs;
	private LinkedHashMap<String, String> agentList = new LinkedHashMap<String, String>();
	private String agentId, gameId;
	/**
	 * Winning rows for every game covered by the request; in ALL mode rows from all games are
	 * appended to this one list.
	 */
	private ArrayList<WinningDetailsDAO> winningList = new ArrayList<WinningDetailsDAO>();
	/**
	 * One summary row per game reported; the report totals below are the sums over this list.
	 */
	private ArrayList<AgentDailyCollectionReportDAO> totalCollectionList = new ArrayList<AgentDailyCollectionReportDAO>();
	private String gameName, agentName;
	/**
	 * Report-wide totals, boxed but initialised to 0f so the accumulation in execute() starts from
	 * zero rather than unboxing null.
	 */
	private Float totalopenCollection = 0f, totalcloseCollection = 0f, totalCollection = 0f, totalCommission = 0f,
			totalWinningAmount = 0f;

	/**
	 * Requires a session with a "login" entry, otherwise returns "login". Returns "success" after
	 * building the lists and totals, or "error" with an action error if any exception escapes.
	 */
	@Override
	public String execute() {
		String returnValue = "login";
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			// Name of the database to connect to; the same key is read by validate().
			String db = (String) getSessionMap().get("db");
			try {
				connection = GetDBConnection.getDBConnection(db);

				// The rate type selects which setting_type group in setting_master holds this
				// agent's commission.
				String rateType = GetAgentRateTypeByAgentId.getAgentRateType(getAgentId(), getSessionMap());

				// commission percentage configured for the agent's rate type
				float agentCommission = 0;
				sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, rateType);
				resultSet = preparedStatement.executeQuery();
				// Only the row named agent_commission is used; if none exists agentCommission
				// stays 0, so every commission below is 0.
				while (resultSet.next()) {
					if (resultSet.getString(1).equals("agent_commission")) {
						agentCommission = resultSet.getFloat(2);
					}
				}
				// Closed and nulled before the variables are reused, so the finally block does not
				// close an already-replaced object.
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}
				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}
				// "ALL" produces one summary row per active game; any other id produces a single
				// row for that game.
				if (getGameId().equals("ALL")) {
					for (String game : getGameList().keySet()) {
						// Skips the placeholder entry that validate() adds to the game map.
						if (!game.equals("ALL")) {
							AgentDailyCollectionReportDAO collectionReportDAO = new AgentDailyCollectionReportDAO();

							// Looked up per game here, because gameName holds the name for the
							// requested id, which is "ALL" in this branch.
							collectionReportDAO.setGameName(GetGameNameByGameId.getGameNameById(game, getSessionMap()));

							collectionReportDAO.setAgentName(getAgentName());

							collectionReportDAO.setReportDate(getReportDate());

							// The report date is parsed as day-month-four-digit-year, so
							// reportDate must use that layout to match bet_date.
							sql = "SELECT SUM(bet_points) FROM bet_details_master WHERE bet_agent_id = ? AND bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'OPEN' ";
							preparedStatement = connection.prepareStatement(sql);
							preparedStatement.setString(1, getAgentId());
							preparedStatement.setString(2, game);
							preparedStatement.setString(3, getReportDate());
							resultSet = preparedStatement.executeQuery();
							// SUM over no matching bets yields SQL NULL, which getFloat returns as
							// 0, so a game with no OPEN bets shows 0.
							if (resultSet.next()) {
								collectionReportDAO.setOpenCollection(resultSet.getFloat(1));
							}
							if (resultSet != null) {
								resultSet.close();
								resultSet = null;
							}
							if (preparedStatement != null) {
								preparedStatement.close();
								preparedStatement = null;
							}

							sql = "SELECT SUM(bet_points) FROM bet_details_master WHERE bet_agent_id = ? AND bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'CLOSE' ";
							preparedStatement = connection.prepareStatement(sql);
							preparedStatement.setString(1, getAgentId());
							preparedStatement.setString(2, game);
							preparedStatement.setString(3, getReportDate());
							resultSet = preparedStatement.executeQuery();
							if (resultSet.next()) {
								collectionReportDAO.setCloseCollection(resultSet.getFloat(1));
							}
							// Total is OPEN plus CLOSE; commission is that total times the rate as
							// a percent, e.g. 300 + 200 = 500 at rate 5 gives 500 × 0.05 = 25.
							collectionReportDAO.setTotalCollection(
									collectionReportDAO.getOpenCollection() + collectionReportDAO.getCloseCollection());
							collectionReportDAO.setTotalCommission(
									collectionReportDAO.getTotalCollection() * (agentCommission / 100));
							if (resultSet != null) {
								resultSet.close();
								resultSet = null;
							}
							if (preparedStatement != null) {
								preparedStatement.close();
								preparedStatement = null;
							}
							// Lists each winning bet for this date, game and agent; the winning
							// amount is read as text for display and again as a float for the sum.
							sql = "SELECT bet_serial_number,bet_game_name,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,points_added_to_player FROM winning_result_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND bet_agent_id = ? ";
							preparedStatement = connection.prepareStatement(sql);
							preparedStatement.setString(1, getReportDate());
							preparedStatement.setString(2, game);
							preparedStatement.setString(3, getAgentId());
							resultSet = preparedStatement.executeQuery();
							// Reset for each game so each summary row carries only its own game's
							// winnings.
							float winAmount = 0;
							while (resultSet.next()) {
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
								// Turns the stored flag into the YES/NO text shown in the report.
								if (resultSet.getBoolean(9)) {
									detailsDAO.setPointsAddedToUserString("YES");
								} else {
									detailsDAO.setPointsAddedToUserString("NO");
								}
								winAmount = winAmount + resultSet.getFloat(8);
								getWinningList().add(detailsDAO);
							}
							if (resultSet != null) {
								resultSet.close();
								resultSet = null;
							}
							if (preparedStatement != null) {
								preparedStatement.close();
								preparedStatement = null;
							}
							// The winning total includes the agent's commission: with 300 in
							// winnings and the 25 commission above, this row records 325.
							collectionReportDAO.setTotalWinningAmount(winAmount + collectionReportDAO.getTotalCommission());
							getTotalCollectionList().add(collectionReportDAO);
						}
					}
				} else {
					// Single-game path: same three queries as the loop above, with getGameId() in
					// place of the loop variable and the name resolved in validate().
					AgentDailyCollectionReportDAO collectionReportDAO = new AgentDailyCollectionReportDAO();

					collectionReportDAO.setGameName(getGameName());

					collectionReportDAO.setAgentName(getAgentName());

					collectionReportDAO.setReportDate(getReportDate());

					sql = "SELECT SUM(bet_points) FROM bet_details_master WHERE bet_agent_id = ? AND bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'OPEN' ";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getAgentId());
					preparedStatement.setString(2, getGameId());
					preparedStatement.setString(3, getReportDate());
					resultSet = preparedStatement.executeQuery();
					if (resultSet.next()) {
						collectionReportDAO.setOpenCollection(resultSet.getFloat(1));
					}
					if (resultSet != null) {
						resultSet.close();
						resultSet = null;
					}
					if (preparedStatement != null) {
						preparedStatement.close();
						preparedStatement = null;
					}

					sql = "SELECT SUM(bet_points) FROM bet_details_master WHERE bet_agent_id = ? AND bet_game_id = ? AND bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_type = 'CLOSE' ";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getAgentId());
					preparedStatement.setString(2, getGameId());
					preparedStatement.setString(3, getReportDate());
					resultSet = preparedStatement.executeQuery();
					if (resultSet.next()) {
						collectionReportDAO.setCloseCollection(resultSet.getFloat(1));
					}
					collectionReportDAO.setTotalCollection(
							collectionReportDAO.getOpenCollection() + collectionReportDAO.getCloseCollection());
					collectionReportDAO
							.setTotalCommission(collectionReportDAO.getTotalCollection() * (agentCommission / 100));
					if (resultSet != null) {
						resultSet.close();
						resultSet = null;
					}
					if (preparedStatement != null) {
						preparedStatement.close();
						preparedStatement = null;
					}

					sql = "SELECT bet_serial_number,bet_game_name,bet_agent_name,bet_type,bet_option_type,bet_digit,bet_points,bet_wining_amount,points_added_to_player FROM winning_result_master WHERE bet_date = STR_TO_DATE(?,'%d-%m-%Y') AND bet_game_id = ? AND bet_agent_id = ? ";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, getReportDate());
					preparedStatement.setString(2, getGameId());
					preparedStatement.setString(3, getAgentId());
					// The result set and statement from this last query are not closed in this
					// branch; the finally block closes them.
					resultSet = preparedStatement.executeQuery();
					float winAmount = 0;
					while (resultSet.next()) {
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
						if (resultSet.getBoolean(9)) {
							detailsDAO.setPointsAddedToUserString("YES");
						} else {
							detailsDAO.setPointsAddedToUserString("NO");
						}
						winAmount = winAmount + resultSet.getFloat(8);
						getWinningList().add(detailsDAO);
					}
					collectionReportDAO.setTotalWinningAmount(winAmount + collectionReportDAO.getTotalCommission());
					getTotalCollectionList().add(collectionReportDAO);
				}
				// Sums each summary row into the report totals; with a single game the totals
				// equal that one row.
				for (AgentDailyCollectionReportDAO dailyCollectionReportDAO : getTotalCollectionList()) {
					setTotalopenCollection(getTotalopenCollection() + dailyCollectionReportDAO.getOpenCollection());
					setTotalcloseCollection(
							getTotalcloseCollection() + dailyCollectionReportDAO.getCloseCollection());
					setTotalCollection(getTotalCollection() + dailyCollectionReportDAO.getTotalCollection());
					setTotalCommission(getTotalCommission() + dailyCollectionReportDAO.getTotalCommission());
					setTotalWinningAmount(
							getTotalWinningAmount() + dailyCollectionReportDAO.getTotalWinningAmount());
				}
				returnValue = "success";
			} catch (SQLException e) {
				returnValue = "error";
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Something went wrong!");
			} catch (Exception e1) {
				returnValue = "error";
				addActionError(e1.getMessage() + " || Something went wrong!");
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
			// Reached when there is no session or no "login" entry; the action returns "login"
			// with a message.
			returnValue = "login";
			addActionMessage("Please Logout and Login again !");
		}
		return returnValue;
	}

	/**
	 * Runs before execute() under the Struts validation workflow; any action error it adds stops
	 * execute() from running.
	 */
	@Override
	public void validate() {
		// Set on every request, before any database work, so the view always receives a value.
		setAddSideBarJs("FALSE");
		// Names are resolved from the submitted ids here so execute() can copy them into summary
		// rows.
		setAgentName(GetAgentNameByIdCode.getAgentNameById(getAgentId(), getSessionMap()));
		setGameName(GetGameNameByGameId.getGameNameById(getGameId(), getSessionMap()));
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String sql = "";
		String db = (String) getSessionMap().get("db");
		try {
			connection = GetDBConnection.getDBConnection(db);
			// Only ACTIVE games are listed, so ALL mode in execute() reports only those games.
			sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			// The "ALL" option is inserted before the real games; execute() treats this key as the
			// all-games selector and skips it when iterating.
			getGameList().put("ALL", "ALL");
			while (resultSet.next()) {
				getGameList().put(resultSet.getString(1), resultSet.getString(2));
			}
			// Fills the agent choices for the form, using the session to reach the data.
			setAgentList(GetListResources.GetAgentWithoutAllList(getSessionMap()));
		} catch (SQLException e) {
			addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Something went wrong!");
		} catch (Exception e1) {
			addActionError(e1.getMessage() + " || Something went wrong!");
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
		// Each check runs only while no error is recorded, so at most one of these two messages is
		// added, and a database error suppresses both.
		if (!hasActionErrors()) {
			if (getGameId() == null || getGameId().equals("")) {
				addActionError("Please select game!");
			}
		}
		if (!hasActionErrors()) {
			if (getAgentId() == null || getAgentId().equals("")) {
				addActionError("Please select agent!");
			}
		}
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public HashMap<String, String> getGameList() {
		return gameList;
	}

	public void setGameList(HashMap<String, String> gameList) {
		this.gameList = gameList;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public LinkedHashMap<String, String> getAgentList() {
		return agentList;
	}

	public void setAgentList(LinkedHashMap<String, String> agentList) {
		this.agentList = agentList;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	/**
	 * Static accessor for the serialization id; it is not used elsewhere in this class.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ArrayList<WinningDetailsDAO> getWinningList() {
		return winningList;
	}

	public void setWinningList(ArrayList<WinningDetailsDAO> winningList) {
		this.winningList = winningList;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public Float getTotalopenCollection() {
		return totalopenCollection;
	}

	public void setTotalopenCollection(Float totalopenCollection) {
		this.totalopenCollection = totalopenCollection;
	}

	public Float getTotalcloseCollection() {
		return totalcloseCollection;
	}

	public void setTotalcloseCollection(Float totalcloseCollection) {
		this.totalcloseCollection = totalcloseCollection;
	}

	public Float getTotalCollection() {
		return totalCollection;
	}

	public void setTotalCollection(Float totalCollection) {
		this.totalCollection = totalCollection;
	}

	public Float getTotalCommission() {
		return totalCommission;
	}

	public void setTotalCommission(Float totalCommission) {
		this.totalCommission = totalCommission;
	}

	public Float getTotalWinningAmount() {
		return totalWinningAmount;
	}

	public void setTotalWinningAmount(Float totalWinningAmount) {
		this.totalWinningAmount = totalWinningAmount;
	}

	public ArrayList<AgentDailyCollectionReportDAO> getTotalCollectionList() {
		return totalCollectionList;
	}

	public void setTotalCollectionList(ArrayList<AgentDailyCollectionReportDAO> totalCollectionList) {
		this.totalCollectionList = totalCollectionList;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts calls this through SessionAware to inject the session; the cast requires the runtime
	 * map to be a SessionMap.
	 */
	@Override
	public void setSession(Map<String, Object> sessionMap) {
		this.sessionMap = (SessionMap<String, Object>) sessionMap;
	}

}
