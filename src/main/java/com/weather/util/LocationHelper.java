/*
 * Turns a latitude/longitude pair into a LocationInfo named after the Geocoder's locality, and
 * reports whether the device clock is in daytime hours.
 */
package com.weather.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.format.Time;

import com.b.a.LocationInfo;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocationHelper {

	/**
	 * Latitude and longitude are stored as text; only the name comes from the geocoder.
	 */
	public static LocationInfo getLocationInfo(Context context, double latitude, double longitude)
	{                             
		String locality = null;
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());  //定位大概城市用
		List<Address> locList = null;
		try
		{
		locList = geocoder.getFromLocation(latitude, longitude, 1);
		}
		catch (IOException e)
		{
		e.printStackTrace();
		}
		if((locList != null) && (locList.size() > 0))//长度大于0
		{
			
		// Only the last address's locality survives the loop, and at most one address is
		// requested. If the lookup throws or finds nothing, the name stays null.
		for(int i = 0 ;i<locList.size();i++){
		locality = locList.get(i).getLocality();
		}
		
		}
		LocationInfo locationInfo = new LocationInfo();
		locationInfo.setName(locality);
		locationInfo.setLatitude(String.valueOf(latitude));
		locationInfo.setLongitude(String.valueOf(longitude));
		return locationInfo;
	}
	
	public static boolean isDaytime()
	{
		Time t= new Time();
		t.setToNow();
		
		// Daytime is 07:00 through 17:59, local time.
		return (t.hour>=7) && (t.hour<18);
	}

}
