package cybevia.com.ui.release;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * 定位管理类: drives Baidu's LocationClient for a screen that is its own LocationUICallback. Every
 * result goes through LocationListener to the screen's onLocationCallback.
 */
public class LocationModel {

    private LocationClient m_locationClient;

    public <T extends Context & LocationUICallback> LocationModel(T uiCallback) {
        m_locationClient = new LocationClient(uiCallback);
        m_locationClient.registerLocationListener(new LocationListener(uiCallback));
    }

    /**
     * 开始定位: a started client stays as it is, a stopped one starts and locates once.
     */
    public void start() {
        m_locationClient.start();
    }

    /**
     * 停止定位
     */
    public void stop() {
        m_locationClient.stop();
    }

    /**
     * 重新定位一次
     */
    public void notifyLocationChanged() {
        m_locationClient.requestLocation();
    }
}
