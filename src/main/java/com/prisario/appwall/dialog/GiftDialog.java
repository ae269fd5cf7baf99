/*
 * Builds a title-less dialog whose only content is an AppWallLayout; the layout is given this
 * dialog so its tap handler can use it.
 */
package com.prisario.appwall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.prisario.appwall.AppWallLayout;

/**
 * Dialog holding the app wall's entry.
 */
public final class GiftDialog extends Dialog {

	public GiftDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new AppWallLayout(context, this));
	}

}
