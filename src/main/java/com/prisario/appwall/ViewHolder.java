/*
 * Caches a gift row's badge, icon and title views so GiftAdapter skips repeated lookups.
 */
package com.prisario.appwall;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	final GiftAdapter adapter;

	ImageView badge;
	ImageView icon;
	TextView title;

	ViewHolder(GiftAdapter adapter) {
		this.adapter = adapter;
	}

}
