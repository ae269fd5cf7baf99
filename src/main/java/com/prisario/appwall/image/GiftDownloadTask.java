/*
 * Background task that makes sure a gift's picture is in the file cache, downloading it if it is
 * absent. It then passes the outcome to GiftStatus.setCached on the UI thread.
 */
package com.prisario.appwall.image;

import android.os.AsyncTask;

import com.prisario.appwall.GiftStatus;
import com.prisario.appwall.util.GiftUtil;

import java.io.File;

final class GiftDownloadTask extends AsyncTask {

	private GiftStatus status;

	public GiftDownloadTask(GiftStatus status) {
		this.status = status;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Boolean result;

		File cacheFile = new File(GiftUtil.getCacheFilePath(status.getGift().getPicturePath()));
		// An existing file counts as success without checking its size.
		if (cacheFile.exists()) {
			result = true;
		} else {
			result = ImageLoader.downloadFile(status.getGift().getPicturePath());
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		status.setCached(((Boolean) result).booleanValue());
	}

}
