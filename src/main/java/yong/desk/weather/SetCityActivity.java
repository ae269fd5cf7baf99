/*
 * Lets the user add a city by search, by tapping a popular or common city, or by location after
 * agreeing to a GPS prompt. setCity hands a name and optional coordinates to SaveCityTask; the
 * popular grid passes null coordinates. Helper listeners, watchers and tasks reach the views and
 * flags through the package-private fields. When launched with a widget id, widgetId keeps it for
 * updateWidget; otherwise it stays INVALID_APPWIDGET_ID.
 */
package yong.desk.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.appwall.ResultCallback;

import local.weather.forecast.pro.R;

import yong.desk.weather.adapter.GridCityAdapter;
import yong.desk.weather.adapter.PopularCityAdapter;
import yong.desk.weather.view.LoadingDialog;

/**
 * Adds a city by search, from the popular or common cities, or by location. Also the widgets'
 * configure activity, which then answers with the widget id.
 */
public class SetCityActivity extends Activity {
	ResultCallback resultCallback;
	/**
	 * Shared between the click listeners and CitySearchWatcher; PopularCityClickListener sets it
	 * to true when a city is picked.
	 */
	boolean selected;
	GridCityAdapter cityAdapter;
	PopularCityAdapter popularCityAdapter;
	EditText searchEdit;
	ListView searchList;
	View noResultView;
	TextView cityText;
	View tipLayout;
	Dialog progressDialog;
	/**
	 * Created with the activity on the UI thread, so messages posted to it from the locating
	 * thread are handled on the UI thread.
	 */
	final Handler handler = new LocationHandler(this);
	/**
	 * Stays invalid unless the launching intent carries a widget id, that is, unless a widget is
	 * being configured.
	 */
	int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_city);
		// Extras are null when the screen is opened from within the app, as MainActivity and
		// CityListActivity do.
		if (getIntent().getExtras() != null) {
			widgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		searchEdit = (EditText) findViewById(R.id.set_city_search_edit);
		searchList = (ListView) findViewById(R.id.set_city_search_list);
		noResultView = findViewById(R.id.set_city_no_result);
		cityText = (TextView) findViewById(R.id.set_city_locate_text);
		tipLayout = findViewById(R.id.set_city_tip_layout);
		progressDialog = new LoadingDialog(this);
		searchEdit.addTextChangedListener(new CitySearchWatcher(this));

		popularCityAdapter = new PopularCityAdapter(this);
		GridView popularGrid = (GridView) findViewById(R.id.set_city_host_grid);
		popularGrid.setAdapter(popularCityAdapter);
		popularGrid.setOnItemClickListener(new PopularCityClickListener(this));

		cityAdapter = new GridCityAdapter(this);
		GridView commonGrid = (GridView) findViewById(R.id.set_city_common_grid);
		commonGrid.setAdapter(cityAdapter);
		commonGrid.setOnItemClickListener(new CityItemClickListener(this));

		findViewById(R.id.set_city_locate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Locating begins only on yes, through GpsOpenClickListener; no just closes the
				// prompt.
				new AlertDialog.Builder(SetCityActivity.this).setMessage(R.string.gps_ask)
						.setPositiveButton(R.string.yes, new GpsOpenClickListener(SetCityActivity.this))
						.setNegativeButton(R.string.no, null).show();
			}
		});
	}

	/**
	 * Caps the search result list at a third of the screen's height.
	 */
	void setSearchResultMaxHeight() {
		// For example, a 1920-pixel-tall screen caps the list at 640 pixels.
		searchList.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels / 3;
		searchList.requestLayout();
	}

	void setCity(String cityName, String latitude, String longitude) {
		// Latitude and longitude may be null, as for a name picked from the popular grid.
		new SaveCityTask(this).execute(cityName, latitude, longitude);
	}

	void startLocate() {
		// LocateRunnable runs on a new thread, off the UI thread.
		new Thread(new LocateRunnable(this)).start();
	}

	void showLoadingDialog() {
		progressDialog.show();
	}

	void showTipLayout() {
		tipLayout.setVisibility(View.VISIBLE);
	}

	void showCityConfirmDialog(String cityName, String latitude, String longitude) {
		// Yes passes the city name and coordinates to ConfirmCityClickListener; no only closes the
		// dialog.
		new AlertDialog.Builder(this).setTitle(R.string.current_city).setMessage(cityName)
				.setPositiveButton(R.string.yes, new ConfirmCityClickListener(this, cityName, latitude, longitude))
				.setNegativeButton(R.string.no, null).show();
	}

	/**
	 * Runs on the calling thread, so the widget's result is set before the activity finishes.
	 */
	void updateWidget() {
		new WidgetUpdateThread(this).run();
	}
}
