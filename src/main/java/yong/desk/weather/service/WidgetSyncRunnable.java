/*
 * Refreshes the weather of GAPP's current city index. UpdateWeatherByWidgetService runs it on its
 * own thread so that onStart is not blocked by the refresh.
 */
package yong.desk.weather.service;

import com.weather.util.WeatherCityManager;

import yong.desk.weather.GAPP;

final class WidgetSyncRunnable implements Runnable {
  
	final UpdateWeatherByWidgetService service;

	WidgetSyncRunnable(UpdateWeatherByWidgetService updateWeatherService) {
		this.service = updateWeatherService;
	}

	@Override
	public final void run() {
		WeatherCityManager.getInstance(GAPP.appContext).refreshCity(GAPP.getCurrentCityIndex());
	}
	
	
}
