package com.prisario.appwall.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.prisario.appwall.AppWallUrl;
import com.prisario.appwall.GiftEntity;

import java.io.Closeable;
import java.io.IOException;

/**
 * File and store helpers for the app wall.
 */
public final class GiftUtil {

	/**
	 * Each URL has its own file under external storage, named by the URL's hash.
	 */
	public static String getCacheFilePath(String url) {
		return Environment.getExternalStorageDirectory() + "/appwall/" + Integer.toHexString(url.hashCode());
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null)
				closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean openGift(Context context, GiftEntity gift) {
		return view(context, gift.getMarketUrl());
	}

	/**
	 * Tries the first URL, then the second.
	 */
	public static boolean openUrl(Context context, AppWallUrl urls) {
		return view(context, urls.getFirstUrl()) || view(context, urls.getSecondUrl());
	}

	/**
	 * False when the URL is empty or nothing handles it.
	 */
	private static boolean view(Context context, String url) {
		if (url == null || url.length() == 0)
			return false;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent.resolveActivity(context.getPackageManager()) == null)
			return false;
		context.startActivity(intent);
		return true;
	}

}
