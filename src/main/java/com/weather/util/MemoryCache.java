/*
 * An LRU cache of the given maximum size that records which CacheManager created it.
 */
package com.weather.util;

final class MemoryCache extends android.support.v4.util.LruCache {

	final CacheManager owner;

	MemoryCache(CacheManager owner, int memoryCacheSize) {
		super(memoryCacheSize);
		this.owner = owner;
	}

}
