/*
 * Callback that receives one string result through onResult.
 */
package com.prisario.appwall;

public interface ResultCallback {

	void onResult(String result);

}
