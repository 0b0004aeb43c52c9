/*
 * Struts action that turns an opening and a closing collection figure, sent as strings, into a
 * total, an agent commission and a net amount, returned as whole-number strings through its
 * getters. The framework must call setSession and the setters before execute runs. execute then
 * checks the session's login entry and resolves the agent's rate type from the part of
 * agentCodeName before the first dash. It reads that rate type's agent_commission percentage from
 * the settings list. A database connection is opened from the session's db name and closed again
 * in the finally block.
 */
package com.cyvivel.ajax;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.db.GetDBConnection;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetSettingListBySettingType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class GetCollectionCalculation extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 6208411094853732491L;
	/**
	 * Filled by setSession; execute reads the login flag and the db name from it and passes it to
	 * both settings helpers.
	 */
	private SessionMap<String, Object> sessionMap;
	private String agentCodeName;
	private String openCollection;
	private String closeCollection;
	private String totalCollection;
	private String agentCommission;
	private String netCollection;
	private String message;

	public String execute() {
		String result = LOGIN;
		// Both the map and its LOGIN entry must be present; otherwise no figures are computed and
		// ERROR is returned with a prompt to log in again.
		if (getSessionMap() != null && getSessionMap().get(LOGIN) != null) {
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			String sql = "";
			String db = (String) getSessionMap().get("db");
			try {
				// Get Connection of database
				connection = GetDBConnection.getDBConnection(db);

				// Null or non-numeric input throws here and lands in the generic catch, which sets
				// the correct-figures message.
				float openColl = Float.parseFloat(getOpenCollection());
				float closeColl = Float.parseFloat(getCloseCollection());
				float totalColl = 0;
				float agentCommPercent = 0;
				float agentComm = 0;
				float netColl = 0;

				// get agent rateType
				String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(getAgentCodeName().split("-")[0], getSessionMap());

				// get settingList
				HashMap<String, String> settingsMap = GetSettingListBySettingType.getSettingList(getSessionMap(), agentRateType);
				// A missing agent_commission key gives null, which Float.parseFloat rejects, so
				// the result is ERROR rather than a zero commission.
				String agentCommStr = settingsMap.get("agent_commission");
				agentCommPercent = Float.parseFloat(agentCommStr);
				totalColl = openColl + closeColl;
				// For example, open 1000 and close 500 with a 10 percent setting give a total of
				// 1500, a commission of 150 and a net of 1350.
				agentComm = totalColl * (agentCommPercent / 100);
				netColl = totalColl - agentComm;

				// The pattern has no fraction digits, so each amount is rounded to a whole number
				// with DecimalFormat's default HALF_EVEN mode; 2000.5 becomes 2000.
				DecimalFormat df = new DecimalFormat("##");
				setTotalCollection(df.format(totalColl));
				setAgentCommission(df.format(agentComm));
				setNetCollection(df.format(netColl));
				result = SUCCESS;
			} catch (SQLException e) {
				// Database failures report the vendor error code and message as an action error
				// but leave message unset.
				result = ERROR;
				this.addActionError(e.getErrorCode() + " || " + e.getMessage() + " || Area details not added !");
			} catch (Exception e) {
				setMessage("Please provide correct figures!");
				result = ERROR;
				this.addActionError(e.getMessage() + " || Area details not added !");
			} finally {
				// close connections
				if (resultSet != null) {
					try {
						resultSet.close();
						resultSet = null;
					} catch (SQLException se) {
						// Ignore
					}
				}
				if (preparedStatement != null) {
					try {
						preparedStatement.close();
						preparedStatement = null;
					} catch (SQLException se) {
						// Ignore
					}
				}
				// This block runs on success and on every exception path, so the connection
				// obtained at the start is released; close failures are ignored.
				if (connection != null) {
					try {
						connection.close();
						connection = null;
					} catch (SQLException ignore) {
						// Ignore
					}
				}
			}
		} else {
			addActionMessage("Please Logout and Login again !");
			result = ERROR;
		}
		return result;
	}

	/**
	 * @return the agentCodeName
	 */
	public String getAgentCodeName() {
		return agentCodeName;
	}

	/**
	 * @param agentCodeName
	 *            the agentCodeName to set
	 */
	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}

	/**
	 * @return the openCollection
	 */
	public String getOpenCollection() {
		return openCollection;
	}

	/**
	 * @param openCollection
	 *            the openCollection to set
	 */
	public void setOpenCollection(String openCollection) {
		this.openCollection = openCollection;
	}

	/**
	 * @return the closeCollection
	 */
	public String getCloseCollection() {
		return closeCollection;
	}

	/**
	 * @param closeCollection
	 *            the closeCollection to set
	 */
	public void setCloseCollection(String closeCollection) {
		this.closeCollection = closeCollection;
	}

	/**
	 * @return the totalCollection
	 */
	public String getTotalCollection() {
		return totalCollection;
	}

	/**
	 * @param totalCollection
	 *            the totalCollection to set
	 */
	public void setTotalCollection(String totalCollection) {
		this.totalCollection = totalCollection;
	}

	/**
	 * @return the agentCommission
	 */
	public String getAgentCommission() {
		return agentCommission;
	}

	/**
	 * @param agentCommission
	 *            the agentCommission to set
	 */
	public void setAgentCommission(String agentCommission) {
		this.agentCommission = agentCommission;
	}

	/**
	 * @return the netCollection
	 */
	public String getNetCollection() {
		return netCollection;
	}

	/**
	 * @param netCollection
	 *            the netCollection to set
	 */
	public void setNetCollection(String netCollection) {
		this.netCollection = netCollection;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The cast assumes the framework passes a SessionMap; any other Map implementation would
		// throw ClassCastException.
		sessionMap = (SessionMap<String, Object>) map;
	}

	/**
	 * @return the sessionMap
	 */
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	/**
	 * @param sessionMap
	 *            the sessionMap to set
	 */
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
}
