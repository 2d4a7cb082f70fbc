/*
 * Stand-in for AMap's com.amap.api.services.geocoder.GeocodeQuery (of com.amap.api:search, left
 * out of the build): an address and the city to look it up in (may be null or empty).
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
