/*
 * Serializable bean pairing a serial number and bet type with a bet amount and a result amount.
 */
package com.cyvivel.DAO;

import java.io.Serializable;

public class SerialDetailsDAO implements Serializable {

	/**
	 * Checked when deserializing; altering it stops previously serialized instances from loading.
	 */
	private static final long serialVersionUID = 4707842187597842081L;

	private String serialNumber;
	private String betType;
	private Float betAmount;
	/**
	 * A Float wrapper like betAmount, so either may be null before being set.
	 */
	private Float betResultAmount;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getBetType() {
		return betType;
	}

	public void setBetType(String betType) {
		this.betType = betType;
	}

	public Float getBetAmount() {
		return betAmount;
	}

	public void setBetAmount(Float betAmount) {
		this.betAmount = betAmount;
	}

	public Float getBetResultAmount() {
		return betResultAmount;
	}

	public void setBetResultAmount(Float betResultAmount) {
		this.betResultAmount = betResultAmount;
	}

}
