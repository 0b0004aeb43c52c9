/*
 * Holds one agent ledger entry for display: the fields mirror the columns of
 * agent_account_cr_dr_entry_master that AccountCrDrEntryUtil inserts, with the agent name
 * alongside.
 */
package com.cyvivel.DAO;

/**
 * One ledger row of the points-added reports.
 */
public class AgentPointsTransactionDAO {
	private String entryId;
	private String agentId;
	private String agentName;
	private String transactionDate;
	/**
	 * Primitive float, so an unset amount reads as 0 and never as null, unlike the Float amounts
	 * of the collection row.
	 */
	private float amount;
	/**
	 * Matches the entry_by column, whose text the weekly sums filter on to leave out winning and
	 * commission credits.
	 */
	private String entryBy;
	private String typeOfEntry;

	public String getEntryId() {
		return entryId;
	}
	public void setEntryId(String entryId) {
		this.entryId = entryId;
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
	public String getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public String getEntryBy() {
		return entryBy;
	}
	public void setEntryBy(String entryBy) {
		this.entryBy = entryBy;
	}
	public String getTypeOfEntry() {
		return typeOfEntry;
	}
	public void setTypeOfEntry(String typeOfEntry) {
		this.typeOfEntry = typeOfEntry;
	}
}
