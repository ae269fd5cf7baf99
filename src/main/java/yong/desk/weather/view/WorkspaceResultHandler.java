/*
 * Shows the outcome of a city refresh. msg.what is both the city index in WeatherCityManager and
 * the workspace child index, so the pages must be in city order.
 */
package yong.desk.weather.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import local.weather.forecast.pro.R;

import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherSettings;

final class WorkspaceResultHandler extends Handler {
    final WeatherWorkspace workspace;

    WorkspaceResultHandler(WeatherWorkspace workspace) {
      this.workspace = workspace;
    }

    @Override
    public final void handleMessage(Message msg) {
      WeatherCityManager.getInstance(this.workspace.context);
      // A null temperature counts as a failed download: the page's update-time line and a long
      // toast report the network failure, and the old data stays on screen.
      if (WeatherCityManager.getCity(msg.what).getTemperature() == null)
      {
        ((TextView)this.workspace.getChildAt(msg.what).findViewById(R.id.cityview_public_time)).setText(R.string.network_connection_fails);
        Toast.makeText(this.workspace.context, R.string.network_connection_fails_tips, Toast.LENGTH_LONG).show();
      }
      else
      {
        this.workspace.bindWeatherData(WeatherCityManager.getInstance(this.workspace.context).getCity(msg.what), this.workspace.getChildAt(msg.what));
        new WeatherSettings(this.workspace.context);
        // The notification is refreshed only after a success, and only when the notify setting is
        // on.
        if (WeatherSettings.isHaveNotifyWeather()) {
          WeatherCityManager.getInstance(this.workspace.context).showNotification();
        }
        super.handleMessage(msg);
      }
    }
  }
