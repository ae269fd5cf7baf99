package com.prisario.appwall.image;

import android.os.AsyncTask;

import com.prisario.appwall.GiftStatus;
import com.prisario.appwall.util.GiftUtil;

import java.io.File;

/**
 * Makes sure a gift's picture is on disk, then reports the result through setCached on the UI
 * thread.
 */
final class GiftDownloadTask extends AsyncTask {

	private GiftStatus gift;

	public GiftDownloadTask(GiftStatus gift) {
		this.gift = gift;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Boolean result;

		String cachePath = GiftUtil.getCacheFilePath(gift.getGift().getPicturePath());
		File cacheFile = new File(cachePath);
		if (cacheFile.exists()) {
			result = true;
		} else {
			result = ImageLoader.downloadFile(gift.getGift().getPicturePath());
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		gift.setCached(((Boolean) result).booleanValue());
	}

}
