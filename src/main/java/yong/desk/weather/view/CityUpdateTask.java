/*
 * Refreshes one city on whatever thread runs it. It posts the city index to syncHandler, runs
 * WeatherCityManager.refreshCity, then posts the same index to updateHandler, whose handler reads
 * the data that refreshCity left.
 */
package yong.desk.weather.view;

import com.weather.util.WeatherCityManager;

final class CityUpdateTask implements Runnable {
    int cityIndex;
    final WeatherWorkspace workspace;

    public CityUpdateTask(WeatherWorkspace workspace,
	    int cityIndex) {
	this.workspace = workspace;
	this.cityIndex = cityIndex;
    }

    @Override
    public final void run() {
	this.workspace.syncHandler.sendEmptyMessage(this.cityIndex);
	WeatherCityManager.getInstance(this.workspace.getContext());
	WeatherCityManager.refreshCity(this.cityIndex);
	this.workspace.updateHandler.sendEmptyMessage(this.cityIndex);
    }
}
