/*
 * Passes each result string on to whatever resultCallback the activity holds at that moment, and
 * drops the result when that field is null.
 */
package yong.desk.weather;

import com.prisario.appwall.ResultCallback;

final class CallbackForwarder implements ResultCallback {
    final SetCityActivity activity;

    CallbackForwarder(SetCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (this.activity.resultCallback != null)
            this.activity.resultCallback.onResult(result);
    }
}
