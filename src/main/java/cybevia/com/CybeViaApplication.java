package cybevia.com;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.qcloud.tim.uikit.TUIKit;

import cybevia.com.BroadcastReceiver.NetBroadcastReceiver;
import cybevia.com.api.ApiUtils;
import cybevia.com.until.ConstantUtil;

/**
 * Sets up what the screens expect before any of them starts: the HTTP client, the IM kit and the
 * network change receiver (registered here, since a manifest receiver gets no connectivity broadcasts on
 * current Android).
 */
public class CybeViaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiUtils.instance(this);
        TUIKit.init(this, ConstantUtil.TENCENTYUN_SDK_APPID);
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
