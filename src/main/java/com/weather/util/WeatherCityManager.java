/*
 * Holds the in-memory list of saved cities, refreshes their weather, builds a text summary and
 * shows or cancels the ongoing notification. The list is a static field that is filled from
 * CityDao only when getInstance first builds the singleton, so getInstance must run before any
 * static method touches it. refreshCity and loadCity replace an entry in place. addCity appends a
 * city, makes it current and refreshes it. showNotification shows the city at WeatherSettings'
 * default index.
 */
package com.weather.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;

import local.weather.forecast.pro.R;

import yong.desk.weather.GAPP;
import yong.desk.weather.MainActivity;
import yong.desk.weather.db.CityDao;
import com.b.a.WeatherEntity;

public final class WeatherCityManager {
	private static WeatherCityManager instance;
	/**
	 * Shared by all static methods; it stays null until the first getInstance call.
	 */
	private static ArrayList cityList = null;
	/**
	 * This is the context from the first getInstance call; later calls with another context still
	 * use it.
	 */
	private Context context;

	private WeatherCityManager(Context context) {
		Log.i("WeatherCity", "启动");
		this.context = context;
		cityList = new CityDao(context).getWeatherCities();
		Log.i("WeatherCity", "数据条数：" + cityList.size());
	}

	public static int getCityCount() {
		return cityList.size();
	}

	public static WeatherCityManager getInstance(Context context) {
		if (instance == null)
			instance = new WeatherCityManager(context);
		return instance;
	}

	public static void removeCity(int index) {
		cityList.remove(index);
	}

	public static ArrayList getCities() {
		return cityList;
	}

	// Downloads fresh weather for the city, then replaces the list entry with the loaded data
	public static void refreshCity(int index) {
		if (cityList.size() >= index) {
			WeatherEntity city = (WeatherEntity) cityList.get(index);
			String cityName = city.getCityName();
			String lat = city.getLocLat();
			String lon = city.getLocLon();
			// Downloads first, then loads; loadCity does the same without the download step.
			WeatherLoader.downloadWeather(cityName, lat, lon);
			WeatherEntity loaded = WeatherLoader.loadWeather(
					cityName, lat, lon);
			// A failed load still leaves an entry holding the name and coordinates, so the city
			// stays in the list.
			if (loaded == null) {
				loaded = new WeatherEntity();
				loaded.setCityName(cityName);
				loaded.setLocLat(lat);
				loaded.setLocLon(lon);
			}
			// Removing and reinserting at the same index keeps the city's position and leaves the
			// list size unchanged.
			cityList.remove(index);
			cityList.add(index, loaded);
		}
	}

	public static String getCurrentCityName() {
		// GAPP holds the current index; when that index is at or past the list size, null is
		// returned.
		if (cityList.size() <= GAPP.getCurrentCityIndex())
			return null;
		return ((WeatherEntity) cityList.get(GAPP.getCurrentCityIndex())).getCityName();
	}

	public static void loadCity(int index) {
		if (cityList.size() >= index) {
			WeatherEntity city = (WeatherEntity) cityList.get(index);
			String cityName = city.getCityName();
			String lat = city.getLocLat();
			String lon = city.getLocLon();
			WeatherEntity loaded = WeatherLoader.loadWeather(
					cityName, lat, lon);
			if (loaded == null) {
				loaded = new WeatherEntity();
				loaded.setCityName(cityName);
				loaded.setLocLat(lat);
				loaded.setLocLon(lon);
			}
			cityList.remove(index);
			cityList.add(index, loaded);
		}
	}

	public static WeatherEntity getCity(int index) {
		return (WeatherEntity) cityList.get(index);
	}

	public static String buildWeatherSummary(int index) {
		String summary;
		// An empty list yields null; otherwise index must be a valid position in the list.
		if (cityList.size() == 0) {
			summary = null;
		} else {
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so today runs 0..6; (today + 2) % 7
			// names the day after tomorrow, e.g. Friday gives 5, then 0.
			int today = -1 + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			WeatherEntity city = (WeatherEntity) cityList.get(index);
			summary = new StringBuilder(String.valueOf(city.getCityName()))
					.append(" ,current weather conditions：")
					.append(city.getTemperature()).append("°, ")
					.append(city.getWeatherDesc()).append(", ")
					.append(city.getDay0Range()).append("; Tomorrow ：")
					.append(city.getDate1().getConditions().getWeatherDesc())
					.append(", ").append(city.getDay1Range()).append(";  ")
					.append(WeatherIcons.getDayName((today + 2) % 7))
					.append(":").append(city.getDate2().getConditions().getWeatherDesc())
					.append(", ").append(city.getDay2Range()).append(";  ")
					.append(city.getDate0().getDate()).toString();
		}
		return summary;
	}

	public final void addCity(WeatherEntity city) {
		if (city != null) {
			cityList.add(city);
			// The new city is last, so index size-1 becomes current and is refreshed; with three
			// cities already stored, that is index 3.
			GAPP.setCurrentCityIndex(-1 + cityList.size());
			refreshCity(-1 + cityList.size());
			// Constructing WeatherSettings points its static preferences at this context before
			// isHaveNotifyWeather reads them. That setting defaults to on.
			new WeatherSettings(this.context);
			if (WeatherSettings.isHaveNotifyWeather())
				getInstance(this.context).showNotification();
		}
	}

	/**
	 * Cancels using the same id that showNotification posts under, the app_name string resource.
	 */
	public final void cancelNotification() {
		((NotificationManager) this.context.getSystemService("notification"))
				.cancel(R.string.app_name);
	}

	public final void showNotification() {
		// These two calls make sure the city list and the settings preferences are loaded before
		// they are read.
		getInstance(this.context);
		if (cityList.size() != 0) {
			WeatherSettings.getInstance();
			WeatherEntity city = getCity(WeatherSettings
					.getDefaultIndex());
			NotificationManager notificationManager = (NotificationManager) this.context
					.getSystemService("notification");
			CharSequence title = this.context.getText(R.string.app_name);
			// The icon for the weather code with "day0" serves as both the status-bar icon and the
			// image in the custom view.
			int icon = WeatherIcons.getIconResource(
					city.getWeatherCode(), "day0");
			Notification notification = new Notification(icon, title,
					System.currentTimeMillis());
			// FLAG_NO_CLEAR together with FLAG_ONGOING_EVENT means the user cannot swipe the
			// notification away.
			notification.flags = (Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT | notification.flags);
			RemoteViews views = new RemoteViews(this.context
					.getPackageName(), R.layout.notification_view);
			views.setTextViewText(R.id.tv_curr_city,
					city.getCityName());
			views.setTextViewText(R.id.tv_curr_describe,
					city.getWeatherDesc());
			views.setTextViewText(R.id.tv_curr_tmp_range,
					city.getDay0Range());
			views.setImageViewResource(R.id.iv_curr_icon, icon);
			views.setTextViewText(R.id.tv_curr_tmp, String.valueOf(city.getTemperature())
					+ "°");
			notification.contentView = views;
			// Tapping the notification opens MainActivity.
			notification.contentIntent = PendingIntent.getActivity(
					this.context, 0, new Intent(this.context,
							MainActivity.class), 0);
			notificationManager.notify(R.string.app_name,
					notification);
		}
	}
}
