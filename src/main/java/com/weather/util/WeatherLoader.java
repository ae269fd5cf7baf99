/*
 * Fetches a city's weather as JSON into one file per city under external storage and parses that
 * file into a WeatherEntity with current conditions and five daily forecasts. loadWeather joins
 * the two halves: it calls downloadWeather only when the city's file is missing, then reads it
 * through readWeatherFile, which passes the first line to parseWeatherJson. downloadWeather limits
 * how often it fetches by reading and writing the last update time and city name in
 * WeatherSettings. Parsing calls WeatherIcons.getWeatherDescription, so each description reflects
 * day or night at parse time.
 */
package com.weather.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.b.a.CurrentCondition;
import com.b.a.DayForecast;
import com.b.a.WeatherEntity;

import yong.desk.weather.GAPP;

public final class WeatherLoader {
	/**
	 * An existing file is read as is, however old; only a missing file triggers a download. If
	 * that download is skipped by the interval check or fails, the file is still missing and the
	 * read returns null.
	 */
	public static WeatherEntity loadWeather(String cityName, String cityLat,
			String cityLon) {
		String dirFileName = Environment.getExternalStorageDirectory() + "/"
				+ "weather_pro";

		// Must match the path built in downloadWeather: one file per raw city name, e.g. "Paris"
		// becomes weather_pro/Paris.weather under the external storage root.
		String weatherFile = dirFileName + "/" + cityName + ".weather";
		if (!fileExists(weatherFile)) {
			downloadWeather(cityName, cityLat, cityLon);
		}
		return readWeatherFile(weatherFile, cityName, cityLat, cityLon);
	}

	/**
	 * Reads only the first line, so the JSON must sit on a single line; an empty file makes
	 * readLine return null, which parseWeatherJson turns into null. Any I/O failure, a missing
	 * file included, is printed and gives null.
	 */
	private static WeatherEntity readWeatherFile(String filePath,
			String cityName, String lat, String lon) {
		WeatherEntity weatherEntity = null;
		try {
			BufferedReader in = new BufferedReader(new FileReader(new File(filePath)));
			String json = in.readLine();
			in.close();
			weatherEntity = parseWeatherJson(json, cityName, lat, lon);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return weatherEntity;
	}

	/**
	 * Also used by WeatherIcons to check user-chosen icon paths; true for directories as well as
	 * files.
	 */
	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * Returns null if data, current_condition[0] or the weather array is missing. After the entity
	 * exists, a missing key or a weather array with fewer than five entries throws JSONException,
	 * caught at the end, so the partly filled entity comes back with the later days and times
	 * unset.
	 */
	private static WeatherEntity parseWeatherJson(String json,
			String cityName, String cityLat, String cityLon) {
		if (json == null) {
			return null;
		}
		WeatherEntity entity = null;
		try {
			JSONObject jObj = new JSONObject(json);

			JSONObject data = jObj.getJSONObject("data");

			// current
			JSONArray currentArray = data.getJSONArray("current_condition");
			JSONObject currentObj = currentArray.getJSONObject(0);

			// weathers
			JSONArray weathers = data.getJSONArray("weather");

			entity = new WeatherEntity();
			entity.setCityName(cityName);

			// latitude and longitude
			if (cityLat != null && !cityLat.equals("")) {
				entity.setLocLat(cityLat);
				entity.setLocLon(cityLon);
			}

			// current
			entity.setCloudCover(currentObj.getString("cloudcover"));
			entity.setHumidity(currentObj.getString("humidity"));
			entity.setPrecipMM(currentObj.getString("precipMM"));
			entity.setPressure(currentObj.getString("pressure"));
			entity.setTempC(currentObj.getString("temp_C"));
			entity.setTempF(currentObj.getString("temp_F"));
			entity.setVisibility(currentObj.getString("visibility"));
			entity.setWeatherCode(currentObj.getString("weatherCode"));
			// The description is derived from the code rather than read from the JSON; a
			// non-numeric weatherCode throws NumberFormatException, which the JSONException
			// handler does not catch.
			entity.setWeatherDesc(WeatherIcons.getWeatherDescription(entity
					.getWeatherCode()));
			entity.setWindDir16Point(currentObj.getString("winddir16Point"));
			entity.setWindSpeedMiles(currentObj.getString("windspeedMiles"));

			// date0
			DayForecast date0 = new DayForecast();
			CurrentCondition condition0 = new CurrentCondition();
			JSONObject weather0 = weathers.getJSONObject(0);
			JSONObject astronomy0 = weather0.getJSONArray("astronomy")
					.getJSONObject(0);
			JSONObject hourly0 = weather0.getJSONArray("hourly").getJSONObject(
					0);

			date0.setDate(weather0.getString("date"));
			date0.setMoonrise(astronomy0.getString("moonrise"));
			date0.setMoonset(astronomy0.getString("moonset"));
			date0.setSunrise(astronomy0.getString("sunrise"));
			date0.setSunset(astronomy0.getString("sunset"));
			date0.setMinTempC(weather0.getString("mintempC"));
			date0.setMaxTempC(weather0.getString("maxtempC"));
			date0.setMinTempF(weather0.getString("mintempF"));
			date0.setMaxTempF(weather0.getString("maxtempF"));

			condition0.setFeelsLikeF(hourly0.getString("FeelsLikeF"));
			condition0.setCloudCover(hourly0.getString("cloudcover"));
			condition0.setHumidity(hourly0.getString("humidity"));
			// Local time and observation time both come from the same hourly time field.
			condition0.setLocalTime(hourly0.getString("time"));
			condition0.setObservationTime(hourly0.getString("time"));
			condition0.setPrecipMM(hourly0.getString("precipMM"));
			condition0.setFeelsLikeC(hourly0.getString("FeelsLikeC"));
			condition0.setPressure(hourly0.getString("pressure"));
			condition0.setWeatherCode(hourly0.getString("weatherCode"));
			condition0.setWeatherDesc(WeatherIcons.getWeatherDescription(condition0
					.getWeatherCode()));
			condition0.setWindDir(hourly0.getString("winddir16Point"));
			condition0.setWindSpeed(hourly0.getString("windspeedMiles"));
			// date0 setConditions
			date0.setConditions(condition0);
			// set date0
			entity.setDate0(date0);

			// date1
			DayForecast date1 = new DayForecast();
			CurrentCondition condition1 = new CurrentCondition();
			JSONObject weather1 = weathers.getJSONObject(1);
			JSONObject astronomy1 = weather1.getJSONArray("astronomy")
					.getJSONObject(0);
			JSONObject hourly1 = weather1.getJSONArray("hourly").getJSONObject(
					0);

			date1.setDate(weather1.getString("date"));
			date1.setMoonrise(astronomy1.getString("moonrise"));
			date1.setMoonset(astronomy1.getString("moonset"));
			date1.setSunrise(astronomy1.getString("sunrise"));
			date1.setSunset(astronomy1.getString("sunset"));
			date1.setMinTempC(weather1.getString("mintempC"));
			date1.setMaxTempC(weather1.getString("maxtempC"));
			date1.setMinTempF(weather1.getString("mintempF"));
			date1.setMaxTempF(weather1.getString("maxtempF"));

			condition1.setFeelsLikeF(hourly1.getString("FeelsLikeF"));
			condition1.setCloudCover(hourly1.getString("cloudcover"));
			condition1.setHumidity(hourly1.getString("humidity"));
			condition1.setLocalTime(hourly1.getString("time"));
			condition1.setObservationTime(hourly1.getString("time"));
			condition1.setPrecipMM(hourly1.getString("precipMM"));
			condition1.setFeelsLikeC(hourly1.getString("FeelsLikeC"));
			condition1.setPressure(hourly1.getString("pressure"));
			condition1.setWeatherCode(hourly1.getString("weatherCode"));
			condition1.setWeatherDesc(WeatherIcons.getWeatherDescription(condition1
					.getWeatherCode()));
			condition1.setWindDir(hourly1.getString("winddir16Point"));
			condition1.setWindSpeed(hourly1.getString("windspeedMiles"));
			// date1 setConditions
			date1.setConditions(condition1);
			// set date1
			entity.setDate1(date1);

			// date2
			DayForecast date2 = new DayForecast();
			CurrentCondition condition2 = new CurrentCondition();
			JSONObject weather2 = weathers.getJSONObject(2);
			JSONObject astronomy2 = weather2.getJSONArray("astronomy")
					.getJSONObject(0);
			JSONObject hourly2 = weather2.getJSONArray("hourly").getJSONObject(
					0);

			date2.setDate(weather2.getString("date"));
			date2.setMoonrise(astronomy2.getString("moonrise"));
			date2.setMoonset(astronomy2.getString("moonset"));
			date2.setSunrise(astronomy2.getString("sunrise"));
			date2.setSunset(astronomy2.getString("sunset"));
			date2.setMinTempC(weather2.getString("mintempC"));
			date2.setMaxTempC(weather2.getString("maxtempC"));
			date2.setMinTempF(weather2.getString("mintempF"));
			date2.setMaxTempF(weather2.getString("maxtempF"));

			condition2.setFeelsLikeF(hourly2.getString("FeelsLikeF"));
			condition2.setCloudCover(hourly2.getString("cloudcover"));
			condition2.setHumidity(hourly2.getString("humidity"));
			condition2.setLocalTime(hourly2.getString("time"));
			condition2.setObservationTime(hourly2.getString("time"));
			condition2.setPrecipMM(hourly2.getString("precipMM"));
			condition2.setFeelsLikeC(hourly2.getString("FeelsLikeC"));
			condition2.setPressure(hourly2.getString("pressure"));
			condition2.setWeatherCode(hourly2.getString("weatherCode"));
			condition2.setWeatherDesc(WeatherIcons.getWeatherDescription(condition2
					.getWeatherCode()));
			condition2.setWindDir(hourly2.getString("winddir16Point"));
			condition2.setWindSpeed(hourly2.getString("windspeedMiles"));
			// date2 setConditions
			date2.setConditions(condition2);
			// set date2
			entity.setDate2(date2);

			// date3
			DayForecast date3 = new DayForecast();
			CurrentCondition condition3 = new CurrentCondition();
			JSONObject weather3 = weathers.getJSONObject(3);
			JSONObject astronomy3 = weather3.getJSONArray("astronomy")
					.getJSONObject(0);
			JSONObject hourly3 = weather3.getJSONArray("hourly").getJSONObject(
					0);

			date3.setDate(weather3.getString("date"));
			date3.setMoonrise(astronomy3.getString("moonrise"));
			date3.setMoonset(astronomy3.getString("moonset"));
			date3.setSunrise(astronomy3.getString("sunrise"));
			date3.setSunset(astronomy3.getString("sunset"));
			date3.setMinTempC(weather3.getString("mintempC"));
			date3.setMaxTempC(weather3.getString("maxtempC"));
			date3.setMinTempF(weather3.getString("mintempF"));
			date3.setMaxTempF(weather3.getString("maxtempF"));

			condition3.setFeelsLikeF(hourly3.getString("FeelsLikeF"));
			condition3.setCloudCover(hourly3.getString("cloudcover"));
			condition3.setHumidity(hourly3.getString("humidity"));
			condition3.setLocalTime(hourly3.getString("time"));
			condition3.setObservationTime(hourly3.getString("time"));
			condition3.setPrecipMM(hourly3.getString("precipMM"));
			condition3.setFeelsLikeC(hourly3.getString("FeelsLikeC"));
			condition3.setPressure(hourly3.getString("pressure"));
			condition3.setWeatherCode(hourly3.getString("weatherCode"));
			condition3.setWeatherDesc(WeatherIcons.getWeatherDescription(condition3
					.getWeatherCode()));
			condition3.setWindDir(hourly3.getString("winddir16Point"));
			condition3.setWindSpeed(hourly3.getString("windspeedMiles"));
			// date3 setConditions
			date3.setConditions(condition3);
			// set date3
			entity.setDate3(date3);

			// date4
			DayForecast date4 = new DayForecast();
			CurrentCondition condition4 = new CurrentCondition();
			JSONObject weather4 = weathers.getJSONObject(4);
			JSONObject astronomy4 = weather4.getJSONArray("astronomy")
					.getJSONObject(0);
			JSONObject hourly4 = weather4.getJSONArray("hourly").getJSONObject(
					0);

			date4.setDate(weather4.getString("date"));
			date4.setMoonrise(astronomy4.getString("moonrise"));
			date4.setMoonset(astronomy4.getString("moonset"));
			date4.setSunrise(astronomy4.getString("sunrise"));
			date4.setSunset(astronomy4.getString("sunset"));
			date4.setMinTempC(weather4.getString("mintempC"));
			date4.setMaxTempC(weather4.getString("maxtempC"));
			date4.setMinTempF(weather4.getString("mintempF"));
			date4.setMaxTempF(weather4.getString("maxtempF"));

			condition4.setFeelsLikeF(hourly4.getString("FeelsLikeF"));
			condition4.setCloudCover(hourly4.getString("cloudcover"));
			condition4.setHumidity(hourly4.getString("humidity"));
			condition4.setLocalTime(hourly4.getString("time"));
			condition4.setObservationTime(hourly4.getString("time"));
			condition4.setPrecipMM(hourly4.getString("precipMM"));
			condition4.setFeelsLikeC(hourly4.getString("FeelsLikeC"));
			condition4.setPressure(hourly4.getString("pressure"));
			condition4.setWeatherCode(hourly4.getString("weatherCode"));
			condition4.setWeatherDesc(WeatherIcons.getWeatherDescription(condition4
					.getWeatherCode()));
			condition4.setWindDir(hourly4.getString("winddir16Point"));
			condition4.setWindSpeed(hourly4.getString("windspeedMiles"));
			// date4 setConditions
			date4.setConditions(condition4);
			// set date4
			entity.setDate4(date4);

			// Both patterns use 12-hour hh with an aa marker; Locale.US makes AM and PM parse and
			// print in English whatever the device locale.
			SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm aa", Locale.US);
			SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa",
					Locale.US);
			// The date of day 0 is joined with the current observation time, e.g. the date then "
			// 09:15 AM", to fit the yyyy-MM-dd hh:mm aa pattern.
			String updateStr = entity.getDate0().getDate() + " "
					+ currentObj.getString("observation_time");
			Date updateDate;
			try {
				updateDate = dateTimeFormat.parse(updateStr);
				// observation time is UTC; shift it into the local time zone
				Calendar calendar = Calendar.getInstance();
				// Uses the zone and DST offset in effect now, not at the observation moment; e.g.
				// a UTC+2 zone without DST adds 7200000 ms, turning 09:15 AM into 11:15 AM.
				int offset = calendar.get(Calendar.ZONE_OFFSET)
						+ calendar.get(Calendar.DST_OFFSET);
				updateDate = new Date(updateDate.getTime() + offset);
				entity.setObservationTime(timeFormat.format(updateDate));
				entity.setLastUpdateTime(updateDate.getTime());
				Log.e("updateTime", updateDate.toLocaleString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}

	public static void downloadWeather(String cityName, String lat, String lon) {
		String dirFileName = Environment.getExternalStorageDirectory() + "/"
				+ "weather_pro";

		// The path is built before spaces in cityName are rewritten below, so it matches
		// loadWeather's path for the original name.
		String weatherFile = dirFileName + "/" + cityName + ".weather";
		File file = new File(weatherFile);
		if (!file.exists()) {
			File dir = new File(dirFileName);
			// mkdir creates only the final weather_pro directory and its result is ignored; if it
			// fails, the later FileWriter throws and the exception is printed.
			dir.mkdir();
			file = new File(weatherFile);
		}
		// The base address can be replaced through the weather.url system property; String.format
		// fills the single %s with the location query.
		String url = System.getProperty("weather.url", "http://api.worldweatheronline.com/premium/v1/weather.ashx") + "?key=YOUR_API_KEY&format=json&q=%s&tp=24";
		String query = null;
		// Coordinates win whenever both are non-null, even if empty; e.g. "48.85" and "2.35" give
		// the query "48.85,2.35".
		if (lat != null && lon != null) {
			query = lat + "," + lon;
			url = String.format(url, query);
		} else {
			if (cityName == null) {
				// With neither coordinates nor a city, the query is fixed to New+York.
				url = String.format(url, "New+York");
			} else {
				// Spaces become +, e.g. "San Jose" becomes "San+Jose"; this rewritten name, not
				// the original, is what the check below compares and saves.
				if (cityName.contains(" ")) {
					cityName = cityName.replace(" ", "+");
				}
				query = PinyinUtils.join(PinyinUtils
						.toPinyinVariants(cityName));
				url = String.format(url, query);
			}
		}

		long currentTime = System.currentTimeMillis();
		// Milliseconds since the last recorded update, read from WeatherSettings.
		long interval = currentTime
				- new WeatherSettings(GAPP.context).getLastUpdateTime();

		String lastUpdateCityName = new WeatherSettings(GAPP.context)
				.getLastUpdateCityName();
		Log.e("Inger", String.valueOf(interval));
		// download only when the cache is 15 minutes old or the city changed
		if (interval >= 15 * 60 * 1000 || !lastUpdateCityName.equals(cityName)) {
			new WeatherSettings(GAPP.context)
					.setLastUpdateCityName(cityName);
			new WeatherSettings(GAPP.context).setLastUpdateTime(currentTime);
			String jsonStr = new WeatherDownloader().download(url);
			Log.e("download_weather", "downLoad_weather_");
			// A null response leaves any existing file untouched; otherwise FileWriter replaces
			// the whole file with the new JSON.
			if (jsonStr != null) {
				try {
					BufferedWriter out = new BufferedWriter(new FileWriter(file));
					out.write(jsonStr);
					out.flush();
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
