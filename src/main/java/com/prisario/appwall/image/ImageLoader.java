package com.prisario.appwall.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.prisario.appwall.GiftStatus;
import com.prisario.appwall.util.GiftUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Loads bitmaps from a disk cache or the network, using three pools: 2 threads for display, 2 for
 * preload and 1 for local decoding. Idle threads stop after 10 s.
 */
public class ImageLoader {

	private static ThreadPoolExecutor displayExecutor = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS,
			new LinkedBlockingDeque());
	/**
	 * Synchronized, since task threads write to it while the UI thread reads it.
	 */
	static Map memoryCache;
	private static ThreadPoolExecutor preloadExecutor;
	private static ThreadPoolExecutor localExecutor;

	static {
		preloadExecutor = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, new LinkedBlockingDeque());
		preloadExecutor.allowCoreThreadTimeOut(true);
		displayExecutor.allowCoreThreadTimeOut(true);

		localExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingDeque());
		localExecutor.allowCoreThreadTimeOut(true);

		memoryCache = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * Blocks the caller. It checks memory first, then the disk file, and never the network. A
	 * failed decode stores a reference to null.
	 */
	public static Bitmap getBitmap(String url) {
		SoftReference reference = (SoftReference) memoryCache.get(url);
		Bitmap bitmap = null;
		if (reference != null) {
			bitmap = (Bitmap) reference.get();
			if ((bitmap != null) && (!bitmap.isRecycled())) {
				return bitmap;
			}
		}

		bitmap = BitmapFactory.decodeFile(GiftUtil.getCacheFilePath(url));
		memoryCache.put(url, new SoftReference(bitmap));

		return bitmap;
	}

	/**
	 * The tag marks which URL the view expects, so a late result for an old URL is dropped.
	 */
	public static void display(ImageView imageView, String url) {
		if (imageView != null)
			imageView.setTag(url);

		SoftReference reference = (SoftReference) memoryCache.get(url);
		Bitmap bitmap = null;
		if (reference != null) {
			bitmap = (Bitmap) reference.get();
			if ((bitmap != null) && (!bitmap.isRecycled())) {
				if (imageView != null)
					imageView.setImageBitmap(bitmap);

				return;
			}
		}

		// A null view with a file already on disk means there is nothing to do, so no task is
		// started.
		File file = new File(GiftUtil.getCacheFilePath(url));
		if (file.exists()) {
			if (imageView != null) {
				new BitmapLoadTask(imageView, url).executeOnExecutor(localExecutor, new Void[0]);
			}

		} else {
			// Without a view the download only preloads, so it goes to the preload pool.
			new BitmapLoadTask(imageView, url)
					.executeOnExecutor(imageView == null ? preloadExecutor : displayExecutor, new Void[0]);
		}
	}

	public static void prepareGiftFile(GiftStatus status) {
		new GiftDownloadTask(status).executeOnExecutor(preloadExecutor, new Integer[0]);
	}

	/**
	 * Returns true if the cache file already exists or the download succeeded. It downloads to a
	 * ".temp" file of its thread and renames it, so a partial file never appears as the cache file.
	 */
	public static boolean downloadFile(String url) {
		boolean result = false;

		String filePath = GiftUtil.getCacheFilePath(url);
		File file = new File(filePath);
		// Each thread writes its own temp file, so two downloads of the same URL never share one.
		File tempFile = new File(filePath + "." + Thread.currentThread().getId() + ".temp");

		if (!file.exists()) {
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			try {
				HttpClient client = new DefaultHttpClient();
				// 10000 ms connection timeout; no read timeout is set.
				client.getParams().setParameter("http.connection.timeout", Integer.valueOf(10000));
				HttpResponse response = client.execute(new HttpGet(url));
				// Any status other than 200 gives false and writes nothing.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					inputStream = response.getEntity().getContent();
					boolean created;
					// Locked on the class so two downloads do not clash while the folder and the
					// temp file are made.
					synchronized (ImageLoader.class) {
						if (!tempFile.getParentFile().exists())
							tempFile.getParentFile().mkdirs();

						if (tempFile.exists())
							tempFile.delete();

						created = tempFile.createNewFile();
					}
					if (created) {
						// write to the temporary file first, then move it over the cache file
						outputStream = new FileOutputStream(tempFile);
						byte[] buffer = new byte[1024];
						int length;
						while ((length = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, length);
						}
						outputStream.flush();

						// A failed rename deletes the temp file and returns false.
						synchronized (ImageLoader.class) {
							if (tempFile.renameTo(file)) {
								result = true;
							} else {
								tempFile.delete();
							}
						}
					}
				}
			} catch (Exception e) {
				// On error, the partial temp file is removed.
				e.printStackTrace();
				if (tempFile.exists())
					tempFile.delete();
			} finally {
				GiftUtil.closeQuietly(inputStream);
				GiftUtil.closeQuietly(outputStream);
			}
		} else {
			result = true;
		}
		return result;
	}
}
