package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Stand-in for TUIKit's chat view, written for this app from its callers: a title bar showing
 * the partner's chat name above a message area. Opening a one-to-one chat makes it a
 * conversation of the logged-in user in the IM service.
 */
public class ChatLayout extends LinearLayout {
    private final TitleBarLayout m_titleBar;
    private final MessageLayout m_messageLayout;

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        m_titleBar = new TitleBarLayout(context);
        addView(m_titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        m_messageLayout = new MessageLayout(context);
        addView(m_messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** The title bar and the message area are built with the view; nothing more to set up. */
    public void initDefault() {
    }

    /** Shows the chat name (else the id) and opens the conversation; null is ignored. */
    public void setChatInfo(ChatInfo chatInfo) {
        if (chatInfo == null) return;
        m_titleBar.setTitle(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName());
        if (chatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            V2TIMManager.getInstance().openC2CConversation(chatInfo.getId());
        }
    }

    public MessageLayout getMessageLayout() {
        return m_messageLayout;
    }
}
