/*
 * Lets a user reset a forgotten password in two steps: request a verification code for a phone
 * number, then submit that code together with a new password. Clicks reach onViewClick, which runs
 * sendAuthCode or, once checkInput passes, setNewPassword. Both requests run on the io scheduler
 * and report their outcome as Message codes to m_handler, which shows toasts on the main thread
 * and closes the screen after a successful reset. Sending a code also starts countDown, which
 * keeps the send button disabled and shows the remaining seconds until it is re-enabled; sub holds
 * that countdown so onDestroy can stop it.
 */
package cybevia.com.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.BaseRespose;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.until.ConstantUtil;
import cybevia.com.until.StringUtil;
import cybevia.com.until.json.JsonParseUtil;

public class ForgotPasswordActivity extends BaseActivity
{
    /**
     * Used only as Message.what values inside this class; handleMessage switches on them, so the
     * four values must stay distinct, since a switch with duplicate case labels does not compile.
     */
    private static final int FORGOTPASSWORD_MSG_SENDAUTHCODE_SUCCESS  = 600001;
    private static final int FORGOTPASSWORD_MSG_SENDAUTHCODE_FAIL     = 600002;
    private static final int FORGOTPASSWORD_MSG_RESETPASSWOED_SUCCESS = 600003;
    private static final int FORGOTPASSWORD_MSG_RESETPASSWOED_FAIL    = 600004;

    @BindView(R.id.et_mobile)
    EditText m_etMobile;
    @BindView(R.id.et_authcode)
    EditText m_etAuthCode;
    @BindView(R.id.et_password)
    EditText m_etPassword;
    @BindView(R.id.et_confirm_password)
    EditText m_etConfirmPassword;
    @BindView(R.id.btn_send)
    Button   m_btnSend;
    @BindView(R.id.btn_next)
    Button   m_btnNext;
    /**
     * Holds the running countdown subscription; each countDown call creates a new one, so only the
     * latest countdown is reachable when onDestroy unsubscribes.
     */
    CompositeSubscription sub;

    @Override
    protected void onDestroy()
    {
        // The countdown stops with the screen, before its views are released.
        if (sub != null) sub.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutId()
    {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent()
    {
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState)
    {
        super.onCreateViewAfter(savedInstanceState);
        setTopToolBarTitle(getString(R.string.forgotpassword_title));
    }

    @OnClick({R.id.btn_send, R.id.btn_next})
    public void onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_send:
                sendAuthCode();
                break;
            case R.id.btn_next:
                // Only the reset is gated by checkInput; sendAuthCode reads the mobile field
                // directly and does no validation of its own.
                if (checkInput())
                    setNewPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 检查数据输入
     */
    private boolean checkInput()
    {
        // Checks run in a fixed order and the first failure shows its own toast and returns false,
        // so the user sees one message at a time, starting with the mobile number.
        String mobile = m_etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile))
        {
            showToast(getString(R.string.forgotpassword_inputcheck_mobile_noinput));
            return false;
        }
        if (!StringUtil.isPhoneNumber(mobile))
        {
            showToast(getString(R.string.forgotpassword_inputcheck_mobile_error));
            return false;
        }
        String authCode = m_etAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(authCode))
        {
            showToast(getString(R.string.setpassword_inputcheck_authcode_noinput));
            return false;
        }
        if (!StringUtil.isNumeric(authCode))
        {
            showToast(getString(R.string.setpassword_inputcheck_authcode_error));
            return false;
        }
        // Lengths are measured after trim, so leading and trailing spaces don't count, and both
        // bounds are inclusive: a password exactly PWDLENGTH_MIN or PWDLENGTH_MAX characters long
        // passes.
        String password = m_etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password))
        {
            showToast(getString(R.string.setpassword_inputcheck_password_noinput));
            return false;
        }
        if (password.length() > ConstantUtil.PWDLENGTH_MAX)
        {
            // The limit is inserted into the localized message through String.format, so the
            // string resource must hold a matching integer placeholder.
            String result = String.format(getString(R.string.setpassword_inputcheck_password_greaterthanmax), ConstantUtil.PWDLENGTH_MAX);
            showToast(result);
            return false;
        }
        if (password.length() < ConstantUtil.PWDLENGTH_MIN)
        {
            String result = String.format(getString(R.string.setpassword_inputcheck_password_lessthanmin), ConstantUtil.PWDLENGTH_MIN);
            showToast(result);
            return false;
        }
        // The confirmation is checked against the same bounds before the two values are compared,
        // so a confirmation that is too short gets a length message rather than the mismatch
        // message.
        String confirmPassword = m_etConfirmPassword.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword))
        {
            showToast(getString(R.string.setpassword_inputcheck_confirmpassword_noinput));
            return false;
        }
        if (confirmPassword.length() > ConstantUtil.PWDLENGTH_MAX)
        {
            String result = String.format(getString(R.string.setpassword_inputcheck_confirmpassword_greaterthanmax), ConstantUtil.PWDLENGTH_MAX);
            showToast(result);
            return false;
        }
        if (confirmPassword.length() < ConstantUtil.PWDLENGTH_MIN)
        {
            String result = String.format(getString(R.string.setpassword_inputcheck_confirmpassword_lessthanmin), ConstantUtil.PWDLENGTH_MIN);
            showToast(result);
            return false;
        }
        // The comparison is case-sensitive and uses the trimmed text of both fields.
        if (!password.equals(confirmPassword))
        {
            showToast(getString(R.string.setpassword_inputcheck_passwordisdifferent));
            return false;
        }
        return true;
    }

    /**
     * Counts down from time to 0 once per second on the main thread and writes each value to
     * m_btnSend. interval emits 0, 1, 2, ... starting immediately, and map turns tick n into time
     * - n, so for time 60 the button shows 60s, 59s, ... 1s, and at tick 60 (value 0) it is
     * re-enabled with its normal label. takeUntil with a timer of time + 1 seconds stops the
     * interval about one second after that 0 value.
     */
    public void countDown(final int time)
    {
        sub = new CompositeSubscription();
        Subscription subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>()
                {

                    @Override
                    public Integer call(Long aLong)
                    {
                        return time - aLong.intValue();
                    }
                })
                .takeUntil(Observable.timer(time + 1, TimeUnit.SECONDS))
                .subscribe(new Subscriber<Integer>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(final Integer integer)
                    {
                        // The 0 value is what re-enables the button that sendAuthCode disabled,
                        // and so what allows another code to be requested.
                        if (integer == 0)
                        {
                            m_btnSend.setEnabled(true);
                            m_btnSend.setText(getString(R.string.setpassword_btn_sendauthcode));
                        }
                        else
                        {
                            // Shows the remaining seconds with an "s" suffix, e.g. "42s".
                            m_btnSend.setText(integer + "s");
                        }
                    }
                });
        sub.add(subscription);
    }

    /**
     * 发送验证码
     */
    private void sendAuthCode()
    {
        // The request body is a JSON object with mobileOrMail taken from the trimmed field and
        // codeType set to ConstantUtil.AUTHCODE_TYPE_RESETPASSWORD.
        String mobile = m_etMobile.getText().toString().trim();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobileOrMail", mobile);
        map.put("codeType", ConstantUtil.AUTHCODE_TYPE_RESETPASSWORD);
        String jsonData = JsonParseUtil.parseObjectToString(map);
        RequestBody body = JsonParseUtil.parseStringToBody(jsonData);
        // 开始倒计时
        countDown(60);
        // The button is disabled and the countdown started before the request goes out, so
        // repeated taps during the 60 seconds cannot send more codes. The count keeps running even
        // if the send fails. subscribeOn(io) runs the call off the main thread, and the callbacks
        // post to m_handler instead of touching views.
        m_btnSend.setEnabled(false);
        // 调用发送验证码接口
        ApiManager.Instance().SEND_AUTHCODE(UrlConstant.SEND_AUTHCODE, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<BaseRespose<String>>(ForgotPasswordActivity.this, true)
                {
                    @Override
                    protected void _onNext(BaseRespose<String> usernetdata)
                    {
                        Message msg = new Message();
                        msg.what = FORGOTPASSWORD_MSG_SENDAUTHCODE_SUCCESS;
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError)
                    {
                        Message msg = new Message();
                        msg.what = FORGOTPASSWORD_MSG_SENDAUTHCODE_FAIL;
                        // The server or network message travels in obj; handleMessage replaces an
                        // empty one with a default text.
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 设置新密码
     */
    private void setNewPassword()
    {
        // Reads the same trimmed values that checkInput just approved; the confirmation field is
        // not sent because it already had to equal the password.
        String mobile = m_etMobile.getText().toString().trim();
        String password = m_etPassword.getText().toString().trim();
        String authCode = m_etAuthCode.getText().toString().trim();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobileOrMail", mobile);
        map.put("newPassword", password);
        map.put("authCode", authCode);
        String jsonData = JsonParseUtil.parseObjectToString(map);
        // Sent as JSON with mobileOrMail, newPassword and authCode. Both callbacks report only
        // through m_handler, like the code request does.
        RequestBody body = JsonParseUtil.parseStringToBody(jsonData);
        //调用重置密码接口
        ApiManager.Instance().RESET_PASSWORD(UrlConstant.RESET_PASSWORD, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<BaseRespose<String>>(ForgotPasswordActivity.this, true)
                {
                    @Override
                    protected void _onNext(BaseRespose<String> usernetdata)
                    {
                        Message msg = new Message();
                        msg.what = FORGOTPASSWORD_MSG_RESETPASSWOED_SUCCESS;
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError)
                    {
                        Message msg = new Message();
                        msg.what = FORGOTPASSWORD_MSG_RESETPASSWOED_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the activity, the main thread; every toast and the final finish for both requests happen
     * here.
     */
    private Handler m_handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Each failure case falls back to a fixed string when the callback passed a null
                // or empty message.
                case FORGOTPASSWORD_MSG_SENDAUTHCODE_FAIL:
                    String error1 = (String) msg.obj;
                    if (TextUtils.isEmpty(error1))
                    {
                        error1 = getString(R.string.forgotpassword_toast_sendauthcode_fail);
                    }
                    showToast(error1);
                    break;
                case FORGOTPASSWORD_MSG_SENDAUTHCODE_SUCCESS:
                    showToast(getString(R.string.forgotpassword_toast_sendauthcode_success));
                    break;
                case FORGOTPASSWORD_MSG_RESETPASSWOED_FAIL:
                    String error2 = (String) msg.obj;
                    if (TextUtils.isEmpty(error2))
                    {
                        error2 = getString(R.string.forgotpassword_toast_setnewpassword_fail);
                    }
                    showToast(error2);
                    break;
                case FORGOTPASSWORD_MSG_RESETPASSWOED_SUCCESS:
                    showToast(getString(R.string.forgotpassword_toast_setnewpassword_success));
                    // Only a successful reset closes the screen; a failure leaves the entered
                    // values in place for another try.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
