package com.prisario.appwall.util;

/**
 * Told when a gift's status is reset.
 */
public interface GiftStatusListener {

	void onReset();

}
