/*
 * Main screen: a pager with one CityWeatherView per saved city, and the current city's name shown
 * through the shared CityNameDisplay. Swiping to a page stores its position as GAPP's current city
 * index and updates the name. refresh rebuilds every page from WeatherCityManager and clamps that
 * index. With no cities saved, onCreate sends the user to SetCityActivity. onResume starts a
 * WidgetUpdateTask every time the screen comes back.
 */
package yong.desk.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weather.util.WeatherCityManager;

import java.util.ArrayList;

import local.weather.forecast.pro.R;

import yong.desk.weather.view.CityNameDisplay;
import yong.desk.weather.view.CityWeatherView;
import yong.desk.weather.view.InsideViewPager;

/**
 * The main screen: one page per saved city, the current city's name in the title bar.
 */
public class MainActivity extends Activity {
	private InsideViewPager pager;
	/**
	 * Backing list of CityPagerAdapter; only refresh fills it, so the pager stays empty until
	 * refresh runs.
	 */
	private final ArrayList<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// CityNameDisplay is a shared instance, so it is pointed at this activity's views before
		// any name is shown.
		CityNameDisplay.getInstance().setContainer((FrameLayout) findViewById(R.id.main_city_name_layout));
		CityNameDisplay.getInstance().setCityNameView((TextView) findViewById(R.id.main_city_name));
		findViewById(R.id.main_city_list).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, CityListActivity.class));
			}
		});
		findViewById(R.id.main_top_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, MainTopRightDialog.class));
			}
		});
		pager = (InsideViewPager) findViewById(R.id.main_pager);
		pager.setAdapter(new CityPagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				GAPP.setCurrentCityIndex(position);
				showCurrentCityName();
			}
		});
		// The manager is obtained before the count check below reads it.
		WeatherCityManager.getInstance(this);
		if (WeatherCityManager.getCityCount() == 0) {
			startActivity(new Intent(this, SetCityActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		new WidgetUpdateTask(this).execute();
	}

	/**
	 * Rebuilds every page from the cities held now and shows the current one.
	 */
	public void refresh() {
		pages.clear();
		// The page index equals the city index handed to CityWeatherView, which lets
		// onPageSelected store a position as the city index.
		for (int i = 0; i < WeatherCityManager.getCityCount(); i++) {
			pages.add(new CityWeatherView(this, i));
		}
		pager.getAdapter().notifyDataSetChanged();
		// Clamps a stale index. After deleting the last of 3 cities, index 2 is reset to 0; with
		// no cities at all it is also 0.
		if (GAPP.getCurrentCityIndex() >= pages.size()) {
			GAPP.setCurrentCityIndex(0);
		}
		// false switches pages without the scroll animation.
		pager.setCurrentItem(GAPP.getCurrentCityIndex(), false);
		showCurrentCityName();
	}

	private void showCurrentCityName() {
		String name = WeatherCityManager.getCurrentCityName();
		CityNameDisplay.getInstance().showCityName(name == null ? "" : name);
	}

	public void shareCityWeather(int cityId) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The chooser lets the user pick any app that takes plain text.
		intent.putExtra(Intent.EXTRA_TEXT, WeatherCityManager.buildWeatherSummary(cityId));
		startActivity(Intent.createChooser(intent, getString(R.string.share)));
	}

	private final class CityPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pages.get(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Pages are rebuilt on refresh, so every old page is dropped.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
