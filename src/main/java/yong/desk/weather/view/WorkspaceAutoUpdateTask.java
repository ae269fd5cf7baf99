/*
 * Refreshes the current city once its data is older than the configured interval. Like
 * CityUpdateTask, it posts the index to syncHandler before the refresh and to updateHandler after
 * it.
 */
package yong.desk.weather.view;

import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherSettings;

import yong.desk.weather.GAPP;

final class WorkspaceAutoUpdateTask
  implements Runnable
{
  final WeatherWorkspace workspace;

  WorkspaceAutoUpdateTask(WeatherWorkspace workspace) {
    this.workspace = workspace;
  }

  @Override
  public final void run() {
    WeatherCityManager.getInstance(workspace.context);
    if (WeatherCityManager.getCityCount() > 0) {
      long now = System.currentTimeMillis();
      new WeatherSettings(workspace.context);
      // With an interval of 3 hours this is 3 × 3600 × 1000 = 10 800 000 ms.
      long updateIntervalMillis = WeatherSettings.getUpdateInterval() * 3600 * 1000;
      WeatherCityManager.getInstance(workspace.context);
      // Refresh once the shown city's data is older than the configured interval
      if (now - WeatherCityManager.getCity(workspace.currentScreen).getLastUpdateTime() > updateIntervalMillis) {
        // The age is read from the city at workspace.currentScreen, but the index refreshed and
        // posted comes from GAPP.getCurrentCityIndex().
        int cityIndex = GAPP.getCurrentCityIndex();
        workspace.syncHandler.sendEmptyMessage(cityIndex);
        WeatherCityManager.getInstance(workspace.getContext());
        WeatherCityManager.refreshCity(cityIndex);
        workspace.updateHandler.sendEmptyMessage(cityIndex);
      }
    }
  }
}
