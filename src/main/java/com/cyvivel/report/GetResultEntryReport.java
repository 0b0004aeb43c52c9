/*
 * Struts action that, for a logged-in session, builds a per-agent, per-game report for one day and
 * sums totals for display. execute first reads active games into the selection map and picks which
 * games to report from resultType, then loads one agent or all agents. For each agent-game pair it
 * runs up to three queries: the collection row, the result-payment row and, only when collection
 * is positive, the day's result row. Filled AgentResultEntryDAO objects go into
 * agentResultEntryList and the float sums become String properties, all exposed through getters.
 * agentResultDate, agentCodeName and resultType are set through their setters before execute, and
 * the session must hold "login" and "db".
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentResultEntryDAO;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetResultEntryReport extends ActionSupport implements
		SessionAware {
	private static final long serialVersionUID = 6564239422954370944L;
	
	
	/**
	 * Injected through setSession; execute reads the "login" flag and the "db" key from it.
	 */
	private SessionMap<String, Object> sessionMap;
	/**
	 * Day to report as dd-mm-yyyy text, bound into STR_TO_DATE in each of the three per-pair
	 * queries, so other formats will not match rows.
	 */
	private String agentResultDate;
	/**
	 * Starts empty for each action instance and is only appended to by execute.
	 */
	private List<AgentResultEntryDAO> agentResultEntryList = new ArrayList<AgentResultEntryDAO>();
	/**
	 * The total fields hold String.valueOf of float sums, so a sum of 1500f becomes "1500.0".
	 */
	private String totalResultAmount;
	private String totalOpenCollection;
	private String totalCloseCollection;
	private String totalAgentCommission;	
	private String totalNetCollection;
	private String totalAgentYenePayment;
	private String totalAgentDenePayment;	
	private String addSideBarJs;
	/**
	 * Agent selection text; execute uses only the part before the first "-" as the agent code.
	 */
	private String agentCodeName;
	/**
	 * Game id to game name, plus the "" placeholder and "ALL"; as a HashMap it does not keep
	 * insertion order.
	 */
	private Map<String, String> resultTypeList = new HashMap<String, String>();
	/**
	 * Chosen game id, or "ALL" for every active game.
	 */
	private String resultType;
	
	


	/**
	 * Returns "success" after building the report (even when it is empty) and "error" on a missing
	 * session, missing login flag or any exception.
	 */
	public String execute() {
		String result = "login";
		
		
		// Both guards stop before any database access; a missing session and a missing login flag
		// give the same message.
		if (getSessionMap()!=null) {
			if (getSessionMap().get("login") != null) {
			setAddSideBarJs("FALSE");
		// Float sums accumulate across every agent-game pair that has matching rows.
		float totResultAmt = 0, totOpenAmt = 0, totCloseAmt = 0, totAgentCommAmt = 0, totAgentYeneAmt = 0, totAgentDeneAmt = 0;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String sql = "";
		String db = (String) getSessionMap().get("db");
		// Holds game names (column 2), not ids; the later queries bind these names as result_type,
		// so they only match rows storing the name.
		List<String> resultTypeListLocal = new ArrayList<String>();
		try {
			
			connection = GetDBConnection.getDBConnection(db);	
			sql = "SELECT game_id,game_name FROM game_details_master WHERE game_status = 'ACTIVE'";
			preparedStatement = connection.prepareStatement(sql);
			resultSet = preparedStatement.executeQuery();
			// Placeholder and "ALL" go into the selection map along with every active game,
			// whatever resultType is.
			getResultTypeList().put("","--- SELECT RESULT TYPE ---");
			setResultType(getResultType());
			getResultTypeList().put("ALL", "ALL");
			while (resultSet.next()) {
				getResultTypeList().put(resultSet.getString(1), resultSet.getString(2));
				// With no result type chosen yet, no game is taken.
				if("ALL".equals(getResultType())){
					resultTypeListLocal.add(resultSet.getString(2));
				} else if(resultSet.getString(1).equals(getResultType())){
					resultTypeListLocal.add(resultSet.getString(2));
				}
				
			}
			// Closing and nulling here lets the variables be reused and keeps finally from closing
			// them a second time.
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
			if (preparedStatement != null) {
				preparedStatement.close();
				preparedStatement = null;
			}
			
			LinkedHashMap<String, String> agentDetails = new LinkedHashMap<String, String>();
			String agentCodeData[] = new String[5];
			String agentCodeName = "";
			// Example: "A12-Ram" splits to ["A12", "Ram"] and the code becomes "A12"; null or
			// empty input leaves it empty, which selects all agents.
			if(getAgentCodeName() != null && !getAgentCodeName().equals("")){
				try{
					agentCodeData = getAgentCodeName().split("-");
					agentCodeName = agentCodeData[0];
				} catch(Exception e){
					agentCodeName = "";
				}
			}
			
			// Empty code lists every agent ordered by agent_code; otherwise only that one code is
			// queried, bound as a parameter.
			if (agentCodeName.equals("")) {
				sql = "SELECT agent_code,agent_name_eng,agent_name_mr FROM agent_details_master ORDER BY agent_code";				
			} else{
				sql = "SELECT agent_code,agent_name_eng,agent_name_mr FROM agent_details_master WHERE agent_code = ?";
			}
			preparedStatement = connection.prepareStatement(sql);
			if (!agentCodeName.equals("")) {
				preparedStatement.setString(1, agentCodeName);
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				// Both names are packed into one value joined by "#"; the LinkedHashMap keeps the
				// query's agent_code order for the report.
				agentDetails.put(resultSet.getString(1), new StringBuilder()
						.append(resultSet.getString(2)).append("#").append(
								resultSet.getString(3)).toString());
			} 
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
			if (preparedStatement != null) {
				preparedStatement.close();
				preparedStatement = null;
			}		
			
			Iterator it = agentDetails.keySet().iterator();
			while(it.hasNext()){
				String agentCode = (String) it.next();
				String agentNameEng = agentDetails.get(agentCode).split("#")[0];
				// The -1 limit keeps a trailing empty part, so "Ram#" gives ["Ram", ""] and index
				// 1 is "" instead of out of range.
				String agentNameMr = agentDetails.get(agentCode).split("#", -1)[1];
				Iterator<String> iter = resultTypeListLocal.iterator();
				while(iter.hasNext()){
					String resultType = (String) iter.next();
					// A fresh DAO per agent-game pair; its result type is set even when no rows
					// match.
					AgentResultEntryDAO resultEntryDAO = new AgentResultEntryDAO();
					resultEntryDAO.setResultType(resultType);
					
					String getCollectionEntryDetailsSQL = "";
					PreparedStatement getCollEntryDetailsPSMT = null;
					ResultSet getCollEntryDetailsRS = null;
					getCollectionEntryDetailsSQL = new StringBuilder()
												.append(
											"SELECT collection_entry_date,agent_code,agent_name,open_collection,close_collection,total_collection,")
											.append(
											"agent_commission,net_collection ")
											.append(
											"FROM agent_collection_master WHERE agent_code = ? AND ")
											.append(
											"collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ")
											.toString();
					getCollEntryDetailsPSMT = connection.prepareStatement(getCollectionEntryDetailsSQL);
					getCollEntryDetailsPSMT.setString(1, agentCode);
					getCollEntryDetailsPSMT.setString(2, getAgentResultDate());
					getCollEntryDetailsPSMT.setString(3, resultType);
					getCollEntryDetailsRS = getCollEntryDetailsPSMT.executeQuery();
					// Only the first matching row is read; open, close and commission are added to
					// the totals here even if this entry is later left out of the list.
					if(getCollEntryDetailsRS.next()){
						resultEntryDAO.setAgentCode(agentCode);
						resultEntryDAO.setAgentNameEng(agentNameEng);
						resultEntryDAO.setAgentNameMr(agentNameMr);
						resultEntryDAO.setOpenCollection(getCollEntryDetailsRS.getFloat(4));
						resultEntryDAO.setCloseCollection(getCollEntryDetailsRS.getFloat(5));
						resultEntryDAO.setTotalCollection(getCollEntryDetailsRS.getFloat(6));
						resultEntryDAO.setAgentCommission(getCollEntryDetailsRS.getFloat(7));
						resultEntryDAO.setNetCollection(getCollEntryDetailsRS.getFloat(8));
						resultEntryDAO.setResultEntryDate(getAgentResultDate());
						totOpenAmt+=getCollEntryDetailsRS.getFloat(4);
						totCloseAmt+=getCollEntryDetailsRS.getFloat(5);
						totAgentCommAmt+=getCollEntryDetailsRS.getFloat(7);
					} else{
						// No collection row means a total of 0, which below skips the result
						// lookup and keeps the entry off the list.
						resultEntryDAO.setTotalCollection(0.0F);
					}
					if (getCollEntryDetailsRS != null) {
						getCollEntryDetailsRS.close();
						getCollEntryDetailsRS = null;
					}
					if (getCollEntryDetailsPSMT != null) {
						getCollEntryDetailsPSMT.close();
						getCollEntryDetailsPSMT = null;
					}
					
					String getResultEntryDetailsSQL = "";
					PreparedStatement getResultEntryDetailsPSMT = null;
					ResultSet getResultEntryDetailsRS = null;
					getResultEntryDetailsSQL = new StringBuilder()
												.append(
											"SELECT jod_result,open_result,close_result,jakpot_result,sangam_result,")
											.append(
											"sp_result,dp_result,tp_result,game_result,farak_result,total_result_payment,")
											.append(
									"mistake_payment,agent_credit_yene_payment,agent_debit_dene_payment,")
											.append(
									"agent_magil_yene_payment,agent_magil_dene_payment,agent_total_yene_payment,")
											.append(
									"agent_total_dene_payment,agent_amount_jama_received,agent_amount_dile_paid ")
											.append(
									"FROM agent_collection_result_master WHERE agent_code = ? AND ")
											.append(
									"result_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ")
											.toString();
					getResultEntryDetailsPSMT = connection.prepareStatement(getResultEntryDetailsSQL);
					getResultEntryDetailsPSMT.setString(1, agentCode);
					getResultEntryDetailsPSMT.setString(2, getAgentResultDate());
					getResultEntryDetailsPSMT.setString(3, resultType);
					getResultEntryDetailsRS = getResultEntryDetailsPSMT.executeQuery();
					// Result-payment values fill the DAO; columns 11, 13 and 14 also feed the
					// result, yene and dene totals whether or not the entry is listed.
					if(getResultEntryDetailsRS.next()){						
						
						resultEntryDAO.setJodResultAmt(getResultEntryDetailsRS.getFloat(1));
						resultEntryDAO.setOpenResultAmt(getResultEntryDetailsRS.getFloat(2));
						resultEntryDAO.setCloseResultAmt(getResultEntryDetailsRS.getFloat(3));
						resultEntryDAO.setJakpotResultAmt(getResultEntryDetailsRS.getFloat(4));
						resultEntryDAO.setSangamResultAmt(getResultEntryDetailsRS.getFloat(5));
						resultEntryDAO.setSpResultAmt(getResultEntryDetailsRS.getFloat(6));
						resultEntryDAO.setDpResultAmt(getResultEntryDetailsRS.getFloat(7));
						resultEntryDAO.setTpResultAmt(getResultEntryDetailsRS.getFloat(8));						
						resultEntryDAO.setGameResultAmt(getResultEntryDetailsRS.getFloat(9));
						resultEntryDAO.setFarakResultAmt(getResultEntryDetailsRS.getFloat(10));
						resultEntryDAO.setAgentTotalResultAmt(getResultEntryDetailsRS.getFloat(11));
						resultEntryDAO.setMistakeAmt(getResultEntryDetailsRS.getFloat(12));
						resultEntryDAO.setAgentYeneAmt(getResultEntryDetailsRS.getFloat(13));
						resultEntryDAO.setAgentDeneAmt(getResultEntryDetailsRS.getFloat(14));
						resultEntryDAO.setAgentMagilYeneAmt(getResultEntryDetailsRS.getFloat(15));
						resultEntryDAO.setAgentMagilDeneAmt(getResultEntryDetailsRS.getFloat(16));
						resultEntryDAO.setTotalAgentYeneAmt(getResultEntryDetailsRS.getFloat(17));
						resultEntryDAO.setTotalAgentDeneAmt(getResultEntryDetailsRS.getFloat(18));
						resultEntryDAO.setAgentPaymentReceived(getResultEntryDetailsRS.getFloat(19));
						resultEntryDAO.setAgentPaymentPaid(getResultEntryDetailsRS.getFloat(20));
						
						totResultAmt +=getResultEntryDetailsRS.getFloat(11);
						totAgentYeneAmt +=getResultEntryDetailsRS.getFloat(13);
						totAgentDeneAmt +=getResultEntryDetailsRS.getFloat(14);
					}	
					if (getResultEntryDetailsRS != null) {
						getResultEntryDetailsRS.close();
						getResultEntryDetailsRS = null;
					}
					if (getResultEntryDetailsPSMT != null) {
						getResultEntryDetailsPSMT.close();
						getResultEntryDetailsPSMT = null;
					}
					
					
					// Only pairs with a positive total collection can reach the list; zero or
					// negative totals are dropped.
					if(resultEntryDAO.getTotalCollection() > 0.0F){
						String getResult = "SELECT result_col_1,result_col_2,result_col_3 FROM result_master WHERE result_type = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y')";
						PreparedStatement getResultPSMT = connection.prepareStatement(getResult);
						getResultPSMT.setString(1, resultType);
						getResultPSMT.setString(2, getAgentResultDate());
						ResultSet getResultRS = getResultPSMT.executeQuery();
						// The three result columns are joined with "-", so "1", "2", "3" becomes
						// "1-2-3"; with no row the result stays unset.
						if(getResultRS.next()){
							resultEntryDAO.setResult(new StringBuilder()
									.append(getResultRS.getString(1))
									.append("-")
									.append(getResultRS.getString(2))
									.append("-")
									.append(getResultRS.getString(3)).toString());
						}
						if (getResultRS != null) {
							getResultRS.close();
							getResultRS = null;
						}
						if (getResultPSMT != null) {
							getResultPSMT.close();
							getResultPSMT = null;
						}
						
						// The entry is listed only when both magil values are non-null; the code
						// sets them only in the result-payment branch above.
						if(resultEntryDAO.getAgentMagilYeneAmt() != null && resultEntryDAO.getAgentMagilDeneAmt() != null) {
							// Net payment is total yene minus total dene, e.g. 500 - 200 = 300.
							resultEntryDAO.setTotalAgentPayment(resultEntryDAO.getTotalAgentYeneAmt() - resultEntryDAO.getTotalAgentDeneAmt());
							getAgentResultEntryList().add(resultEntryDAO);
						}
					}
				}
			}
			// Totals are published even when the list is empty, in which case they may still be
			// non-zero from unlisted pairs.
			setTotalResultAmount(String.valueOf(totResultAmt));
			setTotalOpenCollection(String.valueOf(totOpenAmt));
			setTotalCloseCollection(String.valueOf(totCloseAmt));
			setTotalAgentCommission(String.valueOf(totAgentCommAmt));
			setTotalAgentYenePayment(String.valueOf(totAgentYeneAmt));
			setTotalAgentDenePayment(String.valueOf(totAgentDeneAmt));
			// An empty list adds an error message but the action still returns "success".
			if(getAgentResultEntryList().size() == 0){
				addActionError(getText("message.resultnotfound"));
			}
			result = "success";
			
			
		} catch (SQLException e) {
			// Message combines the vendor error code and the driver message, separated by " || ".
			result = "error";
			addActionError(new StringBuilder()
					.append(e.getErrorCode())
					.append(" || ").append(e.getMessage())
					.append(" || Agent result details not found !")
					.toString());
		
		} catch (Exception e) {
			result = "error";
			addActionError(new StringBuilder().append(e.getMessage()).append(
					" || Agent result details not found!").toString());
			
		} finally {
			// Closes only the outer handles left open by an exception; ones already closed and
			// nulled in the try are skipped, and close failures are swallowed.
			if (resultSet != null) {
				try {
					resultSet.close();
					resultSet = null;
				} catch (SQLException e) {
					resultSet = null;
				}
			}
			if (preparedStatement != null) {
				try {
					preparedStatement.close();
					preparedStatement = null;
				} catch (SQLException e) {
					preparedStatement = null;
				}
			}			 
			// The connection is closed on every path after it was opened, including after errors.
			if (connection != null) {
				try {
					connection.close();
					connection = null;
				} catch (SQLException e) {
					connection = null;
				}
					
			}					
			
		}	
		
		} else{
			// Session exists but has no "login" entry.
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		} else{
			// No session was injected at all.
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		return result;
	}

	public String getAgentResultDate() {
		return agentResultDate;
	}

	public void setAgentResultDate(String agentResultDate) {
		this.agentResultDate = agentResultDate;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getTotalResultAmount() {
		return totalResultAmount;
	}

	public void setTotalResultAmount(String totalResultAmount) {
		this.totalResultAmount = totalResultAmount;
	}

	public String getTotalOpenCollection() {
		return totalOpenCollection;
	}

	public void setTotalOpenCollection(String totalOpenCollection) {
		this.totalOpenCollection = totalOpenCollection;
	}

	public String getTotalCloseCollection() {
		return totalCloseCollection;
	}

	public void setTotalCloseCollection(String totalCloseCollection) {
		this.totalCloseCollection = totalCloseCollection;
	}

	public String getTotalNetCollection() {
		return totalNetCollection;
	}

	public void setTotalNetCollection(String totalNetCollection) {
		this.totalNetCollection = totalNetCollection;
	}

	public String getTotalAgentYenePayment() {
		return totalAgentYenePayment;
	}

	public void setTotalAgentYenePayment(String totalAgentYenePayment) {
		this.totalAgentYenePayment = totalAgentYenePayment;
	}

	public List<AgentResultEntryDAO> getAgentResultEntryList() {
		return agentResultEntryList;
	}

	public void setAgentResultEntryList(
			List<AgentResultEntryDAO> agentResultEntryList) {
		this.agentResultEntryList = agentResultEntryList;
	}

	public String getTotalAgentCommission() {
		return totalAgentCommission;
	}

	public void setTotalAgentCommission(String totalAgentCommission) {
		this.totalAgentCommission = totalAgentCommission;
	}

	public String getTotalAgentDenePayment() {
		return totalAgentDenePayment;
	}

	public void setTotalAgentDenePayment(String totalAgentDenePayment) {
		this.totalAgentDenePayment = totalAgentDenePayment;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public Map<String, String> getResultTypeList() {
		return resultTypeList;
	}

	public void setResultTypeList(Map<String, String> resultTypeList) {
		this.resultTypeList = resultTypeList;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Called by Struts through SessionAware before execute; the cast throws ClassCastException if
	 * the injected map is not a SessionMap.
	 */
	public void setSession(Map<String, Object> sessionMap) {
		this.sessionMap = (SessionMap) sessionMap;		
	}
}
