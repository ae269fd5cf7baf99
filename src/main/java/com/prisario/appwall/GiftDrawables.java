/*
 * Holds the resource id of the placeholder icon that BitmapLoadTask shows while an image loads.
 */
package com.prisario.appwall;

public final class GiftDrawables {

	public static final int placeholderIcon;

	static {
		placeholderIcon = 2130837587;
	}

}
