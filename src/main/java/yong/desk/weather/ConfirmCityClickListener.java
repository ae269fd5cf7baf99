/*
 * Applies a city found by location once the dialog button this listener is attached to is clicked.
 * It shows the name in cityText, passes the name and the coordinates from the location lookup to
 * setCity, and reveals the tip layout.
 */
package yong.desk.weather;

import android.content.DialogInterface;
import android.view.View;

import com.weather.util.WeatherSettings;

final class ConfirmCityClickListener implements DialogInterface.OnClickListener {

    private final String cityName;
    private final String latitude;
    private final String longitude;
    final SetCityActivity activity;

    ConfirmCityClickListener(SetCityActivity activity, String cityName, String latitude,
            String longitude) {
        this.activity = activity;
        this.cityName = cityName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * dialog and which are both ignored, so any button this listener is set on confirms the city.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.cityText.setText(cityName);
        activity.setCity(cityName, latitude, longitude);
        // Stores 0 as the set-city id; the current city index is not changed here.
        WeatherSettings.getInstance().setSetCityId(0);
        activity.tipLayout.setVisibility(View.VISIBLE);
    }
}
