/*
 * Click handler that closes the held GiftShowActivity by calling finish on any click.
 */
package com.prisario.appwall;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final GiftShowActivity activity;

	FinishClickListener(GiftShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
