/*
 * Asks GiftManager for the next gift and opens it in the held GiftActivity; a null gift is
 * skipped.
 */
package com.prisario.appwall;

final class GiftLoadRunnable implements Runnable {

	final GiftActivity activity;

	GiftLoadRunnable(GiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		GiftEntity gift = GiftManager.getInstance().nextGift();
		if (gift != null)
			activity.openGift(gift);
	}

}
