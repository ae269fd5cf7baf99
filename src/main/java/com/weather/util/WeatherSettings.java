/*
 * Wraps the "DeskWeather_Setting" preferences file. Static getters read the notification flag,
 * temperature unit, update interval, start and end times, default city and last-update data, each
 * with a default. Instance setters each write one key and commit it at once. The static
 * preferences handle is reassigned by every constructor call, including the public one, while each
 * instance keeps the editor it created. The getters therefore need getInstance or the constructor
 * to have run first.
 */
package com.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

import yong.desk.weather.GAPP;

public final class WeatherSettings {

	private static SharedPreferences prefs;

	private static WeatherSettings instance;

	public static WeatherSettings getInstance() {
		if (instance == null) {
			instance = new WeatherSettings(GAPP.appContext);
		}
		return instance;
	}

	public static String haveNotifyWeatherKey = "haveNotifyWeather";
	public static String updateIntervalKey = "updateInterval";
	public static String lastUpdateCityNameKey = "last_update_cityname";
	public static String lastUpdateTimeKey = "last_update_time";
	public static String isFahrenheitKey = "isfahrenheit";
	public static String isConfirmKey = "isConfirm";
	public static String startTimeKey = "start_time";
	public static String endTimeKey = "end_time";
	public static String defaultIndexKey = "m_default";
	public static String setCityIdKey = "set_city_id";
	public static String isChangedKey = "ischange";

	public WeatherSettings(Context context) {
		prefs = context.getSharedPreferences("DeskWeather_Setting", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static String getLastUpdateCityName() {
		// When no city name was stored, callers get the text "null+" rather than null.
		return prefs.getString(lastUpdateCityNameKey, "null+");
	}

	public static int getSetCityId() {
		// Returns -1 when no city id has been stored.
		return prefs.getInt(setCityIdKey, -1);
	}

	public static int getDefaultIndex() {
		return prefs.getInt(defaultIndexKey, 0);
	}

	// Without a stored value, reports a time slightly more than 15 minutes ago
	public static long getLastUpdateTime() {
		return prefs.getLong(lastUpdateTimeKey,
				System.currentTimeMillis() - 900005L);
	}

	public static boolean isHaveNotifyWeather() {
		return prefs.getBoolean(haveNotifyWeatherKey, true);
	}

	public static boolean isFahrenheit() {
		return prefs.getBoolean(isFahrenheitKey, false);
	}

	public static boolean isChanged() {
		return prefs.getBoolean(isChangedKey, false);
	}

	public static int getUpdateInterval() {
		// Defaults to 6 when unset; setUpdateInterval stores any int without checking it.
		return prefs.getInt(updateIntervalKey, 6);
	}

	public static boolean isConfirm() {
		return prefs.getBoolean(isConfirmKey, true);
	}

	public static String getStartTime() {
		// Times are stored as text, defaulting to "08:00" and "22:00"; the setters store any
		// string without checking its format.
		return prefs.getString(startTimeKey, "08:00");
	}

	public static String getEndTime() {
		return prefs.getString(endTimeKey, "22:00");
	}

	private SharedPreferences.Editor editor;

	public final void setSetCityId(int value) {
		editor.putInt(setCityIdKey, value);
		// commit writes synchronously and its boolean result is ignored, so each setter call is a
		// separate write.
		this.editor.commit();
	}

	public final void setLastUpdateTime(long value) {
		editor.putLong(lastUpdateTimeKey, value);
		this.editor.commit();
	}

	public final void setLastUpdateCityName(String value) {
		editor.putString(lastUpdateCityNameKey, value);
		this.editor.commit();
	}

	public final void setHaveNotifyWeather(boolean value) {
		editor.putBoolean(haveNotifyWeatherKey, value);
		this.editor.commit();
	}

	public final void setDefaultIndex(int value) {
		editor.putInt(defaultIndexKey, value);
		this.editor.commit();
	}

	public final void setStartTime(String value) {
		editor.putString(startTimeKey, value);
		this.editor.commit();
	}

	public final void setFahrenheit(boolean value) {
		this.editor.putBoolean(isFahrenheitKey, value);
		this.editor.commit();
	}

	public final void setUpdateInterval(int value) {
		this.editor.putInt(updateIntervalKey, value);
		this.editor.commit();
	}

	public final void setEndTime(String value) {
		this.editor.putString(endTimeKey, value);
		this.editor.commit();
	}

	public final void setChanged(boolean value) {
		this.editor.putBoolean(isChangedKey, value);
		this.editor.commit();
	}

	public final void setConfirm(boolean value) {
		this.editor.putBoolean(isConfirmKey, value);
		this.editor.commit();
	}
}
