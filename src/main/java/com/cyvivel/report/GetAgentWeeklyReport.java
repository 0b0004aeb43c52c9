/*
 * Builds a per-day collection and payment report for one agent across a date range, joining each
 * collection entry with its result entry. validate checks both dates and the agent value, which
 * must be a dash-separated string whose first part is the agent code. execute turns each returned
 * row into an AgentWeeklyReportDAO in agentReportList and keeps running sums, which it writes,
 * rounded to whole numbers, into the total fields the view reads. totalAgentWeeklyPayment is not a
 * sum but the yene minus dene balance of the last row.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AgentWeeklyReportDAO;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetAgentWeeklyReport extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	/**
	 * All totals are held as already formatted strings and are set only when the query returns at
	 * least one row; otherwise they stay null.
	 */
	private String fromDate, toDate, agentCodeName, totalOpenCollection, totalCloseCollection, totalCollection, totalCommission;
	private String totalNetCollection, totalResultPayment, totalMistakePayment, totalYenePayment, totalDenePayment, totalAgentWeeklyPayment;
	private List<AgentWeeklyReportDAO> agentReportList = new ArrayList<AgentWeeklyReportDAO>();

	/**
	 * Returns success only when rows are found; no rows, a missing login or any exception return
	 * error, with a message added.
	 */
	public String execute() {
		String result = "login";
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String qry = "";

		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			String db = (String) getSessionMap().get("db");

			try {
				// Only the first dash-separated part, the agent code, is used. It is bound to the
				// agent_code columns of both tables, so the collection and result rows belong to
				// the same agent.
				String []agentCodeName = getAgentCodeName().split("-");
				float totOpenCol = 0, totCloseCol = 0, totWeekCol = 0, totAgentComm = 0, totNetColl = 0, totResultPay = 0, totMisktPay = 0, yenePay = 0, denePay = 0;
				// The ## pattern prints no fraction digits and rounds half to even, so 1250.6
				// becomes "1251" and 2.5 becomes "2".
				DecimalFormat format = new DecimalFormat("##");
			
				con = GetDBConnection.getDBConnection(db);
				qry = "SELECT DATE_FORMAT(collection.collection_entry_date,'%d-%m-%Y'),collection.open_collection,collection.close_collection,collection.total_collection,collection.agent_commission,collection.net_collection,result.total_result_payment,result.total_collection_payment,result.mistake_payment,result.agent_credit_yene_payment,result.agent_debit_dene_payment,result.agent_magil_yene_payment,result.agent_magil_dene_payment,result.agent_total_yene_payment,result.agent_total_dene_payment,result.result_type FROM agent_collection_result_master AS result INNER JOIN agent_collection_master AS collection ON collection.collection_entry_id = result.collection_entry_id WHERE (collection.collection_entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y')) AND collection.agent_code = ? AND result.agent_code = ? ";
				ps = con.prepareStatement(qry);
				ps.setString(1, getFromDate());
				ps.setString(2, getToDate());
				ps.setString(3, agentCodeName[0]);
				ps.setString(4, agentCodeName[0]);
				rs = ps.executeQuery();
				// row count is needed to pick the balance of the last row
				rs.last();
				// getRow on the last row gives the row count, e.g. 5 for five rows, and
				// beforeFirst rewinds so the loop below sees every row from the start.
				int count = rs.getRow();
				rs.beforeFirst();
				int i = 1;
				if(count > 0)
				{
					while (rs.next()) {
						AgentWeeklyReportDAO report = new AgentWeeklyReportDAO();						
							
						report.setDate(rs.getString(1));
						report.setOpenCollection(rs.getString(2));
						report.setCloseCollection(rs.getString(3));
						report.setTotalCollection(rs.getString(4));
						report.setAgentCommission(rs.getString(5));
						report.setNetCollection(rs.getString(6));
						report.setTotalResultPayment(rs.getString(7));
						report.setMistakePayment(rs.getString(9));
						report.setTotalTodaysYene(rs.getString(10));
						report.setTotalTodaysDene(rs.getString(11));
						report.setTotalMagilYene(rs.getString(12));
						report.setTotalMagilDene(rs.getString(13));
						report.setTotalYene(rs.getString(14));
						report.setTotalDene(rs.getString(15));
						// The per-row payment is total yene minus total dene, so 500 and 200 give
						// "300", and a larger dene gives a negative string such as "-150".
						report.setTotalPayment(format.format(rs.getFloat(14) - rs.getFloat(15)));
						report.setResultType(rs.getString(16));
						
						// Only columns 2 to 7 and 9 to 11 are totalled; the magil and total
						// yene/dene columns are shown per row only.
						totOpenCol += rs.getFloat(2);
						totCloseCol += rs.getFloat(3);
						totWeekCol += rs.getFloat(4);
						totAgentComm += rs.getFloat(5);
						totNetColl += rs.getFloat(6);
						totResultPay += rs.getFloat(7);
						totMisktPay += rs.getFloat(9);
						yenePay += rs.getFloat(10);
						denePay += rs.getFloat(11);
						// i counts rows from 1, so it equals count only on the last row. That
						// row's balance becomes the weekly payment: a last row with yene 900 and
						// dene 400 gives "500", whatever earlier rows held.
						if(count == i)
						{
							setTotalAgentWeeklyPayment(format.format(rs.getFloat(14) - rs.getFloat(15)));
						}
						
						getAgentReportList().add(report);
						i++;
					}
					// Totals are formatted once after the loop, so rounding applies to the sums
					// rather than to each row: 0.4 on three days gives "1", not "0".
					setTotalOpenCollection(format.format(totOpenCol));
					setTotalCloseCollection(format.format(totCloseCol));
					setTotalCollection(format.format(totWeekCol));
					setTotalCommission(format.format(totAgentComm));
					setTotalNetCollection(format.format(totNetColl));
					setTotalResultPayment(format.format(totResultPay));
					setTotalMistakePayment(format.format(totMisktPay));
					setTotalYenePayment(format.format(yenePay));
					setTotalDenePayment(format.format(denePay));
					
					
					
					result = "success";
				}
				else
				{
					
					// An empty result counts as a failure, and the message comes from the resource
					// bundle key.
					result = "error";
					addActionError(getText("message.agentcollectiondetailsnotfound"));
				}
				
			} catch (SQLException e) {
				result = "error";
				addActionError(e.getErrorCode() + " || " + e.getMessage()
						+ " || Area details not added !");
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage() + " || Area details not added !");
			} finally {
				// Resources close in reverse order of opening, each in its own try, so one failed
				// close does not leave the others open.
				if (rs != null) {
					try {
						rs.close();
						rs = null;
					} catch (SQLException e) {
					}
				}

				if (ps != null) {
					try {
						ps.close();
						ps = null;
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
			addActionMessage("Please Logout and Login again !");
			// Unlike the points report, a missing login here returns error rather than login.
			result = "error";
		}

		return result;

	}

	/**
	 * Both date checks use one message key, so two empty dates add it twice. An agent value with
	 * fewer than three dash-separated parts, such as a bare code, is rejected, even though execute
	 * reads only the first part.
	 */
	public void validate() {
		if(getFromDate() == null || getFromDate().equals(""))
		{
			addActionError(getText("message.providedate"));
		}
		if(getToDate() == null || getToDate().equals(""))
		{
			addActionError(getText("message.providedate"));
		}
		if(getAgentCodeName() == null || getAgentCodeName().equals("") )
		{
			addActionError(getText("message.provideagentcode"));
		}
		else
		{
			try
			{
				String []agentCodeName = getAgentCodeName().split("-");
				if(agentCodeName.length < 3)
				{
					addActionError(getText("message.provideagentcode"));
				}
			}
			catch(Exception e)
			{
				addActionError(getText("message.provideagentcode"));
			}
			
		}
		
		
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

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	public List<AgentWeeklyReportDAO> getAgentReportList() {
		return agentReportList;
	}

	public void setAgentReportList(List<AgentWeeklyReportDAO> agentReportList) {
		this.agentReportList = agentReportList;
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

	public String getTotalCollection() {
		return totalCollection;
	}

	public void setTotalCollection(String totalCollection) {
		this.totalCollection = totalCollection;
	}

	public String getTotalCommission() {
		return totalCommission;
	}

	public void setTotalCommission(String totalCommission) {
		this.totalCommission = totalCommission;
	}

	public String getTotalNetCollection() {
		return totalNetCollection;
	}

	public void setTotalNetCollection(String totalNetCollection) {
		this.totalNetCollection = totalNetCollection;
	}

	public String getTotalResultPayment() {
		return totalResultPayment;
	}

	public void setTotalResultPayment(String totalResultPayment) {
		this.totalResultPayment = totalResultPayment;
	}

	public String getTotalMistakePayment() {
		return totalMistakePayment;
	}

	public void setTotalMistakePayment(String totalMistakePayment) {
		this.totalMistakePayment = totalMistakePayment;
	}

	public String getTotalYenePayment() {
		return totalYenePayment;
	}

	public void setTotalYenePayment(String totalYenePayment) {
		this.totalYenePayment = totalYenePayment;
	}

	public String getTotalDenePayment() {
		return totalDenePayment;
	}

	public void setTotalDenePayment(String totalDenePayment) {
		this.totalDenePayment = totalDenePayment;
	}

	public String getTotalAgentWeeklyPayment() {
		return totalAgentWeeklyPayment;
	}

	public void setTotalAgentWeeklyPayment(String totalAgentWeeklyPayment) {
		this.totalAgentWeeklyPayment = totalAgentWeeklyPayment;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Stores the injected session; execute treats a null map, or one without a login entry, as not
	 * logged in.
	 */
	@Override
	public void setSession(Map<String, Object> sessionObj) {
		this.sessionMap = (SessionMap<String, Object>) sessionObj;
	}

}
