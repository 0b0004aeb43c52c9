/*
 * Lists the agent points withdrawal requests made on one day as a Struts2 action. execute checks
 * the injected session for a "login" entry and opens a connection to the database named by the
 * session's "db" value. It selects the requests whose request_date equals requestDate and turns
 * each row into a PointsWithDrawalRequestDAO. The view reads the results through
 * getWithDrawalRequestList.
 */
package com.cyvivel.report;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.PointsWithDrawalRequestDAO;
import com.cyvivel.db.GetDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetPointsWithDrawalRequestList extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private ArrayList<PointsWithDrawalRequestDAO> withDrawalRequestList = new ArrayList<PointsWithDrawalRequestDAO>();
	private String requestDate;
	private String addSideBarJs;

	@Override
	public String execute() {
		String returnValue = "login";
		// Reads the field directly; the subclass-overridable getter is not consulted for this
		// check.
		if(sessionMap != null && sessionMap.get("login")!= null){

			String db = (String) getSessionMap().get("db");
			setAddSideBarJs("FALSE");
			String sql = "";
			PointsWithDrawalRequestDAO requestObj;
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			try {
				con = GetDBConnection.getDBConnection(db);
				// requestDate must be day-month-four-digit-year. The date is formatted back the
				// same way, and the rows are ordered by entry_id.
				sql = "SELECT entry_id,DATE_FORMAT(request_date,'%d-%m-%Y'),request_time,agent_code,agent_name,withdrawal_points_amount,request_processed FROM agent_points_withdrawal_request_master WHERE request_date = STR_TO_DATE(?,'%d-%m-%Y') ORDER BY entry_id ";
				ps = con.prepareStatement(sql);
				ps.setString(1, getRequestDate());
				rs = ps.executeQuery();
				while(rs.next()) {
					requestObj = new PointsWithDrawalRequestDAO();
					requestObj.setEntryId(rs.getString(1));
					requestObj.setRequestDate(rs.getString(2));
					requestObj.setRequestTime(rs.getString(3));
					requestObj.setAgentCode(rs.getString(4));
					requestObj.setAgentName(rs.getString(5));
					// The amount is read as a float, and request_processed as a boolean, where 0
					// or SQL NULL gives false.
					requestObj.setWithDrawalAmount(rs.getFloat(6));
					requestObj.setRequessedProccessed(rs.getBoolean(7));
					getWithDrawalRequestList().add(requestObj);
				}
				// An empty day still returns "success", but it carries a "No Request Found!"
				// action error the view can show.
				if(getWithDrawalRequestList().size()==0)
					addActionError("No Request Found!");
				returnValue = "success";
			}
			catch(SQLException e) {
				// Any rows read before the failure remain in the list.
				returnValue = "error";
				addActionError(e.getErrorCode()+" || "+e.getMessage()+" || Details Not Found !");
			}
			catch(Exception e) {
				returnValue = "error";
				addActionError(e.getMessage()+" || Details Not Found !");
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
			// Without a logged-in session, no query runs and the list stays empty.
			addActionMessage("Please Logout and Login again !");
			returnValue="error";
		}
		return returnValue;
	}
	
	public ArrayList<PointsWithDrawalRequestDAO> getWithDrawalRequestList() {
		return withDrawalRequestList;
	}

	public void setWithDrawalRequestList(ArrayList<PointsWithDrawalRequestDAO> withDrawalRequestList) {
		this.withDrawalRequestList = withDrawalRequestList;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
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
	 * The cast assumes the framework supplies a SessionMap; any other Map implementation throws
	 * ClassCastException.
	 */
	public void setSession(Map<String, Object> session) {
		sessionMap = (SessionMap<String, Object>) session;

	}


}
