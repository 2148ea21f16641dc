// Stand-in written for this project (the map SDK is not served here): the SDK's executor, one background thread.
package com.baidu.platform.comapi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class i {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "map-sdk");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService a() {
        return EXECUTOR;
    }
}
