/*
 * Shows the privacy agreement screen: the base activity inflates the privacy-agreement layout, and
 * once the views exist the toolbar title is set from its string resource.
 */
package cybevia.com.ui.register;

import android.os.Bundle;

import cybevia.com.R;
import cybevia.com.ui.base.BaseActivity;

/**
 * 用户隐私协议
 */
public class UserPrivacyAgreementActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_privacy_agreement;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setTopToolBarTitle(getString(R.string.userprivacyagreement_title));
    }
}
