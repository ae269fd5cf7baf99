/*
 * A ViewPager that decides once per gesture whether its parent may intercept touches. On the first
 * move after a down, an upward drag flatter than 45 degrees asks the parent not to intercept. That
 * decision stays locked until up or cancel, which lets the parent intercept again.
 */
package yong.desk.weather.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>改善用于天气图像显示的ViewPager</p>
 * 
 */
public class InsideViewPager extends ViewPager {
	boolean locked = false;
	float downX, downY;

	public InsideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InsideViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.getParent().requestDisallowInterceptTouchEvent(false);
			if (!locked) {
				downX = ev.getX();
				downY = ev.getY();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (!locked) {
				// slope is |dy/dx|. A purely vertical move gives infinity, or NaN when nothing
				// moved, and both fail the < 1.0 test.
				float slope = Math.abs((ev.getY() - downY) / (ev.getX() - downX));
				this.getParent()
						.requestDisallowInterceptTouchEvent(
								(ev.getY() < downY) && (slope < 1.0) ? true : false);
				locked = true;
			}
		} else {
			locked = false;
			this.getParent().requestDisallowInterceptTouchEvent(false);
		}
		return super.onTouchEvent(ev);
	}
}
