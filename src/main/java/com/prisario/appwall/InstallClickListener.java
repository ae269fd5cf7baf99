/*
 * Install button handler. If the details are open, a click only hides them. Otherwise it closes
 * the screen, tries to open the gift in a store, shows a toast if none is found, and marks the
 * package as used.
 */
package com.prisario.appwall;

import android.view.View;
import android.widget.Toast;

import com.prisario.appwall.util.GiftUtil;

final class InstallClickListener implements View.OnClickListener {

	final GiftShowActivity activity;

	InstallClickListener(GiftShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.detailsView.getVisibility() == View.VISIBLE) {
			activity.detailsView.setVisibility(View.GONE);
		} else {
			GiftEntity gift = activity.giftStatus.getGift();
			activity.finish();
			if (!GiftUtil.openGift(activity, gift)) {
				Toast.makeText(activity, "AppStore is not found!", Toast.LENGTH_SHORT).show();
			}
			GiftManager.getInstance().markUsed(gift.getPackageName());
		}
	}

}
