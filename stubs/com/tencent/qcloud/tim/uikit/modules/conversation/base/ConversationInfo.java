package com.tencent.qcloud.tim.uikit.modules.conversation.base;

/** Stand-in for TUIKit's conversation entry, written for this app: for a one-to-one chat, id and title are the partner's user id. */
public class ConversationInfo {
    private final String m_strId;
    private final String m_strTitle;

    public ConversationInfo(String id, String title) {
        m_strId = id;
        m_strTitle = title;
    }

    public String getId() {
        return m_strId;
    }

    public String getTitle() {
        return m_strTitle;
    }
}
