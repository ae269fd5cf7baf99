/*
 * Reloads every saved city in the background for MainActivity. Then, on the main thread, it
 * refreshes the activity, redraws both the 4x2 and 4x1 widgets, and shows the weather notification
 * when that setting is on.
 */
package yong.desk.weather;

import android.appwidget.AppWidgetManager;
import android.os.AsyncTask;

import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherSettings;
import yong.desk.weather.widget.WeatherWidget4x1;
import yong.desk.weather.widget.WeatherWidget4x2;

final class WidgetUpdateTask extends AsyncTask<Object, Object, Void> {

    final MainActivity activity;

    WidgetUpdateTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Object... params) {
        // getCityCount is read again on each pass, so the loop bound follows any change in the
        // number of cities during loading.
        for (int k = 0; k < WeatherCityManager.getInstance(activity).getCityCount(); k++) {
            WeatherCityManager.getInstance(activity).loadCity(k);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.refresh();
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        WeatherWidget4x2.updateWidgetViews(activity, manager);
        WeatherWidget4x1.updateWidgetViews(activity, manager);
        // The notification is shown only after all reloads finish, so it uses the freshly loaded
        // data.
        if (WeatherSettings.getInstance().isHaveNotifyWeather()) {
            WeatherCityManager.getInstance(activity).showNotification();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
