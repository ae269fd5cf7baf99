package yong.desk.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.b.a.WeatherEntity;
import com.weather.util.WeatherCityManager;

import java.util.ArrayList;
import java.util.List;

import local.weather.forecast.pro.R;

/**
 * GridView的数据适配器
 */
public final class PopularCityAdapter extends BaseAdapter
{
	/** 数据 */
	private String[] popularCities;

	/** LayoutInflater用来增加一个组件布局 */
	private LayoutInflater inflater;

	/** 上下文对象  */
	private Context context;
	/**
	 * Names of cities the user already saved, used to highlight matching popular cities.
	 */
	private List selectedCities = new ArrayList(); //已经选择的城市列表
	private ArrayList savedCities = new ArrayList();//保存的城市
	private String filter = "";

	/**
	 * 构造方法
	 *
	 * @param context 上下文对象
	 */
	public PopularCityAdapter(Context context)
	{
		this.context = context;
		// Popular city names come from a fixed string array resource.
		popularCities = this.context.getResources().getStringArray(R.array.hostCity);
		this.inflater = LayoutInflater.from(this.context);
		WeatherCityManager.getInstance(this.context);
		// Read once at construction; cities saved later are not highlighted until a new adapter is
		// made.
		savedCities = WeatherCityManager.getCities();
		loadSelectedCities();
	}

	/**
	 * Copies each saved entity's name so membership can be checked by string.
	 */
	private void loadSelectedCities() {
		if (savedCities.size() != 0){
			for (int i = 0; i < savedCities.size(); i++){
				selectedCities.add(((WeatherEntity)savedCities.get(i)).getCityName());
			}
		}
	}

	public String getCity(int position)
	{
		return popularCities[position];
	}

	/**
	 * @return the number of data items in this list
	 */
	public int getCount()
	{
		return popularCities==null?0:popularCities.length;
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
		return popularCities[position];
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
		PopularCityHolder holder;
		if (convertView == null)
		{
			holder = new PopularCityHolder(this);

			convertView = this.inflater.inflate(R.layout.gridview_item, null);

			holder.nameText = (TextView) convertView.findViewById(R.id.gridview_city_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (PopularCityHolder) convertView.getTag();
		}
        
		// With no saved cities the color is left unset, so a recycled cell keeps its previous
		// color.
		if (selectedCities!=null && selectedCities.size()!=0){
			//已经选择过这个城市
			if (selectedCities.contains(popularCities[position])){
				holder.nameText.setTextColor(context.getResources().getColor(R.color.font_bule_color));
			} else {
				holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
			}
		}
		
        holder.nameText.setText(popularCities[position]);
		return convertView;
	}

}
