/*
 * Applies the city tapped in the grid backed by popularCityAdapter. It marks the pick in the
 * shared selected flag and hides the soft keyboard.
 */
package yong.desk.weather;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

/**
 * Same handling as the common-city list, but names come from the popular-city grid.
 */
final class PopularCityClickListener implements AdapterView.OnItemClickListener {

    final SetCityActivity activity;

    PopularCityClickListener(SetCityActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag is set even when the lookup returns null, so the next search-box edit is still
        // treated as following a pick: the watcher hides the suggestions and clears the flag.
        activity.selected = true;
        String cityName = activity.popularCityAdapter.getCity(position);
        if (cityName != null) {
            // A grid entry has no known coordinates, so both are passed as null.
            activity.setCity(cityName, null, null);
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        }
    }
}
