package com.prisario.appwall;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prisario.appwall.dialog.GiftDialog;

import local.weather.forecast.pro.R;

/**
 * The app wall's entry in its dialog; a tap launches the wall.
 */
public final class AppWallLayout extends TextView {

	/**
	 * Store URLs to follow after the wall opens; null unless set.
	 */
	AppWallUrl urls;

	public AppWallLayout(Context context, final GiftDialog dialog) {
		super(context);
		setText(R.string.app_wall);
		setGravity(Gravity.CENTER);
		setPadding(48, 48, 48, 48);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				post(new GiftLauncher(AppWallLayout.this, dialog, getContext()));
			}
		});
	}

}
