/*
 * Click handler that flips the details view of the held GiftShowActivity between visible and gone.
 * A view that is INVISIBLE is also made VISIBLE.
 */
package com.prisario.appwall;

import android.view.View;

final class ToggleDetailsClickListener implements View.OnClickListener {

	final GiftShowActivity activity;

	ToggleDetailsClickListener(GiftShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.detailsView.getVisibility() == View.VISIBLE)
			activity.detailsView.setVisibility(View.GONE);
		else
			activity.detailsView.setVisibility(View.VISIBLE);
	}

}
