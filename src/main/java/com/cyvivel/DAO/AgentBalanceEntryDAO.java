/*
 * Stores one balance entry for an agent as plain String fields with matching accessors: an entry
 * id and date, the agent code and both names, the agentYeneBaki and agentDeneBaki values, and a
 * key. Nothing is parsed or validated, so dates and amounts keep the caller's text form.
 */
package com.cyvivel.DAO;

public class AgentBalanceEntryDAO {
	private String entryId;
	private String entryDate;
	private String agentCode;
	private String agentNameEn;
	private String agentNameMr;
	private String agentYeneBaki;
	private String agentDeneBaki;
	/**
	 * key is held apart from entryId; the class does not link them, so the caller sets each one.
	 */
	private String key;
	public String getEntryId() {
		return entryId;
	}
	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}
	public String getEntryDate() {
		return entryDate;
	}
	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
	}
	public String getAgentCode() {
		return agentCode;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	public String getAgentNameEn() {
		return agentNameEn;
	}
	public void setAgentNameEn(String agentNameEn) {
		this.agentNameEn = agentNameEn;
	}
	public String getAgentNameMr() {
		return agentNameMr;
	}
	public void setAgentNameMr(String agentNameMr) {
		this.agentNameMr = agentNameMr;
	}
	public String getAgentYeneBaki() {
		return agentYeneBaki;
	}
	public void setAgentYeneBaki(String agentYeneBaki) {
		this.agentYeneBaki = agentYeneBaki;
	}
	public String getAgentDeneBaki() {
		return agentDeneBaki;
	}
	public void setAgentDeneBaki(String agentDeneBaki) {
		this.agentDeneBaki = agentDeneBaki;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
}
