/*
 * Runnable that asks WeatherCityManager to refresh the city at the index captured when the widget
 * found stale data.
 */
package yong.desk.weather.widget;

import com.weather.util.WeatherCityManager;

import yong.desk.weather.GAPP;

final class WidgetRefreshTask4x1 implements Runnable {

    private final int cityIndex;

    WidgetRefreshTask4x1(final int index) {
        cityIndex = index;
    }

    @Override
    public final void run() {
        WeatherCityManager.getInstance(GAPP.appContext);
        WeatherCityManager.refreshCity(cityIndex);
    }
}
