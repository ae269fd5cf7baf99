/*
 * On a dialog button click, starts locating and then puts the gps_open string in cityText; the
 * button that was clicked is not checked.
 */
package yong.desk.weather;

import android.content.DialogInterface;

import local.weather.forecast.pro.R;

final class GpsOpenClickListener implements DialogInterface.OnClickListener {

    final SetCityActivity activity;
    GpsOpenClickListener(SetCityActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startLocate();
        activity.cityText.setText(activity
                .getString(R.string.gps_open));
    }
}
