/*
 * Holds one agent's figures for a single result entry as a mutable, serializable bean. It carries
 * identifiers, the entry's date and time, the agent's code and two names, and five collection
 * amounts. It also carries per-category result amounts with their totals, a result type and value,
 * a key, and received and paid payment amounts. Nothing is computed here: each getter returns
 * exactly what its setter last stored, so derived totals must be filled in by the caller. No
 * constructor is declared, so the implicit no-argument one leaves every field null.
 */
package com.cyvivel.DAO;

import java.io.Serializable;

public class AgentResultEntryDAO implements Serializable
{
	/**
	 * Java serialization checks this identifier when reading a stream back. Changing it makes
	 * previously serialized instances fail to deserialize with InvalidClassException. Adding
	 * fields while keeping it is tolerated, and the new fields read as null from older streams.
	 */
	private static final long serialVersionUID = 169685017422668485L;

    /**
     * These five collection amounts appear in CollectionEntryDAO with identical names and Float
     * type. Because they are wrapper types they may be null, and unboxing a null for arithmetic
     * throws NullPointerException.
     */
    private Float openCollection;
    private Float closeCollection;
    private Float totalCollection;
    private Float agentCommission;
    private Float netCollection;

	/**
	 * Identifiers, dates and times are plain Strings with no format checked here. Comparing or
	 * sorting dates therefore depends on whatever text the producer stored.
	 */
	private String resultEntryId;	
    private String collectionEntryId;  
    private String resultEntryDate; 
    private String resultEntryTime; 
    private String agentCode; 
    private String agentNameEng; 
    private String agentNameMr; 

    /**
     * No code in this class sums these per-category result amounts. agentTotalResultAmt is a
     * separate field and is not kept in step with them when one of them is set.
     */
    private Float jodResultAmt; 
    private Float openResultAmt; 
    private Float closeResultAmt; 
    private Float jakpotResultAmt; 
    private Float sangamResultAmt; 
    private Float spResultAmt; 
    private Float dpResultAmt; 
    private Float tpResultAmt; 
    private Float gameResultAmt; 
    private Float farakResultAmt; 
    private Float agentTotalResultAmt; 
    private Float totalCollAmt; 
    private Float mistakeAmt; 
    private Float agentYeneAmt; 
    private Float agentDeneAmt; 
    private Float agentMagilYeneAmt; 
    private Float agentMagilDeneAmt;
    /**
     * Float keeps 24 bits of precision, so totals above 16777216 lose whole units; for example,
     * 16777217 is stored as 16777216.
     */
    private Float totalAgentYeneAmt; 
    private Float totalAgentDeneAmt;
    private Float totalAgentPayment;
     
    /**
     * resultType and result are free text; no fixed set of values is enforced.
     */
    private String resultType;
    private String result;
    
    /**
     * key is stored and returned unchanged, and nothing here derives it from other fields. Since
     * equals and hashCode are not overridden, two entries with the same key are still distinct,
     * unequal objects.
     */
    private String key;
    
    /**
     * Received and paid amounts sit beside totalAgentPayment, but no relation between the three is
     * enforced.
     */
    private Float agentPaymentReceived;
    private Float agentPaymentPaid;
    
    
    
   

	public String getResultEntryId() {
		return resultEntryId;
	}

	public void setResultEntryId(String resultEntryId) {
		this.resultEntryId = resultEntryId;
	}

	public String getCollectionEntryId() {
		return collectionEntryId;
	}

	public void setCollectionEntryId(String collectionEntryId) {
		this.collectionEntryId = collectionEntryId;
	}

	public String getResultEntryDate() {
		return resultEntryDate;
	}

	public void setResultEntryDate(String resultEntryDate) {
		this.resultEntryDate = resultEntryDate;
	}

	public String getResultEntryTime() {
		return resultEntryTime;
	}

	public void setResultEntryTime(String resultEntryTime) {
		this.resultEntryTime = resultEntryTime;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getAgentNameEng() {
		return agentNameEng;
	}

	public void setAgentNameEng(String agentNameEng) {
		this.agentNameEng = agentNameEng;
	}

	public String getAgentNameMr() {
		return agentNameMr;
	}

	public void setAgentNameMr(String agentNameMr) {
		this.agentNameMr = agentNameMr;
	}

	public Float getJodResultAmt() {
		return jodResultAmt;
	}

	public void setJodResultAmt(Float jodResultAmt) {
		this.jodResultAmt = jodResultAmt;
	}

	public Float getOpenResultAmt() {
		return openResultAmt;
	}

	public void setOpenResultAmt(Float openResultAmt) {
		this.openResultAmt = openResultAmt;
	}

	public Float getCloseResultAmt() {
		return closeResultAmt;
	}

	public void setCloseResultAmt(Float closeResultAmt) {
		this.closeResultAmt = closeResultAmt;
	}

	public Float getJakpotResultAmt() {
		return jakpotResultAmt;
	}

	public void setJakpotResultAmt(Float jakpotResultAmt) {
		this.jakpotResultAmt = jakpotResultAmt;
	}

	public Float getSangamResultAmt() {
		return sangamResultAmt;
	}

	public void setSangamResultAmt(Float sangamResultAmt) {
		this.sangamResultAmt = sangamResultAmt;
	}

	public Float getSpResultAmt() {
		return spResultAmt;
	}

	public void setSpResultAmt(Float spResultAmt) {
		this.spResultAmt = spResultAmt;
	}

	public Float getDpResultAmt() {
		return dpResultAmt;
	}

	public void setDpResultAmt(Float dpResultAmt) {
		this.dpResultAmt = dpResultAmt;
	}

	public Float getTpResultAmt() {
		return tpResultAmt;
	}

	public void setTpResultAmt(Float tpResultAmt) {
		this.tpResultAmt = tpResultAmt;
	}

	public Float getGameResultAmt() {
		return gameResultAmt;
	}

	public void setGameResultAmt(Float gameResultAmt) {
		this.gameResultAmt = gameResultAmt;
	}

	public Float getFarakResultAmt() {
		return farakResultAmt;
	}

	public void setFarakResultAmt(Float farakResultAmt) {
		this.farakResultAmt = farakResultAmt;
	}

	public Float getAgentTotalResultAmt() {
		return agentTotalResultAmt;
	}

	public void setAgentTotalResultAmt(Float agentTotalResultAmt) {
		this.agentTotalResultAmt = agentTotalResultAmt;
	}

	public Float getTotalCollAmt() {
		return totalCollAmt;
	}

	public void setTotalCollAmt(Float totalCollAmt) {
		this.totalCollAmt = totalCollAmt;
	}

	public Float getMistakeAmt() {
		return mistakeAmt;
	}

	public void setMistakeAmt(Float mistakeAmt) {
		this.mistakeAmt = mistakeAmt;
	}

	public Float getAgentYeneAmt() {
		return agentYeneAmt;
	}

	public void setAgentYeneAmt(Float agentYeneAmt) {
		this.agentYeneAmt = agentYeneAmt;
	}

	public Float getAgentDeneAmt() {
		return agentDeneAmt;
	}

	public void setAgentDeneAmt(Float agentDeneAmt) {
		this.agentDeneAmt = agentDeneAmt;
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

	public Float getAgentCommission() {
		return agentCommission;
	}

	public void setAgentCommission(Float agentCommission) {
		this.agentCommission = agentCommission;
	}

	public Float getNetCollection() {
		return netCollection;
	}

	public void setNetCollection(Float netCollection) {
		this.netCollection = netCollection;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Returns the serialization constant; being static, it is not part of any instance's state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Float getAgentMagilYeneAmt() {
		return agentMagilYeneAmt;
	}

	public void setAgentMagilYeneAmt(Float agentMagilYeneAmt) {
		this.agentMagilYeneAmt = agentMagilYeneAmt;
	}

	public Float getAgentMagilDeneAmt() {
		return agentMagilDeneAmt;
	}

	public void setAgentMagilDeneAmt(Float agentMagilDeneAmt) {
		this.agentMagilDeneAmt = agentMagilDeneAmt;
	}

	public Float getTotalAgentYeneAmt() {
		return totalAgentYeneAmt;
	}

	public void setTotalAgentYeneAmt(Float totalAgentYeneAmt) {
		this.totalAgentYeneAmt = totalAgentYeneAmt;
	}

	public Float getTotalAgentDeneAmt() {
		return totalAgentDeneAmt;
	}

	public void setTotalAgentDeneAmt(Float totalAgentDeneAmt) {
		this.totalAgentDeneAmt = totalAgentDeneAmt;
	}

	public Float getTotalAgentPayment() {
		return totalAgentPayment;
	}

	public void setTotalAgentPayment(Float totalAgentPayment) {
		this.totalAgentPayment = totalAgentPayment;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Float getAgentPaymentReceived() {
		return agentPaymentReceived;
	}

	public void setAgentPaymentReceived(Float agentPaymentReceived) {
		this.agentPaymentReceived = agentPaymentReceived;
	}

	public Float getAgentPaymentPaid() {
		return agentPaymentPaid;
	}

	public void setAgentPaymentPaid(Float agentPaymentPaid) {
		this.agentPaymentPaid = agentPaymentPaid;
	}

   
}
