package cybevia.com.api;

/**
 * Description:接口参数常量
 */

public class ApiConstant {

    /**
     * 请求header
     */
    public static class Header {

        // header中通信方式参数
        public static final String CONTENT_TYPE_KEY = "Content-Type";
        /**
         * Sent as the Content-Type header on every ApiManager call, including GETs that carry no
         * body.
         */
        public static final String CONTENT_TYPE_VALUE = "application/json; charset=utf-8";

        public static final String CACHE_CONTROL_KEY = "Cache-Control";
        public static final String CACHE_CONTROL_VALUE = "no-cache";

        public static final String ACCEPT_KEY = "Accept";
        public static final String ACCEPT_VALUE = "*/*";

        public static final String CONNECTION_KEY = "Connection";
        public static final String CONNECTION_VALUE = "keep-alive";

        public static final String ACCEPT_ENCODING_KEY = "Accept-Encoding";
        public static final String ACCEPT_ENCODING_VALUE = "gzip,deflate";

        public static final String IS_OSS_KEY = "is_oss";
        public static final String IS_OSS_VALUE = "true";

        public static final String BUCKET_NAME_KEY = "bucket_name";
        public static final String BUCKET_NAME_VALUE = "weicodeai";


        // 公共参数
        // 小遥token
        public static final String X_AUTH_TOKEN = "cybevia-token";
        /**
         * Not final, unlike the rest, so it can be set at runtime. ApiServices names this header
         * with the literal "cybevia-token", so renaming X_AUTH_TOKEN changes no request.
         */
        public static  String X_AUTH_TOKEN_VALUE = "";



    }

}
