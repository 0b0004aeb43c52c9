/*
 * Prepares the add-result form for a session that records a login. Execute loads the game name map
 * from GetListResources and keeps any result type or date already set on the action. It clears the
 * three result columns and, when no date was given, defaults to today in dd-MM-yyyy. Without a
 * login it returns "error" with a message.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.utils.GetListResources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddResultJsp extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 6208411094853732491L;
	private SessionMap<String, Object> sessionMap;
	private LinkedHashMap<String, String> resultTypeList = new LinkedHashMap<String, String>();
	private String resultType;
	private String resultDate;
	private String addSideBarJs;
	private String resultCol1;
	private String resultCol2;
	private String resultCol3;

	public String execute() {
		String result = "login";
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			setAddSideBarJs("FALSE");
			setResultTypeList(GetListResources.GetGameNameMapList(getSessionMap()));
			// A null type is turned into an empty string; a non-empty type set before execute is
			// kept.
			if (getResultType() == null || getResultType().equals("")) {
				setResultType("");
			}
			// The three columns are always cleared, even if values were set on the action earlier.
			setResultCol1("");
			setResultCol2("");
			setResultCol3("");
			Date d = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			// A date set before execute is kept exactly as given, whatever its format; only a null
			// or empty date is replaced.
			if (getResultDate() == null || getResultDate().equals("")) {
				setResultDate(dateFormat.format(d));
			}
			result = "success";
		} else {
			// A missing login yields "error" and this message, not the "login" result.
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}
		return result;
	}

	public LinkedHashMap<String, String> getResultTypeList() {
		return resultTypeList;
	}

	public void setResultTypeList(LinkedHashMap<String, String> resultTypeList) {
		this.resultTypeList = resultTypeList;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getResultDate() {
		return resultDate;
	}

	public void setResultDate(String resultDate) {
		this.resultDate = resultDate;
	}

	public String getAddSideBarJs() {
		return addSideBarJs;
	}

	public String getResultCol1() {
		return resultCol1;
	}

	public void setResultCol1(String resultCol1) {
		this.resultCol1 = resultCol1;
	}

	public String getResultCol2() {
		return resultCol2;
	}

	public void setResultCol2(String resultCol2) {
		this.resultCol2 = resultCol2;
	}

	public String getResultCol3() {
		return resultCol3;
	}

	public void setResultCol3(String resultCol3) {
		this.resultCol3 = resultCol3;
	}

	public void setAddSideBarJs(String addSideBarJs) {
		this.addSideBarJs = addSideBarJs;
	}

	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	@Override
	public void setSession(Map<String, Object> map) {
		// The injected map must be a SessionMap at runtime, or this raw cast throws
		// ClassCastException.
		this.sessionMap = (SessionMap) map;
	}
}
