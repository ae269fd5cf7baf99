/*
 * Tests SetCityActivity's ways of adding a city: search, the popular and common grids, location
 * lookup, failed fetches and widget configuration; it also tests CityDao's tables directly. A pick
 * either saves the city and finishes, or removes it and stays if the fetch fails. Location lookup
 * depends on the provider state, the last known location and connectivity set through Robolectric
 * shadows, and on a Geocoder shadow that only one test installs.
 */
package local.weather.forecast.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.weather.util.PinyinUtils;
import com.weather.util.WeatherCityManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import yong.desk.weather.SetCityActivity;
import yong.desk.weather.db.CityDao;
import yong.desk.weather.db.WeatherDatabaseHelper;

public class SetCityTest extends AppTest {

	/** A Geocoder that finds Shanghai wherever it is asked. */
	@Implements(Geocoder.class)
	public static class ShanghaiGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.US);
			address.setLocality("Shanghai");
			return Arrays.asList(address);
		}
	}

	private Activity activity;

	private Activity open(Intent intent) {
		// A null intent opens the screen for adding a city, without a widget id.
		activity = Robolectric.buildActivity(SetCityActivity.class, intent).setup().get();
		return activity;
	}

	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private CityDao dao() {
		return new CityDao(RuntimeEnvironment.getApplication());
	}

	private void tapGrid(int id, int position) {
		GridView grid = view(id);
		// The grid has no children until populated, so the tap needs this first.
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private void locate() throws Exception {
		view(R.id.set_city_locate).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Locating ends either in a toast or in a newer dialog, so the wait accepts either.
		waitFor(() -> ShadowToast.shownToastCount() > 0 || ShadowAlertDialog.getLatestDialog() != ask);
	}

	private LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	@Test
	public void searchListsMatchesAndPickingOneSavesIt() throws Exception {
		open(null);
		EditText edit = view(R.id.set_city_search_edit);
		ListView list = view(R.id.set_city_search_list);
		edit.setText("nothing like it");
		// A query with no match shows the no-result view, and an empty query hides the list.
		assertEquals(View.VISIBLE, view(R.id.set_city_no_result).getVisibility());
		edit.setText("");
		assertEquals(View.GONE, list.getVisibility());
		// A single character matches both entries containing it, in the order the assertion lists.
		edit.setText("庆");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, view(R.id.set_city_no_result).getVisibility());
		assertEquals(Arrays.asList("重庆", "重庆北碚"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
		// Picking a match copies it into the search box, fetches its weather, then finishes the
		// activity.
		shadowOf(list).performItemClick(0);
		assertEquals("重庆", edit.getText().toString());
		waitFor(() -> activity.isFinishing());
		assertEquals("重庆", WeatherCityManager.getCity(0).getCityName());
		// The server's temperature formula applied to the city's joined pinyin query.
		assertEquals(String.valueOf(h(PinyinUtils.join(PinyinUtils.toPinyinVariants("重庆"))) % 35 - 5), WeatherCityManager.getCity(0).getTemperature());
		assertEquals(1, dao().getWeatherCities().size());
		// A chosen city is also saved among the common cities.
		assertEquals(Arrays.asList("重庆"), dao().getCommonCities());
	}

	@Test
	public void popularAndCommonCitiesAreAddedByATap() throws Exception {
		// Saved before opening, so the common grid has Tokyo at position 0.
		dao().saveCommonCity("Tokyo");
		open(null);
		tapGrid(R.id.set_city_host_grid, 6);
		waitFor(() -> activity.isFinishing());
		// Position 6 of the popular grid is New York.
		assertEquals("New York", WeatherCityManager.getCity(0).getCityName());
		open(null);
		GridView host = view(R.id.set_city_host_grid);
		shadowOf(host).populateItems();
		// A saved popular city is shown in the highlight colour.
		assertEquals(activity.getResources().getColor(R.color.font_bule_color),
				((TextView) host.getChildAt(6).findViewById(R.id.gridview_city_name)).getCurrentTextColor());
		tapGrid(R.id.set_city_common_grid, 0);
		waitFor(() -> activity.isFinishing());
		// Tokyo becomes the second city; the common list keeps Tokyo, saved first, before New
		// York.
		assertEquals("Tokyo", WeatherCityManager.getCity(1).getCityName());
		assertEquals(Arrays.asList("Tokyo", "New York"), dao().getCommonCities());
	}

	@Test
	@Config(shadows = ShanghaiGeocoder.class)
	public void locationFindsTheCityAndAddsItByCoordinates() throws Exception {
		// The network provider is enabled and given a last known location, which the shadow
		// Geocoder turns into Shanghai.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(31.25);
		location.setLongitude(121.5);
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		open(null);
		locate();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Shanghai", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> activity.isFinishing());
		// The weather is fetched by coordinates, so the server computes from h of "31.25,121.5".
		assertEquals(String.valueOf(h("31.25,121.5") % 35 - 5), WeatherCityManager.getCity(0).getTemperature());
		// The latitude is stored as text with the saved city.
		assertEquals("31.25", ((com.b.a.WeatherEntity) dao().getWeatherCities().get(0)).getLocLat());
	}

	@Test
	public void locationFailuresAreShown() throws Exception {
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		open(null);
		locate();
		// With the provider on but no location known, the screen shows the GPS failure text and
		// its tip.
		assertEquals(activity.getString(R.string.gps_failure), ((TextView) view(R.id.set_city_locate_text)).getText());
		assertEquals(View.VISIBLE, view(R.id.set_city_tip_layout).getVisibility());

		// The toast count is reset so the wait in locate sees only the toast from this attempt.
		ShadowToast.reset();
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		locate();
		assertEquals(activity.getString(R.string.open_gps_tips), ShadowToast.getTextOfLatestToast());
		// The settings screen is started after the toast, so the test waits for it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		ShadowToast.reset();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network and no Wi-Fi info, the attempt ends in the no-network toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		locate();
		assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedFetchRemovesTheCityAndStays() throws Exception {
		// The fetch goes to an address the test expects to fail.
		System.setProperty("weather.url", "http://127.0.0.1:9/weather");
		open(null);
		tapGrid(R.id.set_city_host_grid, 7);
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals(activity.getString(R.string.network_connection_fails_tips), ShadowToast.getTextOfLatestToast());
		// The failed city is removed from memory and the database, and the screen stays open.
		assertEquals(0, WeatherCityManager.getCityCount());
		assertTrue(dao().getWeatherCities().isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void asWidgetConfigurationItAnswersWithTheWidgetId() throws Exception {
		// As a widget configuration screen, it answers RESULT_OK echoing the widget id.
		open(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42));
		tapGrid(R.id.set_city_host_grid, 8);
		waitFor(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(42, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}

	@Test
	public void cityTablesKeepOneRowPerCity() {
		dao().saveWeatherCity("Paris", null, null);
		// Saving the same name again, even with coordinates, keeps a single row.
		dao().saveWeatherCity("Paris", "1", "2");
		dao().saveCommonCity("Paris");
		dao().saveCommonCity("Paris");
		assertEquals(1, dao().getWeatherCities().size());
		assertEquals(Arrays.asList("Paris"), dao().getCommonCities());
		dao().deleteWeatherCity("Paris");
		assertTrue(dao().getWeatherCities().isEmpty());
		// Search matches a substring inside the name.
		assertEquals(Arrays.asList("New York"), dao().searchCities("ew Yor"));
	}

	@Test
	public void versionTwoDatabaseOpensWithItsCities() {
		dao().saveWeatherCity("Paris", "1", "2");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath(WeatherDatabaseHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Marking the file as version 2 makes the helper upgrade it on the next open; the saved
		// city survives.
		db.setVersion(2);
		db.close();
		assertEquals(1, dao().getWeatherCities().size());
	}
}
