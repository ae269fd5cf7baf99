package com.b.a;

/**
 * Plain holder for a location's name, latitude and longitude (both as text); every field starts
 * null and any of them may be set back to null.
 */
public final class LocationInfo {
	private String longitude;
	private String name;
	private String latitude;

    /**
     * @return Name of Location
     */
	public final String getName() {
		return name;
	}
    /**
     * @param name - to store Name of Location, or null
     */
    public final void setName(String name) {
		this.name = name;
	}
    /**
     * @return longitude, as text
     */
    public final String getLongitude() {
		return longitude;
	}
    /**
     * @param longitude - longitude as text, or null
     */
    public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}
    /**
     * @return latitude, as text
     */
    public final String getLatitude() {
		return latitude;
	}
    /**
     * @param latitude - latitude as text, or null
     */
    public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

}
