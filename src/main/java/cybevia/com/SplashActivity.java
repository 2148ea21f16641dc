/*
 * Shows a full-screen splash and, after 1200 ms, picks the next screen. It goes to LoginActivity
 * when the stored login flag, token or signature is missing. It goes straight to MainActivity when
 * V2TIMManager already reports a logged-in user. Otherwise it first logs in to TUIKit with the
 * stored user id and signature. A missing id or signature, and TUIKit's success and failure
 * callbacks, all become messages on m_handler, which starts MainActivity or LoginActivity.
 */
package cybevia.com;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.until.SPUtils;

public class SplashActivity extends BaseActivity {


    /**
     * Private what codes that the handler maps to the login screen (fail) and the main screen
     * (success).
     */
    private static final int MSG_SPLASH_LOGINTUIKIT_FAIL  = 2300002;
    private static final int MSG_SPLASH_LOGINTUIKIT_SUCCESS = 2300001;
    //处理登录TUIKIT事件
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both login outcomes come through here, so the screen change runs on this handler's
            // looper rather than on whichever thread called sendMessage.
            switch (msg.what) {
                case MSG_SPLASH_LOGINTUIKIT_FAIL:
                    startActivity(LoginActivity.class, true);
                    break;
                case MSG_SPLASH_LOGINTUIKIT_SUCCESS:
                    startActivity(MainActivity.class, true);

                    break;

                    default:
                        break;
            }

        }
    };


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected boolean topNavigationBarIsEnable() {
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLogin();
            }
        },1200);

    }

    @Override
    protected void onDestroy() {
        // A splash left before its delay (or before the TUIKit login answers) opens no screen.
        m_handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 检查登录
     */
    public void checkLogin() {
        boolean isLogin = false;

        isLogin = SPUtils.getSharedBooleanData(getApplicationContext(), "spparams_key_islogin");
        // A true flag is kept only if both the token and the signature are non-empty. For example,
        // a stored token with an empty signature sends the user to LoginActivity.
        if (isLogin) {
            String usertken = SPUtils.getSharedStringData(getApplicationContext(), "spparams_key_usertoken");
            String usersig = SPUtils.getSharedStringData(getApplicationContext(), "spparams_key_usersig");
            if (usertken == null || usertken.isEmpty() || usersig == null || usersig.isEmpty()) {//缺少登录凭证,重新登录
                isLogin = false;
            }
        }

        // A non-empty getLoginUser means the SDK session is already active, so no new TUIKit login
        // is attempted.
        if (isLogin) {
        //     判断TUIKit是否登录了
           if (checkTUIKitLogin()){
                startActivity(MainActivity.class, true);
            }else {
                //  走loginTUIKit方法
               loginTUIKit();
           }

        }else {
            startActivity(LoginActivity.class, true);

        }

    }

    /**
     * 判断TUIKit登录了没
     */
    private boolean checkTUIKitLogin() {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        return !TextUtils.isEmpty(loginUser);
    }


    /**
     * 登录TUIKIt
     */
    private void loginTUIKit() {

        // The user id is checked only here, not in checkLogin. A missing id still ends on the
        // login screen through the fail message.
        String usersig = SPUtils.getSharedStringData(mContext, "spparams_key_usersig");
        String userid = SPUtils.getSharedStringData(mContext, "spparams_key_userid");
        if (TextUtils.isEmpty(usersig) || TextUtils.isEmpty(userid)) {
            //返回登录界面
            Message msg = new Message();
            msg.what = MSG_SPLASH_LOGINTUIKIT_FAIL;
            m_handler.sendMessage(msg);
            return;
        }
        TUIKit.login(userid, usersig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Message msg = new Message();
                msg.what = MSG_SPLASH_LOGINTUIKIT_SUCCESS;
                m_handler.sendMessage(msg);

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Message msg  = new Message();
                msg.what = MSG_SPLASH_LOGINTUIKIT_FAIL;
                m_handler.sendMessage(msg);
            }
        });


    }


}
