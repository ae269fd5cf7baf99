/*
 * Holds one shared display that puts a city name into a TextView, swapping the keys "harbin" and
 * "hefei" for their localized string resources. setCityNameView must be called before
 * showCityName; the container is only stored.
 */
package yong.desk.weather.view;

import android.widget.FrameLayout;
import android.widget.TextView;

import local.weather.forecast.pro.R;

import yong.desk.weather.GAPP;

public final class CityNameDisplay {
	static CityNameDisplay instance;
	private FrameLayout container;
	private TextView cityNameView;

	/**
	 * Creates the single instance lazily, without any locking.
	 */
	public static CityNameDisplay getInstance() {
		if (instance == null)
			instance = new CityNameDisplay();

		return instance;
	}

	public final void setContainer(FrameLayout container) {
		this.container = container;
	}

	public final void setCityNameView(TextView cityNameView) {
		this.cityNameView = cityNameView;
	}

	public final void showCityName(String cityName) {
		if (cityName.equals("harbin")) {
			cityName = GAPP.instance.getResources().getString(
					R.string.harbin);
		}
		if (cityName.equals("hefei"))
			cityName = GAPP.instance.getResources().getString(
					R.string.hefei);
		this.cityNameView.setText(cityName);
	}
}
