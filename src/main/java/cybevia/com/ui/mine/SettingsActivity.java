/*
 * Shows the settings layout under a toolbar title taken from a string resource; it reads no
 * extras, binds no views and keeps no state.
 */
package cybevia.com.ui.mine;

import android.os.Bundle;

import cybevia.com.R;
import cybevia.com.ui.base.BaseActivity;

public class SettingsActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        setTopToolBarTitle(getString(R.string.settings_title));
    }

}
