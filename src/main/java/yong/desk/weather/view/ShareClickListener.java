/*
 * When the share image is tapped, passes the page's city id to MainActivity.shareCityWeather; the
 * page's context must be MainActivity.
 */
package yong.desk.weather.view;

import android.view.View;

import yong.desk.weather.MainActivity;

final class ShareClickListener implements View.OnClickListener
{
  final CityWeatherView cityView;
  
  ShareClickListener(CityWeatherView cityView) {
    this.cityView = cityView;
  }
  
  @Override
  public final void onClick(View v) {
    ((MainActivity)cityView.context).shareCityWeather(cityView.cityId);
  }
}
