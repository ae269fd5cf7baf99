/*
 * Drives the 4x1 and 4x2 widget providers through Robolectric's shadow AppWidgetManager, which
 * inflates each widget's RemoteViews so the tests can read its texts and drawable ids. Taps are
 * replayed by clicking a view, taking the service Intent Robolectric recorded, running that
 * service by hand and then idling the main looper. City data comes from WeatherCityManager's list
 * and options come from WeatherSettings. Each test therefore adds its cities before creating
 * widgets, whose first draw is expected to show the current city.
 */
package local.weather.forecast.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.WeatherEntity;
import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherIcons;
import com.weather.util.WeatherSettings;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import yong.desk.weather.MainActivity;
import yong.desk.weather.service.UpdateDeskWidgetService;
import yong.desk.weather.service.UpdateWeatherByWidgetService;
import yong.desk.weather.service.UpdateWidgetOneTimeService;
import yong.desk.weather.service.UpdateWidgetService;
import yong.desk.weather.widget.WeatherWidget4x1;
import yong.desk.weather.widget.WeatherWidget4x2;

/**
 * The home-screen widgets, on Robolectric's AppWidgetManager, and the services they start.
 */
public class WidgetTest extends AppTest {
	private static final int CITY = R.id.widget_city_name;

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static ShadowAppWidgetManager home() {
		return shadowOf(AppWidgetManager.getInstance(app()));
	}

	private static WeatherEntity addCity(String name, String lat, String lon) {
		WeatherEntity city = new WeatherEntity();
		city.setCityName(name);
		city.setLocLat(lat);
		city.setLocLon(lon);
		WeatherCityManager.getInstance(app()).addCity(city);
		return WeatherCityManager.getCity(WeatherCityManager.getCityCount() - 1);
	}

	/**
	 * Index 0 is always the 4x1 and index 1 the 4x2, and the tests rely on that order for views
	 * that only one layout has.
	 */
	private static int[] addWidgets() {
		return new int[] { home().createWidget(WeatherWidget4x1.class, R.layout.widget_4x1),
				home().createWidget(WeatherWidget4x2.class, R.layout.widget_4x2) };
	}

	/**
	 * getViewFor gives the view inflated from the widget's latest RemoteViews; an id missing from
	 * that layout gives null.
	 */
	private static View view(int widget, int id) {
		return home().getViewFor(widget).findViewById(id);
	}

	private static String text(int widget, int id) {
		return ((TextView) view(widget, id)).getText().toString();
	}

	private static void assertShows(String city, int... widgets) {
		for (int widget : widgets)
			assertEquals(city, text(widget, CITY));
	}

	/**
	 * Compares icons by the resource id each drawable was created from, not by pixels.
	 */
	private static int image(int widget, int id) {
		return shadowOf(((ImageView) view(widget, id)).getDrawable()).getCreatedFromResId();
	}

	private static String clock() {
		Time time = new Time();
		time.setToNow();
		// For 19:47 this gives 1947, the form that the four digit images spell.
		return String.format("%02d%02d", time.hour, time.minute);
	}

	/**
	 * Empties the widgets' city names, so that a redraw shows.
	 */
	private static void blank(int... widgets) {
		for (int widget : widgets)
			((TextView) view(widget, CITY)).setText("");
	}

	/**
	 * Taps a view of a widget and runs the service its PendingIntent starts.
	 */
	private static void tap(int widget, int id, Class<? extends Service> service) {
		// The click fires the view's PendingIntent, which Robolectric only records. Building the
		// service from that Intent keeps its extras, and startCommand(0, 1) passes no flags and
		// start id 1.
		view(widget, id).performClick();
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(service.getName(), started.getComponent().getClassName());
		Robolectric.buildService(service, started).create().startCommand(0, 1);
		// Runs whatever is queued on the main looper, so the assert after a tap sees the redraw.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addingAWidgetDrawsTheCurrentCityAndStartsTheClockService() {
		WeatherEntity city = addCity("Shanghai", "31.2", "121.5");
		// The widgets' clock reads Robolectric's, set here to 19:47 so that all four digits differ.
		SystemClock.setCurrentTimeMillis(new GregorianCalendar(2026, 0, 1, 19, 47).getTimeInMillis());
		int[] widgets = addWidgets();
		String date = LocalDate.now(ZoneOffset.UTC).toString();
		String day = new SimpleDateFormat("EEE", Locale.US).format(new Date()).toUpperCase(Locale.US);
		// Each created widget is expected to have recorded one start of UpdateWidgetService; this
		// takes them in order.
		for (int widget : widgets) {
			assertEquals(UpdateWidgetService.class.getName(),
					shadowOf(app()).getNextStartedService().getComponent().getClassName());
			assertEquals("Shanghai", text(widget, CITY));
			assertEquals((h("31.2,121.5") % 35 - 5) + "°", text(widget, R.id.weather_now_temp));
			assertEquals(WeatherIcons.getIconResource(city.getWeatherCode(), "day0"),
					image(widget, R.id.widget_weather_icon));
			String digits = "";
			for (int id : new int[] { R.id.widget_time_num_1, R.id.widget_time_num_2, R.id.widget_time_num_3,
					R.id.widget_time_num_4 })
				digits += app().getResources().getResourceEntryName(image(widget, id)).replace("widget_num_", "");
			assertEquals(clock(), digits);
		}
		// The 4x1 joins date, weekday and description in one text, while the 4x2 shows date and
		// weekday apart from the description.
		assertEquals(date + "(" + day + ")," + city.getWeatherDesc(), text(widgets[0], R.id.widget_weather_desp));
		assertEquals(date + " " + day, text(widgets[1], R.id.widget_date_today));
		assertEquals(city.getWeatherDesc(), text(widgets[1], R.id.widget_weather_desp));
	}

	@Test
	public void clockServiceRedrawsOnTimeTicksInItsWindowUntilTheLastWidgetGoes() {
		addCity("Shanghai", "31.2", "121.5");
		int[] widgets = addWidgets();
		Intent tick = new Intent(Intent.ACTION_TIME_TICK);
		// The controller is kept so that the service can be destroyed at the end.
		var service = Robolectric.buildService(UpdateWidgetService.class).create().startCommand(0, 1);
		assertTrue(shadowOf(app()).hasReceiverForIntent(tick));
		// Start and end in minutes from now, window on, tick redraws; the third crosses midnight.
		WeatherSettings settings = new WeatherSettings(app());
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		// Row 2 starts five minutes ahead, so now lies outside the window and nothing redraws. Row
		// 4 has the window of row 1 but confirm off, so it stays blank too.
		for (int[] window : new int[][] { { -5, 5, 1, 1 }, { 5, 10, 1, 0 }, { -5, -10, 1, 1 }, { -5, 5, 0, 0 } }) {
			long now = System.currentTimeMillis();
			settings.setStartTime(hhmm.format(now + window[0] * 60000L));
			settings.setEndTime(hhmm.format(now + window[1] * 60000L));
			settings.setConfirm(window[2] == 1);
			blank(widgets);
			// Robolectric queues the broadcast, and idling the main looper delivers it.
			app().sendBroadcast(tick);
			shadowOf(Looper.getMainLooper()).idle();
			assertShows(window[3] == 1 ? "Shanghai" : "", widgets);
		}
		// Each of the two provider classes answers DISABLED, and one recorded stop of
		// UpdateWidgetService is expected per provider.
		for (int widget : widgets) {
			// The home screen tells a provider when its last widget is removed.
			home().getAppWidgetProviderFor(widget).onReceive(app(),
					new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
			assertEquals(UpdateWidgetService.class.getName(),
					shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		}
		// Robolectric records stops without destroying the service, so the test destroys it
		// itself; only then is the tick receiver expected to be gone.
		service.destroy();
		assertFalse(shadowOf(app()).hasReceiverForIntent(tick));
	}

	@Test
	public void tapsOpenTheAppRefreshTheCityAndSwitchToTheNext() throws Exception {
		addCity("Shanghai", "31.2", "121.5");
		int[] widgets = addWidgets();
		int w1 = widgets[0], w2 = widgets[1];
		// Drops the starts recorded by createWidget, so that tap reads the start its own click
		// caused.
		shadowOf(app()).clearStartedServices();
		for (int widget : widgets) {
			// A click on the widget's root is expected to record a start of MainActivity.
			home().getViewFor(widget).performClick();
			assertEquals(MainActivity.class.getName(),
					shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}
		// With one city there is nothing to switch to.
		tap(w1, R.id.time_banner, UpdateWidgetOneTimeService.class);
		assertEquals(app().getString(R.string.widget_not_change_tips), ShadowToast.getTextOfLatestToast());
		// A new city becomes current; refresh draws it and fetches it again.
		addCity("Beijing", "39.9", "116.4");
		for (int widget : widgets) {
			WeatherEntity before = WeatherCityManager.getCity(1);
			blank(widgets);
			tap(widget, R.id.widget_refresh, UpdateWeatherByWidgetService.class);
			assertShows("Beijing", widgets);
			// The refreshed entry replaces the list's object, so the test waits for a new object
			// at index 1 before the next round.
			waitFor(() -> WeatherCityManager.getCity(1) != before);
		}
		// The banner, and the 4x2's city name and date, switch both widgets to the next city.
		String[] next = { "Shanghai", "Beijing", "Shanghai" };
		int[][] targets = { { w1, R.id.time_banner }, { w2, CITY }, { w2, R.id.widget_date_today } };
		for (int i = 0; i < next.length; i++) {
			tap(targets[i][0], targets[i][1], UpdateWidgetOneTimeService.class);
			assertShows(next[i], widgets);
		}
		assertEquals(0, WeatherSettings.getDefaultIndex());
	}

	@Test
	public void staleDataIsFetchedAgainWhenDrawnAndTheDeskServiceRedraws() throws Exception {
		WeatherEntity city = addCity("Shanghai", "31.2", "121.5");
		int[] widgets = addWidgets();
		AppWidgetManager manager = AppWidgetManager.getInstance(app());
		// Both 2-hour shifts below lie outside an interval of 1.
		new WeatherSettings(app()).setUpdateInterval(1);
		// Data within the interval is drawn as it is.
		WeatherWidget4x1.updateWidgetViews(app(), manager);
		// If no fetch replaces the city within this wait, assertSame shows that the drawn data was
		// kept.
		Thread.sleep(300);
		assertSame(city, WeatherCityManager.getCity(0));
		// Data older than the interval, or dated more than the interval ahead, is fetched again.
		long fresh = city.getLastUpdateTime();
		// Moving the time two hours before the fetch makes the data stale; the new fetch's time is
		// expected to be at or after fresh.
		city.setLastUpdateTime(fresh - 2 * 3600000L);
		WeatherWidget4x1.updateWidgetViews(app(), manager);
		waitFor(() -> WeatherCityManager.getCity(0) != city);
		assertTrue(WeatherCityManager.getCity(0).getLastUpdateTime() >= fresh);
		WeatherEntity ahead = WeatherCityManager.getCity(0);
		// A time two hours in the future is also expected to trigger a fetch, detected as a new
		// object at index 0.
		ahead.setLastUpdateTime(System.currentTimeMillis() + 2 * 3600000L);
		WeatherWidget4x2.updateWidgetViews(app(), manager);
		waitFor(() -> WeatherCityManager.getCity(0) != ahead);
		// The desk service redraws both widgets for the current city.
		addCity("Beijing", "39.9", "116.4");
		// Started directly with no tap, the desk service is expected to redraw both widgets with
		// Beijing, the city added last.
		Robolectric.buildService(UpdateDeskWidgetService.class).create().startCommand(0, 1);
		assertShows("Beijing", widgets);
	}
}
