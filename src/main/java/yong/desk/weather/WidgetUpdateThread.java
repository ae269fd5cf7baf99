/*
 * On its own thread, redraws both widget sizes and sets RESULT_OK with the widget id, but only
 * when SetCityActivity holds a valid widget id. In every case it then finishes the activity.
 */
package yong.desk.weather;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.util.Log;

import yong.desk.weather.widget.WeatherWidget4x1;
import yong.desk.weather.widget.WeatherWidget4x2;

final class WidgetUpdateThread extends Thread {

    final SetCityActivity activity;

    public WidgetUpdateThread(SetCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With INVALID_APPWIDGET_ID nothing is redrawn and no result is set, so the activity
        // finishes with whatever result it already had.
        if (activity.widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            AppWidgetManager appWidgetManager = AppWidgetManager
                    .getInstance(activity);
            Log.i("widget", "==========update  weather========");
            WeatherWidget4x2.updateWidgetViews(activity,
                    appWidgetManager);
            WeatherWidget4x1.updateWidgetViews(activity,
                    appWidgetManager);
            Intent resultValue = new Intent();
            resultValue.putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    activity.widgetId);
            // Android expects an app widget configuration activity to return RESULT_OK with
            // EXTRA_APPWIDGET_ID set to the widget's id.
            activity.setResult(SetCityActivity.RESULT_OK,resultValue);
        }
        activity.finish();
    }
}
