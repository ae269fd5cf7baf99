/*
 * Handles a widget tap by refreshing the current city's weather and redrawing the widgets. onStart
 * starts a WidgetSyncRunnable on a new thread. If a city is selected, it then shows a sync toast
 * and updates the 4x2 and 4x1 widgets.
 */
package yong.desk.weather.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.weather.util.WeatherCityManager;

import local.weather.forecast.pro.R;

import yong.desk.weather.widget.WeatherWidget4x1;
import yong.desk.weather.widget.WeatherWidget4x2;

//Widget主动请求更新
public class UpdateWeatherByWidgetService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		/* Service Action */
		Log.i("widget Service", "======Update Weather By Widget Click===========");
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);	
		//强制更新当前城市Weather
		new Thread(new WidgetSyncRunnable(this)).start();
		// The redraw below does not wait for the refresh thread, so it draws whatever data is
		// stored at that moment.
		String cityName = WeatherCityManager.getInstance(getApplicationContext()).getCurrentCityName();
		if ( cityName!= null && cityName.trim().length()>0 ) {
			Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.synchronization), Toast.LENGTH_LONG).show();
			WeatherWidget4x2.updateWidgetViews(this,	appWidgetManager);
			WeatherWidget4x1.updateWidgetViews(this, appWidgetManager);
		}
		// Stopping the service does not stop the refresh thread already started above.
		this.stopSelf();
	}

}
