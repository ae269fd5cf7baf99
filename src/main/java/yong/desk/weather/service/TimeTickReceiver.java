package yong.desk.weather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weather.util.TimeUtils;
import com.weather.util.WeatherCityManager;

import yong.desk.weather.widget.WeatherWidget4x1;
import yong.desk.weather.widget.WeatherWidget4x2;

/**
 * Redraws the widgets on each minute tick inside the configured time window.
 */
final class TimeTickReceiver extends BroadcastReceiver {
	final UpdateWidgetService service;

	TimeTickReceiver(UpdateWidgetService updateWidgetService) {
		this.service = updateWidgetService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
			// The window test below uses the service's stored date (set when the service starts),
			// not a fresh clock read.
			long time = this.service.date.getTime();
			String startTime = this.service.settings.getStartTime();
			String endTime = this.service.settings.getEndTime();
			boolean confirmed = this.service.settings.isConfirm();
			String cityName = WeatherCityManager.getInstance(
					this.service.getApplicationContext())
					.getCurrentCityName();
			// The strings are compared as text, so startTime and endTime must share
			// formatHourMinute's zero-padded format. A window that crosses midnight (start after
			// end) passes a time after start or before end; any other window needs both, since
			// the OR alone would pass every time of day. Times equal to start or end do not pass.
			String now = TimeUtils.formatHourMinute(time);
			boolean inWindow = startTime.compareTo(endTime) > 0
					? now.compareTo(startTime) > 0 || now.compareTo(endTime) < 0
					: now.compareTo(startTime) > 0 && now.compareTo(endTime) < 0;
			if (confirmed && inWindow) {
				if ((cityName != null) && (cityName.trim().length() > 0)) {
					WeatherWidget4x2.updateWidgetViews(context, service.appWidgetManager);
					WeatherWidget4x1.updateWidgetViews(context, service.appWidgetManager);
				}
			}
		}
	}
}
