/*
 * Holds one location's weather: the current readings as strings, plus five DayForecast slots,
 * date0 to date4, each carrying its own CurrentCondition. When a slot is empty, its getDateN
 * getter builds a placeholder forecast from the application's string resources, so those getters
 * never return null. The getDayNRange methods and getTemperature pick Fahrenheit or Celsius text
 * from the WeatherSettings flag at each call, so the same entity renders in whichever unit is
 * current. The update timestamp changes only through setLastUpdateTime.
 */
package com.b.a;

import com.weather.util.WeatherSettings;

import local.weather.forecast.pro.R;

import yong.desk.weather.GAPP;

public final class WeatherEntity {
    private Integer id;
    private String cityName;

	private String locLat;
	private String locLon;
	private String cloudCover;
	private String humidity;
	private String observationTime;
	private String precipMM;
	private String pressure;
	private String tempC;
	private String tempF;
	private String visibility;
	private String weatherCode;
	private String weatherDesc;
	private String windDir16Point;
	private String windSpeedMiles;
	/**
	 * Each slot starts null. A getDateN call fills an empty slot with a placeholder, while
	 * getDayNRange and toString read the field directly and see the null.
	 */
	private DayForecast date0, date1,date2,date3,date4;

	/**
	 * Stays 0 until setLastUpdateTime is called; nothing in this class sets it otherwise.
	 */
	private long lastUpdateTime = 0;

	/**
	 * Returns the stored forecast. On the first call with an empty slot, it builds a placeholder
	 * and keeps it, and later calls return that same object, so edits made through it persist.
	 */
	public final DayForecast getDate0() {
		if (date0 == null) {
			date0 = new DayForecast();
			// Placeholder text comes from the application's resources, so this needs GAPP.instance to be
			// set before the first call.
			String naText = GAPP.instance.getResources().getString(R.string.na);
			String degreesText = GAPP.instance.getResources().getString(R.string.default_temperature);
			String defaultDate = GAPP.instance.getResources().getString(R.string.default_time);
			// The four temperatures all get the default temperature text, and the sun and moon
			// times get the n/a text.
			date0.setDate(defaultDate);
			date0.setMinTempC(degreesText);
			date0.setMaxTempC(degreesText);
			date0.setMinTempF(degreesText);
			date0.setMaxTempF(degreesText);
			date0.setSunrise(naText);
			date0.setSunset(naText);
			date0.setMoonrise(naText);
			date0.setMoonset(naText);

			// A new CurrentCondition is made inside each getter, so no two placeholder days share
			// a condition object.
			CurrentCondition currentCondition = new CurrentCondition();
			currentCondition.setFeelsLikeF(naText);
			currentCondition.setCloudCover(naText);
			currentCondition.setHumidity(naText);
			currentCondition.setLocalTime(naText);
			currentCondition.setObservationTime(naText);
			currentCondition.setPrecipMM(naText);
			currentCondition.setFeelsLikeC(naText);
			currentCondition.setPressure(naText);
			// The weather code and wind speed get fixed literals instead of the n/a text. The code
			// matches the fallback that getWeatherCode returns for an unset field.
			currentCondition.setWeatherCode("113");
			currentCondition.setWeatherDesc(naText);
			currentCondition.setWindDir(naText);
			currentCondition.setWindSpeed("1");
			date0.setConditions(currentCondition);
		}
		return date0;
	}

	public final void setLastUpdateTime(long time) {
		this.lastUpdateTime = time;
	}

	/**
	 * Replaces the slot outright. Passing null empties it again, so the next getDate0 builds a
	 * fresh placeholder and getDay0Range falls back to its fixed n/a text.
	 */
	public final void setDate0(DayForecast date0) {
		this.date0 = date0;
	}

	public final void setTempC(String tempC) {
		this.tempC = tempC;
	}


	/**
	 * Same lazy placeholder build as getDate0, for the second slot. The three resource strings are
	 * looked up only on a call that finds the slot empty.
	 */
	public final DayForecast getDate1() {
		if (date1 == null) {
			date1 = new DayForecast();
			String naText = GAPP.instance.getResources().getString(R.string.na);
			String degreesText = GAPP.instance.getResources().getString(R.string.default_temperature);
			String defaultDate = GAPP.instance.getResources().getString(R.string.default_time);
			date1.setDate(defaultDate);
			date1.setMinTempC(degreesText);
			date1.setMaxTempC(degreesText);
			date1.setMinTempF(degreesText);
			date1.setMaxTempF(degreesText);
			date1.setSunrise(naText);
			date1.setSunset(naText);
			date1.setMoonrise(naText);
			date1.setMoonset(naText);

			CurrentCondition currentCondition = new CurrentCondition();
			currentCondition.setFeelsLikeF(naText);
			currentCondition.setCloudCover(naText);
			currentCondition.setHumidity(naText);
			currentCondition.setLocalTime(naText);
			currentCondition.setObservationTime(naText);
			currentCondition.setPrecipMM(naText);
			currentCondition.setFeelsLikeC(naText);
			currentCondition.setPressure(naText);
			currentCondition.setWeatherCode("113");
			currentCondition.setWeatherDesc(naText);
			currentCondition.setWindDir(naText);
			currentCondition.setWindSpeed("1");
			date1.setConditions(currentCondition);

		}
		return date1;
	}

	public final void setTempF(String tempF) {
		this.tempF = tempF;
	}

	public final void setDate1(DayForecast date1) {
		this.date1 = date1;
	}

	/**
	 * Same lazy placeholder build as getDate0, for the third slot.
	 */
	public final DayForecast getDate2() {
		if (date2 == null) {
			date2 = new DayForecast();
			String naText = GAPP.instance.getResources().getString(R.string.na);
			String degreesText = GAPP.instance.getResources().getString(R.string.default_temperature);
			String defaultDate = GAPP.instance.getResources().getString(R.string.default_time);
			date2.setDate(defaultDate);
			date2.setMinTempC(degreesText);
			date2.setMaxTempC(degreesText);
			date2.setMinTempF(degreesText);
			date2.setMaxTempF(degreesText);
			date2.setSunrise(naText);
			date2.setSunset(naText);
			date2.setMoonrise(naText);
			date2.setMoonset(naText);
			CurrentCondition currentCondition = new CurrentCondition();
			currentCondition.setFeelsLikeF(naText);
			currentCondition.setCloudCover(naText);
			currentCondition.setHumidity(naText);
			currentCondition.setLocalTime(naText);
			currentCondition.setObservationTime(naText);
			currentCondition.setPrecipMM(naText);
			currentCondition.setFeelsLikeC(naText);
			currentCondition.setPressure(naText);
			currentCondition.setWeatherCode("113");
			currentCondition.setWeatherDesc(naText);
			currentCondition.setWindDir(naText);
			currentCondition.setWindSpeed("1");
			date2.setConditions(currentCondition);

		}
		return date2;
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final void setDate2(DayForecast date2) {
		this.date2 = date2;
	}


	/**
	 * Same lazy placeholder build as getDate0, for the fourth slot.
	 */
	public final DayForecast getDate3() {
		if (date3 == null) {
			date3 = new DayForecast();
			String naText = GAPP.instance.getResources().getString(R.string.na);
			String degreesText = GAPP.instance.getResources().getString(R.string.default_temperature);
			String defaultDate = GAPP.instance.getResources().getString(R.string.default_time);
			date3.setDate(defaultDate);
			date3.setMinTempC(degreesText);
			date3.setMaxTempC(degreesText);
			date3.setMinTempF(degreesText);
			date3.setMaxTempF(degreesText);
			date3.setSunrise(naText);
			date3.setSunset(naText);
			date3.setMoonrise(naText);
			date3.setMoonset(naText);

			CurrentCondition currentCondition = new CurrentCondition();
			currentCondition.setFeelsLikeF(naText);
			currentCondition.setCloudCover(naText);
			currentCondition.setHumidity(naText);
			currentCondition.setLocalTime(naText);
			currentCondition.setObservationTime(naText);
			currentCondition.setPrecipMM(naText);
			currentCondition.setFeelsLikeC(naText);
			currentCondition.setPressure(naText);
			currentCondition.setWeatherCode("113");
			currentCondition.setWeatherDesc(naText);
			currentCondition.setWindDir(naText);
			currentCondition.setWindSpeed("1");
			date3.setConditions(currentCondition);

		}
		return date3;
	}

	public final void setCloudCover(String cloudCover) {
		this.cloudCover = cloudCover;
	}

	public final void setDate3(DayForecast date3) {
		this.date3 = date3;
	}

	/**
	 * Same lazy placeholder build as getDate0, for the fifth slot.
	 */
	public final DayForecast getDate4() {
		if (date4 == null) {
			date4 = new DayForecast();
			String naText = GAPP.instance.getResources().getString(R.string.na);
			String degreesText = GAPP.instance.getResources().getString(R.string.default_temperature);
			String defaultDate = GAPP.instance.getResources().getString(R.string.default_time);
			date4.setDate(defaultDate);
			date4.setMinTempC(degreesText);
			date4.setMaxTempC(degreesText);
			date4.setMinTempF(degreesText);
			date4.setMaxTempF(degreesText);
			date4.setSunrise(naText);
			date4.setSunset(naText);
			date4.setMoonrise(naText);
			date4.setMoonset(naText);
			CurrentCondition currentCondition = new CurrentCondition();
			currentCondition.setFeelsLikeF(naText);
			currentCondition.setCloudCover(naText);
			currentCondition.setHumidity(naText);
			currentCondition.setLocalTime(naText);
			currentCondition.setObservationTime(naText);
			currentCondition.setPrecipMM(naText);
			currentCondition.setFeelsLikeC(naText);
			currentCondition.setPressure(naText);
			currentCondition.setWeatherCode("113");
			currentCondition.setWeatherDesc(naText);
			currentCondition.setWindDir(naText);
			currentCondition.setWindSpeed("1");
			date4.setConditions(currentCondition);

		}
		return date4;
	}

	public final void setDate4(DayForecast date4) {
		this.date4 = date4;
	}

	public final void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	/**
	 * Returns tempF when the Fahrenheit setting is on and tempC otherwise; either one is null if
	 * its setter was never called.
	 */
	public final String getTemperature() {
		// The returned instance is discarded; only the static isFahrenheit flag on the next line
		// decides the unit.
		WeatherSettings.getInstance();
		return WeatherSettings.isFahrenheit() ? tempF : tempC;
	}

	public final void setObservationTime(String observation_time) {
		this.observationTime = observation_time;
	}

	/**
	 * Builds the maximum, a tilde, the minimum and then the unit. For example, maximum "30" and
	 * minimum "21" in Celsius give "30~21°C". A null temperature prints as "null" through string
	 * concatenation.
	 */
	public final String getDay0Range() {
		// An empty slot returns this fixed text without creating a placeholder, unlike getDate0.
		// Its spacing also differs from the normal "max~min" form.
		if (date0 == null) return "n/a ~ n/a °";
		WeatherSettings.getInstance();
		if (WeatherSettings.isFahrenheit()) {
			return date0.getMaxTempF() + "~" + date0.getMinTempF() + "\u00B0F";
		} else {
			return date0.getMaxTempC() + "~" + date0.getMinTempC() + "\u00B0C";
		}
	}

	//in mm
	public final void setPrecipMM(String prec) {
		this.precipMM = prec;
	}
	/**
	 * Same format and empty-slot fallback as getDay0Range, reading date1.
	 */
	public final String getDay1Range() {

		if (date1 == null) return "n/a ~ n/a °";
		WeatherSettings.getInstance();
		if (WeatherSettings.isFahrenheit()) {
			return date1.getMaxTempF() + "~" + date1.getMinTempF() + "\u00B0F";
		} else {
			return date1.getMaxTempC() + "~" + date1.getMinTempC() + "\u00B0C";
		}
	}

	public final void setPressure(String pressure) {
		this.pressure = pressure;
	}
	/**
	 * Same format and empty-slot fallback as getDay0Range, reading date2.
	 */
	public final String getDay2Range() {

		if (date2 == null) return "n/a ~ n/a °";
		WeatherSettings.getInstance();
		if (WeatherSettings.isFahrenheit()) {
			return date2.getMaxTempF() + "~" + date2.getMinTempF() + "\u00B0F";
		} else {
			return date2.getMaxTempC() + "~" + date2.getMinTempC() + "\u00B0C";
		}
	}

	public final void setWeatherCode(String weatherCode) {
		this.weatherCode = weatherCode;
	}
	/**
	 * Same format and empty-slot fallback as getDay0Range, reading date3.
	 */
	public final String getDay3Range() {

		if (date3 == null) return "n/a ~ n/a °";
		WeatherSettings.getInstance();
		if (WeatherSettings.isFahrenheit()) {
			return date3.getMaxTempF() + "~" + date3.getMinTempF() + "\u00B0F";
		} else {
			return date3.getMaxTempC() + "~" + date3.getMinTempC() + "\u00B0C";
		}
	}
	public final void setWeatherDesc(String condition) {
		this.weatherDesc = condition;
	}

	/**
	 * Same format and empty-slot fallback as getDay0Range, reading date4.
	 */
	public final String getDay4Range() {

		if (date4 == null) return "n/a ~ n/a °";
		WeatherSettings.getInstance();
		if (WeatherSettings.isFahrenheit()) {
			return date4.getMaxTempF() + "~" + date4.getMinTempF() + "\u00B0F";
		} else {
			return date4.getMaxTempC() + "~" + date4.getMinTempC() + "\u00B0C";
		}
	}
	public final void setWindDir16Point(String windDir) {
		this.windDir16Point = windDir;
	}
	/**
	 * Joins the stored speed and direction text with a fixed mph label. For example, "12" and
	 * "NNE" give "12 mph from the NNE", and an unset field appears as "null".
	 */
	public final String getWindSummary() {
		return windSpeedMiles + " mph from the " + windDir16Point;
	}

	/**
	 * The value is stored as given; getWindSummary prints it with an mph label and does no unit
	 * conversion.
	 */
	public final void setWindSpeedMiles(String windSpeed) {
		this.windSpeedMiles = windSpeed;
	}

	public final long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public final void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public final String getCityName() {
		return cityName;
	}
	public final void setLocLat(String lat) {
		this.locLat = lat;
	}
	public final String getCloudCover() {
		return cloudCover;
	}
	public final void setLocLon(String lon) {
		this.locLon = lon;
	}
	public final String getHumidity() {
		return humidity;
	}
	public final String getObservationTime() {
		return observationTime;
	}
	public final String getPrecipMM() {
		return precipMM;
	}
	public final String getPressure() {
		return pressure;
	}
	/**
	 * An unset code and the literal text "null" both become "113", the same rule
	 * CurrentCondition.getWeatherCode applies.
	 */
	public final String getWeatherCode() {
		if (weatherCode == null || weatherCode.equals("null")) return "113";
		return weatherCode;
	}
	public final String getWeatherDesc() {
		return weatherDesc;
	}
	public final String getVisibility() {
		return visibility;
	}
	public final String getLocLat() {
		return locLat;
	}
	public final String getLocLon() {
		return locLon;
	}

	/**
	 * Reads the fields directly, so it neither builds placeholder days nor applies the weatherCode
	 * fallback. The forecast slots print through Object's toString, because DayForecast does not
	 * override it.
	 */
	@Override
	public final String toString() {
		return "WeatherEntity [id=" + id + ", cityName=" + cityName
				+ ", locLat=" + locLat + ", locLon=" + locLon
				                                          + ", cloudCover=" + cloudCover + ", humidity=" + humidity
				                                          + ", observation_time=" + observationTime + ", precipMM="
				                                          + precipMM + ", pressure=" + pressure + ", temp_C=" + tempC
				                                          + ", temp_F=" + tempF + ", visibility=" + visibility
				                                          + ", weatherCode_day0=" + weatherCode
				                                          + ", weatherDesc_day0=" + weatherDesc
				                                          + ", winddir16Point_day0=" + windDir16Point
				                                          + ", windspeedMiles_day0=" + windSpeedMiles + ", date0="
				                                          + date0 + ", date1=" + date1 + ", date2=" + date2
				                                          + ", date3=" + date3 + ", date4=" + date4
				                                          + ", lastUpdateTime=" + lastUpdateTime + "]";
	}

}
