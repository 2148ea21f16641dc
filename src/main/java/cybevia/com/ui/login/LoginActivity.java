/*
 * Signs a user in with a phone number or email and a password, then logs the same user into TUIKit
 * instant messaging. A tap on the login button runs checkInput and gotoLogin, and the server reply
 * reaches m_handler. The handler checks the returned token, userSig and userId, saves them in
 * shared preferences and calls loginTUIKit, which reads the id and signature back from there. Only
 * when that second login succeeds does the screen open MainActivity or, when started with the jump
 * type, return RESULT_OK. Back posts an ExitAppEvent, and a RegisterEvent reporting both
 * registration and login closes this screen.
 */
package cybevia.com.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.event.ExitAppEvent;
import cybevia.com.event.RegisterEvent;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.login.entity.UserLoginRevEntity;
import cybevia.com.ui.register.RegisterActivity;
import cybevia.com.until.ActivityUtil;
import cybevia.com.until.ConstantUtil;
import cybevia.com.until.DateUtils;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;

/**
 * 描述：登录界面
 */
public class LoginActivity extends BaseActivity
{
    /**
     * The TUIKIT pair reports the TUIKit login, which runs only after the server login has
     * succeeded.
     */
    private static final int MSG_USERLOGIN_SUCCESS       = 100001;
    /**
     * All four codes are read only by m_handler's switch and must stay distinct.
     */
    private static final int MSG_USERLOGIN_FAIL          = 100002;
    private static final int MSG_USERLOGIN_TUIKIT_SUCCESS = 100003;
    private static final int MSG_USERLOGIN_TUIKIT_FAIL   = 100004;

    /**
     *  界面跳转到登录界面,
     */
    public static final int LOGIN_TYPE_JUMP = 10001;
    /**
     * The default view type; onCreateViewBefore keeps it unless the starting intent's extras carry
     * another value.
     */
    public static final int LOGIN_TYPE_FIRST = 10000;

    @BindView(R.id.et_user_name)
    EditText m_edUserName;
    @BindView(R.id.et_user_pwd)
    EditText m_etUserPwd;
    @BindView(R.id.btn_login)
    Button   m_btnLogin;
    @BindView(R.id.tv_forgot_pwd)
    TextView m_tvForgotPwd;
    @BindView(R.id.tv_register)
    TextView m_tvRegister;
    /**
     * Decides what a completed login does: LOGIN_TYPE_FIRST opens MainActivity, and any other
     * value sets RESULT_OK and finishes.
     */
    private int m_nViewTpye;

    @Override
    protected boolean initIsOpenKeyboardEvent()
    {
        return false;
    }

    @Override
    protected int getContentViewLayoutId()
    {
        return R.layout.activity_login;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes this screen, removes it from ActivityUtil's list and posts an
        // ExitAppEvent; the default key handling still runs afterwards through super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            EventBus.getDefault().post(new ExitAppEvent(true));
            ActivityUtil.getInstance().removeActivity(LoginActivity.this);
            LoginActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isRegisterEventBus()
    {
        return true;
    }


    @Override
    protected void onCreateViewBefore()
    {
        super.onCreateViewBefore();
        m_nViewTpye = LOGIN_TYPE_FIRST;
        Intent intent = getIntent();
        if (null != intent)
        {
            // For example, extras with datatransmission_key_loginviewtype set to LOGIN_TYPE_JUMP
            // (10001) make a successful login finish with RESULT_OK instead of starting
            // MainActivity. Without the key or the extras, the type stays 10000.
            Bundle bundle = intent.getExtras();
            if ( null != bundle )
            {
                // 加载上个页面的数据
                m_nViewTpye = bundle.getInt("datatransmission_key_loginviewtype", LOGIN_TYPE_FIRST);
            }
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState)
    {
        super.onCreateViewAfter(savedInstanceState);
        setTopToolBarTitle(getString(R.string.login_title));
    }

    @Override
    protected boolean topNavigationBarIconIsEnable()
    {
        return false;
    }

    @OnClick({R.id.tv_forgot_pwd, R.id.tv_register, R.id.btn_login})
    public void onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_login:
                if (checkInput())
                gotoLogin();
                break;
            case R.id.tv_forgot_pwd:
                startActivity(ForgotPasswordActivity.class, false);
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class, false);
                break;
            default:
                break;
        }
    }

    /**
     * 检查登录输入
     */
    private boolean checkInput()
    {
        String userName = m_edUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName))
        {
            showToast(getString(R.string.login_hint_inputphoneoremail));
            return false;
        }
        String password = m_etUserPwd.getText().toString().trim();
        if (TextUtils.isEmpty(password))
        {
            showToast(getString(R.string.login_hint_inputpwd));
            return false;
        }
        int length = password.length();
        // Both bounds are inclusive on the trimmed length, and one toast covers a password that is
        // too short and one that is too long.
        if (length < ConstantUtil.PWDLENGTH_MIN || length > ConstantUtil.PWDLENGTH_MAX)
        {
            showToast(getString(R.string.login_pwdlength_prompt));
            return false;
        }
        return true;
    }

    /**
     * 登录
     */
    private void gotoLogin()
    {
        // Sends the trimmed values that checkInput accepted, as JSON fields mobileOrMail and
        // password.
        String userName = m_edUserName.getText().toString().trim();
        String password = m_etUserPwd.getText().toString().trim();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobileOrMail", userName);
        map.put("password", password);
        String jsonData = JsonParseUtil.parseObjectToString(map);
        RequestBody body = JsonParseUtil.parseStringToBody(jsonData);
        // The call runs on the io scheduler and returns to the main thread; results go to
        // m_handler rather than straight to the views.
        ApiManager.Instance().USER_LOHIN(UrlConstant.LOGIN, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<UserLoginRevEntity>(LoginActivity.this, true)
                {
                    @Override
                    protected void _onNext(UserLoginRevEntity userLoginRevEntity)
                    {
                        // A null body counts as failure; because obj stays unset, the handler
                        // shows the default login failure text.
                        Message msg = new Message();
                        msg.what = MSG_USERLOGIN_FAIL;
                        if (null != userLoginRevEntity)
                        {
                            msg.what = MSG_USERLOGIN_SUCCESS;
                            msg.obj = userLoginRevEntity;
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError)
                    {
                        Message msg = new Message();
                        msg.what = MSG_USERLOGIN_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 登录腾讯云的及时通信
     */
    private void loginTUIKit()
    {
        // Reads the credentials that the MSG_USERLOGIN_SUCCESS branch stored just before calling
        // here, so that branch must write them first.
        String usersig = SPUtils.getSharedStringData(mContext, "spparams_key_usersig");
        String userid = SPUtils.getSharedStringData(mContext, "spparams_key_userid");
        // If either value is missing, the flow ends with the TUIKit failure message and TUIKit is
        // never contacted.
        if (TextUtils.isEmpty(usersig) || TextUtils.isEmpty(userid))
        {
            Message msg = new Message();
            msg.what = MSG_USERLOGIN_TUIKIT_FAIL;
            m_handler.sendMessage(msg);
            return;
        }
        // Both TUIKit callbacks only post a code to m_handler, whose switch does the UI work.
        TUIKit.login(userid, usersig, new IUIKitCallBack()
        {
            @Override
            public void onError(String module, int errCode, String errMsg)
            {
                Message msg = new Message();
                msg.what = MSG_USERLOGIN_TUIKIT_FAIL;
                m_handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(Object data)
            {
                Message msg = new Message();
                msg.what = MSG_USERLOGIN_TUIKIT_SUCCESS;
                m_handler.sendMessage(msg);
            }
        });
    }
    private Handler m_handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_USERLOGIN_FAIL:
                    String error = (String) msg.obj;
                    if (TextUtils.isEmpty(error))
                    {
                        error = getString(R.string.login_toast_loginfail);
                    }
                    showToast(error);
                    break;
                case MSG_USERLOGIN_SUCCESS:
                    // If the token, userSig or userId is empty, the flow stops here with a toast
                    // and nothing is stored, so shared preferences keep any earlier values.
                    UserLoginRevEntity userLoginRevEntity = (UserLoginRevEntity) msg.obj;
                    if (null == userLoginRevEntity)
                        return;
                    String token = userLoginRevEntity.getToken();
                    String userSig = userLoginRevEntity.getUsersig();
                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userSig))
                    {
                        showToast(getString(R.string.login_toast_loginfail));
                        return;
                    }
                    long expire = userLoginRevEntity.getExpire();  // 到期时间
                    String userId = userLoginRevEntity.getUserId();
                    if (TextUtils.isEmpty(userId))
                    {
                        showToast(getString(R.string.login_toast_loginfail));
                        return;
                    }
                    Date date = DateUtils.longToDate(expire);
                    DateUtils.dateToString(date);
                    // Stores the token, signature, user id and a logged-in flag through the
                    // application context. loginTUIKit depends on the signature and id keys
                    // written here.
                    SPUtils.setSharedStringData(LoginActivity.this.getApplicationContext(), "spparams_key_usertoken", token);
                    SPUtils.setSharedStringData(LoginActivity.this.getApplicationContext(), "spparams_key_usersig", userSig);
                    SPUtils.setSharedStringData(LoginActivity.this.getApplicationContext(), "spparams_key_userid", userId);
                    SPUtils.setSharedBooleanData(LoginActivity.this.getApplicationContext(), "spparams_key_islogin", true);
                    loginTUIKit();
                    break;
                // Reached only after both the server login and the TUIKit login have succeeded.
                case MSG_USERLOGIN_TUIKIT_SUCCESS:
                    showToast(getString(R.string.login_toast_loginsuccess));
                    if (LOGIN_TYPE_FIRST == m_nViewTpye)
                    {
                        startActivity(MainActivity.class, true);
                    }
                    else
                    {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case MSG_USERLOGIN_TUIKIT_FAIL:
                    // Neither sender of this code sets obj, so the default login failure text is
                    // what appears.
                    String kuikiyerror = (String) msg.obj;
                    if (TextUtils.isEmpty(kuikiyerror))
                    {
                        kuikiyerror = getString(R.string.login_toast_loginfail);
                    }
                    showToast(kuikiyerror);
                    break;
                default:
                    break;
            }
        }
    };
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent registerEvent)
    {
        // Only a registration that also logged the user in closes this screen; a registration
        // alone leaves it open.
        if ( null == registerEvent )
            return;
        if (registerEvent.isRegisterSuccess() && registerEvent.isLoginSuccess())
        {
            finish();
        }
    }
}
