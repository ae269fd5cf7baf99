/*
 * Runnable that closes a GiftDialog and opens GiftActivity. When the layout has URLs, it also
 * records the second file name as used and tries to open those URLs, showing a toast if no store
 * app handles them.
 */
package com.prisario.appwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.prisario.appwall.dialog.GiftDialog;
import com.prisario.appwall.util.GiftUtil;

final class GiftLauncher implements Runnable {

	final AppWallLayout layout;

	private final Context context;

	private final GiftDialog dialog;

	GiftLauncher(AppWallLayout layout, GiftDialog dialog, Context context) {
		this.layout = layout;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void run() {

		// A failure to dismiss is only logged, so the activity still starts.
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(context, GiftActivity.class);
		// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("autoSkip", false);
		context.startActivity(intent);

		if (layout.urls != null) {
			GiftManager.getInstance().markUsed(layout.urls.getSecondFileName());
			if (!GiftUtil.openUrl(layout.getContext(), layout.urls)) {
				Toast.makeText(layout.getContext(), "AppStore is not found!", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
