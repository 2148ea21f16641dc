/*
 * Times each request from just before it goes out until the response returns, then logs method,
 * URL, status and milliseconds under one tag; the response is handed back unread, so its body
 * stays for the caller.
 */
package cybevia.com.api.interceptors;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor: logs each request with its status and time, and changes nothing.
 */
public class NetworkInterceptros implements Interceptor {

    private static final String TAG = "NetworkInterceptros";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long lnStart = System.currentTimeMillis();
        // An IOException thrown here passes straight up with no log line, because the log runs
        // only after proceed returns.
        Response response = chain.proceed(request);
        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - lnStart) + " ms)");
        return response;
    }
}
