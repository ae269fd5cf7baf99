/*
 * Turns numeric weather codes into a built-in drawable, a user-chosen icon file path from
 * WeatherDescriptionPrefs, or a localized description, and also maps weekday numbers to short
 * names and digits to number images. The three code lookups each read LocationHelper.isDaytime()
 * at call time, so the same code can give a night variant after dark. They group codes
 * differently: getIconPath sends codes 182, 227, 335 and 392 to one snow preference, while
 * getIconResource gives them four different drawables. WeatherLoader calls getWeatherDescription
 * while parsing each forecast.
 */
package com.weather.util;

import android.content.Context;

import local.weather.forecast.pro.R;

import yong.desk.weather.GAPP;

public final class WeatherIcons {
	/**
	 * weatherCode is parsed as a decimal int, so a non-numeric string throws
	 * NumberFormatException; null skips the switch and returns the default. date is only read for
	 * codes that have night drawables, and it must be non-null for those codes because equals is
	 * called on it.
	 */
	public static int getIconResource(String weatherCode, String date) {
		// Default for null or unmatched codes; code 113 also keeps it unless the night branch
		// applies.
		int iconResId = R.drawable.icon_weather_day_00;
		// Read once so every branch in this call agrees on day or night.
		boolean isDaytime = LocationHelper.isDaytime();
		if (weatherCode != null) {
			switch (Integer.parseInt(weatherCode)) {
			case 113:
				// Night icons are chosen only for the "day0" slot after dark; any other slot gets
				// the day drawable, e.g. code 116 with "day2" at night gives icon_weather_day_01.
				if (date.equals("day0") && !isDaytime) {
					iconResId = R.drawable.icon_weather_night_00;
				}
				break;
			case 116:
			case 119:
				if (date.equals("day0") && !isDaytime) {
					iconResId = R.drawable.icon_weather_night_01;
				} else {
					iconResId = R.drawable.icon_weather_day_01;
				}
				break;
			// Code 122 has no night variant and ignores both the time and the date slot.
			case 122:
				iconResId = R.drawable.icon_weather_day_02;
				break;
			case 227:
			case 179:
			case 323:
			case 326:
				iconResId = R.drawable.icon_weather_day_14;
				break;
			case 182:
			case 362:
			case 365:
			case 374:
			case 377:
			case 317:
			case 320:
				iconResId = R.drawable.icon_weather_day_06;
				break;
			case 230:
			case 350:
				iconResId = R.drawable.icon_weather_day_17;
				break;
			case 308:
			case 359:
				iconResId = R.drawable.icon_weather_day_11;
				break;
			case 302:
			case 356:
				iconResId = R.drawable.icon_weather_day_09;
				break;
			case 185:
			case 281:
			case 284:
			case 311:
			case 314:
				iconResId = R.drawable.icon_weather_day_19;
				break;
			case 143:
			case 248:
			case 260:
				if (date.equals("day0") && !isDaytime) {
					iconResId = R.drawable.icon_weather_night_18;
				}
				else
					iconResId = R.drawable.icon_weather_day_18;
				break;
			case 329:
			case 332:
				iconResId = R.drawable.icon_weather_day_15;
				break;
			case 263:
			case 353:
			case 293:
			case 305:
			case 299:
				if (date.equals("day0") && !isDaytime) {
					iconResId = R.drawable.icon_weather_night_03;
				}
				else iconResId = R.drawable.icon_weather_day_03;
				break;
			case 176:
			case 266:
			case 296:
				iconResId = R.drawable.icon_weather_day_07;
				break;
			case 392:
			case 395:
				iconResId = R.drawable.icon_weather_day_05;
				break;
			case 200:
			case 386:
			case 389:
				iconResId = R.drawable.icon_weather_day_04;
				break;
			case 335:
			case 338:
				iconResId = R.drawable.icon_weather_day_16;
				break;
			case 368:
			case 371:
				if (date.equals("day0") && !isDaytime) {
					iconResId = R.drawable.icon_weather_night_13;
				}
				else iconResId = R.drawable.icon_weather_day_13;
				break;
			default:
				break;
			}
		}
		return iconResId;
	}
	
	/**
	 * Unlike getIconResource, this takes an int and no date slot, so the day or night choice
	 * depends only on the current time. It returns the empty string when the matching preference
	 * is empty or names a file that does not exist.
	 */
	public static String getIconPath(int weatherCode) {
		boolean isDaytime = LocationHelper.isDaytime();
		String iconPath = "";
		WeatherDescriptionPrefs weatherDescriptionPrefs = WeatherDescriptionPrefs.getInstance();
		
		switch (weatherCode) {
		case 113:
			if (isDaytime) {
				// A preference is used only if it is non-empty and the file it names exists,
				// checked through WeatherLoader.fileExists.
				if (!weatherDescriptionPrefs.getSunnyDay().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getSunnyDay())) {
					iconPath = weatherDescriptionPrefs.getSunnyDay();
				}
			}
			else {
				if (!weatherDescriptionPrefs.getSunnyNight().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getSunnyNight())) {
					iconPath = weatherDescriptionPrefs.getSunnyNight();
				}
			}
			break;
		case 116:
		case 119:
			if (isDaytime) {
				if (!weatherDescriptionPrefs.getCloudyDay().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getCloudyDay())) {
					iconPath = weatherDescriptionPrefs.getCloudyDay();
				}
			}
			else {
				if (!weatherDescriptionPrefs.getCloudyNight().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getCloudyNight())) {
					iconPath = weatherDescriptionPrefs.getCloudyNight();
				}
			}
			break;
		// Code 122 and the fog, freezing-rain, rain and thunder groups below each read one
		// preference with no day/night split.
		case 122:
			if (!weatherDescriptionPrefs.getCloudy().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getCloudy())) {
				iconPath = weatherDescriptionPrefs.getCloudy();
			}
			break;
		// This group merges codes that getIconResource spreads over seven drawables: day_14,
		// day_06, day_17, day_16, day_15, day_13 and day_05.
		case 227:
		case 179:
		case 323:
		case 326:
		case 182:
		case 365:
		case 362:
		case 374:
		case 377:
		case 317:
		case 320:
		case 230:
		case 350:
		case 335:
		case 338:
		case 329:
		case 332:
		case 368:
		case 371:
		case 392:
		case 395:
			if (isDaytime){
				if (!weatherDescriptionPrefs.getSnowDay().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getSnowDay())) {
					iconPath = weatherDescriptionPrefs.getSnowDay();
				}
			}else {
				if (!weatherDescriptionPrefs.getSnowNight().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getSnowNight())) {
					iconPath = weatherDescriptionPrefs.getSnowNight();
				}
			}
			break;
		case 185:
		case 281:
		case 284:
		case 311:
		case 314:
			if (!weatherDescriptionPrefs.getFreezingRain().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getFreezingRain())) {
				iconPath = weatherDescriptionPrefs.getFreezingRain();
			}
			break;
		case 143:
		case 248:
		case 260:
			if (!weatherDescriptionPrefs.getFog().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getFog())) {
				iconPath = weatherDescriptionPrefs.getFog();
			}
			break;
		// This group also takes 302, 356, 308 and 359, which getIconResource draws with day_09 and
		// day_11 rather than day_03 or day_07.
		case 263:
		case 353:
		case 293:
		case 305:
		case 299:
		case 176:
		case 296:
		case 266:
		case 302:
		case 356:
		case 308:
		case 359:
			if (!weatherDescriptionPrefs.getRain().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getRain())) {
				iconPath = weatherDescriptionPrefs.getRain();
			}
			break;
		case 200:
		case 389:
		case 386:
			if (!weatherDescriptionPrefs.getThunderShower().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getThunderShower())) {
				iconPath = weatherDescriptionPrefs.getThunderShower();
			}
			break;
		// Any code outside the listed groups, including negative values, reads the noIdea
		// preference.
		default:
			if (!weatherDescriptionPrefs.getNoIdea().equals("") && WeatherLoader.fileExists(weatherDescriptionPrefs.getNoIdea())) {
				iconPath = weatherDescriptionPrefs.getNoIdea();
			}
			break;
		}
		
		return iconPath;
	}

	/**
	 * Returns "Clear" when weatherCode is null or matches no case, and throws
	 * NumberFormatException for a non-numeric string. Strings come from GAPP.context, which must
	 * be set before the first non-null call. Only code 113 depends on the time of day, picking the
	 * sunny string by day and the clear string by night.
	 */
	public static String getWeatherDescription(String weatherCode) {
		// This fallback is a literal, not a resource string, so it is not localized.
		String weatherDescription = "Clear";
		if (weatherCode != null) {
			Context context = GAPP.context;
			boolean isDaytime = LocationHelper.isDaytime();
			switch (Integer.parseInt(weatherCode)) {
			case 113:
				if (isDaytime) {
					weatherDescription = context.getString(R.string.weather_sunny);
				} else
					weatherDescription = context.getString(R.string.weather_clear);
				break;
			case 116:
				weatherDescription = context.getString(R.string.weather_PartlyCloudy);
				break;
			case 119:
				weatherDescription = context.getString(R.string.weather_Cloudy);
				break;
			case 122:
				weatherDescription = context.getString(R.string.weather_Overcast);
				break;
			case 143:
			case 248:
			case 260:
				weatherDescription = context.getString(R.string.weather_Mist);
				break;

			case 176:
			case 266:
			case 296:
				weatherDescription = context.getString(R.string.weather_Patchyrain);
				break;
			case 263:
			case 353:
			case 293:
			case 305:
			case 299:
				weatherDescription = context.getString(R.string.weather_shower);
				break;
			case 302:
			case 356:
				weatherDescription = context.getString(R.string.weather_Moderaterain);
				break;
			case 308:
			case 359:
				weatherDescription = context.getString(R.string.weahter_Heavyrain);
				break;

			case 179:
			case 323:
			case 326:
			case 227:
				weatherDescription = context.getString(R.string.weather_Lightsnow);
				break;
			case 329:
			case 332:
				weatherDescription = context.getString(R.string.weather_Moderatesnow);
				break;
			case 230:
			case 350:
				weatherDescription = context.getString(R.string.weather_Blizzard);
				break;
			case 368:
			case 371:
				weatherDescription = context.getString(R.string.weather_snowshowers);
				break;
			case 182:
			case 320:
			case 317:
			case 362:
			case 365:
			case 374:
			case 377:
				weatherDescription = context.getString(R.string.weather_sleet);
				break;
			case 335:
			case 338:
				weatherDescription = context.getString(R.string.weather_Heavysnow);
				break;
	
			case 392:
			case 395:
				weatherDescription = context.getString(R.string.weather_thunderysnow);
				break;
	
			case 185:
			case 281:
			case 284:
			case 311:
			case 314:
				weatherDescription = context.getString(R.string.weather_freezingrain);
				break;

			case 200:
			case 389:
			case 386:
				weatherDescription = context.getString(R.string.weather_thundershower);
				break;
			default:
				break;
			}
		}
		return weatherDescription;
	}

	/**
	 * Maps 0 through 6 to SUN through SAT, so a Calendar.DAY_OF_WEEK value, where Sunday is 1,
	 * needs 1 subtracted first. Any other value, e.g. 7 or -1, gives MON.
	 */
	public static String getDayName(int dayOfWeek) {
		String dayName = "MON";
		switch (dayOfWeek) {
		case 0:
			dayName = "SUN";
			break;
		case 1:
			dayName = "MON";
			break;
		case 2:
			dayName = "TUE";
			break;
		case 3:
			dayName = "WED";
			break;
		case 4:
			dayName = "THU";
			break;
		case 5:
			dayName = "FRI";
			break;
		case 6:
			dayName = "SAT";
			break;
		default:
			break;
		}
		return dayName;
	}

	/**
	 * Digits 0 to 8 each have a case and widget_num_9 is the default, so 9 and any out-of-range
	 * value such as 10 or -1 all give the 9 image.
	 */
	public static int getDigitDrawable(int index) {
		int resId = R.drawable.widget_num_9;
		switch (index) {
		case 0:
			resId = R.drawable.widget_num_0;
			break;
		case 1:
			resId = R.drawable.widget_num_1;
			break;
		case 2:
			resId = R.drawable.widget_num_2;
			break;
		case 3:
			resId = R.drawable.widget_num_3;
			break;
		case 4:
			resId = R.drawable.widget_num_4;
			break;
		case 5:
			resId = R.drawable.widget_num_5;
			break;
		case 6:
			resId = R.drawable.widget_num_6;
			break;
		case 7:
			resId = R.drawable.widget_num_7;
			break;
		case 8:
			resId = R.drawable.widget_num_8;
			break;
		default:
			break;
		}
		return resId;
	}

	/**
	 * Same mapping and same widget_num_9 fallback as getDigitDrawable, returning the identical
	 * drawables.
	 */
	public static int getSmallDigitDrawable(int index) {
		int resId = R.drawable.widget_num_9;
		switch (index) {
		case 0:
			resId = R.drawable.widget_num_0;
			break;
		case 1:
			resId = R.drawable.widget_num_1;
			break;
		case 2:
			resId = R.drawable.widget_num_2;
			break;
		case 3:
			resId = R.drawable.widget_num_3;
			break;
		case 4:
			resId = R.drawable.widget_num_4;
			break;
		case 5:
			resId = R.drawable.widget_num_5;
			break;
		case 6:
			resId = R.drawable.widget_num_6;
			break;
		case 7:
			resId = R.drawable.widget_num_7;
			break;
		case 8:
			resId = R.drawable.widget_num_8;
			break;
		default:
			break;
		}
		return resId;
	}
}
