/*
 * Keeps one lazily created shared instance; init must run first to set the context, build an
 * in-memory LRU cache and start a three-thread pool.
 */
package com.weather.util;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CacheManager {
	private static CacheManager instance;
	private Context context;
	private android.support.v4.util.LruCache cache;
	private Executor executor;

	private CacheManager() {
	}
	
	public static CacheManager getInstance() {
		if(instance == null) {
			instance = new CacheManager();
		}
		
		return instance;
	}
	
	public void init(Context context) {
		this.context = context;
		
		// The heap limit is cast to int before dividing, e.g. a 268435456-byte heap gives
		// 33554432.
		int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
		cache = new MemoryCache(this, memoryCacheSize);
		executor = Executors.newFixedThreadPool(3);
	}

}
