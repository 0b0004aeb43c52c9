/*
 * Maps a JSON object of per-card counts onto int fields through Jackson. Each annotated field is
 * bound to the exact JSON key named in its @JsonProperty. Jackson joins that field with the getter
 * and setter of the same implicit name, so get_9 and set_9 read and write the key "9", not "_9".
 * The fields are public as well as having accessors, so callers can bypass the setters.
 */
package com.cyvivel.DAO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CardDetails {

	/**
	 * Under Jackson's default settings keys are matched case-sensitively, so each annotation's
	 * exact spelling and case is part of the wire format. Because the fields are primitive ints, a
	 * key absent from the input leaves 0, which cannot be told apart from a count of zero.
	 */
	@JsonProperty("Sun")
	public int sun;
	@JsonProperty("Lamp")
	public int lamp;
	@JsonProperty("Egle")
	public int egle;
	@JsonProperty("Amrela")
	public int amrela;
	@JsonProperty("Ball")
	public int ball;
	@JsonProperty("Cow")
	public int cow;
	@JsonProperty("Kite")
	public int kite;
	@JsonProperty("Rose")
	public int rose;
	@JsonProperty("WatterDoll")
	public int watterDoll;
	@JsonProperty("Gariyo")
	public int gariyo;
	@JsonProperty("Butterfly")
	public int butterfly;
	@JsonProperty("Rebit")
	public int rebit;
	/**
	 * A Java name cannot start with a digit, so these fields carry an underscore and the
	 * annotation supplies the bare digit as the JSON key.
	 */
	@JsonProperty("9")
	public int _9;
	/**
	 * tiger has no annotation, so its JSON key is the default name "tiger", in lower case unlike
	 * the other word keys.
	 */
	public int tiger;
	@JsonProperty("2")
	public int _2;
	@JsonProperty("4")
	public int _4;
	@JsonProperty("6")
	public int _6;
	@JsonProperty("1")
	public int _1;
	@JsonProperty("3")
	public int _3;

	public int getSun() {
		return sun;
	}

	public void setSun(int sun) {
		this.sun = sun;
	}

	public int getLamp() {
		return lamp;
	}

	public void setLamp(int lamp) {
		this.lamp = lamp;
	}

	public int getEgle() {
		return egle;
	}

	public void setEgle(int egle) {
		this.egle = egle;
	}

	public int getAmrela() {
		return amrela;
	}

	public void setAmrela(int amrela) {
		this.amrela = amrela;
	}

	public int getBall() {
		return ball;
	}

	public void setBall(int ball) {
		this.ball = ball;
	}

	public int getCow() {
		return cow;
	}

	public void setCow(int cow) {
		this.cow = cow;
	}

	public int getKite() {
		return kite;
	}

	public void setKite(int kite) {
		this.kite = kite;
	}

	public int getRose() {
		return rose;
	}

	public void setRose(int rose) {
		this.rose = rose;
	}

	public int getWatterDoll() {
		return watterDoll;
	}

	public void setWatterDoll(int watterDoll) {
		this.watterDoll = watterDoll;
	}

	public int getGariyo() {
		return gariyo;
	}

	public void setGariyo(int gariyo) {
		this.gariyo = gariyo;
	}

	public int getButterfly() {
		return butterfly;
	}

	public void setButterfly(int butterfly) {
		this.butterfly = butterfly;
	}

	public int getRebit() {
		return rebit;
	}

	public void setRebit(int rebit) {
		this.rebit = rebit;
	}

	public int get_9() {
		return _9;
	}

	public void set_9(int _9) {
		this._9 = _9;
	}

	public int getTiger() {
		return tiger;
	}

	public void setTiger(int tiger) {
		this.tiger = tiger;
	}

	public int get_2() {
		return _2;
	}

	public void set_2(int _2) {
		this._2 = _2;
	}

	public int get_4() {
		return _4;
	}

	public void set_4(int _4) {
		this._4 = _4;
	}

	public int get_6() {
		return _6;
	}

	public void set_6(int _6) {
		this._6 = _6;
	}

	public int get_1() {
		return _1;
	}

	public void set_1(int _1) {
		this._1 = _1;
	}

	public int get_3() {
		return _3;
	}

	public void set_3(int _3) {
		this._3 = _3;
	}

}
