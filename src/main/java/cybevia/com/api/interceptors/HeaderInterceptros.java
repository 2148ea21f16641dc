package cybevia.com.api.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Application interceptor. Each call already sends its own Content-Type and token headers, so the
 * request goes on as it is: no Accept-Encoding (OkHttp adds and decodes gzip itself) and no second
 * token header.
 */
public class HeaderInterceptros implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
