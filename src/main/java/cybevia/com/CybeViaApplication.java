package cybevia.com;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.InputStream;

import cybevia.com.BroadcastReceiver.NetBroadcastReceiver;
import cybevia.com.api.ApiUtils;
import cybevia.com.until.ConstantUtil;

/**
 * Sets up what the screens expect before any of them starts: the HTTP client (Glide fetches pictures
 * through it too), the IM kit and the network change receiver (registered here, since a manifest
 * receiver gets no connectivity broadcasts on current Android).
 */
public class CybeViaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(ApiUtils.instance(this).okHttpClient));
        TUIKit.init(this, ConstantUtil.TENCENTYUN_SDK_APPID);
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
