/*
 * Opens a one-to-one chat with a user whose details arrive as a JSON string in the launching
 * Intent's extras. Before the view is built, onCreateViewBefore parses that JSON and fills
 * m_chatInfo with a C2C type, the user's id and a display name. After the view is built,
 * onCreateViewAfter sets the toolbar title and then takes one of two paths. If the IM SDK already
 * reports a logged-in user, it sets up the chat layout at once. Otherwise it logs in with the id
 * and signature saved in shared preferences, and the result goes through m_handler, which either
 * calls initChatView or shows a failure toast.
 */
package cybevia.com.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import cybevia.com.R;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.until.SPUtils;

public class CybeViaChatActivity extends BaseActivity {
    @BindView(R.id.chat_layout)
    ChatLayout m_chatLayout;

    private UserDetailedInfoEntity m_udiEntity;
    private ChatInfo m_chatInfo;

    /**
     * Codes that tell handleMessage which login result it received; they only need to differ from
     * each other.
     */
    private static final int MSG_XIAOYAOCHAT_LOGINTUIKIT_SUCCESS = 2100001;
    private static final int MSG_XIAOYAOCHAT_LOGINTUIKIT_FAIL = 2100002;
    /**
     * A Handler built with no Looper argument attaches to the thread that creates the activity, so
     * the login results posted here are handled there before any views are touched.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_XIAOYAOCHAT_LOGINTUIKIT_SUCCESS:
                    initChatView();
                    break;
                case MSG_XIAOYAOCHAT_LOGINTUIKIT_FAIL:
                    // Neither sender in loginTUIKit sets obj, so this is null and the default
                    // login-failure string is what gets shown.
                    String errMsg = (String) msg.obj;
                    if(TextUtils.isEmpty(errMsg)) {
                        errMsg = getString(R.string.login_toast_loginfail);
                    }
                    showToast(errMsg);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_cybevia_chat;
    }

    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        // Each guard returns early when its input is missing: the intent, the extras, the JSON
        // string, or a parsed entity with an id. In that case m_chatInfo stays null.
        Intent intent = getIntent();
        if(intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if(bundle == null) {
            return;
        }
        String strUserInfo = bundle.getString("datatransmission_key_userinfo");
        if(TextUtils.isEmpty(strUserInfo)) {
            return;
        }
        m_udiEntity = JSON.parseObject(strUserInfo, UserDetailedInfoEntity.class);
        if(m_udiEntity == null || m_udiEntity.getId() == null) {
            return;
        }
        m_chatInfo = new ChatInfo();
        //设置聊天类型
        m_chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        //设置聊天 Id
        String userid = String.valueOf(m_udiEntity.getId());
        m_chatInfo.setId(userid);
        // The user name is tried first and the nickname only when the user name is empty. If both
        // are empty, the chat name is never set.
        String userName = m_udiEntity.getUserName();
        if(!TextUtils.isEmpty(userName)) {
            m_chatInfo.setChatName(userName);
        } else {
            String nickName = m_udiEntity.getUserNickname();
            if(!TextUtils.isEmpty(nickName)) {
                m_chatInfo.setChatName(nickName);
            }
        }
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // The toolbar title comes only from the user name, with no nickname fallback, and it is
        // set before login so it shows while login is pending.
        if(m_udiEntity != null) {
            String name = m_udiEntity.getUserName();
            if(!TextUtils.isEmpty(name)) {
                setTopToolBarTitle(name);
            }
        }
        // A non-empty login user from the SDK counts as logged in, so login is skipped.
        if(checkTUIKitLogin()) {
            initChatView();
        } else {
            loginTUIKit();
        }
    }

    @Override
    protected boolean topNavigationBarIsEnable() {
        return false;
    }

    private void initChatView() {
        if(m_chatLayout == null) {
            return;
        }
        // Hides the layout's built-in title bar, so the activity's own toolbar is the only header.
        TitleBarLayout titleBarLayout = m_chatLayout.findViewById(R.id.conversation_title);
        if(titleBarLayout != null) {
            titleBarLayout.setVisibility(View.GONE);
        }
        //加载消息界面数据
        m_chatLayout.initDefault();
        //传入会话信息，加载聊天界面数据
        m_chatLayout.setChatInfo(m_chatInfo);
        //设置头像圆角
        m_chatLayout.getMessageLayout().setAvatarRadius(50);
    }

    private boolean checkTUIKitLogin() {
        String userid = V2TIMManager.getInstance().getLoginUser();
        if(TextUtils.isEmpty(userid)) {
            return false;
        }
        return true;
    }

    private void loginTUIKit() {
        // Both values must be non-empty; otherwise the failure message is posted without
        // contacting the SDK.
        String usersig = SPUtils.getSharedStringData(mContext, "spparams_key_usersig");
        String userid = SPUtils.getSharedStringData(mContext, "spparams_key_userid");
        if(TextUtils.isEmpty(usersig) || TextUtils.isEmpty(userid)) {
            Message msg = new Message();
            msg.what = MSG_XIAOYAOCHAT_LOGINTUIKIT_FAIL;
            m_handler.sendMessage(msg);
        } else {
            // The callbacks only post messages to m_handler, so initChatView and the toast run on
            // the handler's thread, not in the SDK callback.
            TUIKit.login(userid, usersig, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Message msg = new Message();
                    msg.what = MSG_XIAOYAOCHAT_LOGINTUIKIT_SUCCESS;
                    m_handler.sendMessage(msg);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Message msg = new Message();
                    msg.what = MSG_XIAOYAOCHAT_LOGINTUIKIT_FAIL;
                    m_handler.sendMessage(msg);
                }
            });
        }
    }

}
