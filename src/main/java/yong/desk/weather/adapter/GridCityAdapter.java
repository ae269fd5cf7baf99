package yong.desk.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import local.weather.forecast.pro.R;

import yong.desk.weather.db.CityDao;

/**
 * GridView的数据适配器
 */
public final class GridCityAdapter extends BaseAdapter
{
	/** 数据 */
	private List cities = new ArrayList();

	/** LayoutInflater用来增加一个组件布局 */
	private LayoutInflater inflater;

	/** 上下文对象  */
	private Context context;
	/**
	 * Common cities are reread from this DAO on every data change.
	 */
	private CityDao cityDao;


	/**
	 * 构造方法
	 *
	 * @param context 上下文对象
	 */
	public GridCityAdapter(Context context)
	{
		this.context = context;
		cityDao = new CityDao(context);
		// Replaces the empty list set at the field; the DAO returns an empty list on failure.
		cities = cityDao.getCommonCities();
		this.inflater = LayoutInflater.from(this.context);
	}

	public String getCity(int position)
	{
		// Values come from getCommonCities, which stores strings, so the cast holds.
		return (String) cities.get(position);
	}

	/**
	 * @return the number of data items in this list
	 */
	public int getCount()
	{
		// Null is treated as zero items.
		return cities==null?0:cities.size();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 *
	 * @param position Position of the item whose data we want within the adapter's
	 *                 data set.
	 * @return The data at the specified position.
	 */
	public Object getItem(int position)
	{
		return getCity(position);
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 *
	 * @param position The position of the item within the adapter's data set.
	 * @return The id of the item at the specified position.
	 */
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 *
	 * @param position 获得数据在数据集合中的位置.
	 * @param convertView 视图以前的显示.
	 * @param parent The parent that this view will eventually be attached to
	 * @return 一个 View 对应于指定位置的属性列表的数据.
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Rows reuse the holder kept in the view tag to skip repeated lookups.
		GridCityHolder holder;
		if (convertView == null)
		{
			holder = new GridCityHolder(this);

			convertView = this.inflater.inflate(R.layout.gridview_item, null);

			holder.nameText = (TextView) convertView.findViewById(R.id.gridview_city_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GridCityHolder) convertView.getTag();
		}

        // Set on every call since recycled cells keep earlier text.
        holder.nameText.setText((CharSequence)cities.get(position));
		return convertView;
	}
	    
	/**
	 * Reloads from the database before redrawing, so callers only need to notify after changing
	 * the table.
	 */
	@Override
	public void notifyDataSetChanged() {
		// Replaces the list instead of editing it, so earlier getCity results are not updated.
		cities = cityDao.getCommonCities();
	    super.notifyDataSetChanged();
	}
}
