/*
 * Holds one row of an agent's weekly report: a date, collection and commission figures, result and
 * mistake payments, several yene and dene totals, an overall payment and a result type. Every
 * amount is a String rather than a number, so values arrive already formatted by the producer. Any
 * arithmetic needs parsing first, and parsing throws NumberFormatException on non-numeric text.
 */
package com.cyvivel.DAO;

import java.io.Serializable;

public class AgentWeeklyReportDAO implements Serializable {
	
	/**
	 * Changing this value makes streams written with the old value unreadable by this class.
	 */
	private static final long serialVersionUID = 3005797616049799535L;
	
	private String date; 
    /**
     * Five fields here share names with AgentResultEntryDAO but are Strings instead of Floats.
     * Copying between the two needs an explicit conversion; for example, Float.toString(1250.0f)
     * gives "1250.0".
     */
    private String openCollection;
    private String closeCollection;
    private String totalCollection;
    private String agentCommission;
    private String netCollection;
    private String totalResultPayment;
    private String mistakePayment;
    /**
     * The today's, magil and overall totals are independent fields. Nothing here checks that
     * totalYene equals totalTodaysYene plus totalMagilYene, or any other relation.
     */
    private String totalTodaysYene;
    private String totalTodaysDene;
    private String totalMagilYene;
    private String totalMagilDene;
    private String totalYene;
    private String totalDene;
    private String totalPayment;
    private String resultType;
    
   
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getOpenCollection() {
		return openCollection;
	}
	public void setOpenCollection(String openCollection) {
		this.openCollection = openCollection;
	}
	public String getCloseCollection() {
		return closeCollection;
	}
	public void setCloseCollection(String closeCollection) {
		this.closeCollection = closeCollection;
	}
	public String getTotalCollection() {
		return totalCollection;
	}
	public void setTotalCollection(String totalCollection) {
		this.totalCollection = totalCollection;
	}
	public String getAgentCommission() {
		return agentCommission;
	}
	public void setAgentCommission(String agentCommission) {
		this.agentCommission = agentCommission;
	}
	public String getNetCollection() {
		return netCollection;
	}
	public void setNetCollection(String netCollection) {
		this.netCollection = netCollection;
	}
	public String getTotalResultPayment() {
		return totalResultPayment;
	}
	public void setTotalResultPayment(String totalResultPayment) {
		this.totalResultPayment = totalResultPayment;
	}
	public String getMistakePayment() {
		return mistakePayment;
	}
	public void setMistakePayment(String mistakePayment) {
		this.mistakePayment = mistakePayment;
	}
	public String getTotalTodaysYene() {
		return totalTodaysYene;
	}
	public void setTotalTodaysYene(String totalTodaysYene) {
		this.totalTodaysYene = totalTodaysYene;
	}
	public String getTotalTodaysDene() {
		return totalTodaysDene;
	}
	public void setTotalTodaysDene(String totalTodaysDene) {
		this.totalTodaysDene = totalTodaysDene;
	}
	public String getTotalMagilYene() {
		return totalMagilYene;
	}
	public void setTotalMagilYene(String totalMagilYene) {
		this.totalMagilYene = totalMagilYene;
	}
	public String getTotalMagilDene() {
		return totalMagilDene;
	}
	public void setTotalMagilDene(String totalMagilDene) {
		this.totalMagilDene = totalMagilDene;
	}
	public String getTotalYene() {
		return totalYene;
	}
	public void setTotalYene(String totalYene) {
		this.totalYene = totalYene;
	}
	public String getTotalDene() {
		return totalDene;
	}
	public void setTotalDene(String totalDene) {
		this.totalDene = totalDene;
	}
	public String getTotalPayment() {
		return totalPayment;
	}
	public void setTotalPayment(String totalPayment) {
		this.totalPayment = totalPayment;
	}
	public String getResultType() {
		return resultType;
	}
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
