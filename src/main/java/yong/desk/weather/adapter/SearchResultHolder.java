/*
 * Holds the name view of one reused search-result row.
 */
package yong.desk.weather.adapter;

import android.widget.TextView;

/**
 * 存放控件
 */
public final class SearchResultHolder {
	TextView nameView;

}
