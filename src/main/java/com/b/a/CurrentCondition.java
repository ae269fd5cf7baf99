/*
 * Mutable holder for one set of weather readings, all kept as text. Values go in only through
 * setters, and only the weather code and description can be read back here. Reading the code
 * applies a fallback. WeatherEntity builds instances of this class for its placeholder days and
 * attaches them to a DayForecast.
 */
package com.b.a;

public final class CurrentCondition {
	private String feelsLikeC;
	private String feelsLikeF;
	private String cloudCover;
	private String humidity;
	private String localTime;
	private String observationTime;
	private String precipMM;
	private String pressure;
	private String weatherCode;
	private String weatherDesc;
	private String windDir;
	private String windSpeed;

	public final String getWeatherCode() {
		// An unset code and the literal text "null" both read back as "113", so this getter never
		// returns null. Any other value, even an empty string, passes through unchanged.
		if (weatherCode == null || weatherCode.equals("null")) return "113";
		return weatherCode;
	}

	public final void setFeelsLikeC(String feelsLikeC) {
		this.feelsLikeC = feelsLikeC;
	}

	public final String getWeatherDesc() {
		return weatherDesc;
	}

	public final void setFeelsLikeF(String feelsLikeF) {
		this.feelsLikeF = feelsLikeF;
	}

	public final void setCloudCover(String cloudCover) {
		this.cloudCover = cloudCover;
	}

	public final void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public final void setLocalTime(String localTime) {
		this.localTime = localTime;
	}

	public final void setObservationTime(String observationTime) {
		this.observationTime = observationTime;
	}

	public final void setPrecipMM(String precipMM) {
		this.precipMM = precipMM;
	}

	public final void setPressure(String pressure) {
		this.pressure = pressure;
	}

	public final void setWeatherCode(String weatherCode) {
		this.weatherCode = weatherCode;
	}

	public final void setWeatherDesc(String weatherDesc) {
		this.weatherDesc = weatherDesc;
	}

	public final void setWindDir(String windDir) {
		this.windDir = windDir;
	}

	public final void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}

}
