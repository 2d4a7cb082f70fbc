/*
 * Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult (of com.amap.api:search, left
 * out of the build). The app never asks for a reverse geocode, so none is ever made; the type is
 * here for OnGeocodeSearchListener.onRegeocodeSearched.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
