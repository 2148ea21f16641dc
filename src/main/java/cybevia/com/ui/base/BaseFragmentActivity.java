package cybevia.com.ui.base;

import androidx.fragment.app.FragmentActivity;

import cybevia.com.BroadcastReceiver.NetBroadcastReceiver;

/**
 * Base for plain fragment hosts. It holds the third network-change slot of NetBroadcastReceiver.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    public static NetBroadcastReceiver.NetChangeListener netEvent;
}
