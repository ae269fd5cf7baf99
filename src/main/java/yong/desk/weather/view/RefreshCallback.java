/*
 * Drives pull-to-refresh for one CityWeatherView. onRefresh starts a city refresh unless one
 * succeeded within the last minute; onRefreshFinished then either re-binds the page and stamps
 * updateTime, or reports how recently the page was updated. The two calls share the view's
 * refreshPending flag, so onRefreshFinished depends on onRefresh having run first.
 */
package yong.desk.weather.view;

import android.content.res.Resources;
import android.text.format.DateUtils;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import local.weather.forecast.pro.R;

import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherSettings;

import yong.desk.weather.DropLayout;
import yong.desk.weather.RefreshListener;

final class RefreshCallback implements RefreshListener
{
  final CityWeatherView cityView;
  
  RefreshCallback(CityWeatherView cityView) {
    this.cityView = cityView;
  }
  
  @Override
  public final void onRefresh()
  {
    // Refresh at most once a minute
    if (cityView.updateTime != null)
    {
      // For example, 90 000 ms since the last success exceeds MINUTE_IN_MILLIS (60 000) and starts
      // a refresh; 30 000 ms does not.
      if (new Date().getTime() - cityView.updateTime.getTime() > DateUtils.MINUTE_IN_MILLIS)
      {
        WeatherCityManager.getInstance(cityView.context);
        WeatherCityManager.refreshCity(cityView.cityId);
        cityView.refreshPending = true;
      }
      else
      {
        cityView.refreshPending = false;
      }
    }
    else
    {
      WeatherCityManager.getInstance(cityView.context);
      WeatherCityManager.refreshCity(cityView.cityId);
      cityView.refreshPending = true;
    }
  }
  
  @Override
  public final void onRefreshFinished()
  {
    if (cityView.refreshPending)
    {
      WeatherCityManager.getInstance(cityView.context);
      // A null temperature after the refresh counts as failure: the page keeps its old data and
      // updateTime does not advance.
      if (WeatherCityManager.getCity(cityView.cityId).getTemperature() == null) {
        Toast.makeText(cityView.context, R.string.update_failed, Toast.LENGTH_LONG).show();
      } else {
        cityView.bindWeather(cityView.weatherData.getCity(cityView.cityId), cityView.contentView);
        cityView.updateTime = new Date();
        cityView.refreshLayout.setUpdateTip(DateFormat.getDateTimeInstance().format(cityView.updateTime));
        new WeatherSettings(cityView.context);
        if (WeatherSettings.isHaveNotifyWeather()) {
          WeatherCityManager.getInstance(cityView.context).showNotification();
        }
      }
    }
    else
    {
      DropLayout refreshLayout = cityView.refreshLayout;
      Resources resources = cityView.getResources();
      Object[] formatArgs = new Object[1];
      SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
      minuteFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      // Reached only when updateTime is set; the elapsed time is printed as a UTC minute field, so
      // 45 000 ms shows as "00".
      formatArgs[0] = minuteFormat.format(Long.valueOf(new Date().getTime() - cityView.updateTime.getTime()));
      refreshLayout.setUpdateTip(resources.getString(R.string.just_updated, formatArgs));
    }
  }
}
