/*
 * Holds one row of an agent's daily collection report for one game. Names, ids and the report date
 * are Strings, while the open, close and total collection, total commission and total winning
 * amount are Float. The class does no arithmetic, and each figure reads back exactly as last set.
 */
package com.cyvivel.DAO;

public class AgentDailyCollectionReportDAO {
	private String gameName;
	private String gameId;
	private String agentId;
	private String agentName;
	private String reportDate;
	
	public String getReportDate() {
		return reportDate;
	}
	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}
	/**
	 * Amounts start at 0f rather than null, so a fresh row reads 0.0 and can be summed without a
	 * null check; passing null to a setter brings the null case back.
	 */
	private Float openCollection=(float) 0;
	private Float closeCollection=(float) 0;
	/**
	 * totalCollection is not recalculated: setting openCollection to 100 and closeCollection to 50
	 * leaves it at 0.0 until the caller sets 150.
	 */
	private Float totalCollection=(float) 0;
	private Float totalCommission=(float) 0;
	
	private Float totalWinningAmount=(float) 0;
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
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
	public Float getTotalWinningAmount() {
		return totalWinningAmount;
	}
	public void setTotalWinningAmount(Float totalWinningAmount) {
		this.totalWinningAmount = totalWinningAmount;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getAgentId() {
		return agentId;
	}
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
}
