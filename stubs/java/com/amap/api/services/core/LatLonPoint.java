/*
 * Stand-in for AMap's com.amap.api.services.core.LatLonPoint (of com.amap.api:search, left out of
 * the build because its web service can't be reached): a latitude and longitude.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
