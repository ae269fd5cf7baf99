/*
 * A horizontal pager with one page per saved city, or a single placeholder page when no cities are
 * saved. Pages are built at construction. A city with no temperature yet gets a placeholder page
 * and a background CityUpdateTask; otherwise bindWeatherData fills its page. Dragging moves the
 * content with scrollBy. On release, snapToScreen starts a Scroller animation, and computeScroll
 * advances it frame by frame. The page index is shared with GAPP's current city index: onMeasure
 * scrolls to it, and snapping to a new page writes it back, starts a refresh task and asks
 * UpdateDeskWidgetService to redraw the widgets.
 */
package yong.desk.weather.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.b.a.WeatherEntity;
import com.weather.util.WeatherIcons;

import java.util.Calendar;

import local.weather.forecast.pro.R;

import yong.desk.weather.GAPP;
import yong.desk.weather.service.UpdateDeskWidgetService;

public class WeatherWorkspace extends ViewGroup {

	Context context;
	/**
	 * Index of the page shown. snapToScreen, addCityViews and onMeasure keep it equal to GAPP's
	 * current city index.
	 */
	int currentScreen;
	/**
	 * Either TOUCH_STATE_REST or TOUCH_STATE_SCROLLING. A non-rest state makes
	 * onInterceptTouchEvent take the gesture from the children.
	 */
	private int touchState = TOUCH_STATE_REST;
	private Scroller scroller;
	private float lastMotionX;
	private int touchSlop;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private VelocityTracker velocityTracker;
	private LayoutInflater inflater;
	public Handler syncHandler = new WorkspaceHandler(this);
	public Handler updateHandler = new WorkspaceResultHandler(this);	
	
	public WeatherWorkspace(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
		init();
	}

	public WeatherWorkspace(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		init();
	}

	/**
	 * The context and inflater must be set before addCityViews runs, because it uses both to query
	 * cities and inflate pages.
	 */
	private void init() {
		Context viewContext = getContext();
		this.context = viewContext;
		this.scroller = new Scroller(viewContext);
		this.touchSlop = ViewConfiguration.get(viewContext).getScaledTouchSlop();
		this.currentScreen = GAPP.getCurrentCityIndex();
		this.inflater = ((LayoutInflater) viewContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		addCityViews();
	}

	/**
	 * Inflates the same layout as a filled page but binds no data to it.
	 */
	private View createPlaceholderView() {
		// Weather Layout
		return this.inflater.inflate(R.layout.city_weather_data_display, null);
	}

	/**
	 * Fills an inflated city_weather_data_display view with today's header, details and date, then
	 * four forecast rows. The entity must provide date0 through date4, since each is dereferenced
	 * without a null check.
	 */
	public final void bindWeatherData(WeatherEntity weatherEntity, View view) {
	
		TextView publicTime = (TextView) view.findViewById(R.id.cityview_public_time);
		TextView cityview_sunrise = (TextView) view.findViewById(R.id.sunrise);
		TextView cityview_sunset = (TextView) view.findViewById(R.id.sunset);
		ImageView icon = (ImageView) view.findViewById(R.id.cityview_weather_icon);

		publicTime.setText(this.context.getResources().getString(R.string.update_time) + " "+weatherEntity.getObservationTime());
		cityview_sunrise.setText(this.context.getResources().getString(R.string.sunrise) + " "+weatherEntity.getDate0().getSunrise());
		cityview_sunset.setText(this.context.getResources().getString(R.string.sunset) + " "+ weatherEntity.getDate0().getSunset());
		// Today's icon is looked up with the "day0" key, while the forecast rows use "day_other".
		icon.setImageResource(WeatherIcons.getIconResource(weatherEntity.getWeatherCode(), "day0"));				

		TextView cloudCover = (TextView) view.findViewById(R.id.cityview_cloud_cover);
		TextView humidity = (TextView) view.findViewById(R.id.cityview_humidity);
		TextView visibility = (TextView) view.findViewById(R.id.cityview_visibility);
		TextView pressure = (TextView) view.findViewById(R.id.cityview_pressure);
		TextView precipMM = (TextView) view.findViewById(R.id.cityview_precipMM);		
		TextView weatherDes = (TextView) view.findViewById(R.id.cityview_des);
		TextView temp_range = (TextView) view.findViewById(R.id.cityview_temp_range);
		TextView wind = (TextView) view.findViewById(R.id.cityview_wind);
		TextView cityview_date = (TextView) view.findViewById(R.id.cityview_date);		
		
		cloudCover.setText(this.context.getString(R.string.cloud_cover) + " "+weatherEntity.getCloudCover()+"%");

		humidity.setText(this.context.getString(R.string.humidity) + " "+ weatherEntity.getHumidity()+"%");
		visibility.setText(this.context.getString(R.string.visibility) + " "+weatherEntity.getVisibility()+"km");
		pressure.setText(this.context.getString(R.string.pressure) + " "+weatherEntity.getPressure()+"mb");
		precipMM.setText(this.context.getString(R.string.precipMM) + " "+weatherEntity.getPrecipMM()+"mm");		
		weatherDes.setText(weatherEntity.getWeatherDesc());
		temp_range.setText(weatherEntity.getDay0Range());
		wind.setText(weatherEntity.getWindSummary());
		
		Calendar calendar = Calendar.getInstance();
		// Calendar days run 1..7 starting on Sunday, so this gives 0..6 with Sunday as 0. The
		// forecast rows add 1 to 4 and wrap with % 7: Friday (5) plus 3 is 8 % 7 = 1.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		
		// The weekday comes from the device's current date, while the date text comes from the
		// entity.
		cityview_date.setText(weatherEntity.getDate0().getDate()+" " + "(" + WeatherIcons.getDayName(dayOfWeek)+")" );
		
		// Weather Layout1
		LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.weather_layout_1);
		
		TextView week1 = (TextView) layout1.findViewById(R.id.forecast_item_week);
		week1.setText(WeatherIcons.getDayName((dayOfWeek+1) % 7));
		
		ImageView icon1 = (ImageView) layout1.findViewById(R.id.forecast_icon);
		icon1.setImageResource(WeatherIcons.getIconResource(weatherEntity.getDate1().getConditions().getWeatherCode(), "day_other"));
		
		TextView temp_range1 = (TextView) layout1.findViewById(R.id.forecast_item_temp_range);
		temp_range1.setText(weatherEntity.getDay1Range());
			
		// Weather Layout2
		LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.weather_layout_2);
		TextView week2 = (TextView) layout2.findViewById(R.id.forecast_item_week);
		week2.setText(WeatherIcons.getDayName((dayOfWeek+2) % 7));
		ImageView icon2 = (ImageView) layout2.findViewById(R.id.forecast_icon);
		icon2.setImageResource(WeatherIcons.getIconResource(weatherEntity.getDate2().getConditions().getWeatherCode(), "day_other"));
		TextView temp_range2 = (TextView) layout2.findViewById(R.id.forecast_item_temp_range);
		temp_range2.setText(weatherEntity.getDay2Range());
	
		// Weather Layout3
		LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.weather_layout_3);		
		TextView week3 = (TextView) layout3.findViewById(R.id.forecast_item_week);
		week3.setText(WeatherIcons.getDayName((dayOfWeek+3) % 7));
		ImageView icon3 = (ImageView) layout3.findViewById(R.id.forecast_icon);
		icon3.setImageResource(WeatherIcons.getIconResource(weatherEntity.getDate3().getConditions().getWeatherCode(), "day_other"));
		TextView temp_range3 = (TextView) layout3.findViewById(R.id.forecast_item_temp_range);
		temp_range3.setText(weatherEntity.getDay3Range());
	
		// Weather Layout4
		LinearLayout layout4 = (LinearLayout) view.findViewById(R.id.weather_layout_4);
		TextView week4 = (TextView) layout4.findViewById(R.id.forecast_item_week);
		week4.setText(WeatherIcons.getDayName((dayOfWeek+4) % 7));
		ImageView icon4 = (ImageView) layout4.findViewById(R.id.forecast_icon);
		icon4.setImageResource(WeatherIcons.getIconResource(weatherEntity.getDate4().getConditions().getWeatherCode(), "day_other"));
		TextView temp_range4 = (TextView) layout4.findViewById(R.id.forecast_item_temp_range);
		temp_range4.setText(weatherEntity.getDay4Range());
	}

	/**
	 * Clamps the target to an existing page, then animates the scroll to it. With three pages, 5
	 * becomes 2 and -1 becomes 0.
	 */
	private void snapToScreen(int screen) {
		int deltaY = 0;
		int startY = 0;
		int snapIndex = Math.max(0, Math.min(screen, getChildCount() - 1));
		// When the view is already aligned it returns without refreshing anything. With zero
		// width, as before layout, the scroll is 0 and 0 equals index * 0, so this always returns.
		if (getScrollX() == snapIndex * getWidth())
			return;
		else {
			final int delta = snapIndex * getWidth() - getScrollX();
			// The animation takes 2 ms per pixel of travel, so 300 px lasts 600 ms. invalidate
			// causes computeScroll to step the animation.
			scroller.startScroll(getScrollX(), startY, delta, deltaY, Math.abs(delta) * 2);
			invalidate();
			// Only a change of page updates GAPP's index, starts WorkspaceAutoUpdateTask on a new
			// thread and starts UpdateDeskWidgetService to redraw the widgets.
			if (snapIndex != currentScreen) {
				final int previousScreen = currentScreen;
				GAPP.setCurrentCityIndex(snapIndex);
				currentScreen = snapIndex;

				Log.e("startAutoUpdate", "updateAuto");
				new Thread(new WorkspaceAutoUpdateTask(this)).start();
				context.startService(new Intent(context, UpdateDeskWidgetService.class));
				
				// With no saved cities, the city name display is cleared instead of indexing into
				// an empty list.
				if (com.weather.util.WeatherCityManager.getInstance(context).getCityCount() == 0) {
					CityNameDisplay.getInstance().showCityName("");
				} else {
					CityNameDisplay.getInstance().showCityName(com.weather.util.WeatherCityManager.getInstance(context).getCity(currentScreen).getCityName());
					
					final int code1 = Integer.valueOf(com.weather.util.WeatherCityManager.getInstance(context).getCity(previousScreen).getWeatherCode()).intValue();
					final int code2 = Integer.valueOf(com.weather.util.WeatherCityManager.getInstance(context).getCity(currentScreen).getWeatherCode()).intValue();
					
				}

			}
		}

	}

	/**
	 * Rebuilds every page from WeatherCityManager. The pages are added in index order, so page i
	 * shows city i.
	 */
	private void addCityViews() {
		removeAllViews();
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		int cityCount = com.weather.util.WeatherCityManager.getInstance(context).getCityCount();
		
		if (cityCount == 0) {
			addView(createPlaceholderView(), 0, layoutParams);
		}else{
			for (int index =0; index < cityCount; index++) {
				View pageView;
				// A city with no temperature gets a placeholder page and a CityUpdateTask for its
				// index, which runs on its own thread.
				if (com.weather.util.WeatherCityManager.getCity(index).getTemperature() == null) {
					pageView = createPlaceholderView();
					new Thread(new CityUpdateTask(this, index)).start();
				} else {
					WeatherEntity weatherEntity = com.weather.util.WeatherCityManager.getCity(index);
					pageView = 
							this.inflater.inflate(R.layout.city_weather_data_display, null);
					bindWeatherData(weatherEntity, pageView);
				}
				addView(pageView, index, layoutParams);
			}
			// Snaps to GAPP's index. Before layout the width is 0, so snapToScreen returns at
			// once, and onMeasure later scrolls to the right page.
			currentScreen = GAPP.getCurrentCityIndex();
			snapToScreen(this.currentScreen);
		}
	}

	@Override
	public void computeScroll() {
		// While the Scroller is still animating, this moves to its current position and requests
		// another frame. Once it finishes, the last scrollTo has left the view on the target page.
		if (this.scroller.computeScrollOffset()) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The gesture is taken from the children once a horizontal drag passes touchSlop, or when
		// a down arrives while a snap animation is still running.
		Log.i("ScrollLayout", "onInterceptTouchEvent-slop:" + touchSlop);

		int action = event.getAction();
		// Once scrolling has started, later moves are claimed without being measured again.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (touchState == TOUCH_STATE_SCROLLING)) {
			return true;
		}

		float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			touchState = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance counts. With a slop of 16 px, a 20 px sideways move starts
			// scrolling, but vertical movement never does.
			int deltaX = (int) Math.abs(lastMotionX - x);
			if (deltaX > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}

		return touchState != TOUCH_STATE_REST;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places visible children side by side from x = 0 at their measured sizes, so page i
		// starts at i times the width. Gone children take no space.
		int childLeft = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth,
						childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	/**
	 * Each page is measured with the workspace's own specs, so both must be EXACTLY or this
	 * throws. Afterwards it jumps to GAPP's current index with no animation, so an index changed
	 * elsewhere shows on the next measure.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.i("ScrollLayout", "onMeasure");

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		currentScreen = GAPP.getCurrentCityIndex();
		Log.i("ScrollLayout", "moving to screen " + currentScreen);
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A VelocityTracker is obtained lazily for each gesture. ACTION_UP recycles it and clears
		// the field, so the next gesture gets a fresh one.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		int action = event.getAction();
		float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.i("ScrollLayout", "event down!");
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// Scrolls opposite to the finger: a finger moving 30 px left gives deltaX 30 and
			// scrolls the content 30 px right.
			int deltaX = (int) (lastMotionX - x);

			lastMotionX = x;
			scrollBy(deltaX, 0);
			break;

		case MotionEvent.ACTION_UP:
			Log.i("ScrollLayout", "event : up");

			VelocityTracker velocityTracker = this.velocityTracker;
			// With 1000 as the unit, velocity is measured in pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();

			Log.i("ScrollLayout", "velocityX:" + velocityX);
			// A fling faster than 600 px/s moves one page, provided that page exists. A positive
			// velocity (finger moving right) goes to the previous page and a negative one to the
			// next.
			if ((velocityX > 600) && (currentScreen > 0)) {
				Log.i("ScrollLayout", "snap left");
				snapToScreen(currentScreen - 1);
			} else if ((velocityX < -600)
					&& (currentScreen < getChildCount() - 1)) {
				Log.i("ScrollLayout", "snap right");
				snapToScreen(currentScreen + 1);
			} else {
				// Otherwise it rounds to the nearest page: with width 400 and scrollX 650, (650 +
				// 200) / 400 = 2.
				int width = getWidth();
				snapToScreen((getScrollX() + width / 2) / width);
			}

			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = TOUCH_STATE_REST;
			break;

		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;
			break;

		default:
			break;
		}

		// Every event is consumed, so the rest of the gesture keeps arriving here.
		return true;
	}
}
