/*
 * Reads user-set text for each weather condition, such as sunny by day or fog, from the same
 * "DeskWeather_Setting" file that WeatherSettings uses. The preferences handle is static and is
 * assigned only when getInstance first builds the singleton from GAPP.appContext. getInstance must
 * therefore be called before any getter.
 */
package com.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

import yong.desk.weather.GAPP;

public final class WeatherDescriptionPrefs {
	private static SharedPreferences prefs;

	private static WeatherDescriptionPrefs instance;
	/**
	 * The key names are public static strings that are not final, so each getter reads whatever
	 * key its field holds at call time.
	 */
	public static String sunnyDayKey = "sunny_day";
	public static String sunnyNightKey = "sunny_night";
	public static String cloudyDayKey = "cloudy_day";
	public static String cloudyNightKey = "cloudy_night";
	public static String snowDayKey = "snow_day";
	public static String snowNightKey = "snow_night";
	public static String freezingRainKey = "freezing_rain";
	public static String cloudyKey = "cloudy";
	public static String fogKey = "fog";
	public static String rainKey = "rain";
	public static String thunderShowerKey = "thunder_shower";
	public static String noIdeaKey = "no_idea";

	private WeatherDescriptionPrefs(Context context) {
		prefs = context.getSharedPreferences("DeskWeather_Setting", Context.MODE_PRIVATE);
		this.editor = prefs.edit();
	}

	public static WeatherDescriptionPrefs getInstance() {
		if (instance == null)
			instance = new WeatherDescriptionPrefs(GAPP.appContext);
		return instance;
	}

	/**
	 * Each getter returns "" when its key was never written, so callers cannot tell an unset
	 * description from an empty one.
	 */
	public static String getSunnyDay() {
		return prefs.getString(sunnyDayKey, "");
	}

	public static String getSunnyNight() {
		return prefs.getString(sunnyNightKey, "");
	}

	public static String getCloudyDay() {
		return prefs.getString(cloudyDayKey, "");
	}

	public static String getCloudyNight() {
		return prefs.getString(cloudyNightKey, "");
	}

	public static String getSnowDay() {
		return prefs.getString(snowDayKey, "");
	}

	public static String getSnowNight() {
		return prefs.getString(snowNightKey, "");
	}

	public static String getFreezingRain() {
		return prefs.getString(freezingRainKey, "");
	}

	public static String getCloudy() {
		return prefs.getString(cloudyKey, "");
	}

	public static String getFog() {
		return prefs.getString(fogKey, "");
	}

	public static String getRain() {
		return prefs.getString(rainKey, "");
	}

	public static String getThunderShower() {
		return prefs.getString(thunderShowerKey, "");
	}

	public static String getNoIdea() {
		return prefs.getString(noIdeaKey, "");
	}

	private SharedPreferences.Editor editor;

}
