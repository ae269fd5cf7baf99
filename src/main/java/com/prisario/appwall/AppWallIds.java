/*
 * Holds the resource ids of the app wall's views as constants; GiftActivity finds its back button
 * and gift list through them, and GiftShowActivity finds its picture, texts and buttons.
 */
package com.prisario.appwall;

import local.weather.forecast.pro.R;

/**
 * View ids of the app wall's layouts.
 */
public final class AppWallIds {

	public static final int giftIcon = R.id.gift_icon;
	public static final int giftTitle = R.id.gift_title;
	public static final int giftBadge = R.id.gift_badge;
	public static final int giftList = R.id.gift_list;
	public static final int giftBack = R.id.gift_back;
	/**
	 * The show ids below belong to the single-gift screen.
	 */
	public static final int showPicture = R.id.gift_show_picture;
	public static final int showTitle = R.id.gift_show_title;
	public static final int showDetails = R.id.gift_show_details;
	public static final int showInstall = R.id.gift_show_install;
	public static final int showToggle = R.id.gift_show_toggle;
	public static final int showClose = R.id.gift_show_close;

}
