/*
 * Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch (of com.amap.api:search, left
 * out of the build because AMap's web service can't be reached: it answered every query with
 * rCode 1804). It looks the address up in the place list places.txt beside it and answers
 * onGeocodeSearched later on the main thread: rCode 1000 with the matching place, or rCode 1000
 * with an empty list when no place matches (as AMap answers an unknown address).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    /** places.txt, read once: each entry is city, district, street, latitude, longitude. */
    private static List<String[]> places;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener onGeocodeSearchListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        onGeocodeSearchListener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
                String[] place = find(query.getLocationName(), query.getCity());
                if (place != null) {
                    found.add(new GeocodeAddress(place[0] + place[1] + place[2],
                            new LatLonPoint(Double.parseDouble(place[3]), Double.parseDouble(place[4]))));
                }
                if (onGeocodeSearchListener != null) {
                    onGeocodeSearchListener.onGeocodeSearched(new GeocodeResult(found), 1000);
                }
            }
        });
    }

    /**
     * The first place whose street is named in the address and, when a city is given, that lies
     * in that city ("杭州" and "杭州市" are the same city); null when none.
     */
    private static String[] find(String locationName, String city) {
        if (locationName == null) {
            return null;
        }
        String cityName = city == null ? "" : trimCity(city.trim());
        for (String[] place : places()) {
            if (!cityName.isEmpty() && !trimCity(place[0]).equals(cityName)) {
                continue;
            }
            if (locationName.contains(place[2])) {
                return place;
            }
        }
        return null;
    }

    private static String trimCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static synchronized List<String[]> places() {
        if (places == null) {
            List<String[]> list = new ArrayList<String[]>();
            InputStream in = GeocodeSearch.class.getResourceAsStream("places.txt");
            if (in == null) {
                throw new IllegalStateException("places.txt is not on the class path");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] place = line.split("\\s*,\\s*");
                    if (place.length != 5) {
                        throw new IllegalStateException("places.txt: not city,district,street,lat,lon: " + line);
                    }
                    list.add(place);
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.txt", e);
            }
            places = list;
        }
        return places;
    }
}
