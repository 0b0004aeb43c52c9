/*
 * Serializable bean for one agent collection entry: an id, date and time, result type, agent code
 * and two names, five Float collection amounts, and a key. No value here is derived from another,
 * and netCollection is stored as given rather than computed from totalCollection and
 * agentCommission. The five amounts match AgentResultEntryDAO's fields in name and type, so they
 * can be copied across pair by pair with the getters and setters.
 */
package com.cyvivel.DAO;

import java.io.Serializable;

public class CollectionEntryDAO implements  Serializable{
	
	private static final long serialVersionUID = -2473423124395539678L;	
	
    private String collectionEntryId;
    private String collectionEntryDate;
    /**
     * The bean property name is collectiontime, so frameworks that bind by property name must use
     * that exact spelling.
     */
    private String collectiontime;
    /**
     * The accessors are getRerultType and setRerultType, so the bean property is rerultType.
     * Name-based mapping will not match it to resultType as used in AgentResultEntryDAO.
     */
    private String rerultType;
    private String agentCode;
    private String agentNameEng;
    private String agentNameMr;
    /**
     * These wrapper amounts default to null, and totalCollection is not kept equal to
     * openCollection plus closeCollection.
     */
    private Float openCollection;
    private Float closeCollection;
    private Float totalCollection;
    private Float agentCommission;
    private Float netCollection;
    /**
     * key plays no part in equality, since equals and hashCode are not overridden.
     */
    private String key;
	
    public String getCollectionEntryId() {
		return collectionEntryId;
	}
	public void setCollectionEntryId(String collectionEntryId) {
		this.collectionEntryId = collectionEntryId;
	}
	public String getCollectionEntryDate() {
		return collectionEntryDate;
	}
	public void setCollectionEntryDate(String collectionEntryDate) {
		this.collectionEntryDate = collectionEntryDate;
	}
	public String getCollectiontime() {
		return collectiontime;
	}
	public void setCollectiontime(String collectiontime) {
		this.collectiontime = collectiontime;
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
	public String getRerultType() {
		return rerultType;
	}
	public void setRerultType(String rerultType) {
		this.rerultType = rerultType;
	}
}
