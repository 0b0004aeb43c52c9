/*
 * Removes one entry, matched by serial number, from the SerialDetailsDAO list kept in the session
 * under "serialdetails", for sessions holding a "login" attribute. The request's serialNumber is
 * trimmed before comparing, the list is changed in place and then put back under the same key. The
 * outcome is reported through action messages and the "success" or "error" result.
 */
package com.cyvivel.delete;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.SerialDetailsDAO;

import java.util.ArrayList;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class DeleteSerialDetailsEntry extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 2080008308811677536L;

	private SessionMap<String, Object> sessionMap = null;

	private String serialNumber;

	@Override
	public String execute() {

		String result = "login";

		if (getSessionMap() != null && getSessionMap().get("login")  != null ) {

			try {

				// If the list is absent or the parameter is null, the exception is caught
				// and the action returns "error".
				ArrayList<SerialDetailsDAO> serialDetailsList = (ArrayList) getSessionMap().get("serialdetails");
				boolean serialNumberFound = false;
				int k = 0;
				int removeIndex = 0;

				// the last entry with a matching serial number is the one removed
				for (SerialDetailsDAO dao : serialDetailsList) {

					// Only the parameter is trimmed. Example: stored serials A, B, A and the
					// parameter " A " match at indexes 0 and 2, so removeIndex ends at 2 and the
					// list becomes A, B.
					if (dao.getSerialNumber().equals(getSerialNumber().trim())) {
						serialNumberFound = true;
						removeIndex = k;
					}

					k++;

				}

				if (serialNumberFound) {
					serialDetailsList.remove(removeIndex);
					addActionMessage("Entry deleted Successfully!");
					result = "success";
				} else {
					result = "error";
					addActionError("Entry could not be deleted!");
				}
				// Runs on both outcomes, writing the same list object back into the session.
				getSessionMap().put("serialdetails", serialDetailsList);

			} catch (Exception e) {
				e.printStackTrace();
				result = "error";
				addActionError("Entry could not be deleted!");
			}

		} else {
			addActionMessage("Please Logout and Login again !");
			result = "error";
		}

		return result;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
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

	@Override
	public void setSession(Map<String, Object> map) {
		sessionMap = (SessionMap) map;
	}

}
