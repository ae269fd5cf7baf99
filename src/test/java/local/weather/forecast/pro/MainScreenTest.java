/*
 * Tests the main pager screen: one page per saved city, the pager starting at the default,
 * pull-to-refresh, sharing, reloading on return and the icon and background choice by weather code
 * and time of day. The expected numbers are recomputed from h of the lowercased city name. For
 * example, h = 123 gives 13° (123 % 35 - 5), a 17~10°C range, 83% humidity (30 + 123 % 70) and
 * sunrise 06:13 (10 + 123 % 40). open() saves two cities, reruns the application's onCreate and
 * waits for both pages to be built by background fetches. Tests that change the default time zone
 * rely on restoreZone afterwards.
 */
package local.weather.forecast.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.WeatherEntity;
import com.weather.util.LocationHelper;
import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherIcons;
import com.weather.util.WeatherSettings;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import yong.desk.weather.GAPP;
import yong.desk.weather.MainActivity;
import yong.desk.weather.db.CityDao;
import yong.desk.weather.view.InsideViewPager;

public class MainScreenTest extends AppTest {
	/**
	 * Captured before any test moves the default zone, so restoreZone can put it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Saves Paris and London, London the default, and opens the main screen as the app starts. */
	private void open() throws Exception {
		CityDao dao = new CityDao(RuntimeEnvironment.getApplication());
		dao.saveWeatherCity("Paris", null, null);
		dao.saveWeatherCity("London", null, null);
		new WeatherSettings(RuntimeEnvironment.getApplication()).setDefaultIndex(1);
		// AppTest has cleared the singletons, so rerunning onCreate makes the app load the saved
		// cities and default as on a real launch.
		RuntimeEnvironment.getApplication().onCreate();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Pages are built once background fetches finish, so the test waits for both.
		waitFor(() -> pages().size() == 2);
	}

	private List<View> pages() throws Exception {
		// The pages list is private to MainActivity, so it is read by reflection.
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField("pages");
		field.setAccessible(true);
		return (List<View>) field.get(activity);
	}

	private String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private String title() {
		return text(activity.getWindow().getDecorView(), R.id.main_city_name);
	}

	private static int tempC(String query) {
		// Same formula the server uses. For example, h = 123 gives 123 % 35 = 18, then 18 - 5 =
		// 13°.
		return h(query) % 35 - 5;
	}

	private void pull(View page) {
		View drop = page.findViewById(R.id.refreshscrollview);
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// A drag from y = 10 to 400, with events 50 ms apart, long enough to trigger the scroll
		// view's pull-to-refresh.
		float[] ys = { 10, 200, 400, 400 };
		for (int i = 0; i < actions.length; i++) {
			drop.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
		}
	}

	private String tip(View page) {
		// The refresh tip is the scroll view's first child.
		return ((TextView) ((ViewGroup) page.findViewById(R.id.refreshscrollview)).getChildAt(0)).getText().toString();
	}

	@Test
	public void showsAPagePerCityStartingAtTheDefault() throws Exception {
		open();
		// The pager opens on the default city, index 1.
		assertEquals(1, ((InsideViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
		assertEquals("London", title());
		View page = pages().get(0);
		int h = h("paris");
		int t = tempC("paris");
		assertEquals(t + "°", text(page, R.id.cityview_temp));
		assertEquals((t + 4) + "~" + (t - 3) + "°C", text(page, R.id.cityview_temp_range));
		assertEquals(activity.getString(R.string.humidity) + " " + (30 + h % 70) + "%", text(page, R.id.cityview_humidity));
		// Minutes run from 10 to 49, so they always have two digits.
		assertEquals(activity.getString(R.string.sunrise) + " 06:" + (10 + h % 40) + " AM", text(page, R.id.sunrise));
		WeatherEntity paris = WeatherCityManager.getCity(0);
		assertEquals(paris.getWeatherDesc(), text(page, R.id.cityview_des));
		// DAY_OF_WEEK minus 1 gives 0 to 6, starting from Sunday.
		assertEquals(paris.getDate0().getDate() + " (" + WeatherIcons.getDayName(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) + ")",
				text(page, R.id.cityview_date));
		View day4 = page.findViewById(R.id.weather_layout_4);
		assertEquals(paris.getDay4Range(), text(day4, R.id.forecast_item_temp_range));
		assertEquals(WeatherIcons.getIconResource(paris.getDate4().getConditions().getWeatherCode(), "day_other"),
				shadowOf(((ImageView) day4.findViewById(R.id.forecast_icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void swipingMakesThatCityCurrent() throws Exception {
		open();
		((InsideViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(0);
		assertEquals(0, GAPP.getCurrentCityIndex());
		assertEquals("Paris", title());
	}

	@Test
	public void pullingRefreshesOncePerMinute() throws Exception {
		open();
		View paris = pages().get(0);
		((TextView) paris.findViewById(R.id.cityview_temp)).setText("");
		pull(paris);
		waitFor(() -> !text(paris, R.id.cityview_temp).isEmpty());
		assertEquals(tempC("paris") + "°", text(paris, R.id.cityview_temp));
		assertTrue(tip(paris).length() > 0);
		// A second pull within the same minute ends with the "Updated" tip formatted with "00".
		pull(paris);
		waitFor(() -> tip(paris).startsWith("Updated"));
		assertEquals(activity.getString(R.string.just_updated, "00"), tip(paris));

		View london = pages().get(1);
		// London's cached file is deleted, and weather.url is pointed at an address the test
		// expects to fail. AppTest resets the property before each test, so the change does not
		// leak.
		new File(Environment.getExternalStorageDirectory(), "weather_pro/London.weather").delete();
		System.setProperty("weather.url", "http://127.0.0.1:9/weather");
		pull(london);
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals(activity.getString(R.string.update_failed), ShadowToast.getTextOfLatestToast());
		// After the failed refresh the page keeps its earlier temperature.
		assertEquals(tempC("london") + "°", text(london, R.id.cityview_temp));
	}

	@Test
	public void shareSendsTheCitySummary() throws Exception {
		open();
		pages().get(0).findViewById(R.id.share_image).performClick();
		// Sharing starts a chooser; the ACTION_SEND intent sits in its EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(WeatherCityManager.buildWeatherSummary(0), send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Paris ,current weather conditions：" + tempC("paris") + "°"));
	}

	@Test
	public void returningReloadsCitiesAndPagesInTheUnitChosen() throws Exception {
		open();
		View before = pages().get(0);
		WeatherEntity blank = new WeatherEntity();
		blank.setCityName("Paris");
		// Paris is replaced by a blank entity, so a reload can be detected by identity.
		WeatherCityManager.getCities().set(0, blank);
		new WeatherSettings(activity).setFahrenheit(true);
		// The pause and resume cycle makes the activity reload cities from storage and rebuild the
		// pages in the current unit.
		controller.pause().resume();
		waitFor(() -> pages().get(0) != before);
		assertNotSame(blank, WeatherCityManager.getCity(0));
		// For example, 13°C gives 117 / 5 = 23, plus 32 = 55°.
		assertEquals((tempC("paris") * 9 / 5 + 32) + "°", text(pages().get(0), R.id.cityview_temp));
	}

	/** Sets the default zone to one where it is day, or night, now. */
	private static void daytime(boolean day) {
		for (int offset = -11; offset <= 12; offset++) {
			// Etc/GMT names reverse the sign, so Etc/GMT-5 is five hours ahead of UTC. If no
			// offset matches, the last one tried stays set.
			TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + (offset > 0 ? "-" + offset : "+" + -offset)));
			if (LocationHelper.isDaytime() == day)
				return;
		}
	}

	@Test
	public void iconAndBackgroundFollowCodeAndTimeOfDay() throws Exception {
		open();
		WeatherEntity clear = WeatherCityManager.getCity(0);
		// Code 113 is set, and each row pairs a day flag with the icon and background expected for
		// it.
		clear.setWeatherCode("113");
		View page = pages().get(0);
		int[][] expected = { { 12, R.drawable.icon_weather_day_00, R.drawable.bg_sunny_day },
				{ 2, R.drawable.icon_weather_night_00, R.drawable.bg_sunny_night } };
		for (int[] row : expected) {
			daytime(row[0] == 12);
			((yong.desk.weather.view.CityWeatherView) page).bindWeather(clear, page);
			assertEquals(row[1], shadowOf(((ImageView) page.findViewById(R.id.cityview_weather_icon)).getDrawable()).getCreatedFromResId());
			assertEquals(row[2], shadowOf(page.findViewById(R.id.weather_background_image).getBackground()).getCreatedFromResId());
			// Later days keep the day icon at any hour.
			assertEquals(R.drawable.icon_weather_day_00, WeatherIcons.getIconResource("113", "day_other"));
		}
		// For code 302, day 0 maps to the day_09 icon.
		assertEquals(R.drawable.icon_weather_day_09, WeatherIcons.getIconResource("302", "day0"));
	}
}
