// Stand-in written for this project (the map SDK is not served here): a map view that holds overlays.
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.view.SurfaceView;

import com.baidu.mapsdkplatform.comapi.map.a.a;
import com.baidu.mapsdkplatform.comapi.map.c;

import java.util.ArrayList;
import java.util.List;

public class MapSurfaceView extends SurfaceView {

    private final c baseMap = new c();
    private final List<a> overlays = new ArrayList<>();

    public MapSurfaceView(Context context) {
        super(context);
    }

    public c getBaseMap() {
        return baseMap;
    }

    public void addOverlay(a overlay) {
        overlays.add(overlay);
    }

    public boolean removeOverlay(a overlay) {
        return overlays.remove(overlay);
    }
}
