package cybevia.com.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import cybevia.com.api.converts.StringConver;
import cybevia.com.api.interceptors.HeaderInterceptros;
import cybevia.com.api.interceptors.NetworkInterceptros;

/**
 * Holds one OkHttp client and one Retrofit for the whole app. The static retrofit is set only in
 * the constructor, so create works only after instance has run once.
 */
public class ApiUtils {

    //请求超时时间（单位：毫秒）
    public static final int READ_TIME_OUT = 30*1000;
    /**
     * Each timeout is 30*1000 = 30000, read by the builder as milliseconds, so 30 seconds.
     */
    public static final int CONNECT_TIME_OUT = 30*1000;
    public static final int WRITE_TIME_OUT = 30*1000;

    /**
     * The setting that points the app at another server, e.g. "http://127.0.0.1:8080": when this Java system
     * property is set, requests under UrlConstant.BASE_URL or UrlConstant.BASE_QINIUURL (the pictures, which Glide
     * fetches through this client) and the Qiniu uploads go to that server. When it is unset nothing changes.
     */
    public static final String SERVER_PROPERTY = "cybevia.server";

    public OkHttpClient okHttpClient;
    public static Retrofit retrofit;
    public static volatile ApiUtils httpUitl;

    private Context mContext;


    /**
     * Only the first caller's context is used. Later calls return the same object whatever context
     * they pass.
     */
    public static ApiUtils instance(Context context) {
        if (httpUitl == null) {
            synchronized (ApiUtils.class) {
                if (httpUitl == null) {
                    httpUitl = new ApiUtils(context);
                }
            }
        }
        return httpUitl;
    }

    private ApiUtils(Context context) {
        // The application context keeps this long-lived singleton from holding on to an Activity.
        mContext = context.getApplicationContext();
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT,TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIME_OUT,TimeUnit.MILLISECONDS)
                .addInterceptor(ApiUtils::toServer)
                .addInterceptor(new HeaderInterceptros())
                .addNetworkInterceptor(new NetworkInterceptros())
                .build();

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(new StringConver.StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlConstant.BASE_URL)
                .build();
    }

    /**
     * With the setting, a request whose URL starts with UrlConstant.BASE_URL or UrlConstant.BASE_QINIUURL goes to
     * the set server with the same path; any other request goes as it is.
     */
    private static Response toServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl server = serverUrl();
        String strUrl = request.url().toString();
        if (server == null || !strUrl.startsWith(UrlConstant.BASE_URL) && !strUrl.startsWith(UrlConstant.BASE_QINIUURL)) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    private static HttpUrl serverUrl() {
        String strServer = System.getProperty(SERVER_PROPERTY);
        return strServer == null || strServer.isEmpty() ? null : HttpUrl.parse(strServer);
    }

    /**
     * 七牛上传管理器, sending every file by blocks (this SDK builds the form upload's multipart body with OkHttp 3
     * internals that OkHttp 4 lacks). With the setting, its only upload host is the set server over plain http: a
     * fixed zone (no zone query), and Qiniu's upload log off (it would be sent to Qiniu's own host).
     */
    public static UploadManager uploadManager() {
        Configuration.Builder builder = new Configuration.Builder().putThreshhold(0);
        HttpUrl server = serverUrl();
        if (server != null) {
            Config.isRecord = false;
            Config.isUpload = false;
            builder.zone(new FixedZone(new String[]{server.host() + ":" + server.port()})).useHttps(false);
        }
        return new UploadManager(builder.build());
    }

    /**
     * 通过retrofit创建接口服务对象
     */
    public static <E> E create(Class<E> c) {
        // Throws NullPointerException if instance has never run.
        return retrofit.create(c);
    }

    /**
     * 数字签名操作，目前仅初始化公共请求参数
     */
    public static Map<String, Object> digitalSignature(Map<String, Object> params) {
        // Returns the same map object it was given, and null stays null.
        return initPublicParams(params);
    }

    /**
     * 初始化公共请求参数
     * @return params 目前原样返回params
     */
    public static Map<String, Object> initPublicParams(Map<String, Object> params) {
        return params;
    }
}
