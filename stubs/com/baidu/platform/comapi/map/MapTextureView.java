// Stand-in written for this project (the map SDK is not served here): a map view that holds overlays.
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.view.TextureView;

import com.baidu.mapsdkplatform.comapi.map.a.a;
import com.baidu.mapsdkplatform.comapi.map.c;

import java.util.ArrayList;
import java.util.List;

public class MapTextureView extends TextureView {

    private final c baseMap = new c();
    private final List<a> overlays = new ArrayList<>();

    public MapTextureView(Context context) {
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
