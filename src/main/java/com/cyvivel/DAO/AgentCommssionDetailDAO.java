/*
 * Records one agent's commission detail for a single game and date. It pairs a total amount with a
 * commission amount, once for the open collection and once for the close collection. Identifiers
 * and the date are Strings, and the amounts are Float wrappers that the accessors pass through
 * without computing any commission.
 */
package com.cyvivel.DAO;

public class AgentCommssionDetailDAO {
	private String agentId;
	private String gameDate;
	private String gameId;
	private String agentName;
	/**
	 * Float wrappers start as null, so unboxing an unset amount, as in
	 * getOpenCollectionTotalAmount() + getCloseCollectionTotalAmount(), throws
	 * NullPointerException; every amount must be set before arithmetic.
	 */
	private Float openCollectionTotalAmount;
	private Float openCollectionCommissionAmt;
	private Float closeCollectionTotalAmount;
	/**
	 * The commission is stored as given; it is not derived from closeCollectionTotalAmount here.
	 */
	private Float closeCollectionCommssionAmt;
	
	public String getAgentId() {
		return agentId;
	}
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	public String getGameDate() {
		return gameDate;
	}
	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public Float getOpenCollectionTotalAmount() {
		return openCollectionTotalAmount;
	}
	public void setOpenCollectionTotalAmount(Float openCollectionTotalAmount) {
		this.openCollectionTotalAmount = openCollectionTotalAmount;
	}
	public Float getOpenCollectionCommissionAmt() {
		return openCollectionCommissionAmt;
	}
	public void setOpenCollectionCommissionAmt(Float openCollectionCommissionAmt) {
		this.openCollectionCommissionAmt = openCollectionCommissionAmt;
	}
	public Float getCloseCollectionTotalAmount() {
		return closeCollectionTotalAmount;
	}
	public void setCloseCollectionTotalAmount(Float closeCollectionTotalAmount) {
		this.closeCollectionTotalAmount = closeCollectionTotalAmount;
	}
	public Float getCloseCollectionCommssionAmt() {
		return closeCollectionCommssionAmt;
	}
	public void setCloseCollectionCommssionAmt(Float closeCollectionCommssionAmt) {
		this.closeCollectionCommssionAmt = closeCollectionCommssionAmt;
	}
	
	
}
