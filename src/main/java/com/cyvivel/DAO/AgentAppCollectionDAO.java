/*
 * Carries one agent's open, close and total collection and commission for one game and date
 * between the report code and its page, with nothing computed here: each getter returns exactly
 * what its setter last stored.
 */
package com.cyvivel.DAO;

/**
 * One row of the agent app collection report. Every amount starts at 0f, so a new instance can be
 * added to without null checks.
 */
public class AgentAppCollectionDAO {
	/**
	 * Stored as given; nothing here parses or checks the date text.
	 */
	private String detailsDate;
	private String agentId;
	private String agentName;
	private String gameId;
	private String gameName;
	/**
	 * Boxed Float, so a setter call with null replaces the 0f start, and any caller that then adds
	 * to the value throws NullPointerException on unboxing.
	 */
	private Float openCollection=(float) 0;
	private Float closeCollection=(float) 0;
	/**
	 * Kept separately from the open and close amounts; no code here keeps it equal to their sum.
	 */
	private Float totalCollection=(float) 0;
	private Float totalCommission=(float) 0;

	public String getDetailsDate() {
		return detailsDate;
	}
	public void setDetailsDate(String detailsDate) {
		this.detailsDate = detailsDate;
	}
	public String getAgentId() {
		return agentId;
	}
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public Float getOpenCollection() {
		return openCollection;
	}
	public void setOpenCollection(Float openCollection) {
		this.openCollection = openCollection;
	}
	public Float getCloseCollection() {
		return closeCollection;
	}
	public void setCloseCollection(Float closeCollection) {
		this.closeCollection = closeCollection;
	}
	public Float getTotalCollection() {
		return totalCollection;
	}
	public void setTotalCollection(Float totalCollection) {
		this.totalCollection = totalCollection;
	}
	public Float getTotalCommission() {
		return totalCommission;
	}
	public void setTotalCommission(Float totalCommission) {
		this.totalCommission = totalCommission;
	}
}
