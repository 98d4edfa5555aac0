/*
 * Computes great-circle distance in kilometres with the haversine formula.
 */
package com.eldero.android.platform.util;

/**
 * 两个经纬度之间的距离
 */
public class DistanceUtil {

    /** 地球平均半径，公里 */
    private static final double EARTH_RADIUS = 6371.0;

    /**
     * 两点间的球面距离（公里）
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(lng2) - Math.toRadians(lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Example: points one degree of latitude apart on the same meridian give a = sin²(0.5°),
        // so the result is 6371 × π/180 ≈ 111.2 km.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
