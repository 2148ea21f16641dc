/*
 * Contract through which location results reach the UI as maps keyed by LocationResult, with every
 * value stored as a string.
 */
package cybevia.com.ui.release;

import java.util.Map;

public interface LocationUICallback {
    enum LocationResult {
        Latitude, // 纬度
        Longitude, // 经度
        addressStr, // 地址信息
        LocType, // 定位返回码
        LocationDescribe, // 位置描述信息
        /**
         * Holds "YES" or "NO", as set by LocationListener.
         */
        locationSuccess, //定位是否成功
        locationProvince, // 定位省份
        locationCity //定位城市
    }

    void onLocationCallback(Map<LocationResult, String> map);

    void onTimeLocationCallback(Map<LocationResult, String> map);
}
