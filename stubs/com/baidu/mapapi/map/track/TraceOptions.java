// Stand-in written for this project (the map SDK is not served here): what a trace is made of.
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class TraceOptions {

    private List<LatLng> points;
    private int color;
    private int width;
    private int animationTime;

    public TraceOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public TraceOptions color(int color) {
        this.color = color;
        return this;
    }

    public TraceOptions width(int width) {
        this.width = width;
        return this;
    }

    /** @param animationTime milliseconds; 0 draws the trace at once */
    public TraceOptions animationTime(int animationTime) {
        this.animationTime = animationTime;
        return this;
    }

    public TraceOverlay getOverlay() {
        return new TraceOverlay(points, color, width, animationTime);
    }
}
