/*
 * Keeps a session-held list of serial-number bets and reports per-bet-type payout totals over that
 * list. Each request looks up the agent's rate type and that rate type's settings. For a new
 * serial number, it multiplies the bet amount by the rate for its type, "1" through "10", and
 * appends the entry. A serial number already in the list is not added again. Both paths then sum
 * each entry's result amount into one of ten per-type total fields. The list is written back to
 * the session under "serialdetails" on every logged-in request.
 */
package com.cyvivel.ajax;

import com.opensymphony.xwork2.ActionSupport;
import com.cyvivel.DAO.SerialDetailsDAO;
import com.cyvivel.utils.GetAgentRateTypeByAgentId;
import com.cyvivel.utils.GetSettingListBySettingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.SessionAware;

public class AddSerialDetailsToSeesionValue extends ActionSupport implements SessionAware
{

	private static final long serialVersionUID = -3793795638857228409L;
	/**
	 * Session map injected through setSession. It holds the login marker and the "serialdetails"
	 * list that persists between requests.
	 */
	private SessionMap<String,Object> sessionMap;
	
	private String serialNumber;
	
	private Float betAmount;
	
	private String betType;
	
	private String message;

	/**
	 * Per-bet-type totals of the result amounts across the whole session list. They start at zero,
	 * and execute() adds into them once per request, so they reflect the list as it stands after
	 * that request.
	 */
	private Float jodResultAmount = 0.0f;
	private Float spResultAmount = 0.0f;
	private Float openResultAmount = 0.0f;
	private Float dpResultAmount = 0.0f;
	private Float closeResultAmount = 0.0f;
	private Float tpResultAmount = 0.0f;
	private Float jakpotResultAmount = 0.0f;
	private Float gameResultAmount = 0.0f;
	private Float sangamResultAmount = 0.0f;
	private Float farakResultAmount = 0.0f;
	
	private String agentCodeName;
	
	
	public String execute()
	{
		String result = "login";
		
		if((getSessionMap() != null)&&(getSessionMap().get("login")!=null))
		{
			@SuppressWarnings("unchecked")
			ArrayList<SerialDetailsDAO> serialDetailsList = (ArrayList<SerialDetailsDAO>) getSessionMap().get("serialdetails");
			
			if(serialDetailsList == null)
			{
				serialDetailsList = new ArrayList<SerialDetailsDAO>();
			}
			
			// Only the agent code before the first "-" is used. agentCodeName is not validated in
			// this class, so a null value would throw a NullPointerException here.
			String[] AIdName = getAgentCodeName().split("-");
			
			String agentRateType = GetAgentRateTypeByAgentId.getAgentRateType(AIdName[0], getSessionMap());
			
			// The settings map is keyed by names such as "open_rate" and "sangam_rate" and is read
			// in the bet-type chain below. Both lookups run even when the serial number turns out
			// to be a duplicate.
			HashMap<String, String> settingsMap = GetSettingListBySettingType.getSettingList(getSessionMap(), agentRateType);
			
			boolean isSerialAlreadyAdded = false;
			
			// Duplicates are matched by serial number alone, so a second bet under the same serial
			// number is never stored. Every stored serial number must be non-null for equals to be
			// called on it.
			for (SerialDetailsDAO s : serialDetailsList)
			{
				
				if(s.getSerialNumber().equals(getSerialNumber()))
				{
					isSerialAlreadyAdded = true;
				}
			}
			
			if(isSerialAlreadyAdded)
			{
				result = "success";
				
				// A fixed message is set for the duplicate case. The list is left unchanged, but
				// the totals are still computed so the response shows the current sums.
				setMessage("\u00e0\u00a4\u00b8\u00e0\u00a4\u00bf\u00e0\u00a4\u00b0\u00e0\u00a5\u20ac\u00e0\u00a4\u2026\u00e0\u00a4\u00b2 \u00e0\u00a4\u00a8\u00e0\u00a4\u201a\u00e0\u00a4\u00ac\u00e0\u00a4\u00b0 \u00e0\u00a4\u2020\u00e0\u00a4\u00a7\u00e0\u00a5\u20ac\u00e0\u00a4\u0161 \u00e0\u00a4\u0153\u00e0\u00a5\u2039\u00e0\u00a4\u00a1\u00e0\u00a4\u00b2\u00e0\u00a4\u00be \u00e0\u00a4\u2020\u00e0\u00a4\u00b9\u00e0\u00a5\u2021!");
				
				// The bet-type codes map to total fields as follows: 1 open, 2 close, 3 game, 4
				// farak, 5 jod, 6 sp, 7 dp, 8 tp, 9 jakpot, 10 sangam. Entries with any other code
				// are not counted.
				for(SerialDetailsDAO dao : serialDetailsList)
				{
					if(dao.getBetType().equals("1"))
					{
						setOpenResultAmount(getOpenResultAmount() + dao.getBetResultAmount());
					}
					else if(dao.getBetType().equals("2"))
					{
						setCloseResultAmount(getCloseResultAmount() + dao.getBetResultAmount());
					}
					else if(dao.getBetType().equals("3"))
					{
						setGameResultAmount(getGameResultAmount() + dao.getBetResultAmount());
					}
					else if(dao.getBetType().equals("4"))
					{
						setFarakResultAmount(getFarakResultAmount() + dao.getBetResultAmount());
					}
					else if(dao.getBetType().equals("5"))
					{
						setJodResultAmount(getJodResultAmount() + dao.getBetResultAmount());
					}
					else if(dao.getBetType().equals("6"))
					{
						setSpResultAmount(getSpResultAmount() + dao.getBetResultAmount());
					}
					else if(dao.getBetType().equals("7"))
					{
						setDpResultAmount(getDpResultAmount() + dao.getBetResultAmount());
					}
					else if(dao.getBetType().equals("8"))
					{
						setTpResultAmount(getTpResultAmount() + dao.getBetResultAmount());
					}
					else if(dao.getBetType().equals("9"))
					{
						setJakpotResultAmount(getJakpotResultAmount() + dao.getBetResultAmount());
					}
					else if(dao.getBetType().equals("10"))
					{
						setSangamResultAmount(getSangamResultAmount() + dao.getBetResultAmount());
					}
				}
			}
			else
			{
				SerialDetailsDAO serialDetailsDAO = new SerialDetailsDAO();
				
				serialDetailsDAO.setSerialNumber(getSerialNumber());
				
				// The bet type is stored trimmed so that the untrimmed equals checks in the totals
				// loops match it. For example, " 5" is stored as "5" and counted as jod.
				serialDetailsDAO.setBetType(getBetType().trim());
				
				serialDetailsDAO.setBetAmount(getBetAmount());
				
				// The result amount is the bet amount times the numeric rate setting. Example: a
				// bet of 10 with open_rate "9" gives 90. A missing setting makes Float.parseFloat
				// throw a NullPointerException, and a non-numeric one throws a
				// NumberFormatException; neither is caught here.
				if(getBetType().trim().equals("1"))
				{
					serialDetailsDAO.setBetResultAmount(getBetAmount() * Float.parseFloat(settingsMap.get("open_rate")));
				}
				else if(getBetType().trim().equals("2"))
				{
					serialDetailsDAO.setBetResultAmount(getBetAmount() * Float.parseFloat(settingsMap.get("close_rate")));
				}
				else if(getBetType().trim().equals("3"))
				{
					serialDetailsDAO.setBetResultAmount(getBetAmount() * Float.parseFloat(settingsMap.get("game_rate")));
				}
				else if(getBetType().trim().equals("4"))
				{
					serialDetailsDAO.setBetResultAmount(getBetAmount() * Float.parseFloat(settingsMap.get("farak_rate")));
				}
				else if(getBetType().trim().equals("5"))
				{
					serialDetailsDAO.setBetResultAmount(getBetAmount() * Float.parseFloat(settingsMap.get("jod_rate")));
				}
				else if(getBetType().trim().equals("6"))
				{
					serialDetailsDAO.setBetResultAmount(getBetAmount() * Float.parseFloat(settingsMap.get("sp_rate")));
				}
				else if(getBetType().trim().equals("7"))
				{
					serialDetailsDAO.setBetResultAmount(getBetAmount() * Float.parseFloat(settingsMap.get("dp_rate")));
				}
				else if(getBetType().trim().equals("8"))
				{
					serialDetailsDAO.setBetResultAmount(getBetAmount() * Float.parseFloat(settingsMap.get("tp_rate")));
				}
				else if(getBetType().trim().equals("9"))
				{
					serialDetailsDAO.setBetResultAmount(getBetAmount() * Float.parseFloat(settingsMap.get("jakpot_rate")));
				}
				else if(getBetType().trim().equals("10"))
				{
					serialDetailsDAO.setBetResultAmount(getBetAmount() * Float.parseFloat(settingsMap.get("sangam_rate")));
				}
				else
				{
					// An unknown bet type adds an error, and the new DAO is discarded without
					// being added to the list.
					addActionError("Invalid Bet Type!");
				}
				
				if(!hasActionErrors())
				{
					// The new entry is appended first, so it is included in the totals. Example:
					// an existing open bet worth 90 plus a new open bet worth 45 gives
					// openResultAmount 135.
					serialDetailsList.add(serialDetailsDAO);
					
					for(SerialDetailsDAO dao : serialDetailsList)
					{
						if(dao.getBetType().equals("1"))
						{
							setOpenResultAmount(getOpenResultAmount() + dao.getBetResultAmount());
						}
						else if(dao.getBetType().equals("2"))
						{
							setCloseResultAmount(getCloseResultAmount() + dao.getBetResultAmount());
						}
						else if(dao.getBetType().equals("3"))
						{
							setGameResultAmount(getGameResultAmount() + dao.getBetResultAmount());
						}
						else if(dao.getBetType().equals("4"))
						{
							setFarakResultAmount(getFarakResultAmount() + dao.getBetResultAmount());
						}
						else if(dao.getBetType().equals("5"))
						{
							setJodResultAmount(getJodResultAmount() + dao.getBetResultAmount());
						}
						else if(dao.getBetType().equals("6"))
						{
							setSpResultAmount(getSpResultAmount() + dao.getBetResultAmount());
						}
						else if(dao.getBetType().equals("7"))
						{
							setDpResultAmount(getDpResultAmount() + dao.getBetResultAmount());
						}
						else if(dao.getBetType().equals("8"))
						{
							setTpResultAmount(getTpResultAmount() + dao.getBetResultAmount());
						}
						else if(dao.getBetType().equals("9"))
						{
							setJakpotResultAmount(getJakpotResultAmount() + dao.getBetResultAmount());
						}
						else if(dao.getBetType().equals("10"))
						{
							setSangamResultAmount(getSangamResultAmount() + dao.getBetResultAmount());
						}
					}
					
					result = "success";
					
					setMessage("Serial details added Successfully!");
				}
				else
				{
					result = "error";
					
					setMessage("Invalid Bet Type!");
				}
			}
			
			// The list is put back even after a duplicate or an invalid bet type. When no list
			// existed before, this stores a new empty one.
			getSessionMap().put("serialdetails", serialDetailsList);
		}
		else
		{
			// A missing session or missing login marker ends the request with an error and leaves
			// the list untouched.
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

	public Float getBetAmount() {
		return betAmount;
	}

	public void setBetAmount(Float betAmount) {
		this.betAmount = betAmount;
	}

	public String getBetType() {
		return betType;
	}

	public void setBetType(String betType) {
		this.betType = betType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public Float getJodResultAmount() {
		return jodResultAmount;
	}

	public void setJodResultAmount(Float jodResultAmount) {
		this.jodResultAmount = jodResultAmount;
	}

	public Float getSpResultAmount() {
		return spResultAmount;
	}

	public void setSpResultAmount(Float spResultAmount) {
		this.spResultAmount = spResultAmount;
	}

	public Float getOpenResultAmount() {
		return openResultAmount;
	}

	public void setOpenResultAmount(Float openResultAmount) {
		this.openResultAmount = openResultAmount;
	}

	public Float getDpResultAmount() {
		return dpResultAmount;
	}

	public void setDpResultAmount(Float dpResultAmount) {
		this.dpResultAmount = dpResultAmount;
	}

	public Float getCloseResultAmount() {
		return closeResultAmount;
	}

	public void setCloseResultAmount(Float closeResultAmount) {
		this.closeResultAmount = closeResultAmount;
	}

	public Float getTpResultAmount() {
		return tpResultAmount;
	}

	public void setTpResultAmount(Float tpResultAmount) {
		this.tpResultAmount = tpResultAmount;
	}

	public Float getJakpotResultAmount() {
		return jakpotResultAmount;
	}

	public void setJakpotResultAmount(Float jakpotResultAmount) {
		this.jakpotResultAmount = jakpotResultAmount;
	}

	public Float getGameResultAmount() {
		return gameResultAmount;
	}

	public void setGameResultAmount(Float gameResultAmount) {
		this.gameResultAmount = gameResultAmount;
	}

	public Float getSangamResultAmount() {
		return sangamResultAmount;
	}

	public void setSangamResultAmount(Float sangamResultAmount) {
		this.sangamResultAmount = sangamResultAmount;
	}
	public Float getFarakResultAmount() {
		return farakResultAmount;
	}

	public void setFarakResultAmount(Float farakResultAmount) {
		this.farakResultAmount = farakResultAmount;
	}
	public String getAgentCodeName() {
		return agentCodeName;
	}

	public void setAgentCodeName(String agentCodeName) {
		this.agentCodeName = agentCodeName;
	}
	public SessionMap<String, Object> getSessionMap() {
		return sessionMap;
	}

	public void setSessionMap(SessionMap<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * The cast requires a SessionMap; any other Map implementation would make it throw a
	 * ClassCastException.
	 */
	@Override
	public void setSession(Map<String, Object> sessionMap) {
		
		this.sessionMap = (SessionMap<String, Object>) sessionMap;
	}
}
