/*
 * Shows a list of city-name strings, one per row, inflating act_set_city_listview_row once per row
 * view and keeping its name view in a SearchResultHolder tag, so a recycled row is rebound by
 * setting its text alone. The adapter keeps the caller's list object itself, so changes the caller
 * makes to it appear on the next notifyDataSetChanged.
 */
package yong.desk.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import local.weather.forecast.pro.R;

/**
 * ListView的数据适配器
 */
public final class SearchResultAdapter extends BaseAdapter {
	// 城市名称列表
	private ArrayList items;
	// LayoutInflater用来增加一个组件布局
	private LayoutInflater inflater;
	// 上下文对象
	private Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文对象
	 * @param items
	 *            城市列表数据
	 */
	public SearchResultAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return (String) items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// holder用于记录控件集合
		SearchResultHolder holder;
		if (convertView == null) {
			holder = new SearchResultHolder();
			// 取得act_set_city_listview_row对应的View
			convertView = inflater.inflate(R.layout.act_set_city_listview_row,null);
			holder.nameView = (TextView) convertView.findViewById(R.id.listitem_city_name);
			convertView.setTag(holder);
		} else {
			// 获得ViewHolder
			holder = (SearchResultHolder) convertView.getTag();
		}

		// Items are cast to CharSequence here and to String in getItem, so the list must hold
		// strings.
		holder.nameView.setText((CharSequence) items.get(position));
		return convertView;
	}
}
