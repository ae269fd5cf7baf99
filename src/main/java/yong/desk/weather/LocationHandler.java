/*
 * Turns the status codes posted by LocateRunnable into UI on SetCityActivity. It shows a loading
 * dialog while locating, a confirm dialog for a found city, and tips or toasts when locating
 * fails, the provider is off or there is no network. Any other code is ignored.
 */
package yong.desk.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import local.weather.forecast.pro.R;

final class LocationHandler extends Handler {

    final SetCityActivity activity;

    LocationHandler(SetCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // locating via network
                activity.cityText.setText(activity.getString(R.string.current_city));
                activity.showLoadingDialog();
                break;
            case 1: { // location resolved
                // Codes 1 and 2 dismiss progressDialog, so they depend on code 0 having been
                // handled first; LocateRunnable always sends 0 before either of them.
                activity.progressDialog.dismiss();
                String cityname = msg.getData().getString("cityname");
                String latitude = msg.getData().getString("latitude");
                String longitude = msg.getData().getString("longitude");
                activity.showCityConfirmDialog(cityname, latitude, longitude);
                break;
            }
            case 2: // location failed
                activity.progressDialog.dismiss();
                activity.cityText.setText(R.string.gps_failure);
                activity.showTipLayout();
                Toast.makeText(activity, R.string.gps_failure_tips, Toast.LENGTH_LONG).show();
                break;
            case 3: // location provider disabled
                // Code 3 leaves progressDialog alone, because LocateRunnable sends it without
                // sending 0 first.
                Toast.makeText(activity, 
                        R.string.open_gps_tips,
                        Toast.LENGTH_LONG).show();
                break;
            case 4: // no network
                activity.showTipLayout();
                Toast.makeText(activity,
                        R.string.no_network,
                        Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

}
