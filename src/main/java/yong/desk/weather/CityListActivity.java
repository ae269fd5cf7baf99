/*
 * Shows the saved cities in a grid, followed by a cell that adds a city, plus an edit toggle. The
 * adapter is rebuilt in onResume from a fresh copy of the city list and the default index, so
 * cities added in SetCityActivity appear on return. editMode lives in the activity, so it survives
 * that rebuild.
 */
package yong.desk.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherSettings;

import java.util.ArrayList;

import local.weather.forecast.pro.R;

import yong.desk.weather.adapter.CityListAdapter;

/**
 * The saved cities with their default marker; in edit mode cities can be deleted.
 */
public class CityListActivity extends Activity {
	private CityListAdapter adapter;
	private boolean editMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		GridView grid = (GridView) findViewById(R.id.city_list_grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell at a position equal to the city count comes after the last city. With 3
				// cities, a tap at position 3 opens SetCityActivity. All cell taps are ignored in
				// edit mode.
				if (!editMode && position == WeatherCityManager.getCityCount()) {
					startActivity(new Intent(CityListActivity.this, SetCityActivity.class));
				}
			}
		});
		findViewById(R.id.city_list_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editMode = !editMode;
				adapter.setEditMode(editMode);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The returned reference is not kept; the manager is obtained before its static getters
		// below are read.
		WeatherCityManager.getInstance(this);
		// The adapter gets its own copy, since deleting removes from both lists.
		adapter = new CityListAdapter(this, new ArrayList(WeatherCityManager.getCities()),
				WeatherSettings.getInstance().getDefaultIndex());
		adapter.setEditMode(editMode);
		((GridView) findViewById(R.id.city_list_grid)).setAdapter(adapter);
	}

	/**
	 * Saves the new default and, only when the weather notification is enabled, shows the
	 * notification again.
	 */
	public void setDefaultCity(int index) {
		GAPP.saveDefaultCity(index);
		if (WeatherSettings.isHaveNotifyWeather()) {
			WeatherCityManager.getInstance(this).showNotification();
		}
	}
}
