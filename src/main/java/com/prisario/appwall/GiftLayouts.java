/*
 * Holds three layout resource ids; GiftAdapter inflates giftItem for each row.
 */
package com.prisario.appwall;

import local.weather.forecast.pro.R;

public final class GiftLayouts {

	public static final int giftLayout;
	public static final int giftItem;
	public static final int giftShow;

	static {
		giftLayout = 2130968576;
		giftItem = R.layout.gift_item;
		giftShow = R.layout.gift_show;
	}

}
