/*
 * Caches the city-name view of one reused GridCityAdapter cell.
 */
package yong.desk.weather.adapter;

import android.widget.TextView;

public final class GridCityHolder {
	public TextView nameText;
	final GridCityAdapter adapter;

	public GridCityHolder(GridCityAdapter adapter) {
		this.adapter = adapter;
	}
}
