package com.weather.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public final class DisplayUtils {

	/**
	 * Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15.
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

}
