/*
 * Runs the first registration step: the user enters a phone number or email, ticks the agreement
 * toggle and taps next. Clicks reach onViewClick, which validates the input in checkInput and then
 * asks the server, in checkPhoneOrMail, whether the account already exists. The network result is
 * turned into a Message for m_handler, which shows a toast or opens the next screen with the
 * checked value. The activity also finishes itself when a successful RegisterEvent arrives over
 * EventBus, and the agreement flag and checked value are the state shared between these steps.
 */
package cybevia.com.ui.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.event.RegisterEvent;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.register.entity.CheckPhoneOrMailRevEntity;
import cybevia.com.until.StringUtil;
import cybevia.com.until.json.JsonParseUtil;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity
{
    /**检测手机号或者邮箱是否可用回调成功*/
    private static final int MSG_CHECKMOBILEORMAIL_SUCCESS = 200001;
    /**检测手机号或者邮箱是否可用回调失败*/
    private static final int MSG_MSG_CHECKMOBILEORMAIL_FAIL = 200002;
    /**检测手机号或者邮箱已存在，不能再注册*/
    private static final int MSG_CHECKMOBILEORMAIL_EXIST = 200003;
    /**检测手机号或者邮箱不存在，可以注册*/
    private static final int MSG_CHECKMOBILEORMAIL_NOEXIST = 200004;


    @BindView(R.id.et_user_name)
    EditText m_edUserName;
    @BindView(R.id.img_select)
    ImageView m_ivSelect;

    @BindView(R.id.tv_user_agreement)
    TextView m_tvUserAgreement;

    @BindView(R.id.tv_user_privacy_agreement)
    TextView m_tvUserPrivacyAgreement;
    @BindView(R.id.tv_goto_login)
    TextView m_tvGotoLogin;
    @BindView(R.id.btn_next)
    Button m_btnNext;

    /**
     * Agreement toggle state, reset to false in onCreateViewBefore and flipped by taps on the
     * radio image or its label; checkInput refuses to proceed while it is false.
     */
    boolean m_bISIAgeree;

    /**通过检测的手机号或者邮箱*/
    String m_strMobileOrMail;

    @Override
    protected int getContentViewLayoutId()
    {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState)
    {
        super.onCreateViewAfter(savedInstanceState);
        setTopToolBarTitle(getString(R.string.register_title));
    }



    @Override
    protected void onCreateViewBefore()
    {
        super.onCreateViewBefore();
        m_bISIAgeree = false;
    }

    @Override
    protected boolean isRegisterEventBus()
    {
        return true;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent()
    {
        return false;
    }

    @OnClick({R.id.btn_next, R.id.img_select, R.id.tv_goto_login, R.id.tv_user_privacy_agreement, R.id.tv_user_agreement, R.id.tv_iageree})
    public void onViewClick(View view)
    {
        // Clicks arrive from the listeners set up in RegisterActivity_ViewBinding; each listed id
        // maps to one case here.
        switch (view.getId()) {
            case R.id.btn_next:
                // The existence check runs only after local validation succeeds, so no request is
                // sent for empty or malformed input or before the agreement is ticked.
                if(checkInput())
                {
                    //检测该手机号或者邮箱是否已经被注册
                    checkPhoneOrMail();
                }
                break;
            case R.id.tv_iageree:
            // Both the label and the image toggle the same flag, and the icon is swapped so it
            // always mirrors m_bISIAgeree.
            case R.id.img_select:
                if(m_bISIAgeree)
                {
                    m_bISIAgeree = false;
                    m_ivSelect.setImageResource(R.mipmap.icon_radio_default);
                }
                else
                {
                    m_bISIAgeree = true;
                    m_ivSelect.setImageResource(R.mipmap.icon_radio_select);
                }
                break;
            case R.id.tv_goto_login:
                finish();

                break;

            case R.id.tv_user_agreement:
                startActivity(UserAgreementActivity.class ,false);
                break;
            case R.id.tv_user_privacy_agreement:
                startActivity(UserPrivacyAgreementActivity.class ,false);
                break;
        }
    }

    /**
     * 检测输入的合法性
     */
    private boolean checkInput()
    {
        // Trimmed first, so input made only of spaces counts as empty and leading or trailing
        // spaces are not sent to the server.
        String strInputContent = m_edUserName.getText().toString().trim();
        if(TextUtils.isEmpty(strInputContent))
        {
            showToast(getString(R.string.register_hint_inputphoneoremail));
            return false;
        }
        //手机号格式化检测
        boolean bCheckPhone = StringUtil.isPhoneNumber(strInputContent);
        //邮箱格式的检测
        boolean bCheckMail = StringUtil.isEmail(strInputContent);

        // Input passes if it matches either format; it is rejected only when it is neither a phone
        // number nor an email.
        if(!bCheckPhone && !bCheckMail)
        {
            showToast(getString(R.string.register_hint_inputphoneoremail_error));
            return false;
        }

        // The agreement is checked last, so a format problem is reported before a missing
        // agreement.
        if(!m_bISIAgeree)
        {
            showToast(getString(R.string.register_hint_iagree));
            return false;
        }
        m_strMobileOrMail = strInputContent;
        return true;
    }

    /**
     * 跳转到设置密码界面
     */
    private void gotoSetPassWord()
    {
        if(TextUtils.isEmpty(m_strMobileOrMail))
        {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("datatransmission_key_mobileormail" , m_strMobileOrMail);
        startActivity(SetPassWordActivity.class ,bundle);
    }

    /**
     * 跳转到匹配性格测变提醒界面
     */
    private void gotoMatchTestRemind()
    {
        if(TextUtils.isEmpty(m_strMobileOrMail))
        {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("datatransmission_key_mobileormail" , m_strMobileOrMail);
        startActivity(MatchTestRemindActivity.class ,bundle);
    }

    /**
     * 检测该手机号或者邮箱是否已经被注册，未注册时可以继续注册，已注册则提示
     */
    private void checkPhoneOrMail()
    {
        // Guards against running before checkInput has stored a value.
        if(TextUtils.isEmpty(m_strMobileOrMail))
        {
            return;
        }
        //客户端发送检测账号是否存在的请求
        Map<String ,String> mapData = new HashMap<String ,String>();
        mapData.put("mobileOrMail" , m_strMobileOrMail);
        // The body is a JSON object with the single key mobileOrMail holding the checked value.
        String strSendData = JsonParseUtil.parseObjectToString(mapData);
        RequestBody body = JsonParseUtil.parseStringToBody(strSendData);
        ApiManager.Instance().CHECK_USERISEXISTS(UrlConstant.CHECK_USERISEXISTS, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<CheckPhoneOrMailRevEntity>(this , true) {
                    @Override
                    protected void _onNext(CheckPhoneOrMailRevEntity checkPhoneOrMailRevEntity) {
                        if(null != checkPhoneOrMailRevEntity)
                        {
                            // The server flags existence as an int: 0 means the account is free
                            // and leads to gotoMatchTestRemind, and any other value, for example
                            // 1, means it is taken and shows the exists toast.
                            if(checkPhoneOrMailRevEntity.getIsExists() == 0)
                            {
                                Message message = new Message();
                                message.what = MSG_CHECKMOBILEORMAIL_NOEXIST;
                                m_handler.sendMessage(message);
                            }
                            else
                            {
                                Message message = new Message();
                                message.what = MSG_CHECKMOBILEORMAIL_EXIST;
                                m_handler.sendMessage(message);
                            }
                        }
                        else
                        {
                            Message message = new Message();
                            message.what = MSG_MSG_CHECKMOBILEORMAIL_FAIL;
                            m_handler.sendMessage(message);
                        }
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_MSG_CHECKMOBILEORMAIL_FAIL;
                        // The error text is passed along so the handler can show it instead of the
                        // generic hint.
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }


    /**
     * Single place where check results become UI actions, so the three outcomes stay on the main
     * thread regardless of which callback produced them.
     */
    private Handler m_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_MSG_CHECKMOBILEORMAIL_FAIL:
                    String strHint = (String) msg.obj;
                    // An empty or missing error text, as from a null response, is replaced by the
                    // default failure string.
                    if(TextUtils.isEmpty(strHint))
                    {
                        strHint = String.format(getString(R.string.register_toast_checkmobileormailfail));
                    }
                    showToast(strHint);
                    break;
                case MSG_CHECKMOBILEORMAIL_EXIST:
                    showToast(getString(R.string.register_hint_mobileormailexist));
                    break;
                case MSG_CHECKMOBILEORMAIL_NOEXIST:
                    //跳转到匹配性格测试提醒界面
                    gotoMatchTestRemind();
                    break;

            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent registerEvent)
    {
        // Only a successful registration closes this screen; a failed event or a null event leaves
        // it open.
        if(null != registerEvent)
        {
            boolean isSuccess = registerEvent.isRegisterSuccess();
            if(isSuccess)
            {
                finish();
            }
        }
    }
}
