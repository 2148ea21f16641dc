/*
 * Manages a trace overlay on a map view. The constructor creates an overlay object, adds it to the
 * given surface or texture view and records which kind of view it got. a() creates the listener f
 * and registers the nested handler e for engine messages 65302 and 65303; c() unregisters both ids
 * and removes the overlay, so these two calls bracket the controller's use. a(TraceOptions) hands
 * the overlay on through i.a().execute, and c(TraceOverlay) turns the trace's points, color and
 * width into drawing options for the overlay. Engine messages become progress, finish and position
 * callbacks on the listener set with a(TraceAnimationListener).
 */
package com.baidu.mapsdkplatform.comapi.map.a;

import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.map.track.TraceOverlay;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.MapTextureView;
import com.baidu.platform.comapi.map.ae;
import com.baidu.platform.comapi.map.an;
import com.baidu.platform.comapi.map.ap;
import com.baidu.platform.comapi.util.h;
import com.baidu.platform.comapi.util.i;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹图层管理类
 */
public class c {

    private MapSurfaceView g;
    private MapTextureView h;

    com.baidu.mapsdkplatform.comapi.map.c b;
    com.baidu.mapsdkplatform.comapi.map.a.a a;

    private b f;
    //地图引擎消息处理Handler
    private a e = new a();

    /**
     * view类型
     */
    private int m_nViewType = 1;
    /**
     * 轨迹动画监听事件
     */
    private TraceAnimationListener d;

    /**
     * With a null view the constructor returns at once and leaves a null. Every method that checks
     * a then does nothing, and c() removes nothing because g and h are also null.
     */
    public c(MapSurfaceView view) {
        if (view == null) {
            return;
        }
        a = new com.baidu.mapsdkplatform.comapi.map.a.a();
        g = view;
        b = view.getBaseMap();
        view.addOverlay(a);
        a.SetOverlayShow(true);
        m_nViewType = 1;
    }

    public c(MapTextureView view) {
        if (view == null) {
            return;
        }
        a = new com.baidu.mapsdkplatform.comapi.map.a.a();
        h = view;
        b = view.getBaseMap();
        view.addOverlay(a);
        a.SetOverlayShow(true);
        m_nViewType = 2;
    }

    /**
     * 从地图上移除轨迹图层
     *
     * @param traceOverlay TraceOverlay
     * @return 是否移除成功
     */
    private boolean a(TraceOverlay traceOverlay) {
        if (traceOverlay == null || a == null) {
            return false;
        }
        // Only the view that matches m_nViewType is used. The other view field stays null.
        if (m_nViewType == 1 && g != null) {
            return g.removeOverlay(a);
        }
        if (m_nViewType == 2 && h != null) {
            return h.removeOverlay(a);
        }
        return false;
    }

    /**
     * 供同包中的类移除轨迹图层
     */
    static boolean removeTraceOverlay(c controller, TraceOverlay traceOverlay) {
        return controller.a(traceOverlay);
    }

    /**
     * 清除轨迹
     *
     * @param traceOverlay TraceOverlay
     */
    final void b(TraceOverlay traceOverlay) {
        if (traceOverlay == null || a == null) {
            return;
        }
        // The overlay content is cleared first. After that, a new f built from this controller and
        // the trace is passed to i.a().execute.
        a.clear();

        i.a().execute(new f(this, traceOverlay));
    }

    /**
     * 绘制轨迹
     *
     * @param traceOverlay TraceOverlay
     */
    final void c(TraceOverlay traceOverlay) {
        if (a == null || traceOverlay == null) {
            return;
        }

        // Animation is requested exactly when the animation time is nonzero. The same time goes to
        // a.a before the options are built, and options.c carries the same flag.
        boolean isNeedAnim = false;
        if (traceOverlay.getAnimationTime() != 0) {
            isNeedAnim = true;
        }
        a.a(isNeedAnim, traceOverlay.getAnimationTime());
        ae options = new ae(new an().a(-15794282).b(14));
        options.a(d(traceOverlay));
        options.a(new ap()
                .d(1032)
                .a(traceOverlay.getColor())
                .b(traceOverlay.getWidth())
        );
        options.c = isNeedAnim;
        a.a(options);
    }

    /**
     * 获取轨迹线点的地理坐标信息
     *
     * @param traceOverlay TraceOverlay
     * @return List<GeoPoint>
     */
    private List<GeoPoint> d(TraceOverlay traceOverlay) {
        // Each LatLng is converted with CoordUtil.ll2mc in list order, so the result matches the
        // input point for point. An empty point list gives an empty result, and a null list gives
        // null.
        if (traceOverlay == null || traceOverlay.getPoints() == null) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<GeoPoint> geoPoints = new ArrayList<>();
        for (LatLng latLng : traceOverlay.getPoints()) {
            GeoPoint geoPoint = CoordUtil.ll2mc(latLng);
            geoPoints.add(geoPoint);
            builder.include(latLng);
        }
        return geoPoints;
    }

    /**
     * Converts only the first point. The point list must hold at least one entry; null is returned
     * when the overlay or its list is null.
     */
    final GeoPoint e(TraceOverlay traceOverlay) {
        if (traceOverlay == null || traceOverlay.getPoints() == null) {
            return null;
        }
        return CoordUtil.ll2mc(traceOverlay.getPoints().get(0));
    }

    /**
     * 添加轨迹
     *
     * @param traceOptions TraceOptions
     * @return TraceOverlay
     */
    public TraceOverlay a(TraceOptions traceOptions) {
        if (traceOptions == null) {
            return null;
        }
        // The TraceOverlay from the options is returned as is, after mListener is set to f. f
        // stays null until a() has run, so a() must come first for the overlay to get a listener.
        TraceOverlay traceOverlay = traceOptions.getOverlay();
        traceOverlay.mListener = f;
        i.a().execute(new e(this, traceOverlay));

        return traceOverlay;
    }

    /**
     * 初始化
     */
    public void a() {
        // Both ids go to the same handler e, which tells them apart by msg.what. c() unregisters
        // the same pair.
        f = new d(this);
        MessageProxy.registerMessageHandler(65302, e);
        MessageProxy.registerMessageHandler(65303, e);
    }

    public void a(TraceAnimationListener listener) {
        this.d = listener;
    }

    /**
     * 清空
     */
    public void b() {
        if (a == null) {
            return;
        }
        a.clear();
    }

    /**
     * 销毁
     */
    public void c() {
        MessageProxy.unRegisterMessageHandler(65302, e);
        MessageProxy.unRegisterMessageHandler(65303, e);

        if (m_nViewType == 1) {
            if (g != null) {
                g.removeOverlay(a);
            }
        } else if (m_nViewType == 2) {
            if (h != null) {
                h.removeOverlay(a);
            }
        }

        if (d != null) {
            d = null;
        }
    }

    /**
     * 地图引擎消息接收处理类
     */
    private class a extends h {

        a() {
            super(Looper.getMainLooper());
        }

        @Override
        public void a(Message msg) {
            // For 65302, arg2 == 1 means finish. Otherwise arg1 from 1 to 1000 is reported as arg1
            // / 10 with integer division: 537 gives 53 and 1000 gives 100. Values of arg1 outside
            // that range are dropped.
            if (msg.what == 65302) {
                if (msg.arg2 == 1) {
                    if (c.this.d != null) {
                        c.this.d.onTraceAnimationFinish();
                    }
                } else {
                    if (msg.arg1 > 0 && msg.arg1 <= 1000) {
                        if (c.this.d != null) {
                            c.this.d.onTraceAnimationUpdate(msg.arg1 / 10);
                        }
                    }
                }
            } else if (msg.what == 65303) {
                if (c.this.d != null) {
                    // arg2 is the first GeoPoint argument and arg1 the second. mc2ll converts the
                    // point back to LatLng, the reverse of the ll2mc used when drawing.
                    GeoPoint geoPoint = new GeoPoint(msg.arg2, msg.arg1);
                    LatLng pos = CoordUtil.mc2ll(geoPoint);
                    c.this.d.onTraceUpdatePosition(pos);
                }
            }
        }
    }
}
