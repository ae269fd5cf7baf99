/*
 * Makes the tapped city the default: outside edit mode it tells the hosting CityListActivity,
 * stores the position in the adapter and rebinds the list so the highlight moves, while taps in
 * edit mode do nothing.
 */
package yong.desk.weather.adapter;

import android.util.Log;
import android.view.View;

import yong.desk.weather.CityListActivity;

final class DefaultClickListener implements View.OnClickListener {
	private final int position;
	final CityListAdapter adapter;

	DefaultClickListener(CityListAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View view) {
		if (!this.adapter.editMode) {
			((CityListActivity) this.adapter.context).setDefaultCity(position);
			this.adapter.defaultIndex = position; // 变更默认城市下标
			
			Log.i("jjf", "loc 的值：" + this.adapter.defaultIndex);
			this.adapter.notifyDataSetChanged();
		}
	}
}
