package com.b.a;

/**
 * One forecast day held as display text; temperatures are kept in both Celsius and Fahrenheit so
 * the unit can be picked when read, without converting.
 */
public final class DayForecast {
	private String humidity;
	private CurrentCondition conditions;
	private String precipChance;
	private String pressure;
	private String maxTempC;
	private String maxTempF;
	private String minTempC;
	private String minTempF;
	private String windDirection;
	private String time;

	/**
	 * Values are stored and returned as given, so a placeholder text set by WeatherEntity comes
	 * back unchanged.
	 */
	public final String getHumidity() {
		return humidity;
	}

	public final void setConditions(CurrentCondition conditions) {
		this.conditions = conditions;
	}

	public final void setPrecipChance(String precipChance) {
		this.precipChance = precipChance;
	}

	public final String getPressure() {
		return pressure;
	}

	public final void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public final String getTime() {
		return time;
	}

	public final void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public final CurrentCondition getConditions() {
		return conditions;
	}

	public final void setPressure(String pressure) {
		this.pressure = pressure;
	}

	public final String getMinTempF() {
		return minTempF;
	}

	public final void setTime(String time) {
		this.time = time;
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
