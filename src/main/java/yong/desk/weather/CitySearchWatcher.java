/*
 * Runs a CityDao search on each edit of the activity's search box and shows either the matching
 * suggestions or the no-result view. Only afterTextChanged does any work. When there are matches,
 * it attaches a SuggestionClickListener to the same list. That listener sets the shared selected
 * flag, which this watcher reads and clears.
 */
package yong.desk.weather;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

import yong.desk.weather.adapter.SearchResultAdapter;
import yong.desk.weather.db.CityDao;

final class CitySearchWatcher implements TextWatcher {

    final SetCityActivity activity;

    CitySearchWatcher(SetCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String city = activity.searchEdit
                .getText().toString();
        // While selected is true the search is skipped and the else branch clears the flag. So one
        // text change after a pick, such as SuggestionClickListener's setText, does not reopen the
        // suggestions.
        if (!TextUtils.isEmpty(city) && !activity.selected) {
            ArrayList list = new CityDao(activity)
                    .searchCities(city);
            if (list.size() > 0) {
                activity.searchList.setVisibility(View.VISIBLE);
                activity.noResultView.setVisibility(View.GONE);

                activity.setSearchResultMaxHeight();

                activity.searchList.setAdapter(new SearchResultAdapter(
                        activity, list));
                // The listener keeps this same list, so a tapped position maps to the entry shown
                // at that row.
                activity.searchList.setOnItemClickListener(new SuggestionClickListener(this, list));

            } else {
                activity.selected = false;
                activity.searchList.setVisibility(View.GONE);
                activity.noResultView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.selected = false;
            activity.searchList.setVisibility(View.GONE);
            activity.noResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}
