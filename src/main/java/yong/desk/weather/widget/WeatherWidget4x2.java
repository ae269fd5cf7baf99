/*
 * Drives a 4x2 home-screen widget in the same way as the 4x1 one: onUpdate starts
 * UpdateWidgetService and redraws, onDisabled stops the service. updateWidgetViews fills one
 * RemoteViews with click targets, the current city's stored name, date, temperature, description
 * and icon, and a four-digit HH:MM clock, then applies it to every instance of this provider. If
 * the city's last update time lies beyond the configured interval from now in either direction,
 * WidgetRefreshTask4x2 runs on a new thread while the stored values are drawn anyway.
 */
package yong.desk.weather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import com.b.a.WeatherEntity;
import com.weather.util.WeatherIcons;
import com.weather.util.WeatherSettings;
import com.weather.util.WeatherCityManager;

import java.util.Calendar;

import local.weather.forecast.pro.R;

import yong.desk.weather.GAPP;
import yong.desk.weather.MainActivity;
import yong.desk.weather.service.UpdateWeatherByWidgetService;
import yong.desk.weather.service.UpdateWidgetOneTimeService;
import yong.desk.weather.service.UpdateWidgetService;

public class WeatherWidget4x2 extends AppWidgetProvider {
    /**
     * One Time object reused across calls; setToNow refreshes it before the digits are read.
     */
    private static Time time = new Time();

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        context.stopService(new Intent(context, UpdateWidgetService.class));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Redrawing here as well means the widget is filled even before the service does anything.
        context.startService(new Intent(context, UpdateWidgetService.class));
        updateWidgetViews(context, appWidgetManager);
    }


    /**
     * Refreshes the weather and clock views of every 4x2 widget, starting a
     * background weather refresh when the stored data is outside the update interval.
     */
    public static void updateWidgetViews(Context context, AppWidgetManager appWidgetManager) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4x2);
        PendingIntent pendingIntent;// 注册一个PendingIntent 用来启动Activity

        pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        views.setOnClickPendingIntent(R.id.widget_rootlayout, pendingIntent);

        // The city name and date both start UpdateWidgetOneTimeService, while the refresh button
        // starts UpdateWeatherByWidgetService.
        pendingIntent = PendingIntent.getService(context, 0, new Intent(context, UpdateWidgetOneTimeService.class), 0);
        views.setOnClickPendingIntent(R.id.widget_city_name, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_date_today, pendingIntent);
        pendingIntent = PendingIntent.getService(context, 0, new Intent(context, UpdateWeatherByWidgetService.class), 0);
        views.setOnClickPendingIntent(R.id.widget_refresh, pendingIntent);

        // city weather
        int cityIndex = GAPP.getCurrentCityIndex();
        // Its return value is discarded; the call precedes the static city lookups that follow.
        WeatherCityManager.getInstance(GAPP.appContext);
        // No city stored, or an index not below the city count, skips all weather views and leaves
        // only the clock update.
        if (WeatherCityManager.getCityCount() != 0 && WeatherCityManager.getCityCount() > cityIndex) {
            long now = System.currentTimeMillis();
            new WeatherSettings(GAPP.appContext);
            // Converts an hour count to milliseconds: 2 becomes 7,200,000.
            long updateIntervalMillis = WeatherSettings.getUpdateInterval() * 3600000;
            // The second test catches a stored time ahead of now, so a clock set back by more than
            // the interval also triggers a refresh.
            if ((now - WeatherCityManager.getCity(cityIndex).getLastUpdateTime() > updateIntervalMillis)
                    || (WeatherCityManager.getCity(cityIndex).getLastUpdateTime() - now > updateIntervalMillis)) {
                // The new thread updates stored data only; this call keeps drawing the values
                // already held.
                Thread thread = new Thread(new WidgetRefreshTask4x2(cityIndex));
                thread.start();
                Log.i("widget", "=======4x2 update  WEATHER======");
            }

            // update views
            WeatherEntity weather = WeatherCityManager.getCity(cityIndex);

            String cityName = weather.getCityName();
            views.setTextViewText(R.id.widget_city_name, cityName);

            Calendar calendar = Calendar.getInstance();
            // Calendar numbers days 1 (Sunday) to 7, so subtracting one yields a 0 to 6 index.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // Unlike the 4x1 layout, the date and day name get their own view, separate from the
            // description.
            String date = weather.getDate0().getDate() + " " + WeatherIcons.getDayName(dayOfWeek);
            views.setTextViewText(R.id.widget_date_today, date);

            String temp = weather.getTemperature();
            views.setTextViewText(R.id.weather_now_temp, temp + "°");

            String desp = weather.getWeatherDesc();
            views.setTextViewText(R.id.widget_weather_desp, desp);

            String code = weather.getWeatherCode();
            views.setImageViewResource(R.id.widget_weather_icon, WeatherIcons.getIconResource(code, "day0"));
        }
        // update time .
        time.setToNow();

        // Hour 9 and minute 30 give the digits 0, 9, 3 and 0.
        int n1 = time.hour / 10;
        int n2 = time.hour % 10;
        int n3 = time.minute / 10;
        int n4 = time.minute % 10;
        Log.i("widget", "===========4x2 update  time======");
        // Uses getDigitDrawable, where the 4x1 widget uses getSmallDigitDrawable.
        views.setImageViewResource(R.id.widget_time_num_1, WeatherIcons.getDigitDrawable(n1));
        views.setImageViewResource(R.id.widget_time_num_2, WeatherIcons.getDigitDrawable(n2));
        views.setImageViewResource(R.id.widget_time_num_3, WeatherIcons.getDigitDrawable(n3));
        views.setImageViewResource(R.id.widget_time_num_4, WeatherIcons.getDigitDrawable(n4));
        // update all .
        ComponentName thiswidget = new ComponentName(context, WeatherWidget4x2.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thiswidget);
        // Every placed 4x2 instance receives this same RemoteViews.
        appWidgetManager.updateAppWidget(allWidgetIds, views);
    }
}
