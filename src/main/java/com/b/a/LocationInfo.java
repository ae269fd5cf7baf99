package com.b.a;

/**
 * Plain holder for a location's country, name and region; every field starts null and any of them
 * may be set back to null.
 */
public final class LocationInfo {
	private String country;
	private String name;
	private String region;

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
     * @return name of Country
     */
    public final String getCountry() {
		return country;
	}
    /**
     * @param country - country name to store, or null
     */
    public final void setCountry(String country) {
		this.country = country;
	}
    /**
     * @return name of region
     */
    public final String getRegion() {
		return region;
	}
    /**
     * @param region String to store, or null
     */
    public final void setRegion(String region) {
		this.region = region;
	}

}
