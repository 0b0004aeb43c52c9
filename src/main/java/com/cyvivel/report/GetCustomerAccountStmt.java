/*
 * Builds a customer's account statement for a date range as a Struts2 action. validate requires a
 * 10-character mobile number, and in the standard Struts2 workflow it runs before execute. execute
 * needs a "login" entry in the injected session and opens a connection to the database named by
 * the session's "db" value. It then reads the customer's credit and debit entries between fromDate
 * and toDate, wraps each row in an AccountStmtDAO, and sums the credits and debits. The view reads
 * stmtDaoList, totalCredit and totalDebit through their getters.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.AccountStmtDAO;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetCustomerAccountStmt extends ActionSupport implements SessionAware {
	
	private static final long serialVersionUID = 4004208159285580624L;

	private SessionMap<String, Object> sessionMap;
	
	private String fromDate;
	private String toDate;
	private ArrayList<AccountStmtDAO> stmtDaoList = new ArrayList<AccountStmtDAO>();
	private String addSideBarJs;
	private String customerMobileNumber;
	/**
	 * Both totals start at zero and grow one row at a time inside execute, so they only mean
	 * something after execute has run on this instance.
	 */
	private Float totalCredit = 0.0f;
	private Float totalDebit = 0.0f;
	
	@Override
	public String execute() {
		String returnValue = "login";
		if(getSessionMap()!= null && getSessionMap().get("login")!= null) {

			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			String sql = "";
			AccountStmtDAO accountObj;
			String db = (String) getSessionMap().get("db");
			setAddSideBarJs("FALSE");
			
			try {
				con = GetDBConnection.getDBConnection(db);
				 // Both dates must be day-month-four-digit-year strings to match '%d-%m-%Y'.
				 // BETWEEN includes both end days, and the rows come back in entry date and time
				 // order.
				 sql = "SELECT type_of_entry,amount,wallet_balance,entry_by FROM customer_account_cr_dr_entry_master WHERE customer_mobile = ? AND entry_date BETWEEN STR_TO_DATE(?,'%d-%m-%Y') AND STR_TO_DATE(?,'%d-%m-%Y') ORDER BY entry_date,entry_time";
				ps= con.prepareStatement(sql);
				ps.setString(1, getCustomerMobileNumber());
				ps.setString(2, getFromDate());
				ps.setString(3, getToDate());
				rs=ps.executeQuery();
				while(rs.next()) {
					accountObj = new AccountStmtDAO();
					accountObj.setTypeOfEntry(rs.getString(1));
					accountObj.setAmount(rs.getString(2));
					accountObj.setWalletBalance(rs.getFloat(3));
					// When entry_by contains "Winning" or "Serial", it is shown as is whatever the
					// entry type. A null entry_by throws a NullPointerException here, which the
					// generic catch turns into "error".
					if(rs.getString(4).contains("Winning")) {
						accountObj.setEntryDetails(rs.getString(4));
					}
					else if(rs.getString(4).contains("Serial")) {
						accountObj.setEntryDetails(rs.getString(4));
					}
					else if(rs.getString(1).equals("CREDIT")) {
						// A CREDIT row shows entry_by only if it contains "Commission " with its
						// trailing space. Any other CREDIT row gets the fixed text instead.
						if(rs.getString(4).contains("Commission ")) { 
							accountObj.setEntryDetails(rs.getString(4));
						}
						else
						accountObj.setEntryDetails("Credited on request.");
					}
					
					// Column 2 is summed as a float, although the DAO keeps it as a string. For
					// example, rows CREDIT 100, DEBIT 40 and CREDIT 25 give totalCredit 125.0 and
					// totalDebit 40.0.
					if(rs.getString(1).equals("CREDIT"))
						setTotalCredit(getTotalCredit()+rs.getFloat(2));
					else if(rs.getString(1).equals("DEBIT")) {
						setTotalDebit(getTotalDebit()+rs.getFloat(2));
						// A DEBIT row always shows entry_by, replacing any detail set above.
						accountObj.setEntryDetails(rs.getString(4));
					}
					
					// Every row is added, but only rows typed CREDIT or DEBIT count towards the
					// totals.
					getStmtDaoList().add(accountObj);
				}
				returnValue = "success";
			}
			catch(SQLException e) {
				returnValue = "error";
				addActionError(e.getErrorCode()+" || "+e.getMessage()+" || "+"Not Found !");
			}
			catch(Exception e) {
				returnValue = "error";
				addActionError(e.getMessage() +" || "+"Not Found !");
			}
			finally {
				if(rs != null)
					try {rs.close();rs = null;}catch (SQLException e) {}
				if(ps != null)
					try {ps.close();ps = null;}catch (SQLException e) {}
				if(con != null)
					try {con.close();con = null;}catch (SQLException e) {}
			}
		}
		else {
			addActionMessage("Please Logout and Login again !");
			returnValue = "error";
		}
		return returnValue;
	}
	
	@Override
	public void validate() {
		if(getCustomerMobileNumber() == null || getCustomerMobileNumber().equals(""))
			addActionError("Please provide customer mobile number!");
		// The length check runs only when no error is already recorded, so a null number is never
		// dereferenced. It counts exactly 10 characters and does not check for digits.
		if(!hasActionErrors() && getCustomerMobileNumber().length() != 10)
			addActionError("Please provide correct mobile number!");
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ArrayList<AccountStmtDAO> getStmtDaoList() {
		return stmtDaoList;
	}

	public void setStmtDaoList(ArrayList<AccountStmtDAO> stmtDaoList) {
		this.stmtDaoList = stmtDaoList;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public Float getTotalCredit() {
		return totalCredit;
	}

	public void setTotalCredit(Float totalCredit) {
		this.totalCredit = totalCredit;
	}

	public Float getTotalDebit() {
		return totalDebit;
	}

	public void setTotalDebit(Float totalDebit) {
		this.totalDebit = totalDebit;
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

	public String getCustomerMobileNumber() {
		return customerMobileNumber;
	}

	public void setCustomerMobileNumber(String customerMobileNumber) {
		this.customerMobileNumber = customerMobileNumber;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		// The cast assumes the framework passes a SessionMap; any other Map implementation throws
		// ClassCastException.
		sessionMap = (SessionMap<String, Object>) session;
		
	}

}
