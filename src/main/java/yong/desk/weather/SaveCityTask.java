/*
 * Adds a city to WeatherCityManager off the main thread, behind a loading dialog that cannot be
 * cancelled. The three string arguments are, in order, city name, latitude and longitude.
 * doInBackground keeps them in fields for onPostExecute. On success the city is saved through
 * CityDao and as the set-city id, the widgets are updated and the activity closes. On failure the
 * city at the current index is removed and that index is reset to 0.
 */
package yong.desk.weather;

import android.os.AsyncTask;
import android.widget.Toast;

import com.b.a.WeatherEntity;
import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherSettings;
import local.weather.forecast.pro.R;
import yong.desk.weather.db.CityDao;
import yong.desk.weather.view.LoadingDialog;

final class SaveCityTask extends AsyncTask<String, Integer, Void> {

    private String cityName;
    private String latitude;
    private String longitude;
    private LoadingDialog loadingDialog;
    final SetCityActivity activity;

    SaveCityTask(SetCityActivity activity) {
        this.activity = activity;
    }

    /**
     * Needs at least three arguments; with fewer, args[1] or args[2] throws
     * ArrayIndexOutOfBoundsException.
     */
    protected Void doInBackground(String... args) {
        WeatherEntity weather = new WeatherEntity();
        cityName = args[0];
        latitude = args[1];
        longitude = args[2];
        weather.setCityName(args[0]);
        weather.setLocLat(args[1]);
        weather.setLocLon(args[2]);
        WeatherCityManager.getInstance(activity.getApplicationContext())
        .addCity(weather);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        loadingDialog.dismiss();

        // A null temperature for the city at GAPP's current index counts as a failed add, reported
        // by the network-failure toast below.
        if(WeatherCityManager.getInstance(activity).getCity(GAPP.getCurrentCityIndex())
                .getTemperature() != null) {
            CityDao dao = new CityDao(activity
                    .getApplicationContext());
            dao.saveWeatherCity(cityName, latitude, longitude);
            dao.saveCommonCity(cityName);

            WeatherSettings.getInstance().setSetCityId(GAPP.getCurrentCityIndex());

            activity.updateWidget();
            activity.finish();

        } else {
            WeatherCityManager.getInstance(activity).removeCity(GAPP.getCurrentCityIndex());
            // After the removal the current index is set to 0, so it no longer points at the
            // removed slot.
            GAPP.setCurrentCityIndex(0);
            Toast.makeText(activity,
                    R.string.network_connection_fails_tips,
                    Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled, so it stays up while the add runs; onPostExecute
        // dismisses it on both outcomes.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
}
