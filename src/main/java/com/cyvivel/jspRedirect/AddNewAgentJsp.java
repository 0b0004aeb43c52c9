/*
 * Loads the area code choices for the add-agent form once the session records a login. Struts
 * injects the session through setSession, and execute passes it, along with the session's
 * "language" value, to GetListResources.GetAreaCodeList. The returned map is stored for the view.
 * Without a login, execute returns "login" with a message.
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.utils.GetListResources;

import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddNewAgentJsp extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = -1966794913731456389L;
	private SessionMap<String, Object> sessionMap;
	private HashMap<String, String> areaCodeList = new HashMap<String, String>();
	
	public String execute(){
		String result = "login";
		if (getSessionMap() != null && getSessionMap().get("login") != null) {
			// The language attribute is cast to String, and a missing value is passed on as null.
			setAreaCodeList(GetListResources.GetAreaCodeList(getSessionMap(), (String)getSessionMap().get("language")));
			result = "success";
		} else {
			addActionMessage("Please Login First !!!");
			result = "login";
		}
		return result;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public HashMap<String, String> getAreaCodeList() {
		return areaCodeList;
	}
	public void setAreaCodeList(HashMap<String, String> areaCodeList) {
		this.areaCodeList = areaCodeList;
	}
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}
	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	@Override
	public void setSession(Map<String, Object> map) {
		sessionMap = (SessionMap)map;
	}
}
