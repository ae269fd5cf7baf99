package yong.desk.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.WeatherEntity;
import com.weather.util.DisplayUtils;
import com.weather.util.LocationHelper;
import com.weather.util.WeatherCityManager;
import com.weather.util.WeatherIcons;

import java.util.Calendar;
import java.util.Date;

import local.weather.forecast.pro.R;

import yong.desk.weather.DropLayout;

/**
 * One page showing a city's current weather, a four-day forecast, pull-to-refresh and a share
 * button.
 */
public final class CityWeatherView
  extends LinearLayout
{
  private LinearLayout backgroundLayout;
  int cityId;
  Context context;
  View contentView;
  private LayoutInflater inflater;
  DropLayout refreshLayout;
  boolean refreshPending;
  private ImageView shareImage;
  Date updateTime;
  WeatherCityManager weatherData;
  
  public CityWeatherView(Context paramContext, int paramInt)
  {
    super(paramContext);
    this.context = paramContext;
    this.cityId = paramInt;
    this.inflater = LayoutInflater.from(paramContext);
    this.weatherData = WeatherCityManager.getInstance(paramContext);
    WeatherEntity localObject1 = this.weatherData.getCity(paramInt);
    // Inflated with no parent, so the layout's root parameters are lost; addView below gives the
    // page the full size.
    this.contentView = this.inflater.inflate(R.layout.city_weather_data_display, null);
    this.shareImage = ((ImageView)this.contentView.findViewById(R.id.share_image));
    this.shareImage.setOnClickListener(new ShareClickListener(this));
    bindWeather(localObject1, this.contentView);
    // Full width, and the screen height minus 112 dp; on a 1920 px screen at 3x density that is
    // 1920 - 336 = 1584 px.
    LinearLayout.LayoutParams localObject2 = new LinearLayout.LayoutParams(-1, ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - DisplayUtils.dipToPx(this.context, 112.0F));
    this.contentView.findViewById(R.id.weather_date_layout).setLayoutParams(localObject2);
    addView(this.contentView, new LinearLayout.LayoutParams(-1, -1));
  }
  
  /**
   * Fills every field of the view from the entity; runs again after each successful refresh,
   * re-setting listeners and the background.
   */
  public final void bindWeather(WeatherEntity paramWeatherEntity, View paramView)
  {
    this.backgroundLayout = ((LinearLayout)paramView.findViewById(R.id.weather_background_image));
    int i = this.cityId;
    WeatherCityManager.getInstance(this.context);
    // The background follows the code stored in the manager for cityId, while the text fields
    // below follow the passed entity.
    Object localObject1 = WeatherCityManager.getCity(i).getWeatherCode();
    int j;
    if (localObject1 != null) {
      // A code that is not a number throws NumberFormatException here.
      j = Integer.valueOf((String)localObject1);
    } else {
      // No code gives 0, which falls to the sunny-day default below unless a file exists for it.
      j = 0;
    }
    if (!WeatherIcons.getIconPath(j).equals(""))
    {
      // Background image stored as a file for this weather code
      LinearLayout localLinearLayout = this.backgroundLayout;
      Resources localResources = getResources();
      String path = WeatherIcons.getIconPath(j);
      // Before layout, width and height are 0, so the ratios below divide by zero.
      int width = this.backgroundLayout.getWidth();
      int height = this.backgroundLayout.getHeight();
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      localOptions.inDither = false;
      localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
      // No bounds decode has run, so outHeight and outWidth are still 0 and sampleSize stays 1.
      int outHeight = localOptions.outHeight;
      int outWidth = localOptions.outWidth;
      int sampleSize = 1;
      if ((outHeight > height) || (outWidth > width)) {
        int heightRatio = Math.round((float)outHeight / height);
        sampleSize = Math.round((float)outWidth / width);
        // Takes the smaller ratio so the decoded image is never smaller than the layout on either
        // side.
        int smallerRatio = heightRatio < sampleSize ? heightRatio : sampleSize;
        if (heightRatio != sampleSize) {
          sampleSize = smallerRatio;
        }
      }
      localOptions.inSampleSize = sampleSize;
      localLinearLayout.setBackgroundDrawable(new BitmapDrawable(localResources, BitmapFactory.decodeFile(path, localOptions)));
    }
    else
    {
      // Only the codes for clear and cloudy sky have night variants; all others use the day
      // images.
      boolean bool = LocationHelper.isDaytime();
      switch (j)
      {
      default: 
        i = R.drawable.bg_sunny_day;
        break;
      case 119: 
      case 116: 
        if (bool) {
          i = R.drawable.bg_cloudy_day;
        } else {
          i = R.drawable.bg_cloudy_night;
        }
        break;
      case 200: 
      case 386: 
      case 389: 
        i = R.drawable.bg_rain_day;
        break;
      case 176: 
      case 263: 
      case 266: 
      case 293: 
      case 296: 
      case 299: 
      case 302: 
      case 305: 
      case 308: 
      case 353: 
      case 356: 
      case 359: 
        i = R.drawable.bg_rain_day;
        break;
      case 248: 
      case 260: 
      case 143: 
        i = R.drawable.bg_foggy_day;
        break;
      case 185: 
      case 281: 
      case 284: 
      case 311: 
      case 314: 
        i = R.drawable.bg_rain_day;
        break;
      case 113: 
        if (bool) {
          i = R.drawable.bg_sunny_day;
        } else {
          i = R.drawable.bg_sunny_night;
        }
        break;
      case 179: 
      case 182: 
      case 227: 
      case 230: 
      case 317: 
      case 320: 
      case 323: 
      case 326: 
      case 329: 
      case 332: 
      case 335: 
      case 338: 
      case 350: 
      case 362: 
      case 365: 
      case 368: 
      case 371: 
      case 374: 
      case 377: 
      case 392: 
      case 395: 
        i = R.drawable.bg_snow_day;
        break;
      case 122: 
        i = R.drawable.bg_cloudy_day;
      }
      backgroundLayout.setBackgroundResource(i);
    }
    refreshLayout = ((DropLayout)paramView.findViewById(R.id.refreshscrollview));
    refreshLayout.setRefreshListener(new RefreshCallback(this));
    TextView localTextView = (TextView)paramView.findViewById(R.id.cityview_public_time);
    localObject1 = String.valueOf(this.context.getResources().getString(R.string.update_time));
    localTextView.setText((String)localObject1 + " " + paramWeatherEntity.getObservationTime());
    localTextView = (TextView)paramView.findViewById(R.id.sunrise);
    localObject1 = String.valueOf(this.context.getResources().getString(R.string.sunrise));
    localTextView.setText((String)localObject1 + " " + paramWeatherEntity.getDate0().getSunrise());
    localTextView = (TextView)paramView.findViewById(R.id.sunset);
    localObject1 = String.valueOf(this.context.getResources().getString(R.string.sunset));
    localTextView.setText((String)localObject1 + " " + paramWeatherEntity.getDate0().getSunset());
    localTextView = (TextView)paramView.findViewById(R.id.cityview_temp);
    localObject1 = String.valueOf(paramWeatherEntity.getTemperature());
    localTextView.setText((String)localObject1 + "°");
    ((ImageView)paramView.findViewById(R.id.cityview_weather_icon)).setImageResource(WeatherIcons.getIconResource(paramWeatherEntity.getWeatherCode(), "day0"));
    localTextView = (TextView)paramView.findViewById(R.id.cityview_cloud_cover);
    localObject1 = String.valueOf(this.context.getString(R.string.cloud_cover));
    localTextView.setText((String)localObject1 + " " + paramWeatherEntity.getCloudCover() + "%");
    localTextView = (TextView)paramView.findViewById(R.id.cityview_humidity);
    localObject1 = String.valueOf(this.context.getString(R.string.humidity));
    localTextView.setText((String)localObject1 + " " + paramWeatherEntity.getHumidity() + "%");
    localTextView = (TextView)paramView.findViewById(R.id.cityview_visibility);
    localObject1 = String.valueOf(this.context.getString(R.string.visibility));
    localTextView.setText((String)localObject1 + " " + paramWeatherEntity.getVisibility() + "km");
    localTextView = (TextView)paramView.findViewById(R.id.cityview_pressure);
    localObject1 = String.valueOf(this.context.getString(R.string.pressure));
    localTextView.setText((String)localObject1 + " " + paramWeatherEntity.getPressure() + "mb");
    localTextView = (TextView)paramView.findViewById(R.id.cityview_precipMM);
    localObject1 = String.valueOf(this.context.getString(R.string.precipMM));
    localTextView.setText((String)localObject1 + " " + paramWeatherEntity.getPrecipMM() + "mm");
    ((TextView)paramView.findViewById(R.id.cityview_des)).setText(paramWeatherEntity.getWeatherDesc());
    ((TextView)paramView.findViewById(R.id.cityview_temp_range)).setText(paramWeatherEntity.getDay0Range());
    ((TextView)paramView.findViewById(R.id.cityview_wind)).setText(paramWeatherEntity.getWindSummary());
    // Day of week as 0 (Sunday) .. 6 (Saturday)
    i = Calendar.getInstance().get(7) - 1;
    localTextView = (TextView)paramView.findViewById(R.id.cityview_date);
    localObject1 = String.valueOf(paramWeatherEntity.getDate0().getDate());
    localTextView.setText((String)localObject1 + " (" + WeatherIcons.getDayName(i) + ")");
    LinearLayout localObject2 = (LinearLayout)paramView.findViewById(R.id.weather_layout_1);
    ((TextView)((LinearLayout)localObject2).findViewById(R.id.forecast_item_week)).setText(WeatherIcons.getDayName((i + 1) % 7));
    ((ImageView)((LinearLayout)localObject2).findViewById(R.id.forecast_icon)).setImageResource(WeatherIcons.getIconResource(paramWeatherEntity.getDate1().getConditions().getWeatherCode(), "day_other"));
    ((TextView)((LinearLayout)localObject2).findViewById(R.id.forecast_item_temp_range)).setText(paramWeatherEntity.getDay1Range());
    localObject2 = (LinearLayout)paramView.findViewById(R.id.weather_layout_2);
    ((TextView)((LinearLayout)localObject2).findViewById(R.id.forecast_item_week)).setText(WeatherIcons.getDayName((i + 2) % 7));
    ((ImageView)((LinearLayout)localObject2).findViewById(R.id.forecast_icon)).setImageResource(WeatherIcons.getIconResource(paramWeatherEntity.getDate2().getConditions().getWeatherCode(), "day_other"));
    ((TextView)((LinearLayout)localObject2).findViewById(R.id.forecast_item_temp_range)).setText(paramWeatherEntity.getDay2Range());
    localObject2 = (LinearLayout)paramView.findViewById(R.id.weather_layout_3);
    ((TextView)((LinearLayout)localObject2).findViewById(R.id.forecast_item_week)).setText(WeatherIcons.getDayName((i + 3) % 7));
    ((ImageView)((LinearLayout)localObject2).findViewById(R.id.forecast_icon)).setImageResource(WeatherIcons.getIconResource(paramWeatherEntity.getDate3().getConditions().getWeatherCode(), "day_other"));
    ((TextView)((LinearLayout)localObject2).findViewById(R.id.forecast_item_temp_range)).setText(paramWeatherEntity.getDay3Range());
    localObject2 = (LinearLayout)paramView.findViewById(R.id.weather_layout_4);
    ((TextView)((LinearLayout)localObject2).findViewById(R.id.forecast_item_week)).setText(WeatherIcons.getDayName((i + 4) % 7));
    ((ImageView)((LinearLayout)localObject2).findViewById(R.id.forecast_icon)).setImageResource(WeatherIcons.getIconResource(paramWeatherEntity.getDate4().getConditions().getWeatherCode(), "day_other"));
    ((TextView)((LinearLayout)localObject2).findViewById(R.id.forecast_item_temp_range)).setText(paramWeatherEntity.getDay4Range());
  }
}
