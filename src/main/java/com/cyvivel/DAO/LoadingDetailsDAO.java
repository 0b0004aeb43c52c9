/*
 * Serializable pair of a digit string and its points value.
 */
package com.cyvivel.DAO;

import java.io.Serializable;

public class LoadingDetailsDAO implements Serializable {

	private static final long serialVersionUID = -660091568773434343L;

	private String digit;
	/**
	 * A Float wrapper, so it is null until set, and unboxing a null value into a float throws
	 * NullPointerException.
	 */
	private Float points;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getDigit() {
		return digit;
	}
	public void setDigit(String digit) {
		this.digit = digit;
	}
	public Float getPoints() {
		return points;
	}
	public void setPoints(Float points) {
		this.points = points;
	}
	
	
}
