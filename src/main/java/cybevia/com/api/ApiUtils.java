package cybevia.com.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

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

    public OkHttpClient okHttpClient;
    public static Retrofit retrofit;
    public static ApiUtils httpUitl;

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
