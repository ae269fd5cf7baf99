/*
 * Switches the widgets to the next saved city, wrapping after the last one. onStart computes the
 * next index from GAPP's current index and the city count. It stores the new index in the settings
 * and in GAPP. If the new city has a name, it shows a switching toast and redraws both widget
 * sizes.
 */
package yong.desk.weather.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherSettings;

import local.weather.forecast.pro.R;

import yong.desk.weather.GAPP;
import yong.desk.weather.widget.WeatherWidget4x1;
import yong.desk.weather.widget.WeatherWidget4x2;

public class UpdateWidgetOneTimeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		/* Service Action */
		Log.i("widget Service", "======ChangeWidgetCity OneTimeService=====");
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		int cityCount = com.weather.util.WeatherCityManager.getInstance(
				getApplicationContext()).getCityCount();

		// A count of zero would make the modulo below throw ArithmeticException, so an empty city
		// list skips to stopSelf.
		if (cityCount != 0) {
			// The index advances and wraps: with 3 cities, index 2 becomes (2 + 1) % 3 = 0. With a
			// single city the result is always 0.
			int index = (GAPP.getCurrentCityIndex() + 1) % cityCount;
			// Only one city, so there is nothing to switch to.
			if (index == GAPP.getCurrentCityIndex()) {
				Toast.makeText(getApplicationContext(),
						R.string.widget_not_change_tips, Toast.LENGTH_LONG).show();
			} else {
				// The new index is saved as the settings default and as GAPP's current index
				// before the city name is read below.
				WeatherSettings.getInstance().setDefaultIndex(index);
				GAPP.setCurrentCityIndex(index);
				String cityName = WeatherCityManager.getInstance(
						getApplicationContext()).getCurrentCityName();
				if (cityName != null && cityName.trim().length() > 0) {
					// The toast text is the switch_to string, a space, the current city name, and
					// then the wait string.
					Toast.makeText(
							getApplicationContext(),
							new StringBuilder(String.valueOf(
									getApplicationContext().getResources()
											.getString(R.string.switch_to)))
									.append(" ")
									.append(WeatherCityManager.getInstance(
											getApplicationContext())
											.getCurrentCityName())
									.append(getApplicationContext()
											.getResources().getString(R.string.wait))
									.toString(), Toast.LENGTH_LONG).show();

					WeatherWidget4x2.updateWidgetViews(this,
							appWidgetManager);
					WeatherWidget4x1.updateWidgetViews(this,
							appWidgetManager);
				}
			}
		}
		// Every path stops the service, whether or not it switched cities.
		this.stopSelf();
	}

}
