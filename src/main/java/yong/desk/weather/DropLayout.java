package yong.desk.weather;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.util.DisplayUtils;

/**
 * Pull-to-refresh around a page: pulled down while its content is at the top and released past
 * the threshold, it runs the listener's onRefresh off the UI thread, then onRefreshFinished on it.
 * A tip line above the content shows the text given to setUpdateTip.
 */
public class DropLayout extends LinearLayout {
	private RefreshListener refreshListener;
	private TextView tipView;
	private float downY;
	private boolean pulling;
	private boolean refreshing;
	private final int touchSlop;
	private final int threshold;
	private final Handler handler = new Handler();

	public DropLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = DisplayUtils.dipToPx(context, 60);
		tipView = new TextView(context);
		tipView.setVisibility(View.GONE);
		addView(tipView, 0);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setUpdateTip(String text) {
		tipView.setText(text);
		tipView.setVisibility(View.VISIBLE);
	}

	/**
	 * The content is at its top when none of the children can scroll further up.
	 */
	private boolean isAtTop() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).canScrollVertically(-1))
				return false;
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
			pulling = event.getY() - downY > touchSlop && isAtTop();
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float distance = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			setPadding(0, (int) Math.max(0, distance / 2), 0, 0);
			return true;
		case MotionEvent.ACTION_UP:
			setPadding(0, 0, 0, 0);
			if (distance / 2 >= threshold && !refreshing && refreshListener != null) {
				startRefresh();
			}
			pulling = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			setPadding(0, 0, 0, 0);
			pulling = false;
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void startRefresh() {
		refreshing = true;
		final RefreshListener listener = refreshListener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onRefresh();
				handler.post(new Runnable() {
					@Override
					public void run() {
						refreshing = false;
						listener.onRefreshFinished();
					}
				});
			}
		}).start();
	}
}
