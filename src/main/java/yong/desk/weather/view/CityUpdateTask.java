package yong.desk.weather.view;

import com.weather.util.WeatherCityManager;

/**
 * Refreshes one city by index, sending a sync message before and a result message after.
 */
final class CityUpdateTask implements Runnable {
    int cityIndex;
    final WeatherWorkspace workspace;

    public CityUpdateTask(WeatherWorkspace paramWeatherWorkspace,
	    int paramInt) {
	this.workspace = paramWeatherWorkspace;
	this.cityIndex = paramInt;
    }

    @Override
    public final void run() {
	this.workspace.scrollHandler.sendEmptyMessage(this.cityIndex);
	WeatherCityManager.getInstance(this.workspace.getContext());
	WeatherCityManager.refreshCity(this.cityIndex);
	this.workspace.updateHandler.sendEmptyMessage(this.cityIndex);
    }
}
