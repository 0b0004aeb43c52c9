/*
 * Serializable bean holding one result entry: an id, date and time kept as separate strings, a
 * result type, three result columns, who entered it, and a key. Every value is a String read and
 * written through plain accessors, so no format or range is checked here.
 */
package com.cyvivel.DAO;

import java.io.Serializable;

public class DailyResultReportDAO implements Serializable {

	/**
	 * Java serialization compares this value when reading an instance back, so changing it makes
	 * previously serialized objects fail to load.
	 */
	private static final long serialVersionUID = 2778981786406285276L;

	private String resultEntryId;
	private String entryDate;
	private String entryTime;
	private String resultType;
	private String resultCol1;
	private String resultCol2;
	private String resultCol3;
	private String entryBy;
	/**
	 * Held apart from resultEntryId; the bean does nothing to tie the two together.
	 */
	private String key;

	public String getResultEntryId() {
		return resultEntryId;
	}

	public void setResultEntryId(String resultEntryId) {
		this.resultEntryId = resultEntryId;
	}

	public String getEntryDate() {
		return entryDate;
	}

	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
	}

	public String getEntryTime() {
		return entryTime;
	}

	public void setEntryTime(String entryTime) {
		this.entryTime = entryTime;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getResultCol1() {
		return resultCol1;
	}

	public void setResultCol1(String resultCol1) {
		this.resultCol1 = resultCol1;
	}

	public String getResultCol2() {
		return resultCol2;
	}

	public void setResultCol2(String resultCol2) {
		this.resultCol2 = resultCol2;
	}

	public String getResultCol3() {
		return resultCol3;
	}

	public void setResultCol3(String resultCol3) {
		this.resultCol3 = resultCol3;
	}

	public String getEntryBy() {
		return entryBy;
	}

	public void setEntryBy(String entryBy) {
		this.entryBy = entryBy;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	
}
