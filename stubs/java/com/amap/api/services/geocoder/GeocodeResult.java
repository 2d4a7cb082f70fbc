/*
 * Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult (of com.amap.api:search, left
 * out of the build): the matches of one query, an empty list when nothing matched.
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> geocodeAddressList;

    GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
