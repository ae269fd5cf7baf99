/*
 * Caches the name view of one reused PopularCityAdapter cell.
 */
package yong.desk.weather.adapter;

import android.widget.TextView;

public final class PopularCityHolder {
	public TextView nameText;
	final PopularCityAdapter adapter;

	public PopularCityHolder(PopularCityAdapter adapter) {
		this.adapter = adapter;
	}
}
