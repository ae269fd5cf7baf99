/*
 * Feeds a list of saved cities, each cell showing a name, weather icon, today's temperature range,
 * a default-city button and a delete button, plus one trailing add cell outside edit mode. The
 * city list, context, default index and edit flag are package fields that DefaultClickListener and
 * DeleteClickListener change directly before calling notifyDataSetChanged, which rebinds every
 * visible cell. Toggling edit mode adds or removes the trailing cell and shows or hides the delete
 * buttons.
 */
package yong.desk.weather.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.WeatherEntity;
import com.weather.util.WeatherIcons;

import java.util.ArrayList;

import local.weather.forecast.pro.R;

public final class CityListAdapter extends BaseAdapter{
	private LayoutInflater inflater;

    /**
     * Holds WeatherEntity objects; DeleteClickListener removes from this same list object, so the
     * caller that passed it in sees the removals.
     */
    ArrayList cities;
    Context context;
    /**
     * Position in cities of the default city; its cell alone gets the default label and colour,
     * and the click listeners keep it in step.
     */
    int defaultIndex;
    boolean editMode = false ;

    public CityListAdapter(Context context, ArrayList cities, int defaultIndex) {
    	Log.e("sp", "CityListAdapter loc=" + defaultIndex);
        this.context = context;
        this.cities = cities;
        this.defaultIndex = defaultIndex;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    /**
     * Does not call notifyDataSetChanged, so the new mode appears only after the next rebind.
     */
    public void setEditMode(boolean editMode) {
    	this.editMode = editMode;
    }

                                                                                            
    public int getCount() {
    	
    	// Outside edit mode one extra position past the last city is the add cell; for example 3
    	// cities give a count of 4, and position 3 is drawn as the add button.
    	if (!editMode){
    		return cities.size() + 1;//多一个用于表示添加
    	}
    	return cities.size();

    }

    public Object getItem(int position) {
        return cities.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")                                            
    public View getView(int position, View convertView, ViewGroup parent) {
        CityListHolder holder ;
        
        // Row views are recycled: each is inflated once with its child views stored in a
        // CityListHolder tag, so every bind below must set each view's visibility rather than rely
        // on the inflated state.
        if(convertView == null){
        	holder = new CityListHolder(this) ;
            // 取得ctiy_list_adapter_item对应的View
        	convertView = inflater.inflate(R.layout.ctiy_list_adapter_item, null);
        	holder.nameText = (TextView)convertView.findViewById(R.id.ctiy_list_name);
        	holder.weatherImage = (ImageView)convertView.findViewById(R.id.ctiy_list_weather_image);
        	holder.defaultButton = (TextView)convertView.findViewById(R.id.ctiy_list_default_bt);
        	holder.temperatureText  = (TextView)convertView.findViewById(R.id.ctiy_list_temperature);
        	holder.deleteButton  = (ImageView)convertView.findViewById(R.id.ctiy_list_delete);
        	holder.addButton = (ImageView)convertView.findViewById(R.id.gridview_add);
        	convertView.setTag(holder);
        }else{
        	holder = (CityListHolder) convertView.getTag();
        }
        
        if (position < cities.size()){ //加载具体的view
        	
        	Log.i("jjf", "loc 的值：" + defaultIndex);
        	
        	if (editMode){ //编辑状态确定是否显示删除按钮
        		holder.deleteButton.setVisibility(View.VISIBLE);
        	} else{
        		holder.deleteButton.setVisibility(View.INVISIBLE);
        	}
        	
        	// Only the stored names harbin and hefei are replaced by string resources; any other
        	// name is shown as stored.
        	if (((WeatherEntity)cities.get(position)).getCityName().equals("harbin")){

        		holder.nameText.setText(context.getResources().getString(R.string.harbin));
        	} else if (((WeatherEntity)cities.get(position)).getCityName().equals("hefei")){

        		holder.nameText.setText(context.getResources().getString(R.string.hefei));
        	} else{
        		holder.nameText.setText(((WeatherEntity)cities.get(position)).getCityName());
        	}
        	
            int weatherIcon = WeatherIcons.getIconResource(((WeatherEntity) cities.get(position)).getWeatherCode(), "day_other");
            
            holder.weatherImage.setImageResource(weatherIcon);
            holder.temperatureText.setText(((WeatherEntity)cities.get(position)).getDay0Range());

            // The cell at defaultIndex gets the default label and highlight colour; every other
            // cell gets the set-as-default label and the action bar colour.
            if (position == defaultIndex){
            	holder.defaultButton.setText(context.getString(R.string.ctiy_list_default));
                holder.defaultButton.setBackgroundColor(context.getResources().getColor(R.color.city_default_color));
            } else{
            	holder.defaultButton.setText(context.getString(R.string.ctiy_list_install_default));
                holder.defaultButton.setBackgroundColor(context.getResources().getColor(R.color.main_actionbar));
            }
            // New listeners capture the current position on each bind, so after a deletion shifts
            // positions the rebind gives each button its new index.
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
            holder.defaultButton.setOnClickListener(new DefaultClickListener(this, position));
            
            holder.nameText.setVisibility(View.VISIBLE);
            holder.weatherImage.setVisibility(View.VISIBLE);
            holder.defaultButton.setVisibility(View.VISIBLE);
            holder.temperatureText.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.gridview_line).setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
        } else{
        	// INVISIBLE rather than GONE keeps the hidden city views' space in the add cell's
        	// layout.
        	holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.weatherImage.setVisibility(View.INVISIBLE);
            holder.defaultButton.setVisibility(View.INVISIBLE);
            holder.temperatureText.setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.gridview_line).setVisibility(View.INVISIBLE);
            holder.addButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    } 
}
