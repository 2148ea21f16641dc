/*
 * Serializes objects to JSON text with fastjson, wraps JSON text in an OkHttp request body typed
 * as UTF-8 JSON, and reads the status flag from a JSON response; parseObjectToBody chains the
 * first two steps.
 */
package cybevia.com.until.json;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import cybevia.com.base.BaseRespose;

public class JsonParseUtil {

    /**
     * 对象转JSON String
     */
    public static String parseObjectToString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * JSON String 转 RequestBody
     */
    public static RequestBody parseStringToBody(String json) {
        MediaType jsonType = MediaType.Companion.parse("application/json; charset=utf-8");
        return RequestBody.Companion.create(json, jsonType);
    }

    /**
     * 对象 转 RequestBody
     */
    public static RequestBody parseObjectToBody(Object object) {
        return parseStringToBody(parseObjectToString(object));
    }




    /**
     * 解析JSON String 中的状态
     */
    public static Boolean parseStringStatus(String json) {
        try {
            //1.初步检测是否正常
            BaseRespose baseRespose = JSON.parseObject(json, BaseRespose.class);
            // A null parse result is treated as a failed status rather than raising an error.
            if (baseRespose != null) {
                return baseRespose.isStatus();
            } else {
                return false;
            }
        } catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

}
