/*
 * Click handler that sends any click on its view to the held GiftActivity's back-press handling.
 */
package com.prisario.appwall;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final GiftActivity activity;

	BackClickListener(GiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}

}
