/*
 * Caches the six child views of one city cell, plus its adapter, so CityListAdapter.getView can
 * rebind a recycled row without searching it again.
 */
package yong.desk.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CityListHolder {
	public TextView nameText;
	public ImageView weatherImage;
	public ImageView  deleteButton;
	public TextView defaultButton;
	public TextView  temperatureText;
	public ImageView addButton; // 添加的按钮
	final CityListAdapter adapter;

	public CityListHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
