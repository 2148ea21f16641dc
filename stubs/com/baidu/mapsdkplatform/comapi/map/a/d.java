// Stand-in written for this project (the map SDK is not served here): c's b. A removed trace is cleared from c's overlay (c.b), which then
// takes the overlay off the map view (f).
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

class d implements b {

    private final c controller;

    d(c controller) {
        this.controller = controller;
    }

    @Override
    public void onRemove(TraceOverlay trace) {
        controller.b(trace);
    }
}
