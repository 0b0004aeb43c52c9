/*
 * Builds a one-agent result report for a logged-in session, for a given date and result type, as a
 * Struts action. validate() first checks that the agent code-name has three dash-separated parts
 * and that the result type is not "ALL". execute() then reads the database name from the session
 * and opens one connection. Through it, it reads the agent's names, the collection row and the
 * result row into a single AgentResultEntryDAO. It lists that entry only when the collection total
 * is positive, then loads every matching serial-detail row. The lists and the result-type map feed
 * the view through their getters.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentResultEntryDAO;
import com.cyvivel.DAO.SerialDetailsDAO;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetActiveGameListWithOutAll;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetResultEntryReportType2 extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 5347652061219486966L;

	/**
	 * Filled by setSession; execute reads its "login" and "db" keys and hands the whole map to
	 * GetActiveGameListWithOutAll.getList.
	 */
	private SessionMap<String, Object> sessionMap;

	/**
	 * The SQL reads this as a day-month-year string through STR_TO_DATE with '%d-%m-%Y', so
	 * "05-03-2021" matches the fifth of March.
	 */
	private String agentResultDate;

	// Agent Result Entry List
	private List<AgentResultEntryDAO> agentResultEntryList = new ArrayList<AgentResultEntryDAO>();

	// Total Amounts
	private String totalResultAmount;

	private String totalOpenCollection;
	private String totalCloseCollection;
	private String totalAgentCommission;
	private String totalNetCollection;
	private String totalAgentYenePayment;
	private String totalAgentDenePayment;

	// Hide side bar
	private String addSideBarJs;

	// Agent code name
	private String agentCodeName;

	// Result Type List
	private Map<String, String> resultTypeList = new HashMap<String, String>();
	// Result Type
	private String resultType;

	// SERIAL DETAILS
	private ArrayList<SerialDetailsDAO> serialDetailsList = new ArrayList<SerialDetailsDAO>();

	// EXECUTE
	public String execute() {
		// Both branches below reassign this, so a normal return yields "success" or "error".
		String result = "login";

		// A null session and a session without a "login" key both skip to the else branch, which
		// returns "error" with a re-login message.
		if (sessionMap != null && sessionMap.get("login") != null) {

			setAddSideBarJs("FALSE");

			float totResultAmt = 0;

			float totOpenAmt = 0;
			float totCloseAmt = 0;
			float totAgentCommAmt = 0;

			float totAgentYeneAmt = 0;
			float totAgentDeneAmt = 0;

			// The empty key carries the placeholder label, and "ALL" is offered here even though
			// validate rejects it as a choice.
			getResultTypeList().put("", "--- SELECT RESULT TYPE ---");
			getResultTypeList().put("ALL", "ALL");
			// The active game names, the result types the entry forms save.
			getResultTypeList().putAll(GetActiveGameListWithOutAll.getList(sessionMap));

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;

			String sql = "";

			// Get database from session
			String db = (String) sessionMap.get("db");

			List<String> resultTypeListLocal = new ArrayList<String>();

			// "ALL", and any type other than KALYAN or MUMBAI, falls to the branches that take
			// both names.
			if (getResultType().equals("ALL")) {
				resultTypeListLocal.add("KALYAN");
				resultTypeListLocal.add("MUMBAI");
			}
			else if (getResultType().equals("KALYAN"))
				resultTypeListLocal.add("KALYAN");
			else if (getResultType().equals("MUMBAI"))
				resultTypeListLocal.add("MUMBAI");
			else {
				resultTypeListLocal.add("KALYAN");
				resultTypeListLocal.add("MUMBAI");
			}

			// DB CONNECTION
			try {

				connection = GetDBConnection.getDBConnection(db);

				String[] agentData = new String[5];

				// Only the code before the first dash is used as the key, so "A12-Ram-Pune"
				// queries agent "A12". If splitting throws, the key stays "" and the lookups below
				// match nothing.
				String agentCodeData = "";
				if (getAgentCodeName() != null || !getAgentCodeName().equals("")) {
					try {
						agentData = getAgentCodeName().split("-");
						agentCodeData = agentData[0];
					} catch (Exception e) {
					}
				}

				// GET AGENT DETAILS
				sql = "SELECT agent_code,agent_name_eng,agent_name_mr FROM agent_details_master WHERE agent_code = ?";
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, agentCodeData);
				resultSet = preparedStatement.executeQuery();

				// If the agent row is missing, both names stay "" instead of null.
				String agentNameEng = "";
				String agentNameMr = "";
				if (resultSet.next()) {
					agentNameEng = resultSet.getString(2);
					agentNameMr = resultSet.getString(3);
				}

				// A single DAO gathers this agent's collection, result and payment figures for the
				// chosen date and type.
				AgentResultEntryDAO resultEntryDAO = new AgentResultEntryDAO();
				// SET RESULT TYPE
				resultEntryDAO.setResultType(getResultType());

				// GET AGENT COLLECTION ENTRY DETAILS
				String getCollectionEntryDetailsSQL = "";
				PreparedStatement getCollEntryDetailsPSMT = null;
				ResultSet getCollEntryDetailsRS = null;
					// Takes only the first row matching agent code, date and result type; its
					// columns are read back by position 4 to 8.
					getCollectionEntryDetailsSQL = "SELECT collection_entry_date,agent_code,agent_name,open_collection,close_collection,total_collection,agent_commission,net_collection FROM agent_collection_master WHERE agent_code = ? AND collection_entry_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
					getCollEntryDetailsPSMT = connection.prepareStatement(getCollectionEntryDetailsSQL);
					getCollEntryDetailsPSMT.setString(1,agentCodeData);
					getCollEntryDetailsPSMT.setString(2,getAgentResultDate());
					getCollEntryDetailsPSMT.setString(3,getResultType());
					getCollEntryDetailsRS = getCollEntryDetailsPSMT.executeQuery();
					
					if(getCollEntryDetailsRS.next()){
						resultEntryDAO.setAgentCode(agentCodeData);
						resultEntryDAO.setAgentNameEng(agentNameEng);
						resultEntryDAO.setAgentNameMr(agentNameMr);
						resultEntryDAO.setOpenCollection(getCollEntryDetailsRS.getFloat(4));
						resultEntryDAO.setCloseCollection(getCollEntryDetailsRS.getFloat(5));
						resultEntryDAO.setTotalCollection(getCollEntryDetailsRS.getFloat(6));
						resultEntryDAO.setAgentCommission(getCollEntryDetailsRS.getFloat(7));
						resultEntryDAO.setNetCollection(getCollEntryDetailsRS.getFloat(8));
						resultEntryDAO.setResultEntryDate(getAgentResultDate());
						
						totOpenAmt = totOpenAmt + getCollEntryDetailsRS.getFloat(4);
						totCloseAmt = totCloseAmt + getCollEntryDetailsRS.getFloat(5);
						totAgentCommAmt = totAgentCommAmt + getCollEntryDetailsRS.getFloat(7);
					}
					else {
						// With no collection row, the total is forced to 0, which keeps this entry
						// off the report at the check below.
						resultEntryDAO.setTotalCollection(0.0f);
					}
					
					// Each statement is closed before the next query reuses the same connection.
					if(getCollEntryDetailsRS!=null){
						getCollEntryDetailsRS.close();getCollEntryDetailsRS = null;
					}
					if(getCollEntryDetailsPSMT!=null){
						getCollEntryDetailsPSMT.close();getCollEntryDetailsPSMT = null;
					}

				// GET AGENT RESULT ENTRY DETAILS
				String getResultEntryDetailsSQL = "";
				PreparedStatement getResultEntryDetailsPSMT = null;
				ResultSet getResultEntryDetailsRS = null;
					// The twenty selected columns are read by position, so the setter order below
					// must match the column order in this SELECT.
					getResultEntryDetailsSQL = "SELECT jod_result,open_result,close_result,jakpot_result,sangam_result,sp_result,dp_result,tp_result,game_result,farak_result,total_result_payment,mistake_payment,agent_credit_yene_payment,agent_debit_dene_payment,agent_magil_yene_payment,agent_magil_dene_payment,agent_total_yene_payment,agent_total_dene_payment,agent_amount_jama_received,agent_amount_dile_paid FROM agent_collection_result_master WHERE agent_code = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ? ";
					getResultEntryDetailsPSMT = connection.prepareStatement(getResultEntryDetailsSQL);
					getResultEntryDetailsPSMT.setString(1,agentCodeData);
					getResultEntryDetailsPSMT.setString(2,getAgentResultDate());
					getResultEntryDetailsPSMT.setString(3,getResultType());
					getResultEntryDetailsRS = getResultEntryDetailsPSMT.executeQuery();
					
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
						
						totResultAmt = totResultAmt + getResultEntryDetailsRS.getFloat(11);
						totAgentYeneAmt = totAgentYeneAmt + getResultEntryDetailsRS.getFloat(13);
						totAgentDeneAmt = totAgentDeneAmt + getResultEntryDetailsRS.getFloat(14);
					}
					
					if(getResultEntryDetailsRS!=null){
						getResultEntryDetailsRS.close();getResultEntryDetailsRS = null;
					}
					if(getResultEntryDetailsPSMT!=null){
						getResultEntryDetailsPSMT.close();getResultEntryDetailsPSMT = null;
					}
				
				// A zero or negative total collection, or a missing collection row, leaves the
				// report list empty. That later adds the "message.resultnotfound" error.
				if(resultEntryDAO.getTotalCollection() > 0){
					//GET RESULT
					String getResult = "SELECT result_col_1,result_col_2,result_col_3 FROM result_master WHERE result_type = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y')";
					PreparedStatement getResultPSMT = connection.prepareStatement(getResult);
					// The field is read directly here, which gives the same value as
					// getResultType() used by the other queries.
					getResultPSMT.setString(1, resultType);
					getResultPSMT.setString(2, getAgentResultDate());	
					ResultSet getResultRS = getResultPSMT.executeQuery();
					if (getResultRS.next()) {						
						// The three result columns are joined with dashes, so "123", "45" and
						// "678" become "123-45-678".
						resultEntryDAO.setResult(getResultRS.getString(1)+"-"+getResultRS.getString(2)+"-"+getResultRS.getString(3));
					}
					if(getResultRS!=null){
						getResultRS.close();getResultRS = null;
					}
					if(getResultPSMT!=null){
						getResultPSMT.close();getResultPSMT = null;
					}
					
					// The entry is listed only when both magil amounts are non-null. Its net
					// payment is total yene minus total dene, so 500.0 and 200.0 give 300.0.
					if(resultEntryDAO.getAgentMagilYeneAmt()!=null && resultEntryDAO.getAgentMagilDeneAmt()!=null){
						resultEntryDAO.setTotalAgentPayment(resultEntryDAO.getTotalAgentYeneAmt() - resultEntryDAO.getTotalAgentDeneAmt());
						agentResultEntryList.add(resultEntryDAO);
					}
				}
				
				// The agent lookup's result set and statement are closed here so the same
				// variables can hold the serial query. The finally block closes whatever they hold
				// last.
				if (resultSet != null) {
					resultSet.close();
					resultSet = null;
				}

				if (preparedStatement != null) {
					preparedStatement.close();
					preparedStatement = null;
				}

				// GET SERIAL DETAILS FROM DB
					sql = "SELECT serial_number,bet_type,bet_amount,result_amount FROM agent_serial_details_master WHERE agent_code = ? AND result_date = STR_TO_DATE(?,'%d-%m-%Y') AND result_type = ?";
					// Every matching serial row becomes a SerialDetailsDAO, even when the report
					// entry was left off the list above.
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, agentCodeData);
					preparedStatement.setString(2, getAgentResultDate());
					preparedStatement.setString(3, getResultType());

					resultSet = preparedStatement.executeQuery();
					while (resultSet.next()) {
						SerialDetailsDAO dao = new SerialDetailsDAO();

						dao.setSerialNumber(resultSet.getString(1));
						dao.setBetType(resultSet.getString(2));
						dao.setBetAmount(resultSet.getFloat(3));
						dao.setBetResultAmount(resultSet.getFloat(4));

						getSerialDetailsList().add(dao);
					}

				// An empty report only adds an action error; the action still returns "success",
				// so the view shows the message with the serial rows.
				if(getAgentResultEntryList().size() == 0)
					addActionError(getText("message.resultnotfound"));
				
				result = "success";

			} // TRY ENDS
			catch (SQLException e) {
				// The message combines the driver's vendor error code and text with a fixed
				// not-found suffix.
				e.printStackTrace();
				result = "error";
				addActionError(e.getErrorCode() + " || " + e.getMessage() + " "
						+ "|| Agent result details not found !");
			} catch (Exception e) {
				// Any other exception thrown inside the try ends here, reporting its message text
				// with the same suffix.
				result = "error";
				addActionError(e.getMessage() + " || Agent result details not found!");
			} finally {
				// Each close has its own try so a failing close does not stop the rest. The
				// connection is closed on every path that leaves the try.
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
			}// FINALLY ENDS

		} else {
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}

		return result;

	}// EXECUTE ENDS

	// VALIDATE
	public void validate() {

		// The code-name must split on dashes into exactly three parts. "A12-Ram-Pune" passes,
		// while "A12-Ram" fails, and so does "A12-Ram-" because split drops the trailing empty
		// string.
		if (getAgentCodeName() != null && !getAgentCodeName().equals("")) {
			try {
				String[] s = getAgentCodeName().split("-");
				if (s.length != 3) {
					addActionError("Please provide correct agent code - name!");
				}
			} catch (Exception e) {
				addActionError("Please provide correct agent code - name!");
			}
		} else
			addActionError("Please provide agent code - name!");

		// The result-type check runs only when the code-name passed, so at most one of these
		// errors is raised per request.
		if (!hasActionErrors()) {
			if (getResultType().equals("ALL"))
				addActionError("Please select result type!");
		}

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

	/**
	 * execute appends to this list, holding zero or one entry per request, and the view reads it
	 * back through this getter.
	 */
	public List<AgentResultEntryDAO> getAgentResultEntryList() {
		return agentResultEntryList;
	}

	public void setAgentResultEntryList(List<AgentResultEntryDAO> agentResultEntryList) {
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

	/**
	 * Each execute call puts the same placeholder, "ALL" and game keys, so a repeat call
	 * overwrites entries instead of duplicating them.
	 */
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

	/**
	 * execute appends one element per serial row found for the agent, date and type.
	 */
	public ArrayList<SerialDetailsDAO> getSerialDetailsList() {
		return serialDetailsList;
	}

	public void setSerialDetailsList(ArrayList<SerialDetailsDAO> serialDetailsList) {
		this.serialDetailsList = serialDetailsList;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The cast needs the map Struts injects to be a SessionMap; any other Map type throws
		// ClassCastException here.
		sessionMap = (SessionMap<String, Object>) map;
	}

}// CLASS ENDS
