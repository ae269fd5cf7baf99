/*
 * Tracks one gift's picture cache state and a finished flag, with an optional listener. The gift
 * constructor checks at once whether the cached picture file exists and is non-empty.
 * showGiftIfCached opens GiftShowActivity only when it is. markFinished stores sortOrder plus one
 * through GiftManager.
 */
package com.prisario.appwall;

import android.content.Context;
import android.content.Intent;

import com.prisario.appwall.util.GiftStatusListener;
import com.prisario.appwall.util.GiftUtil;

import java.io.File;

public final class GiftStatus {

	private GiftEntity gift;
	private boolean cached;
	private boolean finished;
	private boolean ready;
	private GiftStatusListener listener;

	public GiftStatus(GiftEntity gift) {
		ready = true;
		this.gift = gift;
		checkCache();
	}

	public final void checkCache() {
		File file = new File(GiftUtil.getCacheFilePath(gift.getPicturePath()));
		// A directory or a zero-length file counts as not cached.
		cached = file.isFile() && file.exists() && file.length() > 0L;
	}

	public final void showGiftIfCached(Context context) {
		if (this.cached) {
			Intent intent = new Intent();
			intent.setClass(context, GiftShowActivity.class);
			// NEW_TASK lets a non-Activity context start it; SINGLE_TOP reuses an instance already
			// on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * gift stays null here, so checkCache, showGiftIfCached and markFinished need an instance
	 * built with a gift.
	 */
	public GiftStatus() {
		ready = true;
	}

	public final void setListener(GiftStatusListener listener) {
		this.listener = listener;
	}

	public final void setCached(boolean cached) {
		this.cached = cached;
		if (listener != null) {
			if (cached) {
				GiftStatusListener current = listener;
			} else {
				GiftStatusListener current = listener;
			}
		}
	}

	public final GiftEntity getGift() {
		return this.gift;
	}

	public final boolean isCached() {
		return cached;
	}

	public final boolean isFinished() {
		return this.finished;
	}

	public final void markFinished() {
		finished = true;
		GiftManager.getInstance().saveShownCount(gift, gift.getSortOrder() + 1);
		if (listener != null) {
			GiftStatusListener current = listener;
		}
	}

	public final void reset() {
		ready = true;
		if (listener != null) {
			// Only the listener is told; cached and finished keep their values.
			listener.onReset();
		}
	}

}
