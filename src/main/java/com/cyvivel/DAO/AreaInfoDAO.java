/*
 * Serializable bean for an area's code, its two names (areaNameEng and areaNameMr) and a
 * description, all plain Strings with no validation.
 */
package com.cyvivel.DAO;

import java.io.Serializable;

public class AreaInfoDAO implements Serializable{
	

	/**
	 * Changing this identifier breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 7537111143877139134L;
	
	private String areaCode;
	private String areaNameEng;
	private String areaNameMr;
	private String areaDesc;
	
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getAreaNameEng() {
		return areaNameEng;
	}
	public void setAreaNameEng(String areaNameEng) {
		this.areaNameEng = areaNameEng;
	}
	public String getAreaNameMr() {
		return areaNameMr;
	}
	public void setAreaNameMr(String areaNameMr) {
		this.areaNameMr = areaNameMr;
	}
	public String getAreaDesc() {
		return areaDesc;
	}
	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
