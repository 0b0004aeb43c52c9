/*
 * Builds today's agent report for a logged-in session, using the database named by the session's
 * "db" entry. It first loads active games into the result-type dropdown map and a local list of
 * game names. It then loads all agents and, for each agent and game name, reads one collection row
 * and one result row keyed by agent code, today's date and that game name as result type. An entry
 * is added only when its total collection is above zero. Float totals run across the whole loop
 * and are published as strings for the page. One connection serves every query and is closed in
 * the finally block.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentResultEntryDAO;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AgentResultReportJsp extends ActionSupport implements SessionAware{

	private static final long serialVersionUID = 6208411094853732491L;
	/**
	 * Filled by Struts through setSession; execute reads its "login" and "db" keys.
	 */
	private SessionMap<String, Object> sessionMap;
	
	/**
	 * Holds today's date as dd-MM-yyyy, which every query turns back into a date with
	 * STR_TO_DATE(?,'%d-%m-%Y'), so the Java pattern and the SQL pattern must change together.
	 */
	private String agentResultDate;
	/**
	 * Holds only the entries whose total collection came out above zero.
	 */
	private List<AgentResultEntryDAO> agentResultEntryList = new ArrayList<AgentResultEntryDAO>();
	
	private String totalResultAmount;
	private String totalOpenCollection;
	private String totalCloseCollection;
	private String totalAgentCommission;
	private String totalNetCollection;
	private String totalAgentYenePayment;
	private String totalAgentDenePayment;
	
	private String addSideBarJs;
	
	/**
	 * Maps game_id to game name for the dropdown, after a blank prompt and an "ALL" choice.
	 */
	private Map<String,String> resultTypeList = new LinkedHashMap<String,String>();
	private String resultType;
	
	public String execute(){
		
		String result = LOGIN;

		// Without a session or a "login" entry, no database work is done and the else branch
		// returns ERROR.
		if ((null != getSessionMap()) && getSessionMap().get("login") != null){
		
			setAddSideBarJs("FALSE");
			
			// These sums cover every agent and game pair, so float rounding builds up across the
			// loop.
			float totResultAmt = 0f;
			float totOpenAmt = 0f;
			float totCloseAmt = 0f;
			float totAgentCommAmt = 0f;
			float totAgentYeneAmt = 0f;
			float totAgentDeneAmt = 0f;
			
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
		
			String sql = "";
			
			String db = (String)getSessionMap().get("db");
			
			List<String> resultTypeListLocal = new ArrayList<String>();
			
			try{
				
				connection = GetDBConnection.getDBConnection(db);
				
				sql = "SELECT game_id,game_name FROM game_details_master " +
				      "WHERE game_status = 'ACTIVE'";
				
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
				
				// resultTypeList is a LinkedHashMap, so the page sees these entries in the order
				// they are put here.
				getResultTypeList().put("", "--- SELECT RESULT TYPE ---");
				
				// "ALL" is preselected on the page, but it is not in resultTypeListLocal, so the
				// report loop only visits real game names.
				setResultType("ALL");
				getResultTypeList().put("ALL", "ALL");
				
				// The map is keyed by game_id, so a repeated id replaces the earlier name, while
				// the local list keeps one name per row.
				while(resultSet.next()){
					getResultTypeList().put(resultSet.getString(1), resultSet.getString(2));
					resultTypeListLocal.add(resultSet.getString(2));
				}
				
				// Closed here because the same variables are reused for the agent query; the
				// finally block only sees whatever they point to last.
				if(resultSet != null){
					resultSet.close();
					resultSet = null;
				}
				if(preparedStatement != null){
					preparedStatement.close();
					preparedStatement = null;
				}
				
				
				java.util.Date d = new java.util.Date();
				
				// The pattern yields two-digit day, two-digit month and four-digit year, split by
				// dashes.
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				
				setAgentResultDate(sdf.format(d));
				
				// A HashMap, so agents, and therefore report rows, come out in hash order rather
				// than query order.
				HashMap<String,String> agentDetails = new HashMap<String,String>();
				
				sql = "SELECT agent_code,agent_name_eng,agent_name_mr FROM agent_details_master";
				preparedStatement = connection.prepareStatement(sql);
				resultSet = preparedStatement.executeQuery();
			
				while(resultSet.next()){			
					// The English and Marathi names are packed into one value with "#" and split
					// back apart below; a null name becomes the text "null" through string
					// concatenation.
					agentDetails.put(resultSet.getString(1), (resultSet.getString(2) + "#" + resultSet.getString(3)));
				}
				
				for(String agentCode : agentDetails.keySet()){
					
					// The negative limit keeps a trailing empty part, so an empty Marathi name
					// gives an empty string at index 1.
					String agentNameEng = agentDetails.get(agentCode).split("#", -1)[0];
					String agentNameMr = agentDetails.get(agentCode).split("#", -1)[1];
					
					// Each agent is paired with every active game name, so three to four queries
					// run per pair.
					for(String resultType : resultTypeListLocal){
						
						// A fresh entry per pair; it is kept only if the total-collection check
						// further down passes.
						AgentResultEntryDAO resultEntryDAO = new AgentResultEntryDAO();
						resultEntryDAO.setResultType(resultType);
						
						String getCollectionEntryDetailsSQL = "";
						PreparedStatement getCollEntryDetailsPSMT = null;
						ResultSet getCollEntryDetailsRS = null;
						
						/******************************** Patti Record Fetch ********************************/	
							
						getCollectionEntryDetailsSQL = "SELECT collection_entry_date,agent_code,agent_name,open_collection,close_collection," +
								 "total_collection,agent_commission,net_collection FROM agent_collection_master WHERE agent_code = ? " +
								 "AND collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
						
						getCollEntryDetailsPSMT = connection.prepareStatement(getCollectionEntryDetailsSQL);
							
						getCollEntryDetailsPSMT.setString(1,agentCode);
						getCollEntryDetailsPSMT.setString(2,getAgentResultDate());
						getCollEntryDetailsPSMT.setString(3,resultType);
						
						getCollEntryDetailsRS =  getCollEntryDetailsPSMT.executeQuery();
						
						// Only the first matching row is read if several exist.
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
							
							// Only open, close and commission amounts are summed; total and net
							// collection go only into the entry.
							totOpenAmt = totOpenAmt + getCollEntryDetailsRS.getFloat(4);
							totCloseAmt = totCloseAmt + getCollEntryDetailsRS.getFloat(5);
							totAgentCommAmt = totAgentCommAmt + getCollEntryDetailsRS.getFloat(7);
						}else{
							// With no collection row, total collection is 0, so the check below
							// drops this entry.
							resultEntryDAO.setTotalCollection(0f);
						}
						
						if(getCollEntryDetailsRS != null){
							getCollEntryDetailsRS.close();
							getCollEntryDetailsRS = null;
						}
						if(getCollEntryDetailsPSMT != null){
							getCollEntryDetailsPSMT.close();
							getCollEntryDetailsPSMT = null;
						}
						
						/******************************** Result Fetch ********************************/
						
						String getResultEntryDetailsSQL = "";
						PreparedStatement getResultEntryDetailsPSMT = null;
						ResultSet getResultEntryDetailsRS = null;
						
						getResultEntryDetailsSQL = "SELECT jod_result,open_result,close_result,jakpot_result,sangam_result,sp_result," +
								"dp_result,tp_result,game_result,farak_result,total_result_payment,mistake_payment,agent_credit_yene_payment," +
								"agent_debit_dene_payment,agent_magil_yene_payment,agent_magil_dene_payment,agent_total_yene_payment," +
								"agent_total_dene_payment FROM agent_collection_result_master WHERE agent_code = ? " +
								 "AND result_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
						
						getResultEntryDetailsPSMT = connection.prepareStatement(getResultEntryDetailsSQL);
							
						getResultEntryDetailsPSMT.setString(1,agentCode);
						getResultEntryDetailsPSMT.setString(2,getAgentResultDate());
						getResultEntryDetailsPSMT.setString(3,resultType);
						
						getResultEntryDetailsRS =  getResultEntryDetailsPSMT.executeQuery();
						
						// The result row is read even when no collection row exists.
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
							
							// These amounts are added before the total-collection check, so they
							// also count for pairs that never reach the list.
							totResultAmt = totResultAmt + getResultEntryDetailsRS.getFloat(11);
							totAgentYeneAmt = totAgentYeneAmt + getResultEntryDetailsRS.getFloat(13);
							totAgentDeneAmt = totAgentDeneAmt + getResultEntryDetailsRS.getFloat(14);
						}
						
						if(getResultEntryDetailsRS != null){
							getResultEntryDetailsRS.close();
							getResultEntryDetailsRS = null;
						}
						if(getResultEntryDetailsPSMT != null){
							getResultEntryDetailsPSMT.close();
							getResultEntryDetailsPSMT = null;
						}
						
						/******************************** Result Fetch ********************************/
						
						if(resultEntryDAO.getTotalCollection()>0f){

							// This lookup depends only on game name and date, not on the agent, so
							// each kept agent fetches the same row for a given game.
							String getResult = "SELECT result_col_1,result_col_2,result_col_3 FROM result_master " +
											 "WHERE result_type = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y')";
							
							PreparedStatement getResultPSMT = connection.prepareStatement(getResult);
							
							getResultPSMT.setString(1, resultType);
							getResultPSMT.setString(2, getAgentResultDate());
							
							ResultSet getResultRS =  getResultPSMT.executeQuery();
							
							if(getResultRS.next()){
								// The three result columns are joined with "-"; a null column
								// shows as "null".
								resultEntryDAO.setResult(getResultRS.getString(1) + "-" + getResultRS.getString(2) + "-" + getResultRS.getString(3));
							}
							
							if(getResultRS != null){
								getResultRS.close();
								getResultRS = null;
							}
							if(getResultPSMT != null){
								getResultPSMT.close();
								getResultPSMT = null;
							}
							
							// Net agent payment is total yene minus total dene, e.g. 500.0 - 200.0
							// = 300.0.
							resultEntryDAO.setTotalAgentPayment((resultEntryDAO.getTotalAgentYeneAmt()-resultEntryDAO.getTotalAgentDeneAmt()));		
							getAgentResultEntryList().add(resultEntryDAO);
						}	
					}
				}
				
				// An empty report still returns SUCCESS, with the "message.resultnotfound" text
				// shown as an action error.
				if(getAgentResultEntryList().size() == 0){
					addActionError(getText("message.resultnotfound"));
				}
				// String.valueOf on a float gives text such as "1500.0".
				setTotalResultAmount(String.valueOf(totResultAmt));
				setTotalOpenCollection(String.valueOf(totOpenAmt));
				setTotalCloseCollection(String.valueOf(totCloseAmt));
				setTotalAgentCommission(String.valueOf(totAgentCommAmt));
				setTotalAgentYenePayment(String.valueOf(totAgentYeneAmt));
				setTotalAgentDenePayment(String.valueOf(totAgentDeneAmt));
				result = SUCCESS;
				
			}catch( SQLException sqlException ){
				sqlException.printStackTrace();
				result = ERROR;
				addActionError(sqlException.getErrorCode() + " || " + sqlException.getMessage() + " || " + "Agent result details not found !");
			}catch( Exception exception ){
				exception.printStackTrace();
				result = ERROR;
				addActionError(exception.getMessage()  + " || " + "Agent result details not found!");
			}finally{
				// Closes the last outer result set and statement plus the connection, and ignores
				// any error from close.
				if (null != resultSet){
					try{
						resultSet.close();
						resultSet = null;
					}catch(SQLException sqlException){}
				}
				if (null != preparedStatement){
					try{
						preparedStatement.close();
						preparedStatement = null;
					}catch(SQLException sqlException){}
				}
				if (null != connection){
					try{
						connection.close();
						connection = null;
					}catch(SQLException sqlException){}
				}
			}
			
		}else{
			// The message asks the user to log in again, and ERROR is returned.
			addActionMessage("Please Logout and Login again !");
			result = ERROR;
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
	@Override
	public void setSession(Map<String, Object> sessionMap) {
		// The cast requires Struts to pass a SessionMap; any other Map type throws
		// ClassCastException here.
		this.sessionMap = (org.apache.struts2.dispatcher.SessionMap<String, Object>) sessionMap;
	}
	
}
