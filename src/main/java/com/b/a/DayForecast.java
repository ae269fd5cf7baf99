/*
 * Mutable holder for one forecast day. It keeps the date, the sunrise, sunset, moonrise and
 * moonset text, the minimum and maximum temperatures in Celsius and in Fahrenheit, and a
 * CurrentCondition. Moonrise and moonset can be set but not read back here. Every field stays null
 * until its setter is called.
 */
package com.b.a;

public final class DayForecast {
	private String sunrise;
	private CurrentCondition conditions;
	private String moonrise;
	private String sunset;
	private String maxTempC;
	private String maxTempF;
	private String minTempC;
	private String minTempF;
	private String moonset;
	private String date;

	public final String getSunrise() {
		return sunrise;
	}

	/**
	 * Keeps the given object itself rather than a copy, so a later change made through the
	 * caller's reference or through getConditions shows up in this day.
	 */
	public final void setConditions(CurrentCondition conditions) {
		this.conditions = conditions;
	}

	public final void setMoonrise(String moonrise) {
		this.moonrise = moonrise;
	}

	public final String getSunset() {
		return sunset;
	}

	public final void setMoonset(String moonset) {
		this.moonset = moonset;
	}

	public final String getDate() {
		return date;
	}

	public final void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public final CurrentCondition getConditions() {
		return conditions;
	}

	public final void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public final String getMinTempF() {
		return minTempF;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getMaxTempF() {
		return maxTempF;
	}

	public final void setMinTempF(String minTempF) {
		this.minTempF = minTempF;
	}

	public final String getMinTempC() {
		return minTempC;
	}

	public final void setMaxTempF(String maxTempF) {
		this.maxTempF = maxTempF;
	}

	public final String getMaxTempC() {
		return maxTempC;
	}

	public final void setMinTempC(String minTempC) {
		this.minTempC = minTempC;
	}

	public final void setMaxTempC(String maxTempC) {
		this.maxTempC = maxTempC;
	}

}
