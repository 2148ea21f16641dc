// Stand-in written for this project (the map SDK is not served here): the trace overlay that c adds to a map view; it holds the traces drawn on it.
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.platform.comapi.map.ae;

import java.util.ArrayList;
import java.util.List;

public class a {

    boolean show;
    boolean animation;
    int animationTime;
    final List<ae> traces = new ArrayList<>();

    public synchronized void SetOverlayShow(boolean show) {
        this.show = show;
    }

    public synchronized void clear() {
        traces.clear();
    }

    public synchronized void a(boolean animation, int animationTime) {
        this.animation = animation;
        this.animationTime = animationTime;
    }

    public synchronized void a(ae trace) {
        traces.add(trace);
    }
}
