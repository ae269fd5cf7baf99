/*
 * Deletes the tapped city from the database, the adapter's list and WeatherCityManager, refusing
 * with a toast when it is the default city. After removal it lowers defaultIndex by one when the
 * deleted city came before it, tells the activity, saves the index through GAPP and rebinds the
 * list.
 */
package yong.desk.weather.adapter;

import android.view.View;
import android.widget.Toast;

import com.b.a.WeatherEntity;
import com.weather.util.WeatherCityManager;

import local.weather.forecast.pro.R;

import yong.desk.weather.CityListActivity;
import yong.desk.weather.GAPP;
import yong.desk.weather.db.CityDao;

final class DeleteClickListener implements View.OnClickListener {
	private final int position;
	final CityListAdapter adapter;

	DeleteClickListener(CityListAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View view) {
		if (position == this.adapter.defaultIndex) {
			Toast.makeText(this.adapter.context,
					this.adapter.context.getResources().getString(R.string.not_delete),
					Toast.LENGTH_SHORT).show();
		} else {

			new CityDao(this.adapter.context).deleteWeatherCity(((WeatherEntity) this.adapter.cities
					.get(position)).getCityName());

			this.adapter.cities.remove(position); // 删除Arraylist
			WeatherCityManager.getInstance(this.adapter.context);
			WeatherCityManager.removeCity(position); // 删除Manager

			// Example: with the default at 2, deleting position 0 moves that city to index 1, so
			// defaultIndex becomes 1.
			if (position < this.adapter.defaultIndex) { // 如果删除的城市在默认城市之前，那么默认的城市的位置要变化
				--this.adapter.defaultIndex;
				((CityListActivity) this.adapter.context)
						.setDefaultCity(this.adapter.defaultIndex);
			}
			GAPP.saveDefaultCity(this.adapter.defaultIndex);

			this.adapter.notifyDataSetChanged();
		}
	}
}
