/*
 * Builds a weekly settlement row for each agent in the session's agent list and a grand total
 * across them. For each agent it reads the saved balance at fromDate, the commission rate and the
 * carried yene/dene amounts. It then calls stored procedures per game per day for seven days to
 * get open, close and winning totals. These sums are combined with point movements, customer app
 * figures and other-game commission into one net yene-dene figure per agent. One connection serves
 * the whole request and is closed in finally; the result is "success", "error", or "login" when
 * the session has no login.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentAppWeeklyReportDAO;
import com.cyvivel.DAO.AgentDailyCollectionReportDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetAgentAccountBalById;
import com.cyvivel.utils.GetAgentAppPointsAddFdTd;
import com.cyvivel.utils.GetAgentCustAppCollectionFdTdByAgentId;
import com.cyvivel.utils.GetAgentPointsWithdrawnFdTo;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetListResources;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

/**
 * Expects fromDate and toDate as dd-MM-yyyy strings and the session injected through setSession
 * before execute runs; the row list and grand total are read back afterwards.
 */
public class AllAgentWeeklyReport extends ActionSupport implements
		SessionAware {
	private static final long serialVersionUID = 6208411094853732491L;
	private org.apache.struts2.dispatcher.SessionMap<String, Object> sessionMap;
	private String fromDate;
	private String toDate;
	/**
	 * Starts empty and gets one row appended per agent; if execute fails partway it still holds
	 * the rows built before the failure.
	 */
	private ArrayList<AgentAppWeeklyReportDAO> agentWeeklyReportDAOList = new ArrayList<AgentAppWeeklyReportDAO>();
	/**
	 * Holds the summed net of all agents, formatted with the same two-decimal pattern as each row.
	 */
	private String allAgentTotalYeneDene;

	public String execute() {
		String returnToPage = "login";
		// Both the session and its "login" entry must exist, otherwise no query runs and the else
		// branch sends the user back to login.
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			Connection con = null;
			PreparedStatement psmt = null;
			ResultSet rs = null;
			// Accumulated across every agent, so it must stay outside the per-agent loop.
			float allAgtTotYeneDene = 0;
			String sql = "";
			// The database name stored in the session selects which database GetDBConnection
			// opens.
			String db = (String) getSessionMap().get("db");
			String agentId;
			try {
				// Declared once but reset to zero at the top of each agent's iteration so totals
				// never carry over between agents.
				Float totalopenCollection = 0f, totalcloseCollection = 0f, totalCollection = 0f;
				Float totalCommission = 0f, totalWinningAmount = 0f, lastWeekYene = 0f, lastWeekDene = 0f, lastWeekAccountBalance = 0f;
				con = GetDBConnection.getDBConnection(db);
				LinkedHashMap<String, String> agentList = GetListResources
						.GetAgentWithoutAllList(getSessionMap());
				// Drops any entry keyed by the empty string so it never produces a report row.
				agentList.remove("");
				// At most two decimals and no grouping: 7.456f formats as "7.46", 12.5f as "12.5"
				// and 3f as "3".
				DecimalFormat df = new DecimalFormat("##.##");
				ArrayList<String> dateList = new ArrayList<String>();
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				// An unparsable fromDate throws ParseException, which the generic catch turns into
				// the "error" result; parsing is lenient by default, so out-of-range day numbers
				// roll over instead of failing.
				Date fromDated = sdf.parse(getFromDate());
				Calendar cal = Calendar.getInstance();
				// seven consecutive days starting at fromDate
				dateList.add(getFromDate());
				// Adds six more calendar days, giving fromDate plus 1 through
				// 6 days. toDate is not used to build this list.
				for (int i = 0; i < 6; i++) {
					// Restarting from the previous day each time lets Calendar handle month and
					// year rollover.
					cal.setTime(fromDated);
					cal.add(Calendar.DATE, 1);
					Date plusOne = cal.getTime();
					String fDate = sdf.format(plusOne);
					dateList.add(fDate);
					fromDated = plusOne;
				}
				// LinkedHashMap keeps insertion order, so rows come out in the order
				// GetAgentWithoutAllList supplied the agents.
				for (String aid : agentList.keySet()) {
					agentId = aid;
					AgentAppWeeklyReportDAO dao = new AgentAppWeeklyReportDAO();
					dao.setAgentName(agentList.get(agentId));
					totalopenCollection = 0f;
					totalcloseCollection = 0f;
					totalCollection = 0f;
					totalCommission = 0f;
					totalWinningAmount = 0f;
					lastWeekYene = 0f;
					lastWeekDene = 0f;
					lastWeekAccountBalance = 0f;
					// Matches only a row whose entry_date equals fromDate exactly; with no row the
					// display field is left unset and lastWeekAccountBalance stays 0.
					sql = "SELECT balance_points FROM agent_saturday_end_balance_master WHERE agent_id = ? AND entry_date = STR_TO_DATE(?,'%d-%m-%Y') ";
					psmt = con.prepareStatement(sql);
					psmt.setString(1, agentId);
					psmt.setString(2, getFromDate());
					rs = psmt.executeQuery();
					if (rs.next()) {
						dao.setLastWeekAccountBalance(df.format(rs.getFloat(1)));
						lastWeekAccountBalance = rs.getFloat(1);
					}
					// Closing here before psmt and rs are reused matters because the finally block
					// can only close whichever statement they point to last.
					if (rs != null) {
						rs.close();
						rs = null;
					}
					if (psmt != null) {
						psmt.close();
						psmt = null;
					}
					// The rate type picks which setting_master group supplies the agent_commission
					// value.
					String agentRateType = GetAgentRateTypeByAgentId
							.getAgentRateType(agentId, getSessionMap());
					float agentCommssionPercentage = 0;
					sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
					psmt = con.prepareStatement(sql);
					psmt.setString(1, agentRateType);
					rs = psmt.executeQuery();
					// The last agent_commission row wins if there are several; with none the
					// percentage stays 0 and every commission below is 0.
					while (rs.next()) {
						if (rs.getString(1).equals("agent_commission"))
							agentCommssionPercentage = rs.getFloat(2);
					}
					if (rs != null) {
						rs.close();
						rs = null;
					}
					if (psmt != null) {
						psmt.close();
						psmt = null;
					}
					// BETWEEN is inclusive of both dates; only the first matching row is read, and
					// with no rows both carried amounts stay 0.
					String getLastWeekYeneDeneBakiSQL = "SELECT agent_yene_baki_amount,agent_dene_baki_amount FROM agent_balance_entry_master WHERE (agent_balance_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') "
							+ " AND STR_TO_DATE(?,'%d-%m-%Y'))"
							+ "AND agent_code = ?";
					PreparedStatement getLastWeekYeneDenePSMT = con
							.prepareStatement(getLastWeekYeneDeneBakiSQL);
					getLastWeekYeneDenePSMT.setString(1, getFromDate());
					getLastWeekYeneDenePSMT.setString(2, getToDate());
					getLastWeekYeneDenePSMT.setString(3, agentId);
					ResultSet getLastWeekYeneDeneRS = getLastWeekYeneDenePSMT
							.executeQuery();
					if (getLastWeekYeneDeneRS.next()) {
						lastWeekYene = getLastWeekYeneDeneRS.getFloat(1);
						lastWeekDene = getLastWeekYeneDeneRS.getFloat(2);
					}
					dao.setLastWeekDene(df.format(lastWeekDene));
					dao.setLastWeekYene(df.format(lastWeekYene));
					if (getLastWeekYeneDeneRS != null) {
						getLastWeekYeneDeneRS.close();
						getLastWeekYeneDeneRS = null;
					}
					if (getLastWeekYeneDenePSMT != null) {
						getLastWeekYeneDenePSMT.close();
						getLastWeekYeneDenePSMT = null;
					}
					// The session must hold this map; its "ALL" key is skipped below so only
					// individual games are queried.
					@SuppressWarnings("unchecked")
					Map<String, String> gameIdNameList = (Map<String, String>) getSessionMap()
							.get("gameIdNameList");
					ArrayList<AgentDailyCollectionReportDAO> dailyCollectionList = new ArrayList<AgentDailyCollectionReportDAO>();
					// One daily row per day per game: with 7 days and 5 games that is 35 rows and
					// 105 procedure calls for each agent.
					for (String reportDate : dateList) {
						for (String gameId : gameIdNameList.keySet()) {
							if (!gameId.equals("ALL")) {
								AgentDailyCollectionReportDAO collectionReportDAO = new AgentDailyCollectionReportDAO();
								collectionReportDAO.setGameName(gameIdNameList
										.get(gameId));
								collectionReportDAO.setAgentName(agentList
										.get(agentId));
								collectionReportDAO.setReportDate(reportDate);
								// The same procedure is prepared twice and differs only in the
								// fourth argument, OPEN or CLOSE; the code reads the first column
								// of the returned result set, not the @totalCollection variable.
								sql = "{CALL get_agent_collection_total(?,?,?,?,@totalCollection)}";
								CallableStatement callOpenCollStmt = con
										.prepareCall(sql);
								CallableStatement callCloseCollStmt = con
										.prepareCall(sql);
								callOpenCollStmt.setString(1, agentId);
								callOpenCollStmt.setString(2, gameId);
								callOpenCollStmt.setString(3, reportDate);
								callOpenCollStmt.setString(4, "OPEN");
								callCloseCollStmt.setString(1, agentId);
								callCloseCollStmt.setString(2, gameId);
								callCloseCollStmt.setString(3, reportDate);
								callCloseCollStmt.setString(4, "CLOSE");
								ResultSet getOpenCollRS = callOpenCollStmt
										.executeQuery();
								ResultSet getCloseCollRS = callCloseCollStmt
										.executeQuery();
								// With no returned row the open or close collection is simply not
								// set on the daily row.
								if (getOpenCollRS.next())
									collectionReportDAO
											.setOpenCollection(getOpenCollRS
													.getFloat(1));
								if (getCloseCollRS.next())
									collectionReportDAO
											.setCloseCollection(getCloseCollRS
													.getFloat(1));
								if (getOpenCollRS != null) {
									getOpenCollRS.close();
									getOpenCollRS = null;
								}
								if (getCloseCollRS != null) {
									getCloseCollRS.close();
									getCloseCollRS = null;
								}
								if (callOpenCollStmt != null) {
									callOpenCollStmt.close();
									callOpenCollStmt = null;
								}
								if (callCloseCollStmt != null) {
									callCloseCollStmt.close();
									callCloseCollStmt = null;
								}
								// Total is open plus close, and commission is that total times the
								// percentage over 100: 1000 collected at 5 gives 50.
								collectionReportDAO
										.setTotalCollection(collectionReportDAO
												.getOpenCollection()
												+ collectionReportDAO
														.getCloseCollection());
								collectionReportDAO
										.setTotalCommission(collectionReportDAO
												.getTotalCollection()
												* (agentCommssionPercentage / 100));
								String getWinCollSql = "{CALL get_agent_winning_total(?,?,?,@totalWinning)}";
								CallableStatement callWinningCollStmt = con
										.prepareCall(getWinCollSql);
								callWinningCollStmt.setString(1, agentId);
								callWinningCollStmt.setString(2, gameId);
								callWinningCollStmt.setString(3, reportDate);
								ResultSet getWinningAmtRS = callWinningCollStmt
										.executeQuery();
								// Only the first returned row is added, so any further rows are
								// ignored.
								float totalWinAmt = 0.0f;
								if (getWinningAmtRS.next()) {
									totalWinAmt += getWinningAmtRS.getFloat(1);
								}
								if (getWinningAmtRS != null) {
									getWinningAmtRS.close();
									getWinningAmtRS = null;
								}
								if (callWinningCollStmt != null) {
									callWinningCollStmt.close();
									callWinningCollStmt = null;
								}
								// The stored winning amount includes the commission: 300 in
								// winnings plus 50 commission is stored as 350.
								collectionReportDAO
										.setTotalWinningAmount(totalWinAmt
												+ collectionReportDAO
														.getTotalCommission());
								dailyCollectionList.add(collectionReportDAO);
							}
						}
					}
					// Folds every day and game into weekly totals for this agent.
					for (AgentDailyCollectionReportDAO dao1 : dailyCollectionList) {
						totalCollection += dao1.getTotalCollection();
						totalopenCollection += dao1.getOpenCollection();
						totalcloseCollection += dao1.getCloseCollection();
						totalCommission += dao1.getTotalCommission();
						totalWinningAmount += dao1.getTotalWinningAmount();
					}
					dao.setTotalCollection(df.format(totalCollection));
					// Total payment is the summed winning amounts, which already include
					// commission.
					dao.setTotalPayment(df.format(totalWinningAmount));
					float pointsAdded = GetAgentAppPointsAddFdTd
							.getAgentAppPointsAddFdTd(getFromDate(),
									getToDate(), agentId, getSessionMap());
					float pointsWithdrawn = GetAgentPointsWithdrawnFdTo
							.getAgentAppPointsWithdrwanFdTd(getFromDate(),
									getToDate(), agentId, getSessionMap());
					// The saved balance at fromDate is added to points added in the range: 500
					// added and a 200 balance show as "700".
					dao.setTotalPointsAdded(df.format(pointsAdded
							+lastWeekAccountBalance));
					dao.setTotalPointsWithDrawan(df.format(pointsWithdrawn));
					// Current balance from GetAgentAccountBalById, not limited to the date range.
					dao.setAccountBalance(df
							.format(GetAgentAccountBalById
									.getAgentAccountBalById(agentId,
											getSessionMap())));
					float pointsAddedToCust = GetAgentAppPointsAddFdTd
							.getAgentAppPointsAddToCust(getFromDate(),
									getToDate(), agentId, getSessionMap());
					float pointsWithdrawnByCust = GetAgentPointsWithdrawnFdTo
							.getCustAppPointsWithdrwalByCust(getFromDate(),
									getToDate(), agentId, getSessionMap());
					dao.setCustomerGivenPoints(df.format(pointsAddedToCust));
					dao.setCustomerWithdrawal(df.format(pointsWithdrawnByCust));
					// The returned map must contain TOTALCOMMISSION and TOTALCOLLECTION; the empty
					// map created on this line is replaced at once.
					HashMap<String, Float> custAppCollectionDetails = new HashMap<String, Float>();
					custAppCollectionDetails = GetAgentCustAppCollectionFdTdByAgentId
							.getAgentCustAppCollDetails(agentId, getFromDate(),
									getToDate(), getSessionMap());
					dao.setCustomerAppCommission(df
							.format(custAppCollectionDetails
									.get("TOTALCOMMISSION")));
					dao.setCustomerAppCollection(df
							.format(custAppCollectionDetails
									.get("TOTALCOLLECTION")));
					// Dene is winnings with commission plus customer app commission plus customer
					// withdrawals minus agent withdrawals: 350 + 20 + 100 − 50 = 420; yene is
					// points given to customers plus collection: 200 + 1000 = 1200.
					float totalDene = 0, toatlYene = 0;
					totalDene = totalWinningAmount
							+ custAppCollectionDetails.get("TOTALCOMMISSION")
							+ pointsWithdrawnByCust - pointsWithdrawn;
					toatlYene = pointsAddedToCust + totalCollection;
					float totalOtherGameCommAmt = 0;
					// SUM yields one row; when nothing matches its value is SQL NULL, which
					// getFloat reads as 0.
					sql = "SELECT SUM(total_commission) FROM agent_other_games_commssion_details_master WHERE agent_id = ? AND (commission_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))";
					psmt = con.prepareStatement(sql);
					psmt.setString(1, agentId);
					psmt.setString(2, getFromDate());
					psmt.setString(3, getToDate());
					rs = psmt.executeQuery();
					while (rs.next()) {
						totalOtherGameCommAmt = rs.getFloat(1);
					}
					if (rs != null) {
						rs.close();
						rs = null;
					}
					if (psmt != null) {
						psmt.close();
						psmt = null;
					}
					dao.setDiamondRushCommission(df.format(totalOtherGameCommAmt));
					dao.setTotalYene(df.format(toatlYene));
					// The shown dene includes the other-game commission, matching the amount
					// subtracted in the net below.
					dao.setTotalDene(df.format(totalDene+totalOtherGameCommAmt));
					float totalYeneDene =0;
					// Only one carried amount applies, and yene is checked first: with yene 1200,
					// dene 420, other commission 30 and lastWeekYene 100 the net is 1200 + 100 −
					// 450 = 850; with lastWeekDene 100 instead it is 1200 − 550 = 650.
					if (lastWeekYene > 0) {
						totalYeneDene = toatlYene + lastWeekYene
								- (totalDene+totalOtherGameCommAmt);
					} else if (lastWeekDene > 0) {
						totalYeneDene = toatlYene
								- (totalDene + lastWeekDene+totalOtherGameCommAmt);
					} else
						totalYeneDene = toatlYene - (totalDene+totalOtherGameCommAmt);
					// Adds the unrounded float net, so the grand total can differ slightly from
					// the sum of the formatted rows.
					allAgtTotYeneDene += totalYeneDene;
					dao.setTotalYeneDene(df.format(totalYeneDene));
					getAgentWeeklyReportDAOList().add(dao);
				}
				this.setAllAgentTotalYeneDene(df.format(allAgtTotYeneDene));
				returnToPage = "success";
			} catch (SQLException e) {
				returnToPage = "error";
				addActionError("" + e.getErrorCode() + " || " + e.getMessage()
						+ " || " + "Something Went Wrong !");
			} catch (Exception e) {
				returnToPage = "error";
				addActionError("" + e.getMessage() + " || "
						+ "Something Went Wrong !");
			} finally {
				// Close failures are swallowed so the chosen result string is still returned, and
				// the connection is closed last.
				if (rs != null) {
					try {
						rs.close();
						rs = null;
					} catch (SQLException e) {
					}
				}
				if (psmt != null) {
					try {
						psmt.close();
						psmt = null;
					} catch (SQLException e) {
					}
				}
				if (con != null) {
					try {
						con.close();
						con = null;
					} catch (SQLException e) {
					}
				}

			}
		} else {
			// Shown on the login page when the session lacks a login.
			this.addActionMessage("Please Logout and Login again !");
			returnToPage = "login";
		}
		return returnToPage;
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

	public ArrayList<AgentAppWeeklyReportDAO> getAgentWeeklyReportDAOList() {
		return agentWeeklyReportDAOList;
	}

	public void setAgentWeeklyReportDAOList(
			ArrayList<AgentAppWeeklyReportDAO> agentWeeklyReportDAOList) {
		this.agentWeeklyReportDAOList = agentWeeklyReportDAOList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAllAgentTotalYeneDene() {
		return allAgentTotalYeneDene;
	}

	public void setAllAgentTotalYeneDene(String allAgentTotalYeneDene) {
		this.allAgentTotalYeneDene = allAgentTotalYeneDene;
	}

	public org.apache.struts2.dispatcher.SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(
			org.apache.struts2.dispatcher.SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * The cast requires Struts to pass a SessionMap; any other Map implementation would throw
	 * ClassCastException here.
	 */
	@SuppressWarnings("unchecked")
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (org.apache.struts2.dispatcher.SessionMap<String, Object>) map;
	}

}
