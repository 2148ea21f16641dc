// Stand-in written for this project (the map SDK is not served here): after a cleared trace, takes c's overlay off the map view, run on
// the SDK's executor.
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

class f implements Runnable {

    private final c controller;
    private final TraceOverlay trace;

    f(c controller, TraceOverlay trace) {
        this.controller = controller;
        this.trace = trace;
    }

    @Override
    public void run() {
        c.removeTraceOverlay(controller, trace);
    }
}
