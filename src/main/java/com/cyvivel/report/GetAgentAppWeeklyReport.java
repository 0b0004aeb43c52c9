/*
 * Builds a seven-day agent report in a Struts2 action. validate() loads the active games and the
 * agent list and checks that an agent was chosen. execute() then opens the database named by the
 * session's "db" entry and, for each day from fromDate onward and each game, calls stored
 * procedures for open, close and winning totals. Those per-day, per-game rows fill
 * totalCollectionList and are summed into the Float totals. Point movements, customer-app figures,
 * other-game commission and stored balance rows are then combined into the final yene/dene amount,
 * exposed mostly as strings with at most two decimals.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentDailyCollectionReportDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetAgentAccountBalById;
import com.cyvivel.utils.GetAgentAppPointsAddFdTd;
import com.cyvivel.utils.GetAgentCustAppCollectionFdTdByAgentId;
import com.cyvivel.utils.GetAgentNameByIdCode;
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
 * Implements SessionAware so the framework passes in the session through setSession; each database
 * access reads its "db" key from that map.
 */
public class GetAgentAppWeeklyReport extends ActionSupport implements SessionAware{

	
	
	private static final long serialVersionUID = -6220377659166555970L;

	private SessionMap<String, Object> sessionMap;
	private String fromDate;
	private String toDate;
	/**
	 * A LinkedHashMap, so it keeps the order in which GetListResources returns the agents.
	 */
	private LinkedHashMap<String,String> agentList = new LinkedHashMap<String, String>();

	/**
	 * Maps game id to game name: validate() puts "ALL" first, then each active game, and execute()
	 * walks the keys, skipping "ALL". As a HashMap, its iteration order, and so the order of games
	 * within each day, does not follow insertion order.
	 */
	private HashMap<String,String> gameList = new HashMap<String,String>();
	private String addSideBarJs;
	private String agentId;
	/**
	 * Holds one row per day and per non-ALL game, appended by execute(); with seven days and three
	 * active games it ends with 21 rows.
	 */
	private ArrayList<AgentDailyCollectionReportDAO> totalCollectionList = new ArrayList<AgentDailyCollectionReportDAO>();
	private String gameName;
	private String agentName;

	/**
	 * Running sums over totalCollectionList. They start at 0.00 and execute() adds each row onto
	 * the current value.
	 */
	private Float totalopenCollection = 0.00f;
	private Float totalcloseCollection = 0.00f;
	private Float totalCollection  = 0.00f;
	private Float totalCommission = 0.00f;
	private Float totalWinningAmount = 0.00f;

	/**
	 * totalPointsAdded also includes the opening balance read from the week-end balance table, not
	 * only the points added in the range.
	 */
	private Float totalPointsAdded = 0.00f;
	private Float totalPointsWithdrawn = 0.00f;
	/**
	 * Final formatted balance figure, chosen by the three-way branch at the end of execute().
	 */
	private String yeneDeneAmount;
	private String totalBalPoints;
	private String totalPointsAddedToCustomer;
	private String totalPonitsWithdrawnByCustomer;
	
	private String totalCustAppCommission;
	private String totalCustAppCollection;

	/**
	 * This week's yene and dene before last week's carried amount is applied; the dene string
	 * already includes other-game commission.
	 */
	private String totalYeneStr;

	private String totalDeneStr;

	private String lastWeekYene;

	private String lastWeekDene;

	private String otherGameAgentCommission;

	private String lastWeekAccountBalance;

	private String pointsAddedThisWeek;
	
	
	public String execute()
	{
		
		// Starts as LOGIN so a request without a logged-in session ends on the login result.
		String status = LOGIN;
		
		
		
		// The "login" key marks an authenticated session; without it no database work is done.
		if(getSessionMap() != null && getSessionMap().get("login") != null)
		{
			
			// The pattern keeps every integer digit and at most two decimals, with no trailing
			// zeros: 1234.567f prints as "1234.57" and 3.0f as "3".
			DecimalFormat df = new DecimalFormat("##.##");
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			String sql = "";
			String db = (String)getSessionMap().get("db");
			try
			{
				
				// One connection serves every query and procedure call below and is closed in the
				// finally block.
				con = GetDBConnection.getDBConnection(db);
				
				ArrayList<String> dateList = new ArrayList<String>();
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				// fromDate must be dd-MM-yyyy. A null or malformed value throws here, and the
				// generic catch turns it into an ERROR result.
				Date date1 = sdf.parse(getFromDate());
				
				
			
				Calendar cal = Calendar.getInstance();  
				
				
				dateList.add(getFromDate());
				
				// Produces seven dates: fromDate plus the six days after it, each formatted back
				// as dd-MM-yyyy. Calendar handles month and year rollover, so the last day of a
				// month is followed by day 1 of the next. toDate is not used for this list, only
				// for the range queries.
				for(int i = 0;i < 6 ;i++)
				{
					cal.setTime(date1);
					cal.add(Calendar.DATE, 1);
					Date date2 = cal.getTime();
					dateList.add(sdf.format(date2));
					date1 = date2;
				}
				
				//LAST WEEK ACCOUNT BALANCE
				float lastWeekAccountBalance = 0.00f;
				// Reads the balance stored for exactly fromDate. Without a matching row, the float
				// stays 0 and the string field stays null.
				sql = "SELECT balance_points FROM agent_saturday_end_balance_master WHERE agent_id = ? AND entry_date = STR_TO_DATE(?,'%d-%m-%Y') ";
				ps = con.prepareStatement(sql);
				ps.setString(1, getAgentId());
				ps.setString(2, getFromDate());
				rs = ps.executeQuery();
				
				if(rs.next())
				{
					setLastWeekAccountBalance(df.format(rs.getFloat(1)));
					lastWeekAccountBalance = rs.getFloat(1);
				}
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
				
				//AGENT SETTING RATE
				String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(getAgentId(), getSessionMap());
			
				
				float agentCommssionPercentage = 0.00f;
				
				// Loads every setting of the agent's rate type but keeps only the
				// "agent_commission" row. If that row is absent, the percentage stays 0 and every
				// commission below is 0.
				sql = "SELECT settings_name,settings_value FROM setting_master WHERE setting_type = ? ";
				ps  = con.prepareStatement(sql);
				ps.setString(1, agentRateType);
				rs = ps.executeQuery();
				
				while(rs.next())
				{
					
					if(rs.getString(1).equals("agent_commission"))
					{
						agentCommssionPercentage = rs.getFloat(2);
					
					}
					
					
				}
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
				
				
		
				// Both stay 0 when no balance entry row exists in the range, so the final branch
				// then falls through to its plain case.
				float lastWeekYene = 0.00f;
				float lastWeekDene = 0.00f;
				
				//GET LAST WEEK YENE DENE BAKI AMOUNT
				String getLastWeekYeneDeneBakiSQL = "SELECT agent_yene_baki_amount,agent_dene_baki_amount FROM agent_balance_entry_master WHERE"
						+ " (agent_balance_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y')  AND STR_TO_DATE(?,'%d-%m-%Y'))"
						+ "AND agent_code = ?";
				
				// Only the first row found between fromDate and toDate is used. Its two values
				// decide which carried amount the final branch applies, and they are formatted
				// even when no row exists, giving "0".
				PreparedStatement getLastWeekYeneDenePSMT = con.prepareStatement(getLastWeekYeneDeneBakiSQL);
				getLastWeekYeneDenePSMT.setString(1, getFromDate());
				getLastWeekYeneDenePSMT.setString(2, getToDate());
				getLastWeekYeneDenePSMT.setString(3, getAgentId());
				ResultSet getLastWeekYeneDeneRS = getLastWeekYeneDenePSMT.executeQuery();
				
				if(getLastWeekYeneDeneRS.next())
				{
					lastWeekYene = getLastWeekYeneDeneRS.getFloat(1);
					lastWeekDene = getLastWeekYeneDeneRS.getFloat(2);
				}
				
				setLastWeekDene(df.format(lastWeekDene));
				setLastWeekYene(df.format(lastWeekYene));
				
				if(getLastWeekYeneDeneRS != null)
				{
					getLastWeekYeneDeneRS.close();
					getLastWeekYeneDeneRS = null;
				}
				
				if(getLastWeekYeneDenePSMT != null)
				{
					getLastWeekYeneDenePSMT.close();
					getLastWeekYeneDenePSMT = null;
				}
				
				// Display names come from the session's gameIdNameList; a game id missing there
				// leaves its row with a null game name.
				Map<String,String> gameIdNameList = (Map<String,String>)getSessionMap().get("gameIdNameList");
				
				
				// Days form the outer loop and games the inner one, so rows are grouped by date in
				// dateList order.
				for(String reportDate  : dateList)
				{
					
					for(String gameId : getGameList().keySet())
					{
						
						if(!gameId.equals("ALL"))
						{
							AgentDailyCollectionReportDAO agentDailyCollectionReportDAO = new AgentDailyCollectionReportDAO();
							agentDailyCollectionReportDAO.setGameName(gameIdNameList.get(gameId));
							agentDailyCollectionReportDAO.setAgentName(getAgentName());
							agentDailyCollectionReportDAO.setReportDate(reportDate);
							
							
								
							//OPEN AND CLOSE GAME COLLECTION
							sql = "{CALL get_agent_collection_total(?,?,?,?,@totalCollection)}";
							
							// Two calls to the same procedure differ only in the fourth argument,
							// OPEN or CLOSE. The first column of each result is read as that half
							// of the day's collection, and both result sets are open at once on
							// the shared connection before being closed.
							CallableStatement getOpenCollStmt = con.prepareCall(sql);
							CallableStatement getCloseCollStmt = con.prepareCall(sql);
							getOpenCollStmt.setString(1, getAgentId());
							getOpenCollStmt.setString(2, gameId);
							getOpenCollStmt.setString(3, reportDate);
							getOpenCollStmt.setString(4, "OPEN");
							
							getCloseCollStmt.setString(1, getAgentId());
							getCloseCollStmt.setString(2, gameId);
							getCloseCollStmt.setString(3, reportDate);
							getCloseCollStmt.setString(4, "CLOSE");
							
							ResultSet getOpenCollRS = getOpenCollStmt.executeQuery();
							ResultSet getCloseCollRS = getCloseCollStmt.executeQuery();
							
							if(getOpenCollRS.next())
							{
								agentDailyCollectionReportDAO.setOpenCollection(getOpenCollRS.getFloat(1));
							}
							if(getCloseCollRS.next())
							{
								agentDailyCollectionReportDAO.setCloseCollection(getCloseCollRS.getFloat(1));
							}
							
							if(getOpenCollRS != null)
							{
								getOpenCollRS.close();
								getOpenCollRS = null;
								
							}
							
							if(getCloseCollRS != null)
							{
								getCloseCollRS.close();
								getCloseCollRS = null;
								
							}
							
							if(getOpenCollStmt != null)
							{
								getOpenCollStmt.close();
								getOpenCollStmt = null;
								
							}
							
							if(getCloseCollStmt != null)
							{
								getCloseCollStmt.close();
								getCloseCollStmt = null;
								
							}
							
							// The total is open plus close, and the commission is total ×
							// percentage / 100. For example, open 600 and close 400 with a 5
							// setting give 1000 and 50.
							agentDailyCollectionReportDAO.setTotalCollection(agentDailyCollectionReportDAO.getOpenCollection() + agentDailyCollectionReportDAO.getCloseCollection());
						
							agentDailyCollectionReportDAO.setTotalCommission(agentDailyCollectionReportDAO.getTotalCollection() * (agentCommssionPercentage / 100));
							//GAME WINNING AMOUNT
							float winningAmount = 0.00f;
							
							// Gets the winning total for this agent, game and day. Only the first
							// row is read, and winningAmount stays 0 when the procedure returns
							// none.
							sql = "{CALL get_agent_winning_total(?,?,?,@totalWinning)}";
							
							CallableStatement winningCollectionStmt = con.prepareCall(sql);
							
							winningCollectionStmt.setString(1, getAgentId());
							winningCollectionStmt.setString(2, gameId);
							winningCollectionStmt.setString(3, reportDate);
							
							ResultSet winningAmountRS = winningCollectionStmt.executeQuery();
							
							if(winningAmountRS.next())
							{
								winningAmount += winningAmountRS.getFloat(1);
							}
							
							if(winningAmountRS != null)
							{
								
								winningAmountRS.close();
								winningAmountRS = null;
							}
							
							if(winningCollectionStmt != null)
							{
								
								winningCollectionStmt.close();
								winningCollectionStmt = null;
							}
							
						
							//TOTAL WINNING AMOUNT 
							agentDailyCollectionReportDAO.setTotalWinningAmount(winningAmount + agentDailyCollectionReportDAO.getTotalCommission());
							
							
							// Each row's total winning amount is winnings plus commission, so 200
							// winnings with 50 commission give 250. A row is appended only after
							// all its figures are set.
							getTotalCollectionList().add(agentDailyCollectionReportDAO);
							
						}
						
						
					}
					
				}
				
				
				// Sums every row, across all days and games, into the five totals. The dene
				// calculation below reads these totals, so this loop must run first.
				for(AgentDailyCollectionReportDAO agentDailyCollectionReportDAO : getTotalCollectionList())
				{
					
					
					setTotalopenCollection(getTotalopenCollection() + agentDailyCollectionReportDAO.getOpenCollection());
					setTotalcloseCollection(getTotalcloseCollection() + agentDailyCollectionReportDAO.getCloseCollection());
					setTotalCollection(getTotalCollection() + agentDailyCollectionReportDAO.getTotalCollection());
					setTotalCommission(getTotalCommission() +  agentDailyCollectionReportDAO.getTotalCommission());
					setTotalWinningAmount(getTotalWinningAmount() + agentDailyCollectionReportDAO.getTotalWinningAmount());
					
				}
				
				
				//POINTS ADDED
				float totalpointsAdded = GetAgentAppPointsAddFdTd.getAgentAppPointsAddFdTd(getFromDate(), getToDate(), getAgentId(), getSessionMap());
			
				//POINTS WITHDRAWN
				float totalPointsWithdrawan = GetAgentPointsWithdrawnFdTo.getAgentAppPointsWithdrwanFdTd(getFromDate(), getToDate(), getAgentId(), getSessionMap());
				
				//Balance Points
				
				float balPoints = GetAgentAccountBalById.getAgentAccountBalById(getAgentId(), getSessionMap());
				
				// The current account balance comes from the helper and does not depend on the
				// date range.
				setTotalBalPoints(df.format(balPoints));
				
				setPointsAddedThisWeek(df.format(totalpointsAdded));
				
				// Adds the opening balance read at the start: 500 added this week on a 300 opening
				// balance gives 800, while pointsAddedThisWeek keeps 500.
				setTotalPointsAdded(totalpointsAdded + lastWeekAccountBalance);
				setTotalPointsWithdrawn(totalPointsWithdrawan);
				
				
				
				float totalYeneDeneAmount = 0.00f;
				float totalYeneAmountThisWeek = 0.00f;
				float totalDeneAmountThisWeek = 0.00f;
				
				
				//POINTS ADDED TO CUSTOMERS
				float pointsAddedToCustomer = GetAgentAppPointsAddFdTd.getAgentAppPointsAddToCust(getFromDate(), getToDate(), getAgentId(), getSessionMap());
				
				//POINTS WITHDRAWAN BY CUSTOMERS
				float pointsWithdrawnByCustomer = GetAgentPointsWithdrawnFdTo.getCustAppPointsWithdrwalByCust(getFromDate(), getToDate(), getAgentId(), getSessionMap());
				
				setTotalPointsAddedToCustomer(df.format(pointsAddedToCustomer));
				setTotalPonitsWithdrawnByCustomer(df.format(pointsWithdrawnByCustomer));
				
				
				//CUSTOMER APP COLLECTION AND COMMISSION
				HashMap<String,Float> customerAppCollectionDetailsMap = new HashMap<String,Float>();
				// The returned map must hold TOTALCOLLECTION and TOTALCOMMISSION. A missing key
				// makes the format calls or the unboxing in the dene sum throw, which the generic
				// catch reports as an error.
				customerAppCollectionDetailsMap = GetAgentCustAppCollectionFdTdByAgentId.getAgentCustAppCollDetails(getAgentId(), getFromDate(), getToDate(), getSessionMap());
				
				
				
				setTotalCustAppCollection(df.format(customerAppCollectionDetailsMap.get("TOTALCOLLECTION") ));
				
				setTotalCustAppCommission(df.format(customerAppCollectionDetailsMap.get("TOTALCOMMISSION") ));
				
				
				
			
				
				
				
				// Dene this week is total winning (commission included) + customer-app commission
				// + points withdrawn by customers − points withdrawn by the agent. Yene this week
				// is points added to customers + total collection. For example, 250 + 30 + 100 −
				// 80 gives 300 dene, and 400 + 1000 gives 1400 yene.
				totalDeneAmountThisWeek = getTotalWinningAmount() + customerAppCollectionDetailsMap.get("TOTALCOMMISSION") + pointsWithdrawnByCustomer - totalPointsWithdrawan;
				totalYeneAmountThisWeek  = pointsAddedToCustomer + getTotalCollection() ;
				
			
				float otherGameCommissionAmount = 0.00f;
				
				//OTHER GAME COMMISSION AMOUNT
				sql = "SELECT SUM(total_commission) FROM agent_other_games_commssion_details_master WHERE agent_id = ? AND (commission_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y'))";
				// SUM returns a single row. When no rows match, the sum is NULL, which getFloat
				// reads as 0.
				ps = con.prepareStatement(sql);
				ps.setString(1, getAgentId());
				ps.setString(2, getFromDate());
				ps.setString(3, getToDate());
				
				rs = ps.executeQuery();
				
				while(rs.next())
				{
					otherGameCommissionAmount = rs.getFloat(1);
				}
				
				setOtherGameAgentCommission(df.format(otherGameCommissionAmount));
				
				setTotalYeneStr(df.format(totalYeneAmountThisWeek));
				// Only the dene string gets the other-game commission added; yene has no such
				// extra.
				setTotalDeneStr(df.format(totalDeneAmountThisWeek + otherGameCommissionAmount));
				
				// At most one carried amount is applied: last week's yene if positive, otherwise
				// last week's dene if positive, otherwise none. With 1400 yene, 300 dene and 50
				// other commission: a carried yene of 100 gives 1400 + 100 − 350 = 1150, a carried
				// dene of 80 gives 1400 − 430 = 970, and neither gives 1050.
				if(lastWeekYene > 0)
					totalYeneDeneAmount = totalYeneAmountThisWeek + lastWeekYene - (totalDeneAmountThisWeek + otherGameCommissionAmount);
				else if(lastWeekDene > 0)
					totalYeneDeneAmount = totalYeneAmountThisWeek - (totalDeneAmountThisWeek + lastWeekDene + otherGameCommissionAmount);
				else
					totalYeneDeneAmount = totalYeneAmountThisWeek - (totalDeneAmountThisWeek + otherGameCommissionAmount);
				
				
				
				setYeneDeneAmount(df.format(totalYeneDeneAmount));
				
				// Reached only after every query and calculation above has finished without an
				// exception.
				status = SUCCESS;
			}
			catch (SQLException e) 
			{
				// SQL failures return ERROR, with the driver's error code and message shown as an
				// action error.
				status = ERROR;
				addActionError(""+e.getErrorCode() +" || "+e.getMessage()+" || Something Went Wrong !");
			}
			catch (Exception e) 
			{
				// Any other exception, such as a date parse failure, also returns ERROR, with its
				// message.
				status = ERROR;
				addActionError(""+e.getMessage()+" || Something Went Wrong !");	
			}
			finally
			{
				// Closes whatever rs, ps and con hold at this point and ignores close failures.
				// Statements kept under other local names are closed inline where they are used.
				if (rs != null) {
					try {
						rs.close();
						rs = null;
					} catch (SQLException e) {} // ignore
				}
				if (ps != null) {
					try {
						ps.close();
						ps = null;
					} catch (SQLException e) {} // ignore
				}
				if (con != null) {
					try {
						con.close();
						con = null;
					} catch (SQLException e) {} // ignore
				}
			}
			
		}
		
		else
		{
			// Without a login, the LOGIN result is returned with this message.
			addActionMessage("Please Logout and Login again !");
			status = LOGIN;
		}
		return status;
	}
	
	/**
	 * In Struts2's standard workflow this runs before execute(). Action errors recorded here stop
	 * execute() from running and return the input result.
	 */
	public void validate()
	{

	

		// The sidebar flag is set to "FALSE" on every request, whether or not errors follow.
		setAddSideBarJs("FALSE");
		
		// Looks up the agent name first so execute() can copy it into every row.
		setAgentName(GetAgentNameByIdCode.getAgentNameById(getAgentId(), getSessionMap()));
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		// Uses the same session "db" key as execute(), so both methods reach the same database.
		String db = (String)getSessionMap().get("db");
		try
		{
			con = GetDBConnection.getDBConnection(db);
			
			sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";
			
			ps = con.prepareStatement(sql);
			
			rs = ps.executeQuery();
			
			// Adds "ALL" before the active games; execute() skips this key when building rows.
			getGameList().put("ALL", "ALL");
			
			while(rs.next())
			{
				getGameList().put(rs.getString(1), rs.getString(2));
			}
			
			
			// Loads the agent choices shown on the form, without an "ALL" option.
			setAgentList(GetListResources.GetAgentWithoutAllList(getSessionMap()));
			 
		} 
		catch (SQLException e) 
		{
			addActionError(""+ e.getErrorCode() +" || "+ e.getMessage() + " || Something went wrong!");
		} 
		catch (Exception e) 
		{
			addActionError(""+ e.getMessage() +" || Something went wrong!");
		}
		finally
		{
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException e) {} // ignore
			}
			if (ps != null) {
				try {
					ps.close();
					ps = null;
				} catch (SQLException e) {} // ignore
			}
			if (con != null) {
				try {
					con.close();
					con = null;
				} catch (SQLException e) {} // ignore
			}
		}
		
		// The agent check runs only when loading succeeded, so a loading failure is not reported
		// together with a missing-agent message.
		if(!hasActionErrors())
		{
			// A null or empty agentId is rejected here, since every query in execute() is keyed on
			// it.
			if(getAgentId() == null || getAgentId().equals(""))
			{
				addActionError("Please select agent!");
			}
		}
	}
	
	/**
	 * @return the fromDate
	 */
	public String getFromDate() {
		return fromDate;
	}
	/**
	 * @param fromDate the fromDate to set
	 */
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	
	/**
	 * @return the toDate
	 */
	public String getToDate() {
		return toDate;
	}
	/**
	 * @param toDate the toDate to set
	 */
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
	/**
	 * @return the agentList
	 */
	public LinkedHashMap<String, String> getAgentList() {
		return agentList;
	}
	/**
	 * @param agentList the agentList to set
	 */
	public void setAgentList(LinkedHashMap<String, String> agentList) {
		this.agentList = agentList;
	}
	/**
	 * @return the addSideBarJs
	 */
	public String getAddSideBarJs() {
		return addSideBarJs;
	}
	/**
	 * @param addSideBarJs the addSideBarJs to set
	 */
	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}
	/**
	 * @return the agentId
	 */
	public String getAgentId() {
		return agentId;
	}
	/**
	 * @param agentId the agentId to set
	 */
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	/**
	 * @return the totalCollectionList
	 */
	public ArrayList<AgentDailyCollectionReportDAO> getTotalCollectionList() {
		// Returns the live list, so callers see the rows appended by execute().
		return totalCollectionList;
	}
	/**
	 * @param totalCollectionList the totalCollectionList to set
	 */
	public void setTotalCollectionList(
			ArrayList<AgentDailyCollectionReportDAO> totalCollectionList) {
		this.totalCollectionList = totalCollectionList;
	}
	/**
	 * @return the gameName
	 */
	public String getGameName() {
		return gameName;
	}
	/**
	 * @param gameName the gameName to set
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	/**
	 * @return the agentName
	 */
	public String getAgentName() {
		return agentName;
	}
	/**
	 * @param agentName the agentName to set
	 */
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	/**
	 * @return the totalopenCollection
	 */
	public Float getTotalopenCollection() {
		return totalopenCollection;
	}
	/**
	 * @param totalopenCollection the totalopenCollection to set
	 */
	public void setTotalopenCollection(Float totalopenCollection) {
		this.totalopenCollection = totalopenCollection;
	}
	/**
	 * @return the totalcloseCollection
	 */
	public Float getTotalcloseCollection() {
		return totalcloseCollection;
	}
	/**
	 * @param totalcloseCollection the totalcloseCollection to set
	 */
	public void setTotalcloseCollection(Float totalcloseCollection) {
		this.totalcloseCollection = totalcloseCollection;
	}
	/**
	 * @return the totalCollection
	 */
	public Float getTotalCollection() {
		return totalCollection;
	}
	/**
	 * @param totalCollection the totalCollection to set
	 */
	public void setTotalCollection(Float totalCollection) {
		this.totalCollection = totalCollection;
	}
	/**
	 * @return the totalCommission
	 */
	public Float getTotalCommission() {
		return totalCommission;
	}
	/**
	 * @param totalCommission the totalCommission to set
	 */
	public void setTotalCommission(Float totalCommission) {
		this.totalCommission = totalCommission;
	}
	/**
	 * @return the totalWinningAmount
	 */
	public Float getTotalWinningAmount() {
		return totalWinningAmount;
	}
	/**
	 * @param totalWinningAmount the totalWinningAmount to set
	 */
	public void setTotalWinningAmount(Float totalWinningAmount) {
		this.totalWinningAmount = totalWinningAmount;
	}
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Static accessor for the serial id; it carries no report data.
		return serialVersionUID;
	}
	/**
	 * @return the gameList
	 */
	public HashMap<String, String> getGameList() {
		return gameList;
	}
	/**
	 * @param gameList the gameList to set
	 */
	public void setGameList(HashMap<String, String> gameList) {
		this.gameList = gameList;
	}
	/**
	 * @return the totalPointsAdded
	 */
	public Float getTotalPointsAdded() {
		return totalPointsAdded;
	}
	/**
	 * @param totalPointsAdded the totalPointsAdded to set
	 */
	public void setTotalPointsAdded(Float totalPointsAdded) {
		this.totalPointsAdded = totalPointsAdded;
	}
	/**
	 * @return the totalPointsWithdrawn
	 */
	public Float getTotalPointsWithdrawn() {
		return totalPointsWithdrawn;
	}
	/**
	 * @param totalPointsWithdrawn the totalPointsWithdrawn to set
	 */
	public void setTotalPointsWithdrawn(Float totalPointsWithdrawn) {
		this.totalPointsWithdrawn = totalPointsWithdrawn;
	}
	/**
	 * @return the yeneDeneAmount
	 */
	public String getYeneDeneAmount() {
		return yeneDeneAmount;
	}
	/**
	 * @param yeneDeneAmount the yeneDeneAmount to set
	 */
	public void setYeneDeneAmount(String yeneDeneAmount) {
		this.yeneDeneAmount = yeneDeneAmount;
	}
	/**
	 * @return the totalBalPoints
	 */
	public String getTotalBalPoints() {
		return totalBalPoints;
	}
	/**
	 * @param totalBalPoints the totalBalPoints to set
	 */
	public void setTotalBalPoints(String totalBalPoints) {
		this.totalBalPoints = totalBalPoints;
	}
	/**
	 * @return the totalPointsAddedToCustomer
	 */
	public String getTotalPointsAddedToCustomer() {
		return totalPointsAddedToCustomer;
	}
	/**
	 * @param totalPointsAddedToCustomer the totalPointsAddedToCustomer to set
	 */
	public void setTotalPointsAddedToCustomer(String totalPointsAddedToCustomer) {
		this.totalPointsAddedToCustomer = totalPointsAddedToCustomer;
	}
	/**
	 * @return the totalPonitsWithdrawnByCustomer
	 */
	public String getTotalPonitsWithdrawnByCustomer() {
		return totalPonitsWithdrawnByCustomer;
	}
	/**
	 * @param totalPonitsWithdrawnByCustomer the totalPonitsWithdrawnByCustomer to set
	 */
	public void setTotalPonitsWithdrawnByCustomer(
			String totalPonitsWithdrawnByCustomer) {
		this.totalPonitsWithdrawnByCustomer = totalPonitsWithdrawnByCustomer;
	}
	/**
	 * @return the totalCustAppCommission
	 */
	public String getTotalCustAppCommission() {
		return totalCustAppCommission;
	}
	/**
	 * @param totalCustAppCommission the totalCustAppCommission to set
	 */
	public void setTotalCustAppCommission(String totalCustAppCommission) {
		this.totalCustAppCommission = totalCustAppCommission;
	}
	/**
	 * @return the totalCustAppCollection
	 */
	public String getTotalCustAppCollection() {
		return totalCustAppCollection;
	}
	/**
	 * @param totalCustAppCollection the totalCustAppCollection to set
	 */
	public void setTotalCustAppCollection(String totalCustAppCollection) {
		this.totalCustAppCollection = totalCustAppCollection;
	}
	
	/**
	 * @return the totalYeneStr
	 */
	public String getTotalYeneStr() {
		return totalYeneStr;
	}
	/**
	 * @param totalYeneStr the totalYeneStr to set
	 */
	public void setTotalYeneStr(String totalYeneStr) {
		this.totalYeneStr = totalYeneStr;
	}
	/**
	 * @return the totalDeneStr
	 */
	public String getTotalDeneStr() {
		return totalDeneStr;
	}
	/**
	 * @param totalDeneStr the totalDeneStr to set
	 */
	public void setTotalDeneStr(String totalDeneStr) {
		this.totalDeneStr = totalDeneStr;
	}
	/**
	 * @return the lastWeekYene
	 */
	public String getLastWeekYene() {
		// Formatted yene from the balance entry row found in the date range, or "0" when there is
		// none.
		return lastWeekYene;
	}
	/**
	 * @param lastWeekYene the lastWeekYene to set
	 */
	public void setLastWeekYene(String lastWeekYene) {
		this.lastWeekYene = lastWeekYene;
	}
	/**
	 * @return the lastWeekDene
	 */
	public String getLastWeekDene() {
		return lastWeekDene;
	}
	/**
	 * @param lastWeekDene the lastWeekDene to set
	 */
	public void setLastWeekDene(String lastWeekDene) {
		this.lastWeekDene = lastWeekDene;
	}
	/**
	 * @return the otherGameAgentCommission
	 */
	public String getOtherGameAgentCommission() {
		return otherGameAgentCommission;
	}
	/**
	 * @param otherGameAgentCommission the otherGameAgentCommission to set
	 */
	public void setOtherGameAgentCommission(String otherGameAgentCommission) {
		this.otherGameAgentCommission = otherGameAgentCommission;
	}
	/**
	 * @return the lastWeekAccountBalance
	 */
	public String getLastWeekAccountBalance() {
		return lastWeekAccountBalance;
	}
	/**
	 * @param lastWeekAccountBalance the lastWeekAccountBalance to set
	 */
	public void setLastWeekAccountBalance(String lastWeekAccountBalance) {
		this.lastWeekAccountBalance = lastWeekAccountBalance;
	}
	/**
	 * @return the pointsAddedThisWeek
	 */
	public String getPointsAddedThisWeek() {
		return pointsAddedThisWeek;
	}
	/**
	 * @param pointsAddedThisWeek the pointsAddedThisWeek to set
	 */
	public void setPointsAddedThisWeek(String pointsAddedThisWeek) {
		this.pointsAddedThisWeek = pointsAddedThisWeek;
	}
	
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}
	
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	
	/**
	 * SessionAware callback. The cast requires the framework to pass a SessionMap, which
	 * getSessionMap() then supplies to both validate() and execute().
	 */
	public void setSession(Map<String, Object> map) {

	this.sessionMap = (SessionMap<String, Object>)map;
	
	
	}
}
