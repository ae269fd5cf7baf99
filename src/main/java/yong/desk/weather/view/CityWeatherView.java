/*
 * Builds the scrolling page for one saved city: the constructor inflates the layout, hooks up the
 * share button, fixes the height of the current-conditions block and calls bindWeather.
 * bindWeather picks a background from the stored weather code, either an image file path from
 * WeatherIcons or a built-in drawable, then writes current conditions and a four-day forecast.
 * RefreshCallback, attached to the pull-to-refresh layout, shares updateTime, refreshPending,
 * weatherData and contentView with this class and calls bindWeather again after a successful
 * refresh.
 */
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

public final class CityWeatherView
  extends LinearLayout
{
  private LinearLayout backgroundLayout;
  /**
   * Index of the city in WeatherCityManager, also passed to refreshCity and to the share action.
   */
  int cityId;
  Context context;
  View contentView;
  private LayoutInflater inflater;
  DropLayout refreshLayout;
  /**
   * RefreshCallback.onRefresh sets this when it actually starts a refresh, and onRefreshFinished
   * reads it to choose between re-binding the page and showing the elapsed-time tip.
   */
  boolean refreshPending;
  private ImageView shareImage;
  /**
   * Null until the first successful pull-to-refresh; RefreshCallback uses it to allow at most one
   * refresh per minute.
   */
  Date updateTime;
  WeatherCityManager weatherData;
  
  public CityWeatherView(Context context, int cityId)
  {
    super(context);
    this.context = context;
    this.cityId = cityId;
    this.inflater = LayoutInflater.from(context);
    this.weatherData = WeatherCityManager.getInstance(context);
    WeatherEntity weatherEntity = this.weatherData.getCity(cityId);
    // Inflated with no parent, so the layout's root parameters are lost; addView below gives the
    // page the full size.
    this.contentView = this.inflater.inflate(R.layout.city_weather_data_display, null);
    this.shareImage = this.contentView.findViewById(R.id.share_image);
    this.shareImage.setOnClickListener(new ShareClickListener(this));
    bindWeather(weatherEntity, this.contentView);
    // Fixes the current-conditions block to the screen height less 112 dp, so the forecast rows
    // start below the first screen; for example, a 1920 px screen where dipToPx returns 336 leaves
    // 1584 px.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - DisplayUtils.dipToPx(this.context, 112.0F));
    this.contentView.findViewById(R.id.weather_date_layout).setLayoutParams(layoutParams);
    addView(this.contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
  }
  
  public final void bindWeather(WeatherEntity weatherEntity, View view)
  {
    this.backgroundLayout = view.findViewById(R.id.weather_background_image);
    // The local i is reused: here as the city id, later as a drawable resource id, and finally as
    // the weekday index.
    int i = this.cityId;
    WeatherCityManager.getInstance(this.context);
    // The code comes from the city held by WeatherCityManager, not from the weatherEntity
    // argument; a null code becomes 0, which falls to the default sunny background.
    String text = WeatherCityManager.getCity(i).getWeatherCode();
    int weatherCode;
    if (text != null) {
      weatherCode = Integer.valueOf(text);
    } else {
      weatherCode = 0;
    }
    // A non-empty path means a background image file exists for this code; an empty path selects a
    // built-in drawable instead.
    if (!WeatherIcons.getIconPath(weatherCode).equals(""))
    {
      // Background image stored as a file for this weather code
      Resources resources = getResources();
      String path = WeatherIcons.getIconPath(weatherCode);
      // Before layout, width and height are 0.
      int width = this.backgroundLayout.getWidth();
      int height = this.backgroundLayout.getHeight();
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = false;
      // RGB_565 stores 16 bits per pixel with no alpha, half of ARGB_8888, which is enough for an
      // opaque background.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      int outHeight = options.outHeight;
      int outWidth = options.outWidth;
      int sampleSize = 1;
      // Each axis ratio is rounded and the smaller one is kept, so the image is shrunk only as far
      // as the less oversized side allows; for example, a 2000 wide, 1000 high size against a 500
      // by 500 view gives ratios 2 and 4 and a sample size of 2.
      if ((outHeight > height) || (outWidth > width)) {
        int heightRatio = Math.round((float)outHeight / height);
        sampleSize = Math.round((float)outWidth / width);
        int smallerRatio = heightRatio < sampleSize ? heightRatio : sampleSize;
        // When both ratios are equal, the width ratio already holds the common value.
        if (heightRatio != sampleSize) {
          sampleSize = smallerRatio;
        }
      }
      options.inSampleSize = sampleSize;
      this.backgroundLayout.setBackgroundDrawable(new BitmapDrawable(resources, BitmapFactory.decodeFile(path, options)));
    }
    else
    {
      // Day and night change only the cloudy (116, 119) and clear (113) backgrounds; rain, fog and
      // snow always use the day images.
      boolean isDaytime = LocationHelper.isDaytime();
      switch (weatherCode)
      {
      // Any code not listed below, including 0 for a missing code, gets the sunny day image.
      default: 
        i = R.drawable.bg_sunny_day;
        break;
      case 119: 
      case 116: 
        if (isDaytime) {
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
        if (isDaytime) {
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
      // Code 122 uses the cloudy day image at any time of day; as the last case it needs no break.
      case 122: 
        i = R.drawable.bg_cloudy_day;
      }
      backgroundLayout.setBackgroundResource(i);
    }
    refreshLayout = view.findViewById(R.id.refreshscrollview);
    // Each bind creates a new RefreshCallback tied to this page.
    refreshLayout.setRefreshListener(new RefreshCallback(this));
    TextView textView = view.findViewById(R.id.cityview_public_time);
    text = String.valueOf(this.context.getResources().getString(R.string.update_time));
    // Each row joins a localized label, a space and the value; the km, mb and mm units and the
    // percent and degree signs are fixed in code, not taken from resources.
    textView.setText(text + " " + weatherEntity.getObservationTime());
    textView = view.findViewById(R.id.sunrise);
    text = String.valueOf(this.context.getResources().getString(R.string.sunrise));
    textView.setText(text + " " + weatherEntity.getDate0().getSunrise());
    textView = view.findViewById(R.id.sunset);
    text = String.valueOf(this.context.getResources().getString(R.string.sunset));
    textView.setText(text + " " + weatherEntity.getDate0().getSunset());
    textView = view.findViewById(R.id.cityview_temp);
    text = String.valueOf(weatherEntity.getTemperature());
    textView.setText(text + "°");
    ((ImageView)view.findViewById(R.id.cityview_weather_icon)).setImageResource(WeatherIcons.getIconResource(weatherEntity.getWeatherCode(), "day0"));
    textView = view.findViewById(R.id.cityview_cloud_cover);
    text = String.valueOf(this.context.getString(R.string.cloud_cover));
    textView.setText(text + " " + weatherEntity.getCloudCover() + "%");
    textView = view.findViewById(R.id.cityview_humidity);
    text = String.valueOf(this.context.getString(R.string.humidity));
    textView.setText(text + " " + weatherEntity.getHumidity() + "%");
    textView = view.findViewById(R.id.cityview_visibility);
    text = String.valueOf(this.context.getString(R.string.visibility));
    textView.setText(text + " " + weatherEntity.getVisibility() + "km");
    textView = view.findViewById(R.id.cityview_pressure);
    text = String.valueOf(this.context.getString(R.string.pressure));
    textView.setText(text + " " + weatherEntity.getPressure() + "mb");
    textView = view.findViewById(R.id.cityview_precipMM);
    text = String.valueOf(this.context.getString(R.string.precipMM));
    textView.setText(text + " " + weatherEntity.getPrecipMM() + "mm");
    ((TextView)view.findViewById(R.id.cityview_des)).setText(weatherEntity.getWeatherDesc());
    ((TextView)view.findViewById(R.id.cityview_temp_range)).setText(weatherEntity.getDay0Range());
    ((TextView)view.findViewById(R.id.cityview_wind)).setText(weatherEntity.getWindSummary());
    // Day of week as 0 (Sunday) .. 6 (Saturday)
    i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    textView = view.findViewById(R.id.cityview_date);
    text = String.valueOf(weatherEntity.getDate0().getDate());
    // Today's weekday name comes from the device calendar, not from the forecast date shown beside
    // it.
    textView.setText(text + " (" + WeatherIcons.getDayName(i) + ")");
    // Rows weather_layout_1 to 4 show forecast days 1 to 4, and each is named by (i + k) % 7 so
    // the week wraps; for example, on a Friday (i = 5) row 3 gives (5 + 3) % 7 = 1.
    LinearLayout forecastLayout = view.findViewById(R.id.weather_layout_1);
    ((TextView)forecastLayout.findViewById(R.id.forecast_item_week)).setText(WeatherIcons.getDayName((i + 1) % 7));
    ((ImageView)forecastLayout.findViewById(R.id.forecast_icon)).setImageResource(WeatherIcons.getIconResource(weatherEntity.getDate1().getConditions().getWeatherCode(), "day_other"));
    ((TextView)forecastLayout.findViewById(R.id.forecast_item_temp_range)).setText(weatherEntity.getDay1Range());
    forecastLayout = view.findViewById(R.id.weather_layout_2);
    ((TextView)forecastLayout.findViewById(R.id.forecast_item_week)).setText(WeatherIcons.getDayName((i + 2) % 7));
    ((ImageView)forecastLayout.findViewById(R.id.forecast_icon)).setImageResource(WeatherIcons.getIconResource(weatherEntity.getDate2().getConditions().getWeatherCode(), "day_other"));
    ((TextView)forecastLayout.findViewById(R.id.forecast_item_temp_range)).setText(weatherEntity.getDay2Range());
    forecastLayout = view.findViewById(R.id.weather_layout_3);
    ((TextView)forecastLayout.findViewById(R.id.forecast_item_week)).setText(WeatherIcons.getDayName((i + 3) % 7));
    ((ImageView)forecastLayout.findViewById(R.id.forecast_icon)).setImageResource(WeatherIcons.getIconResource(weatherEntity.getDate3().getConditions().getWeatherCode(), "day_other"));
    ((TextView)forecastLayout.findViewById(R.id.forecast_item_temp_range)).setText(weatherEntity.getDay3Range());
    forecastLayout = view.findViewById(R.id.weather_layout_4);
    ((TextView)forecastLayout.findViewById(R.id.forecast_item_week)).setText(WeatherIcons.getDayName((i + 4) % 7));
    ((ImageView)forecastLayout.findViewById(R.id.forecast_icon)).setImageResource(WeatherIcons.getIconResource(weatherEntity.getDate4().getConditions().getWeatherCode(), "day_other"));
    ((TextView)forecastLayout.findViewById(R.id.forecast_item_temp_range)).setText(weatherEntity.getDay4Range());
  }
}
