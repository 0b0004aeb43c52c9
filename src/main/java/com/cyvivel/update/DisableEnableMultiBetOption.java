/*
 * Struts action that lets a logged-in user turn a customer's multiple-bet permission on or off by
 * mobile number. validate fills the option list, checks that a mobile number and an option were
 * given, and checks that the number exists in customer_details_master. execute then sets
 * allow_to_add_multiple_bet to true for ENABLE or false for DISABLE on the database named in the
 * session. Both rely on the session passed in through setSession, and the returned result string
 * picks the next view.
 */
package com.cyvivel.update;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.resource.CheckAlreadyAvailable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class DisableEnableMultiBetOption extends ActionSupport implements
		SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;

	private String mobileNumber;
	private ArrayList<String> optionTypeList = new ArrayList<String>();
	private String optionType;

	/**
	 * Returns "login" without touching the database when the session has no login entry, "success"
	 * when at least one row changed, and "error" otherwise.
	 */
	public String execute() {

		String result = "login";

		if ((getSessionMap() != null)
				&& (getSessionMap().get("login") != null)) {
			Connection con = null;
			PreparedStatement pst = null;
			ResultSet rs = null;
			String sql = "";
			String db = (String) getSessionMap().get("db");

			try {
				con = GetDBConnection.getDBConnection(db);

				// Only the exact strings ENABLE and DISABLE build a statement; any other value
				// leaves pst null, so executeUpdate throws and the generic catch reports an error.
				if (getOptionType().equals("ENABLE")) {

					sql = "UPDATE customer_details_master SET allow_to_add_multiple_bet = ? WHERE customer_mobile_number = ?";
					pst = con.prepareStatement(sql);
					pst.setBoolean(1, true);
					pst.setString(2, getMobileNumber().trim());

				}
				if (getOptionType().equals("DISABLE")) {

					if (pst != null) {
						pst.close();
						pst = null;
					}
					sql = "UPDATE customer_details_master SET allow_to_add_multiple_bet = ? WHERE customer_mobile_number = ?";
					pst = con.prepareStatement(sql);
					pst.setBoolean(1, false);
					pst.setString(2, getMobileNumber().trim());

				}

				// Zero rows means no customer row matched the trimmed mobile number.
				int rowUpdated = pst.executeUpdate();

				if (rowUpdated > 0) {
					result = "success";
					addActionMessage("Details Updated Successfully!");
				} else {
					result = "error";
					addActionError("Details Not Updated! Please try again!");
				}
			} catch (SQLException e) {
				result = "error";
				addActionError(e.getErrorCode() + " || " + e.getMessage()
						+ " || Something Went Wrong !");
			} catch (Exception e) {
				result = "error";
				addActionError(e.getMessage() + " || Something Went Wrong !");
			} finally {
				try {
					if (rs != null) {
						rs.close();
						rs = null;
					}
				} catch (SQLException e) {
				}
				try {
					if (pst != null) {
						pst.close();
						pst = null;
					}
				} catch (SQLException e) {
				}
				try {
					if (con != null) {
						con.close();
						con = null;
					}
				} catch (SQLException e) {
				}
			}

		} else {
			addActionMessage("Please Logout and Login again !");
			result = "login";

		}
		return result;
	}

	public void validate() {
		// Initialize Option Type List
		getOptionTypeList().add("");
		getOptionTypeList().add("ENABLE");
		getOptionTypeList().add("DISABLE");

		// Customer Mobile Number
		if (getMobileNumber() == null || getMobileNumber().equals("")) {
			addActionError("Please provide cuatomer mobile number!");
		}

		// Option Type
		if (!hasActionErrors() && (getOptionType() == null || getOptionType().equals(""))) {
			addActionError("Please select option!");
		}

		// customer mobile number. is it available in table or not
		if (!hasActionErrors()) {
			String isCustomerAdded = "false";
			String[] result = new String[2];
			String condition = "NA";
			result = new CheckAlreadyAvailable().checkAvaibility(
					"customer_details_master", "customer_mobile_number",
					condition, getMobileNumber(), getSessionMap());
			isCustomerAdded = result[0];
			// result[0] is compared as the text "false", and any other value counts as found.
			if (isCustomerAdded.equals("false")) {
				addActionError("Details Not found for provided mobile number!");
			}
		}
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public ArrayList<String> getOptionTypeList() {
		return optionTypeList;
	}

	public void setOptionTypeList(ArrayList<String> optionTypeList) {
		this.optionTypeList = optionTypeList;
	}

	public String getOptionType() {
		return optionType;
	}

	public void setOptionType(String optionType) {
		this.optionType = optionType;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Struts calls this with the session map; a map that is not a SessionMap throws
	 * ClassCastException here.
	 */
	public void setSession(Map<String, Object> map) {
		this.sessionMap = (SessionMap) map;
	}

}
