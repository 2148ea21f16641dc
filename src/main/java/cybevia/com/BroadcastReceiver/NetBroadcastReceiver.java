/*
 * On a connectivity-change broadcast, reads whether the network is connected and passes that flag
 * to whichever listeners are stored in the static netEvent fields of the three base screen
 * classes. Each field is checked for null first, so an unset listener is simply skipped.
 */
package cybevia.com.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.base.BaseFragment;
import cybevia.com.ui.base.BaseFragmentActivity;
import cybevia.com.until.NetworkUtil;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //如果相等的话就说明网络状态发生了变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean isConnected = NetworkUtil.isNetworkConnected(context);
            if (BaseActivity.netEvent != null) {
                BaseActivity.netEvent.onNetChange(isConnected);
            }
            if (BaseFragment.netEvent != null) {
                BaseFragment.netEvent.onNetChange(isConnected);
            }
            if (BaseFragmentActivity.netEvent != null) {
                BaseFragmentActivity.netEvent.onNetChange(isConnected);
            }

        }
    }


    // 自定义接口
    public interface NetChangeListener {
        /**
         * Receives the value NetworkUtil.isNetworkConnected returned when the broadcast arrived.
         */
        void onNetChange(boolean connectivity);
    }

}
