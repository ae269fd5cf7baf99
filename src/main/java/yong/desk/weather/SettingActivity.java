/*
 * Settings screen with two switches and a link. Each switch reads its current value from
 * WeatherSettings' static getters and writes changes through a WeatherSettings instance.
 * WeatherCityManager then shows, cancels or redraws the notification to match. The interval entry
 * opens AutoUpdateActivity.
 */
package yong.desk.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherSettings;

import local.weather.forecast.pro.R;

/**
 * Notification and unit switches, and the entry to the update interval.
 */
public class SettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		final WeatherSettings settings = new WeatherSettings(this);
		final WeatherCityManager manager = WeatherCityManager.getInstance(this);
		CheckBox notify = (CheckBox) findViewById(R.id.setting_notify);
		// setChecked runs before the listener is attached, so loading the saved value triggers no
		// save and no notification change.
		notify.setChecked(WeatherSettings.isHaveNotifyWeather());
		notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				settings.setHaveNotifyWeather(checked);
				if (checked) {
					// Turning the switch on shows the notification at once rather than waiting for
					// the next update.
					manager.showNotification();
				} else {
					manager.cancelNotification();
				}
			}
		});
		CheckBox fahrenheit = (CheckBox) findViewById(R.id.setting_fahrenheit);
		// Set before the listener is attached for the same reason as the notification switch.
		fahrenheit.setChecked(WeatherSettings.isFahrenheit());
		fahrenheit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				settings.setFahrenheit(checked);
				// After a unit change the notification is rebuilt only when it is enabled;
				// otherwise nothing is shown.
				if (WeatherSettings.isHaveNotifyWeather()) {
					manager.showNotification();
				}
			}
		});
		findViewById(R.id.setting_interval).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, AutoUpdateActivity.class));
			}
		});
	}
}
