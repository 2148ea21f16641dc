// Stand-in written for this project (the map SDK is not served here): what c hands to each trace, so that removing the trace comes back to c.
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

public interface b {

    void onRemove(TraceOverlay trace);
}
