/*
 * Static helpers that split "HH:mm" text into numbers and format an instant as HH:mm.
 */
package com.weather.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 * Helpers for parsing and formatting "HH:mm" clock times.
 */
public final class TimeUtils {

	/**
	 * Part 0 yields the hours and any other value yields the minutes, so "07:45" gives 7 or 45.
	 */
	public static int parseClockPart(String timeString, int part){
		String[] parts = timeString.split(":");
		if(part == 0) {
			return Integer.parseInt(parts[0]);
		} else {
			return Integer.parseInt(parts[1]);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatHourMinute(long timeMillis) {
		return new SimpleDateFormat("HH:mm").format(timeMillis);
	}

}
