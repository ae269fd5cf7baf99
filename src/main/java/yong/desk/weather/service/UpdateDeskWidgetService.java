/*
 * Redraws both home-screen widget sizes once, then stops itself. onStart reads the current city
 * name. Only when that name is non-blank does it pass the AppWidgetManager to the 4x2 update and
 * then the 4x1 update.
 */
package yong.desk.weather.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.weather.util.WeatherCityManager;

import yong.desk.weather.widget.WeatherWidget4x1;
import yong.desk.weather.widget.WeatherWidget4x2;

//强制更新所有widget

public class UpdateDeskWidgetService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service only runs through startService.
		return null;
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		/* Service Action */
		Log.i("widget Service", "===========UpdateDeskWidgetOneTimeService===========");
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		String cityName = WeatherCityManager.getInstance(getApplicationContext()).getCurrentCityName();
		if ( cityName!= null && cityName.trim().length()>0 ) {
			WeatherWidget4x2.updateWidgetViews(this, appWidgetManager);
			WeatherWidget4x1.updateWidgetViews(this, appWidgetManager);

		}
		// The service stops after one pass, whether or not a city was set.
		this.stopSelf();
	}

}
