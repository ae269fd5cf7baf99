package com.prisario.appwall;

import android.content.Context;
import android.content.SharedPreferences;

import com.weather.util.WeatherDownloader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yong.desk.weather.GAPP;

/**
 * Holds the app wall's gifts, read once from the ad server at the appwall.url setting (unset, the
 * wall is empty), and what has been used, shown and downloaded, kept in SharedPreferences.
 */
public final class GiftManager {

	private static GiftManager instance;
	private final SharedPreferences prefs;
	private List gifts;
	/**
	 * The gift that GiftShowActivity shows next.
	 */
	GiftStatus showing;

	private GiftManager() {
		prefs = GAPP.appContext.getSharedPreferences("appwall", Context.MODE_PRIVATE);
	}

	public static synchronized GiftManager getInstance() {
		if (instance == null)
			instance = new GiftManager();
		return instance;
	}

	/**
	 * Reads the list from the network on first call, so callers run it off the UI thread.
	 */
	public synchronized List getGifts() {
		if (gifts == null) {
			List list = new ArrayList();
			String url = System.getProperty("appwall.url");
			String json = url == null ? null : new WeatherDownloader().download(url);
			if (json != null) {
				try {
					JSONArray array = new JSONArray(json);
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						GiftEntity gift = new GiftEntity();
						gift.setTitle(item.getString("title"));
						gift.setDetails(item.getString("details"));
						gift.setPackageName(item.getString("packageName"));
						gift.setMarketUrl(item.getString("marketUrl"));
						gift.setIconPath(item.getString("iconPath"));
						gift.setPicturePath(item.getString("picturePath"));
						gift.setSortOrder(i);
						list.add(gift);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			gifts = list;
		}
		return gifts;
	}

	/**
	 * The first gift whose package has not been marked used, or null.
	 */
	public GiftEntity nextGift() {
		Set used = prefs.getStringSet("used", new HashSet());
		for (Object gift : getGifts()) {
			if (!used.contains(((GiftEntity) gift).getPackageName()))
				return (GiftEntity) gift;
		}
		return null;
	}

	public void markUsed(String name) {
		Set used = new HashSet(prefs.getStringSet("used", new HashSet()));
		used.add(name);
		prefs.edit().putStringSet("used", used).commit();
	}

	public void saveShownCount(GiftEntity gift, int count) {
		prefs.edit().putInt("shown_" + gift.getPackageName(), count).commit();
	}

	public void markDownloaded(String url) {
		prefs.edit().putBoolean("downloaded_" + url, true).commit();
	}

}
