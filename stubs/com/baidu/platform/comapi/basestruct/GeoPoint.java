// Stand-in written for this project (the map SDK is not served here): a point in Mercator metres, northing first (as LatLng takes latitude first).
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {

    public final double y;
    public final double x;

    public GeoPoint(double y, double x) {
        this.y = y;
        this.x = x;
    }
}
