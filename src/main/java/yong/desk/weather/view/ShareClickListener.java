package yong.desk.weather.view;

import android.view.View;

import yong.desk.weather.MainActivity;

/**
 * Sends a share request for the view's city to the hosting activity.
 */
final class ShareClickListener implements View.OnClickListener
{
  final CityWeatherView cityView;
  
  ShareClickListener(CityWeatherView paramCityWeatherView) {
    cityView = paramCityWeatherView;
  }
  
  @Override
  public final void onClick(View paramView) {
    ((MainActivity)cityView.context).shareCityWeather(cityView.cityId);
  }
}
