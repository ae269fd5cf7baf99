package yong.desk.weather.adapter;

import android.widget.TextView;

/**
 * Holds one popular-city cell's name view.
 */
public final class HostCityHolder {
	public TextView nameText;
	/**
	 * Kept with the adapter that built this holder.
	 */
	final HostCityAdapter adapter;

	public HostCityHolder(HostCityAdapter ca) {
		this.adapter = ca;
	}
}
