// Stand-in written for this project (the map SDK is not served here): latitude/longitude to and from Mercator metres (spherical Mercator,
// earth radius 6378137 m).
package com.baidu.mapapi.model;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class CoordUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    public static GeoPoint ll2mc(LatLng point) {
        double x = EARTH_RADIUS * Math.toRadians(point.longitude);
        double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(point.latitude) / 2));
        return new GeoPoint(y, x);
    }

    public static LatLng mc2ll(GeoPoint point) {
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(point.y / EARTH_RADIUS)) - Math.PI / 2);
        double longitude = Math.toDegrees(point.x / EARTH_RADIUS);
        return new LatLng(latitude, longitude);
    }
}
