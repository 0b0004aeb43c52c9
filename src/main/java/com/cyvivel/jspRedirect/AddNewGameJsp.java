/*
 * Fills the add-game form's choice lists when the HTTP session carries a login. Unlike the
 * SessionAware actions, execute takes the session from the current request itself. It then loads
 * week days from GetListResources, adds the two status choices and preselects "DEACTIVE".
 */
package com.cyvivel.jspRedirect;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.utils.GetListResources;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

public class AddNewGameJsp extends ActionSupport{
	
	private static final long serialVersionUID = -3402286254522985386L;

	private HttpSession session;
	
	private ArrayList<String> weekDayList = new ArrayList<String>();
	private ArrayList<String> gameStatusList = new ArrayList<String>();
	private String gameStatus;
	public String execute() {
		String result = "login";
		
		// Passing false returns null rather than creating a new session, so a visitor without a
		// session falls to the login branch.
		session = ServletActionContext.getRequest().getSession(false);
		if (session != null && session.getAttribute("login") != null) {
			setWeekDayList(GetListResources.getweekDayList());
			// The choices are appended to the existing list rather than replacing it, so calling
			// execute twice on the same instance would list each status twice.
			getGameStatusList().add("ACTIVE");
			getGameStatusList().add("DEACTIVE");
			setGameStatus("DEACTIVE");
			result = "success";
		}
		else {
			addActionMessage("Please Login First !!!");
			result = "login";
		}
		return result;
	}
	public HttpSession getSession() {
		return session;
	}

	public void setSession(HttpSession session) {
		this.session = session;
	}
	public ArrayList<String> getGameStatusList() {
		return gameStatusList;
	}

	public void setGameStatusList(ArrayList<String> gameStatusList) {
		this.gameStatusList = gameStatusList;
	}

	public ArrayList<String> getWeekDayList() {
		return weekDayList;
	}
	public void setWeekDayList(ArrayList<String> weekDayList) {
		this.weekDayList = weekDayList;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getGameStatus() {
		return gameStatus;
	}
	public void setGameStatus(String gameStatus) {
		this.gameStatus = gameStatus;
	}
}
