/*
 * Finishes sign-up: it collects a verification code and a password, merges them with the profile
 * data and quiz answers passed in the launching Intent, and submits one registration request.
 * onCreateViewBefore copies the extras into fields and flattens the quiz answers into submit
 * entries. The send button requests a code and runs a 60-second countdown on itself, while the
 * next button validates the input and then registers. Every network and IM callback only posts a
 * Message to m_handler, which shows toasts, stores the returned credentials in shared preferences,
 * logs in to TUIKit, and then either opens MainActivity or posts a RegisterEvent and finishes.
 */
package cybevia.com.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.BaseRespose;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.event.RegisterEvent;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.login.entity.UserLoginRevEntity;
import cybevia.com.ui.register.entity.MatchTestQuestionOptionsEntity;
import cybevia.com.ui.register.entity.MatchTestResultEntity;
import cybevia.com.ui.register.entity.SubmitMatchTestResultEntity;
import cybevia.com.until.ConstantUtil;
import cybevia.com.until.DateUtils;
import cybevia.com.until.SPUtils;
import cybevia.com.until.StringUtil;
import cybevia.com.until.json.JsonParseUtil;

/**
 * 设置密码页面
 */
public class SetPassWordActivity extends BaseActivity {

    /**
     * Message what codes that m_handler switches on. Each request callback picks exactly one of
     * these, and every failure code carries an optional server message in obj.
     */
    private static final int MSG_GeETMATCHTESTQUESTIONSINFOS_SUCCESS        = 500001;       //获取配置测试题列表信息成功
    private static final int MSG_GeETMATCHTESTQUESTIONSINFOS_FAIL           = 500002;       //获取配置测试题列表信息失败
    private static final int MSG_SENDAUTHCODE_SUCCESS                       = 500003;       //发送授权码成功
    private static final int MSG_SENDAUTHCODE_FAIL                          = 500004;       //发送授权码失败
    private static final int MSG_REGISTER_SUCCESS                           = 500005;       //注册成功
    private static final int MSG_REGISTER_FAIL                              = 500006;       //注册失败
    private static final int MSG_REGISTER_LOGINTUIKIT_SUCCESS               = 500007;       //登录IM成功
    private static final int MSG_REGISTER_LOGINTUIKIT_FAIL                  = 500008;       //登录IM失败

    @BindView(R.id.tv_send_prompt)
    TextView m_tvSendPrompt;                //发送授权码提示控件

    @BindView(R.id.et_authcode)
    EditText m_etAuthCode;                  //验证码编辑框控件

    @BindView(R.id.et_password)
    EditText m_etPassword;                  //密码编辑框控件

    @BindView(R.id.et_confirm_password)
    EditText m_etConfirmPassword;           //再次密码编辑框控件

    @BindView(R.id.btn_send)
    Button m_btnSend;                       //发送按钮控件

    @BindView(R.id.btn_next)
    Button m_btnNext;                       //下一步按钮控件

    /**
     * Target address for both the code request and the registration body, and it is also shown in
     * the send prompt.
     */
    private String m_strMobileOrMail;       //接收到的手机号或邮箱

    private ArrayList<MatchTestResultEntity> m_lsMTRE;      //接收到的答题结果列表

    /**
     * Flattened from m_lsMTRE in onCreateViewBefore, with one entry per selected option. It stays
     * null when no results were passed, and in that case register leaves matchTestAnswer out.
     */
    private ArrayList<SubmitMatchTestResultEntity> m_lsSMTRE;        //要提交的答题结果列表

    /**
     * Profile values come from the Intent extras. checkInput requires each string one to be
     * non-empty, but gender is not checked.
     */
    private String m_strAvatarUrl;

    private int m_nGender;

    private String m_strName;

    private String m_strNickName;

    private String m_strBirthday;

    private String m_strSpecialty;

    /**
     * All UI work after a request runs here. It is created with the no-argument constructor during
     * activity construction, so it is bound to the main looper.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SENDAUTHCODE_SUCCESS:
                    showToast(getString(R.string.setpassword_toast_sendauthcode_success));
                    break;
                case MSG_SENDAUTHCODE_FAIL:
                    // A null or empty obj falls back to the generic send-failure text.
                    String strMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(strMsg)) {
                        strMsg = getString(R.string.setpassword_toast_sendauthcode_fail);
                    }
                    showToast(strMsg);
                    break;
                // The loading dialog opened in register is closed first on both the success and
                // the failure path.
                case MSG_REGISTER_SUCCESS:
                    hideDialogView();
                    UserLoginRevEntity result = (UserLoginRevEntity) msg.obj;
                    if (result != null) {
                        String strAccessToken = result.getToken();
                        // The flag starts as "token empty" and is then OR-ed with the user sig and
                        // user id checks. For example, token "abc", sig "" and id "7" gives true,
                        // so a missing value of any one of the three skips the IM login.
                        boolean bIsEmpty = TextUtils.isEmpty(strAccessToken);
                        String strUserSig = result.getUsersig();
                        if(TextUtils.isEmpty(strUserSig)){
                            bIsEmpty = true;
                        }
                        String strUserId = result.getUserId();
                        if(TextUtils.isEmpty(strUserId)){
                            bIsEmpty = true;
                        }

                        // Without a token, a user sig and a user id there is nothing to log in with,
                        // so the registration event is posted, no IM login is attempted and the screen closes.
                        if(bIsEmpty){
                            showToast(getString(R.string.setpassword_toast_register_success));
                            EventBus.getDefault().post(new RegisterEvent(true, false));
                            finish();
                        }else{
                            long lAccessTokenExpires = result.getExpire();
                            String strAccessTokenExpires = DateUtils.dateToString(DateUtils.longToDate(lAccessTokenExpires));
                            // The credentials must be written before loginTUIKit runs, because
                            // that method reads the user sig and user id back from these same
                            // keys.
                            SPUtils.setSharedStringData(getApplicationContext(), "spparams_key_usertoken", strAccessToken);
                            SPUtils.setSharedStringData(getApplicationContext(), "spparams_key_usersig", strUserSig);
                            SPUtils.setSharedStringData(getApplicationContext(), "spparams_key_userid", strUserId);
                            SPUtils.setSharedBooleanData(getApplicationContext(), "spparams_key_islogin", true);
                            showToast(getString(R.string.setpassword_toast_register_success));
                            loginTUIKit();
                        }
                    }else{
                        // A null body still counts as a successful registration, but it is handled
                        // without a login. The event is posted with its second flag false.
                        showToast(getString(R.string.setpassword_toast_register_success));
                        EventBus.getDefault().post(new RegisterEvent(true, false));
                        finish();
                    }
                    break;
                case MSG_REGISTER_FAIL:
                    hideDialogView();
                    String strRegisterFailMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(strRegisterFailMsg)) {
                        strRegisterFailMsg = getString(R.string.setpassword_toast_register_fail);
                    }
                    showToast(strRegisterFailMsg);
                    break;
                // Only this path posts RegisterEvent with both flags true and then opens
                // MainActivity.
                case MSG_REGISTER_LOGINTUIKIT_SUCCESS:
                    EventBus.getDefault().post(new RegisterEvent(true, true));
                    startActivity(MainActivity.class, true);
                    break;
                case MSG_REGISTER_LOGINTUIKIT_FAIL:
                    // The TUIKit callbacks never set obj, so this always falls back to the default
                    // IM-failure text. Registration already succeeded, so the screen still posts
                    // the event and finishes.
                    String strLoginImFailMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(strLoginImFailMsg)) {
                        strLoginImFailMsg = getString(R.string.setpassword_toast_loginim_fail);
                    }
                    showToast(strLoginImFailMsg);
                    EventBus.getDefault().post(new RegisterEvent(true, false));
                    finish();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen, before its views are released.
        if (sub != null) sub.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    /**
     * Runs before the views exist, so it only fills fields. A missing Intent or extras leaves
     * every field null, and gender stays 0.
     */
    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        Intent start = getIntent();
        if(start != null){
            Bundle mBundle = start.getExtras();
            if(mBundle != null){
                m_strMobileOrMail = mBundle.getString("datatransmission_key_mobileormail");
                m_lsMTRE = mBundle.getParcelableArrayList("datatransmission_key_matchtestquestionresult");
                // Flattening rule: entries with a null entity, a null question id or no options
                // are skipped. So are options that are null, unselected or have a null id. For
                // example, question q1 with A(selected, id 3), B(unselected) and C(selected, id 5)
                // yields two entries: (q1, "3") and (q1, "5").
                if(m_lsMTRE != null && m_lsMTRE.size()>0){
                    // The list is reused if it already exists, so a repeated call does not
                    // duplicate entries.
                    if(m_lsSMTRE != null){
                        m_lsSMTRE.clear();
                    }else{
                        m_lsSMTRE = new ArrayList<>();
                    }
                    for(int index = 0; index < m_lsMTRE.size(); index++){
                        MatchTestResultEntity entity = m_lsMTRE.get(index);
                        if(entity == null || entity.getQuestionId() == null){
                            continue;
                        }

                        ArrayList<MatchTestQuestionOptionsEntity> entity_sle = entity.getSelectOptions();
                        if(entity_sle == null || entity_sle.size() <= 0){
                            continue;
                        }

                        for(int index_sle = 0; index_sle < entity_sle.size(); index_sle++){
                            MatchTestQuestionOptionsEntity entity_sle_item = entity_sle.get(index_sle);
                            if(entity_sle_item == null || !entity_sle_item.isSelect() || entity_sle_item.getId() == null){
                                continue;
                            }

                            SubmitMatchTestResultEntity smtre_item = new SubmitMatchTestResultEntity();
                            smtre_item.setQuestionId(entity.getQuestionId());
                            // The option id is sent as a string, while the question id is copied
                            // as is.
                            smtre_item.setOptionsId(String.valueOf(entity_sle_item.getId()));
                            m_lsSMTRE.add(smtre_item);
                        }
                    }
                }
                m_strAvatarUrl = mBundle.getString("datatransmission_key_avatarurl");
                // Bundle.getInt returns 0 when the key is absent.
                m_nGender = mBundle.getInt("datatransmission_key_gender");
                m_strName = mBundle.getString("datatransmission_key_name");
                m_strNickName = mBundle.getString("datatransmission_key_nickname");
                m_strBirthday = mBundle.getString("datatransmission_key_birthday");
                m_strSpecialty = mBundle.getString("datatransmission_key_specialty");
            }
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setTopToolBarTitle(getString(R.string.setpassword_title));
        // The prompt is set only when an address arrived and the view is bound. The address
        // replaces the format placeholder in the string resource.
        if(!TextUtils.isEmpty(m_strMobileOrMail) && m_tvSendPrompt != null){
            String strSendPrompt = String.format(getString(R.string.setpassword_send_prompt), m_strMobileOrMail);
            m_tvSendPrompt.setText(strSendPrompt);
        }
    }

    /**
     * The send button skips validation and always requests a code. The next button registers only
     * after checkInput passes.
     */
    @OnClick({R.id.btn_send,
            R.id.btn_next})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.btn_send:
                sendAuthCode();
                break;
            case R.id.btn_next:
                if(checkInput()){
                    register();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查输入合法性
     */
    private boolean checkInput(){
        // Checks run in a fixed order, and the first failure shows its own toast and returns
        // false, so the user sees one problem at a time.
        String strAuthCode = m_etAuthCode.getText().toString().trim();
        if(TextUtils.isEmpty(strAuthCode)) {
            showToast(getString(R.string.setpassword_inputcheck_authcode_noinput));
            return false;
        }else if(!StringUtil.isNumeric(strAuthCode)){
            showToast(getString(R.string.setpassword_inputcheck_authcode_error));
            return false;
        }

        String strPassword = m_etPassword.getText().toString().trim();
        if(TextUtils.isEmpty(strPassword)) {
            showToast(getString(R.string.setpassword_inputcheck_password_noinput));
            return false;
        }else if(strPassword.length() > ConstantUtil.PWDLENGTH_MAX){
            showToast(String.format(getString(R.string.setpassword_inputcheck_password_greaterthanmax), ConstantUtil.PWDLENGTH_MAX));
            return false;
        } else if(strPassword.length() < ConstantUtil.PWDLENGTH_MIN){
            showToast(String.format(getString(R.string.setpassword_inputcheck_password_lessthanmin), ConstantUtil.PWDLENGTH_MIN));
            return false;
        }

        String strConfirmPassword = m_etConfirmPassword.getText().toString().trim();
        if(TextUtils.isEmpty(strConfirmPassword)) {
            showToast(getString(R.string.setpassword_inputcheck_confirmpassword_noinput));
            return false;
        }else if(strConfirmPassword.length() > ConstantUtil.PWDLENGTH_MAX){
            showToast(String.format(getString(R.string.setpassword_inputcheck_confirmpassword_greaterthanmax), ConstantUtil.PWDLENGTH_MAX));
            return false;
        } else if(strConfirmPassword.length() < ConstantUtil.PWDLENGTH_MIN){
            showToast(String.format(getString(R.string.setpassword_inputcheck_confirmpassword_lessthanmin), ConstantUtil.PWDLENGTH_MIN));
            return false;
        }else if(!strPassword.equals(strConfirmPassword)){
            showToast(getString(R.string.setpassword_inputcheck_passwordisdifferent));
            return false;
        }

        // These fields come from earlier screens through the extras. If any is empty, registration
        // is blocked here even when the password input is valid.
        if(TextUtils.isEmpty(m_strAvatarUrl)) {
            showToast(getString(R.string.setpassword_inputcheck_notavatar));
            return false;
        }
        if(TextUtils.isEmpty(m_strName)) {
            showToast(getString(R.string.setpassword_inputcheck_name));
            return false;
        }
        if(TextUtils.isEmpty(m_strNickName)) {
            showToast(getString(R.string.setpassword_inputcheck_nickname));
            return false;
        }
        if(TextUtils.isEmpty(m_strBirthday)) {
            showToast(getString(R.string.setpassword_inputcheck_notbirthday));
            return false;
        }
        if(TextUtils.isEmpty(m_strSpecialty)) {
            showToast(getString(R.string.setpassword_inputcheck_notspecialty));
            return false;
        }

        return true;
    }

    /**
     * Holds the current countdown. onDestroy unsubscribes it.
     */
    CompositeSubscription sub;
    /**
     * Counts down on the send button from time to 0 once per second. interval emits 0, 1, 2, …
     * starting immediately, and map turns each n into time − n. With time 60 that gives 60, 59, …,
     * 0, the last at about 60 s. takeUntil then ends the stream with the timer at time + 1 s (61
     * s), just after the 0 has arrived.
     */
    public void countDown(final int time) {
        sub = new CompositeSubscription();

        // observeOn the main thread is what lets onNext change the button text and enabled state.
        Subscription s = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {     //对每个数据转化
                    @Override
                    public Integer call(Long aLong) {
                        return time - aLong.intValue();//cast long to int
                    }
                })
                .takeUntil(Observable.timer(time + 1, TimeUnit.SECONDS))
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                        // Only the final 0 re-enables the button and restores its label. Every
                        // earlier value shows as "Ns", for example "42s".
                        if (integer == 0) {
                            m_btnSend.setEnabled(true);
                            m_btnSend.setText(getString(R.string.setpassword_btn_sendauthcode));
                        } else {
                            m_btnSend.setText(integer + "s");
                        }
                    }
                });

        sub.add(s);
    }

    /**
     * 发送授权码
     */
    private void sendAuthCode(){
        // The body is the address plus the register code type, serialized as JSON.
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("mobileOrMail", m_strMobileOrMail);
        mapParams.put("codeType", ConstantUtil.AUTHCODE_TYPE_REGISTER);
        RequestBody rBody = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(mapParams));
        // The countdown starts and the button is disabled before the request is made, whatever its
        // result. A failed send therefore still waits out the full 60 s.
        countDown(60);
        m_btnSend.setEnabled(false);
        ApiManager.Instance().SEND_AUTHCODE(UrlConstant.SEND_AUTHCODE, rBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<BaseRespose<String>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<String> respose) {
                        Message msg = new Message();
                        msg.what = MSG_SENDAUTHCODE_SUCCESS;
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_SENDAUTHCODE_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 注册
     */
    private void register(){
        // The JSON body combines the trimmed password and code read at send time with the profile
        // fields. Note that the nickname is sent under the key niceName.
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("mobileOrMail", m_strMobileOrMail);
        mapParams.put("password", m_etPassword.getText().toString().trim());
        mapParams.put("authCode", m_etAuthCode.getText().toString().trim());
        mapParams.put("birthday", m_strBirthday);
        mapParams.put("gender", m_nGender);
        // An empty or null answer list is omitted rather than sent as an empty array.
        if(m_lsSMTRE != null && m_lsSMTRE.size()>0){
            mapParams.put("matchTestAnswer", m_lsSMTRE);
        }
        mapParams.put("name", m_strName);
        mapParams.put("niceName", m_strNickName);
        mapParams.put("specialty", m_strSpecialty);
        mapParams.put("userAvatar", m_strAvatarUrl);
        RequestBody rBody = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(mapParams));
        // The dialog stays up until m_handler gets either MSG_REGISTER_SUCCESS or
        // MSG_REGISTER_FAIL, both of which hide it.
        showDialogView(getString(R.string.setpassword_registering));
        ApiManager.Instance().USER_REGISTER(UrlConstant.USER_REGISTER, rBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<UserLoginRevEntity>(this, false) {
                    @Override
                    protected void _onNext(UserLoginRevEntity result) {
                        Message msg = new Message();
                        msg.what = MSG_REGISTER_SUCCESS;
                        msg.obj = result;
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_REGISTER_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 登录TUIKit
     */
    private void loginTUIKit(){
        //如果IM的信息不为空，就登录
        String strUserSig = SPUtils.getSharedStringData(mContext, "spparams_key_usersig");
        // It reads back the values m_handler stored just before this call, not the response object
        // itself.
        String strAccountId = SPUtils.getSharedStringData(mContext, "spparams_key_userid");
        // If either value is empty, the flow reports IM-login failure right away without calling
        // TUIKit.
        if(TextUtils.isEmpty(strUserSig) || TextUtils.isEmpty(strAccountId)){
            Message msg = new Message();
            msg.what = MSG_REGISTER_LOGINTUIKIT_FAIL;
            m_handler.sendMessage(msg);
            return;
        }

        // Both outcomes are passed through m_handler, so the result handling and navigation run on
        // the main thread whatever thread TUIKit calls back on.
        TUIKit.login(strAccountId, strUserSig, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Message msg = new Message();
                msg.what = MSG_REGISTER_LOGINTUIKIT_FAIL;
                m_handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(Object data) {
                Message msg = new Message();
                msg.what = MSG_REGISTER_LOGINTUIKIT_SUCCESS;
                m_handler.sendMessage(msg);
            }
        });
    }


}
