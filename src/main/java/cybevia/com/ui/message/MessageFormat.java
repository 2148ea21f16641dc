/*
 * Shows the instant-messaging conversation list and opens a chat with the user behind a tapped
 * conversation. When the view is created, it checks whether the messaging SDK already has a
 * logged-in user; if not, it logs in with the stored user id and signature and builds the list
 * only on success. A tap on a conversation with an all-digit id fetches that user's details from
 * the backend using the stored token, then starts the chat activity with the details as JSON.
 * Every asynchronous result, whether from the SDK login or the Rx request, is posted to m_handler,
 * which hides dialogs, shows toasts and starts activities.
 */
package cybevia.com.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.schedulers.Schedulers;

import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.ui.base.BaseFragment;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;

public class MessageFormat extends BaseFragment {

    /**
     * Distinct codes that are matched in m_handler's switch; each asynchronous callback posts
     * exactly one of them.
     */
    public static final int MSG_MESSAGE_GETDETAILEDINFO_SUCCESS = 2200001;
    public static final int MSG_MESSAGE_GETDETAILEDINFO_FAIL = 2200002;
    private static final int MSG_MESSAGE_LOGINTUIKIT_SUCCESS = 2200003;
    private static final int MSG_MESSAGE_LOGINTUIKIT_FAIL = 2200004;

    /**
     * Request code for the login screen, matched again in onActivityResult to retry the pending
     * detail fetch.
     */
    public static final int REQUEST_LOGIN_MESSAGE_GETDETAILEDINFO = 220001;

    private ConversationLayout m_ConversationLayout;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * SDK and network callbacks are handled on that thread rather than their own.
     */
    private Handler m_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_MESSAGE_GETDETAILEDINFO_SUCCESS:
                {
                    hideDialogView();
                    // The entity comes from _onNext; if it is null, the dialog is still hidden but
                    // no chat opens.
                    UserDetailedInfoEntity userInfo = (UserDetailedInfoEntity) msg.obj;
                    if (userInfo != null)
                    {
                        Bundle bundle = new Bundle();
                        // The chat activity receives the user info only as a JSON string under
                        // this key, not as a parcelable.
                        bundle.putString("datatransmission_key_userinfo", JSON.toJSONString(userInfo));
                        startActivity(CybeViaChatActivity.class,bundle);
                    }
                    break;
                }
                case MSG_MESSAGE_GETDETAILEDINFO_FAIL:
                {
                    hideDialogView();
                    String errorMsg = (String) msg.obj;
                    // An empty server or network error text falls back to a generic detail-fetch
                    // failure message.
                    if (TextUtils.isEmpty(errorMsg))
                    {
                        errorMsg = getString(R.string.api_toast_get_other_detailed_info_fail);
                    }
                    showToast(errorMsg);
                    break;
                }
                case MSG_MESSAGE_LOGINTUIKIT_SUCCESS:
                {
                    // The conversation list is built only after login succeeds, because before
                    // that the SDK has no user whose conversations it can load.
                    initConversationLayout();
                    break;
                }
                case MSG_MESSAGE_LOGINTUIKIT_FAIL:
                {
                    // loginTUIKit never sets obj, so this is always empty and the generic
                    // login-failure text is shown.
                    String errorMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(errorMsg))
                    {
                        errorMsg = getString(R.string.login_toast_loginfail);
                    }
                    showToast(errorMsg);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Assigned in initConversationLayout; it stays null until the SDK login has succeeded.
     */
    private ConversationListLayout m_cListLayout;

    public static MessageFormat newInstance() {
        Bundle args = new Bundle();
        MessageFormat fragment = new MessageFormat();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_message;
    }

    /**
     * Setup happens in onViewCreated instead, once the base class has inflated the root view that
     * findViewById uses.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View v) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTopToolBarTitle(getString(R.string.messagelist_title));

        setTopToolBarRight(getString(R.string.messagelist_btn_contact), v->{

            startActivity(ContactActivity.class);
        });

        m_ConversationLayout = m_fragmentRootView.findViewById(R.id.conversation_layout);

        // A non-empty SDK login user means a session already exists, so the login step is skipped.
        boolean isLoginTUIKit = checkTUIKitLogin();
        if (isLoginTUIKit)
        {
            initConversationLayout();
        }
        else
        {
            //login
            loginTUIKit();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected boolean topNavigationBarIconIsEnable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed login drops the pending detail request; m_lnUserId keeps its old
        // value.
        if (Activity.RESULT_OK == resultCode)
        {
            switch (requestCode)
            {
                case REQUEST_LOGIN_MESSAGE_GETDETAILEDINFO:
                {
                    // m_lnUserId was saved just before the login screen was launched;
                    // getUserDetailedInfo returns early if it is null.
                    getUserDetailedInfo(m_lnUserId);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /*
    Check login TUIKit Long connect or not
     */
    private boolean checkTUIKitLogin()
    {
        // A null or empty login user id is treated as not logged in.
        return !TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser());
    }

    /*
    set up the conversation list and open the chat on item click
     */
    private void initConversationLayout()
    {
        if(m_ConversationLayout != null)
        {
            TitleBarLayout titleBar = m_ConversationLayout.findViewById(R.id.conversation_title);
            if(titleBar != null)
            {
                // The layout's own title bar is hidden because the fragment sets its own toolbar
                // title and contact button.
                titleBar.setVisibility(View.GONE);
            }

            // initDefault must run before getConversationList so that the list view exists to
            // receive the click listener.
            m_ConversationLayout.initDefault();
            m_cListLayout = m_ConversationLayout.getConversationList();
            if(m_cListLayout != null)
            {
                m_cListLayout.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                        if (conversationInfo != null)
                        {
                            String strOtherUserId = conversationInfo.getId();
                            // Only a user's conversation has a decimal id; a group or system
                            // conversation opens no chat.
                            if (TextUtils.isEmpty(strOtherUserId) || !TextUtils.isDigitsOnly(strOtherUserId))
                            {
                                return;
                            }

                            getUserDetailedInfo(Long.valueOf(strOtherUserId));
                        }
                    }
                });
            }

            // The same list is looked up again by view id to set a 50-pixel avatar corner radius
            // on each item.
            ConversationListLayout conversationList = m_ConversationLayout.findViewById(R.id.conversation_list);
            if (conversationList != null)
            {
                conversationList.setItemAvatarRadius(50);
            }
        }
    }

    /*
    login tuikit
     */
    private void loginTUIKit()
    {
        // Both stored values are required; if either is empty, a failure is posted without calling
        // the SDK.
        String userSig = SPUtils.getSharedStringData(mContext, "spparams_key_usersig");
        String userId = SPUtils.getSharedStringData(mContext, "spparams_key_userid");
        if (!(TextUtils.isEmpty(userSig) || TextUtils.isEmpty(userId)))
        {
            //login tuikit
            TUIKit.login(userId, userSig, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    //success
                    Message message = new Message();
                    message.what = MSG_MESSAGE_LOGINTUIKIT_SUCCESS;
                    m_handler.sendMessage(message);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                    //fail
                    Message message = new Message();
                    message.what = MSG_MESSAGE_LOGINTUIKIT_FAIL;
                    m_handler.sendMessage(message);
                }
            });
        }
        else
        {
            //fail
            Message message = new Message();
            message.what = MSG_MESSAGE_LOGINTUIKIT_FAIL;
            m_handler.sendMessage(message);
        }
    }

    /*
    get other user‘s detailed info
     */
    private Long m_lnUserId;
    /**
     * With a stored token, this posts the other user's id to the backend and routes the reply to
     * m_handler. Without a token, it parks the id and opens the login screen for a result.
     */
    private void getUserDetailedInfo(Long userId)
    {
        if (userId == null)
        {
            return;
        }

        String token = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(token))
        {
            showToast(getString(R.string.public_toast_loginfailure));

            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            // The id is kept so that onActivityResult can repeat this call once login returns
            // RESULT_OK.
            m_lnUserId = userId;
            startActivityForResult(LoginActivity.class,bundle,REQUEST_LOGIN_MESSAGE_GETDETAILEDINFO);

            return;
        }

        Map<String,Object> infoMap = new HashMap<>();
        // The id is sent as a string in a JSON body, so 42 becomes {"otherUserId":"42"}.
        infoMap.put("otherUserId",String.valueOf(userId));
        RequestBody body = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(infoMap));
        // The loading dialog is dismissed by m_handler in both the success and the failure branch.
        showDialogView(getString(R.string.discover_loading_userdetailedinfo));
        // The request runs on an io thread and its results are observed on the main thread before
        // being posted to m_handler.
        ApiManager.Instance().GET_OTHER_USER_DETAILS_INFO(UrlConstant.GET_OTHER_USER_DETAILS_INFO,
                token,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<UserDetailedInfoEntity>(mContext,false) {
                    @Override
                    protected void _onNext(UserDetailedInfoEntity data) {
                        Message message = new Message();
                        message.what = MSG_MESSAGE_GETDETAILEDINFO_SUCCESS;
                        message.obj = data;
                        m_handler.sendMessage(message);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_MESSAGE_GETDETAILEDINFO_FAIL;
                        // The subscriber's error text becomes obj; if it is empty, m_handler falls
                        // back to a default message.
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }
}
