package com.prisario.appwall;

/**
 * Layout resource id.
 */
public final class GiftLayouts {

	public static final int giftLayout;

	static {
		giftLayout = 2130968576;
	}

}
