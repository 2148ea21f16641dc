/*
 * Receives location fixes from the Baidu location SDK and hands each one to a LocationUICallback
 * as a map keyed by LocationUICallback.LocationResult. onReceiveLocation calls
 * filterLocationResult, which decides success from the fix's type code. On success it copies the
 * coordinates, address and region text into the map as strings. The callback given at construction
 * is called once for each fix, including failed ones.
 */
package cybevia.com.ui.release;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.HashMap;
import java.util.Map;

public class LocationListener implements BDLocationListener {

    private LocationUICallback mCallback;

    public LocationListener(LocationUICallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
        ) {
            //GPS定位结果
            //网络定位结果
            //定位成功

        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            //离线定位结果
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            //服务器错误
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            //网络错误
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            //手机模式错误，请检查是否飞行
        }
        // Runs for every fix, failed or not, so the callback must be non-null and must check
        // locationSuccess before reading any other key.
        mCallback.onLocationCallback(filterLocationResult(location));
    }

    private Map<LocationUICallback.LocationResult, String> filterLocationResult(BDLocation location) {

        Map<LocationUICallback.LocationResult, String> map = new HashMap<>(6);
        // Only these three error codes count as failure. Any other code, such as an offline
        // result, is reported as YES along with coordinates.
        if (location.getLocType() == BDLocation.TypeServerError ||
                location.getLocType() == BDLocation.TypeNetWorkException ||
                location.getLocType() == BDLocation.TypeCriteriaException) {
            map.put(LocationUICallback.LocationResult.locationSuccess, "NO");
            return map;
        }
        map.put(LocationUICallback.LocationResult.locationSuccess, "YES");
        map.put(LocationUICallback.LocationResult.Latitude, String.valueOf(location.getLatitude()));
        map.put(LocationUICallback.LocationResult.Longitude, String.valueOf(location.getLongitude()));
        map.put(LocationUICallback.LocationResult.addressStr, location.getAddrStr());
        map.put(LocationUICallback.LocationResult.LocType, String.valueOf(location.getLocType()));
        map.put(LocationUICallback.LocationResult.LocationDescribe, location.getLocationDescribe());
        map.put(LocationUICallback.LocationResult.locationProvince, location.getProvince());
        map.put(LocationUICallback.LocationResult.locationCity, location.getCity());
        return map;
    }
}
