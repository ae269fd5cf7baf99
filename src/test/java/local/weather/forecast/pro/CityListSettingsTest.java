/*
 * Exercises the city list, the settings screen and the update-interval chooser through their
 * activities, checking the in-memory WeatherCityManager, the CityDao database, WeatherSettings and
 * the ongoing notification all agree. addCities writes each city to both stores, because the list
 * reads from one and deletion must clear both. Robolectric lays out no grid children on its own,
 * so grid() populates them before each look.
 */
package local.weather.forecast.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.b.a.WeatherEntity;
import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import yong.desk.weather.AutoUpdateActivity;
import yong.desk.weather.CityListActivity;
import yong.desk.weather.MainActivity;
import yong.desk.weather.MainTopRightDialog;
import yong.desk.weather.SetCityActivity;
import yong.desk.weather.SettingActivity;
import yong.desk.weather.db.CityDao;

public class CityListSettingsTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Adds Paris and London as SetCityActivity does: fetched, then saved. */
	private void addCities() {
		// Each name goes to both the in-memory manager and the database, as SetCityActivity does,
		// so deletion can be checked in both.
		for (String name : new String[] { "Paris", "London" }) {
			WeatherEntity city = new WeatherEntity();
			city.setCityName(name);
			WeatherCityManager.getInstance(app).addCity(city);
			new CityDao(app).saveWeatherCity(name, null, null);
		}
	}

	private Notification notification() {
		List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// Null when nothing is posted, which lets a test assert the notification was cancelled.
		return all.isEmpty() ? null : all.get(0);
	}

	private String notificationText(int id) {
		// contentView is a RemoteViews; applying it inflates a real view tree whose text can be
		// read.
		return ((TextView) notification().contentView.apply(app, null).findViewById(id)).getText().toString();
	}

	private View cell(GridView grid, int position, int id) {
		return grid.getChildAt(position).findViewById(id);
	}

	private GridView grid(Activity activity) {
		GridView grid = activity.findViewById(R.id.city_list_grid);
		// Without a layout pass the GridView has no children; populateItems creates them so
		// getChildAt works.
		shadowOf(grid).populateItems();
		return grid;
	}

	@Test
	public void cityListSetsDefaultDeletesAndAdds() throws Exception {
		addCities();
		Activity list = Robolectric.buildActivity(CityListActivity.class).setup().get();
		GridView grid = grid(list);
		// Two cities plus the trailing add cell.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Paris", ((TextView) cell(grid, 0, R.id.ctiy_list_name)).getText().toString());
		assertEquals(WeatherCityManager.getCity(0).getDay0Range(), ((TextView) cell(grid, 0, R.id.ctiy_list_temperature)).getText().toString());
		// Paris, at index 0, is the default before any change.
		assertEquals(list.getString(R.string.ctiy_list_default), ((TextView) cell(grid, 0, R.id.ctiy_list_default_bt)).getText().toString());
		assertEquals(View.VISIBLE, cell(grid, 2, R.id.gridview_add).getVisibility());
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals(SetCityActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		// Making London the default stores index 1 and reposts the notification for London.
		cell(grid, 1, R.id.ctiy_list_default_bt).performClick();
		assertEquals(1, WeatherSettings.getDefaultIndex());
		assertEquals("London", notificationText(R.id.tv_curr_city));
		// Rebuilt, so the default label is read from a fresh binding rather than the old cells.
		list = Robolectric.buildActivity(CityListActivity.class).setup().get();
		grid = grid(list);
		assertEquals(list.getString(R.string.ctiy_list_default), ((TextView) cell(grid, 1, R.id.ctiy_list_default_bt)).getText().toString());

		list.findViewById(R.id.city_list_edit).performClick();
		// Edit mode rebinds the cells to show delete buttons, so the grid is populated again.
		shadowOf(grid).populateItems();
		cell(grid, 1, R.id.ctiy_list_delete).performClick();
		// The default city, London, cannot be deleted; only a toast results.
		assertEquals(list.getString(R.string.not_delete), ShadowToast.getTextOfLatestToast());
		cell(grid, 0, R.id.ctiy_list_delete).performClick();
		assertEquals(1, WeatherCityManager.getCityCount());
		assertEquals("London", WeatherCityManager.getCity(0).getCityName());
		assertEquals(1, new CityDao(app).getWeatherCities().size());
		// Removing Paris shifts London to index 0, and the default index follows it.
		assertEquals(0, WeatherSettings.getDefaultIndex());
		// In edit mode the count is now just London, with no add cell.
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void menuOpensSettings() {
		Activity menu = Robolectric.buildActivity(MainTopRightDialog.class).setup().get();
		menu.findViewById(R.id.top_right_setting).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The menu finishes itself after starting settings.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void settingsSwitchNotificationUnitAndInterval() {
		addCities();
		Notification shown = notification();
		// The weather notification is posted as ongoing as soon as cities exist, for the default
		// city Paris.
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals("Paris", notificationText(R.id.tv_curr_city));
		assertEquals(WeatherCityManager.getCity(0).getTemperature() + "°", notificationText(R.id.tv_curr_tmp));
		assertEquals(MainActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBox notify = settings.findViewById(R.id.setting_notify);
		assertTrue(notify.isChecked());
		// Unchecking cancels the notification; checking again reposts it before the unit is
		// switched.
		notify.performClick();
		assertEquals(null, notification());
		notify.performClick();
		((CheckBox) settings.findViewById(R.id.setting_fahrenheit)).performClick();
		int tempC = Integer.parseInt(WeatherCityManager.getCity(0).getDate0().getMinTempC());
		// The range text reads max~min, so index 1 is the minimum with its unit. Conversion
		// truncates like integer division: -3°C gives -27/5 = -5, plus 32 = 27°F.
		assertEquals((tempC * 9 / 5 + 32) + "°F", notificationText(R.id.tv_curr_tmp_range).split("~")[1]);

		settings.findViewById(R.id.setting_interval).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(AutoUpdateActivity.class.getName(), next.getComponent().getClassName());
		Activity interval = Robolectric.buildActivity(AutoUpdateActivity.class, next).setup().get();
		List<CheckBox> boxes = new ArrayList<CheckBox>();
		View root = interval.findViewById(R.id.rootview);
		// The chooser's first five rows each hold one check box.
		for (int i = 0; i < 5; i++) {
			boxes.add((CheckBox) ((android.view.ViewGroup) root).getChildAt(i).findViewById(R.id.check_box));
		}
		assertTrue(boxes.get(3).isChecked());
		boxes.get(4).performClick();
		// Choosing the fifth option stores an interval of 12 and clears the previous choice, the
		// fourth, so only one option is checked at a time.
		assertEquals(12, WeatherSettings.getUpdateInterval());
		assertFalse(boxes.get(3).isChecked());
	}
}
