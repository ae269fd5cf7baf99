/*
 * Background task that loads one image for ImageLoader. It shows the placeholder first, then
 * decodes the cached file or downloads it, and puts any decoded bitmap in the shared memory cache
 * as a soft reference. On the UI thread it reports a fresh download to GiftManager. It sets the
 * bitmap only if the view's tag still equals this URL.
 */
package com.prisario.appwall.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.prisario.appwall.GiftDrawables;
import com.prisario.appwall.GiftManager;
import com.prisario.appwall.util.GiftUtil;

import java.io.File;
import java.lang.ref.SoftReference;

final class BitmapLoadTask extends AsyncTask {

	private String url;
	private ImageView imageView;
	/**
	 * Set when downloadFile returns true, which also happens if another thread has already made
	 * the file.
	 */
	private boolean downloaded;

	public BitmapLoadTask(ImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Bitmap bitmap = null;

		String filePath = GiftUtil.getCacheFilePath(url);
		File file = new File(filePath);

		// If the file exists but cannot be decoded, it is deleted and downloaded again, since
		// downloadFile returns true without fetching when the file already exists.
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(filePath);
			if (bitmap != null) {
				ImageLoader.memoryCache.put(url, new SoftReference(bitmap));
				return bitmap;
			}
			file.delete();
		}

		if (ImageLoader.downloadFile(url)) {
			downloaded = true;
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap != null) {
					ImageLoader.memoryCache.put(url, new SoftReference(bitmap));
					return bitmap;
				}
			}
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;

		if ((downloaded) && (bitmap != null) && (url != null)) {
			GiftManager.getInstance().markDownloaded(url);
		}

		// The tag check keeps a recycled row from showing an older request's image. If the row now
		// holds another URL, the bitmap is not applied.
		if ((bitmap != null) && (imageView != null) && (url != null) && (url.equals(imageView.getTag()))) {
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected final void onPreExecute() {
		if (imageView != null)
			imageView.setImageResource(GiftDrawables.placeholderIcon);
	}

}
