/*
 * Applies the city tapped in the list backed by cityAdapter. It marks the pick in the shared
 * selected flag and hides the soft keyboard.
 */
package yong.desk.weather;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

final class CityItemClickListener implements AdapterView.OnItemClickListener {

    final SetCityActivity activity;
    
    CityItemClickListener(SetCityActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag is set before the null check, so the next edit of searchEdit hides the
        // suggestions instead of searching, and that edit clears the flag again.
        activity.selected = true;
        String cityName = activity.cityAdapter.getCity(position);
        if (cityName != null) {
            // A list entry has no coordinates, so both are passed as null.
            activity.setCity(cityName, null, null);
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0); 
        }
    }
}
