/*
 * Works out the user's city from the device location and reports each stage to the activity's
 * handler as a message code. LocationHandler reads these codes: 4 means no network, 0 means
 * locating has started, 1 means resolved, 2 means not resolved, and 3 means the network provider
 * is off. For code 1, the Bundle carries cityname, latitude and longitude. The steps are: check
 * connectivity, require the network provider, take a cached fix, and turn it into a LocationInfo
 * through LocationHelper.
 */
package yong.desk.weather;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;

import com.b.a.LocationInfo;
import com.weather.util.LocationHelper;

final class LocateRunnable implements Runnable {

    final SetCityActivity activity;
    
    LocateRunnable(SetCityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        LocationManager locationManager = (LocationManager) activity
                .getSystemService(Context.LOCATION_SERVICE);
        Context context = activity;
        NetworkInfo activeInfo;
        boolean networkAvailable;
        // The active network counts only if isAvailable is true; with no active network it counts
        // as unavailable and wifi is checked next.
        if (context != null && (activeInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()) != null) {
            networkAvailable = activeInfo.isAvailable();
        } else {
            networkAvailable = false;
        }
        if (!networkAvailable) {
            // fall back to checking the wifi connection
            NetworkInfo wifiInfo;
            boolean wifiAvailable;
            if (context != null && (wifiInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI)) != null) {
                wifiAvailable = wifiInfo.isAvailable();
            } else {
                wifiAvailable = false;
            }
            if (!wifiAvailable) {
                // With neither an active network nor wifi available, code 4 is sent and the run
                // stops before any location provider is queried.
                activity.handler.sendEmptyMessage(4);
                return;
            }
        }
        // Only the network provider's enabled state is checked, yet the GPS provider's cached fix
        // is tried first and the network one second. getLastKnownLocation only returns stored
        // fixes and does not request a fresh one.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            activity.handler.sendEmptyMessage(0);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            LocationInfo info = null;
            if (location != null) {
                info = LocationHelper.getLocationInfo(context, location.getLatitude(), location.getLongitude());
            }
            // A fix that LocationHelper cannot resolve, or resolves without a name, ends as code
            // 2, the same as having no fix at all.
            if (info != null && info.getName() != null) {
                Message message = new Message();
                message.what = 1;
                Bundle data = new Bundle();
                data.putString("cityname", info.getName());
                data.putString("latitude", info.getLatitude());
                data.putString("longitude", info.getLongitude());
                message.setData(data);
                activity.handler.sendMessage(message);
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else {
            // With the network provider off, code 3 is reported and the system location settings
            // screen is opened.
            activity.handler.sendEmptyMessage(3);
            // Nothing handles the result of request code 0.
            activity.startActivityForResult(new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
        }
    }
}
