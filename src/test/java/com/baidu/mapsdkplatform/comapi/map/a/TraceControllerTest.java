/*
 * A Robolectric test that wraps a MapSurfaceView in c, gives it a TraceAnimationListener and a
 * three-point TraceOptions, and then reads field a to check the animation flag, the single trace's
 * points as CoordUtil.ll2mc values, and the colour and width. It then sends messages through
 * MessageProxy and expects them at the listener in order once the main looper runs. After c() has
 * been called, no more messages may reach the listener, and the overlay must already be off the
 * view.
 */
package com.baidu.mapsdkplatform.comapi.map.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.ae;
import com.baidu.platform.comapi.util.i;
import com.baidu.platform.comjni.engine.MessageProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TraceControllerTest {

    /**
     * Collects every callback in arrival order, mixing Integer, LatLng and String entries, so the
     * asserts check both the values and their order.
     */
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void traceIsDrawnAndEngineMessagesReachTheListenerUntilDestroyed() throws Exception {
        MapSurfaceView view = new MapSurfaceView(RuntimeEnvironment.getApplication());
        c controller = new c(view);
        controller.a();
        controller.a(new TraceAnimationListener() {
            @Override
            public void onTraceAnimationUpdate(int percent) {
                heard.add(percent);
            }

            @Override
            public void onTraceUpdatePosition(LatLng position) {
                heard.add(position);
            }

            @Override
            public void onTraceAnimationFinish() {
                heard.add("finish");
            }
        });

        List<LatLng> points = Arrays.asList(new LatLng(39.915, 116.404), new LatLng(39.920, 116.410),
                new LatLng(39.930, 116.420));
        controller.a(new TraceOptions().points(points).color(0xAAFF0000).width(12).animationTime(3000));
        // get() blocks until the empty task has run, so the asserts below wait for that executor
        // instead of racing it.
        i.a().submit(() -> { }).get(); // the trace is drawn on the SDK's executor

        a overlay = controller.a;
        assertTrue(overlay.animation);
        assertEquals(1, overlay.traces.size());
        ae trace = overlay.traces.get(0);
        assertEquals(3, trace.points.size());
        for (int n = 0; n < 3; n++) {
            GeoPoint expected = CoordUtil.ll2mc(points.get(n));
            assertEquals(expected.x, trace.points.get(n).x, 1e-6);
            assertEquals(expected.y, trace.points.get(n).y, 1e-6);
        }
        assertEquals(0xAAFF0000, trace.line.colour);
        assertEquals(12, trace.line.width);
        assertTrue(trace.c);

        // A point between the second and third trace points, converted to Mercator so it can be
        // sent as two ints.
        GeoPoint position = CoordUtil.ll2mc(new LatLng(39.925, 116.415));
        MessageProxy.dispatchMessage(65302, 500, 0);
        MessageProxy.dispatchMessage(65302, 0, 1);
        // The coordinates are rounded to ints here, so the LatLng heard back is compared with a
        // 1e-5 tolerance rather than exactly.
        MessageProxy.dispatchMessage(65303, (int) Math.round(position.x), (int) Math.round(position.y));
        shadowOf(Looper.getMainLooper()).idle();
        // The asserts expect the 500 sent with the first message to be heard as 50, the second
        // message to end the animation, and the third to come back as the LatLng that was sent.
        assertEquals(50, heard.get(0));
        assertEquals("finish", heard.get(1));
        LatLng back = (LatLng) heard.get(2);
        assertEquals(39.925, back.latitude, 1e-5);
        assertEquals(116.415, back.longitude, 1e-5);
        assertEquals(3, heard.size());

        // After c(), the same kinds of messages are sent again, and the list must stay at three
        // entries.
        controller.c();
        MessageProxy.dispatchMessage(65302, 800, 0);
        MessageProxy.dispatchMessage(65303, (int) position.x, (int) position.y);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, heard.size());
        assertFalse("the overlay is off the view", view.removeOverlay(overlay));
    }
}
