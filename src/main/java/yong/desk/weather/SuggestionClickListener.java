/*
 * Applies the tapped search suggestion. It writes the suggestion into the search box, uses the
 * trimmed text as the city, and hides the keyboard.
 */
package yong.desk.weather;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import java.util.ArrayList;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {

    final CitySearchWatcher watcher;
    private final ArrayList suggestions;
    
    SuggestionClickListener(CitySearchWatcher watcher, ArrayList list) {
        this.watcher = watcher;
        suggestions = list; 
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selected must be true before setText, because setText fires CitySearchWatcher. The
        // watcher then hides the suggestion list instead of searching again, and clears the flag.
        watcher.activity.selected = true;
        // Each list element must be a CharSequence, or this cast throws ClassCastException.
        watcher.activity.searchEdit.setText((CharSequence) suggestions.get(position));
        String cityName = watcher.activity.searchEdit.getText().toString().trim();
        if (cityName != null) {
            watcher.activity.setCity(cityName, null, null);

            InputMethodManager imm = (InputMethodManager) watcher.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(watcher.activity.searchEdit.getWindowToken(), 0);
        }
    }

}
