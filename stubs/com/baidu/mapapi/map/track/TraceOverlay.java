// Stand-in written for this project (the map SDK is not served here): a trace on the map.
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.map.a.b;

import java.util.List;

public final class TraceOverlay {

    public b mListener;

    private final List<LatLng> points;
    private final int color;
    private final int width;
    private final int animationTime;

    TraceOverlay(List<LatLng> points, int color, int width, int animationTime) {
        this.points = points;
        this.color = color;
        this.width = width;
        this.animationTime = animationTime;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public int getAnimationTime() {
        return animationTime;
    }

    public void remove() {
        if (mListener != null) {
            mListener.onRemove(this);
        }
    }
}
