package yong.desk.weather;

import android.app.Activity;
import android.os.Bundle;

import com.weather.util.WeatherSettings;

import yong.desk.weather.view.IntervalView;

/**
 * Picks how many hours the weather may age before the widgets and pages refresh it.
 */
public class AutoUpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new IntervalView(this));
	}

	public void setUpdateInterval(int hours) {
		new WeatherSettings(this).setUpdateInterval(hours);
	}
}
