/*
 * Stand-in for AMap's com.amap.api.services.geocoder.GeocodeAddress (of com.amap.api:search, left
 * out of the build): one match of a geocode, made by GeocodeSearch from its place list.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String formatAddress;
    private final LatLonPoint latLonPoint;

    GeocodeAddress(String formatAddress, LatLonPoint latLonPoint) {
        this.formatAddress = formatAddress;
        this.latLonPoint = latLonPoint;
    }

    /** City, district and street of the matched place, e.g. "杭州市西湖区文三路". */
    public String getFormatAddress() {
        return formatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
