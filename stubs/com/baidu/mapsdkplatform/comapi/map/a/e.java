// Stand-in written for this project (the map SDK is not served here): draws a trace on c's overlay, run on the SDK's executor.
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

class e implements Runnable {

    private final c controller;
    private final TraceOverlay trace;

    e(c controller, TraceOverlay trace) {
        this.controller = controller;
        this.trace = trace;
    }

    @Override
    public void run() {
        controller.c(trace);
    }
}
