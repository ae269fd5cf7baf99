package yong.desk.weather;

import android.app.Application;
import android.content.Context;

import com.weather.util.CacheManager;
import com.weather.util.CityListReader;
import com.weather.util.WeatherSettings;

import yong.desk.weather.db.CityDao;

/**
 * The application: holds the app-wide context and the index of the city shown now.
 */
public class GAPP extends Application {
	public static GAPP instance;
	public static Context context;
	public static Context appContext;
	/**
	 * Starts at the saved default city each time the process starts.
	 */
	private static int currentCityIndex;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		appContext = getApplicationContext();
		new WeatherSettings(this);
		currentCityIndex = WeatherSettings.getDefaultIndex();
		CacheManager.getInstance().init(this);
		// The search table is filled once, from the bundled city list.
		CityDao dao = new CityDao(this);
		if (dao.isSearchEmpty()) {
			dao.insertSearchCities(CityListReader.readCityList(this));
		}
	}

	public static int getCurrentCityIndex() {
		return currentCityIndex;
	}

	public static void setCurrentCityIndex(int index) {
		currentCityIndex = index;
	}

	public static void saveDefaultCity(int index) {
		WeatherSettings.getInstance().setDefaultIndex(index);
	}
}
