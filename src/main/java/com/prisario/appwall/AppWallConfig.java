/*
 * Holds app wall settings with defaults of a 4-column by 5-row grid, enabled, no auto-play and a
 * one-day interval. clearShown and resetShownCount return the same object, so calls can be
 * chained.
 */
package com.prisario.appwall;

import android.text.format.DateUtils;

public final class AppWallConfig {

	private boolean shown = false;
	private int shownCount;
	private boolean forceShow;

	private int columnCount = 4;
	private int rowCount = 5;

	private boolean loading = false;

	private boolean enabled = true;

	private boolean autoPlay = false;
	/**
	 * DateUtils.DAY_IN_MILLIS is 86,400,000 ms.
	 */
	private long intervalMillis = DateUtils.DAY_IN_MILLIS;

	public final boolean isShown() {
		return shown;
	}

	public final AppWallConfig clearShown() {
		this.shown = false;
		return this;
	}

	public final boolean isAutoPlay() {
		return autoPlay;
	}

	public final int getColumnCount() {
		return columnCount;
	}

	public final long getIntervalMillis() {
		return this.intervalMillis;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final int getShownCount() {
		return this.shownCount;
	}

	public final AppWallConfig resetShownCount() {
		this.shownCount = 0;
		return this;
	}

	public final boolean isForceShow() {
		return forceShow;
	}

}
