// Stand-in written for this project (the map SDK is not served here): what one trace is drawn with (points in Mercator, line style, animation flag).
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class ae {

    public final an base;
    public List<GeoPoint> points;
    public ap line;
    /** Animation on. */
    public boolean c;

    public ae(an base) {
        this.base = base;
    }

    public void a(List<GeoPoint> points) {
        this.points = points;
    }

    public void a(ap line) {
        this.line = line;
    }
}
