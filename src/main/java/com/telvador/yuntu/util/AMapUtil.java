package com.telvador.yuntu.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图坐标转换
 */
public class AMapUtil {

    /**
     * 把搜索结果的 LatLonPoint 转成地图用的 LatLng。
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
