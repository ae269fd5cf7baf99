/*
 * Runs as a started service that keeps a TimeTickReceiver registered for the system's minute ticks
 * from creation until destruction. The receiver gets this service, so it can reach the shared
 * date, settings and widget manager fields.
 */
package yong.desk.weather.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.weather.util.WeatherSettings;

import java.util.Date;

/**
 * Keeps the widgets' clock going: while it runs, each minute tick redraws them.
 */
public class UpdateWidgetService extends Service {
	Date date;
	WeatherSettings settings;
	AppWidgetManager appWidgetManager;
	private TimeTickReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service runs only by being started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		date = new Date();
		settings = new WeatherSettings(this);
		appWidgetManager = AppWidgetManager.getInstance(this);
		receiver = new TimeTickReceiver(this);
		// ACTION_TIME_TICK is delivered only to receivers registered in code, so it is registered
		// here and released in onDestroy.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		date = new Date();
		// START_STICKY asks the system to recreate the service after killing it, which runs
		// onCreate and registers the tick receiver again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
