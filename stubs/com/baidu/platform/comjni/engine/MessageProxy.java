// Stand-in written for this project (the map SDK is not served here): the map engine's message relay. Handlers register for a
// message code; dispatchMessage is the engine's side and hands a message to every handler registered for its code.
package com.baidu.platform.comjni.engine;

import com.baidu.platform.comapi.util.h;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageProxy {

    private static final Map<Integer, List<h>> HANDLERS = new HashMap<>();

    public static synchronized void registerMessageHandler(int what, h handler) {
        List<h> handlers = HANDLERS.get(what);
        if (handlers == null) {
            handlers = new ArrayList<>();
            HANDLERS.put(what, handlers);
        }
        handlers.add(handler);
    }

    public static synchronized void unRegisterMessageHandler(int what, h handler) {
        List<h> handlers = HANDLERS.get(what);
        if (handlers != null) {
            handlers.remove(handler);
        }
    }

    public static synchronized void dispatchMessage(int what, int arg1, int arg2) {
        List<h> handlers = HANDLERS.get(what);
        if (handlers == null) {
            return;
        }
        for (h handler : handlers) {
            handler.obtainMessage(what, arg1, arg2).sendToTarget();
        }
    }
}
