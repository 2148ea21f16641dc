package com.tencent.qcloud.tim.uikit.modules.chat.base;

/** Stand-in for TUIKit's chat description, written for this app from its callers. */
public class ChatInfo {
    private int m_nType;
    private String m_strId;
    private String m_strChatName;

    public int getType() {
        return m_nType;
    }

    /** A V2TIMConversation type, e.g. V2TIM_C2C. */
    public void setType(int type) {
        m_nType = type;
    }

    public String getId() {
        return m_strId;
    }

    /** For a one-to-one chat: the partner's user id. */
    public void setId(String id) {
        m_strId = id;
    }

    public String getChatName() {
        return m_strChatName;
    }

    public void setChatName(String chatName) {
        m_strChatName = chatName;
    }
}
