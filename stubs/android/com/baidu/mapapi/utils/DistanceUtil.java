// Stand-in for Baidu Map SDK's DistanceUtil (com.baidu.mapapi.utils), which no registry serves: the great-circle
// (haversine) distance in metres on the mean-radius Earth.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public final class DistanceUtil {
    private DistanceUtil() {
    }

    public static double getDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2), sinLng = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }
}
