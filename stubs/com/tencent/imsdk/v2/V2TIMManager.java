package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK's V2TIMManager, written for this app from its callers. It is the
 * in-memory IM service of this process: the logged-in user ("" when logged out) and each user's
 * one-to-one conversations (partner user ids, most recent first). TUIKit and its views drive it.
 */
public class V2TIMManager {
    private static final V2TIMManager s_instance = new V2TIMManager();
    private static final V2TIMFriendshipManager s_friendshipManager = new V2TIMFriendshipManager();

    private String m_strLoginUser = "";
    private final Map<String, List<String>> m_mapConversations = new HashMap<>();
    private final List<Runnable> m_lsListeners = new ArrayList<>();

    public static V2TIMManager getInstance() {
        return s_instance;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return s_friendshipManager;
    }

    public String getLoginUser() {
        return m_strLoginUser;
    }

    /** Records the logged-in user ("" for none) and tells the conversation views. */
    public void setLoginUser(String userId) {
        m_strLoginUser = userId == null ? "" : userId;
        notifyChanged();
    }

    /** The partner ids of the logged-in user's conversations, most recent first. */
    public List<String> getConversationPartners() {
        List<String> ls = m_mapConversations.get(m_strLoginUser);
        return ls == null ? new ArrayList<String>() : new ArrayList<>(ls);
    }

    /** Makes the one-to-one conversation with partnerId the logged-in user's most recent one. */
    public void openC2CConversation(String partnerId) {
        if (TextUtils.isEmpty(m_strLoginUser) || TextUtils.isEmpty(partnerId)) return;
        List<String> ls = m_mapConversations.get(m_strLoginUser);
        if (ls == null) {
            ls = new ArrayList<>();
            m_mapConversations.put(m_strLoginUser, ls);
        }
        ls.remove(partnerId);
        ls.add(0, partnerId);
        notifyChanged();
    }

    /** The listener runs on every change of the login or of the conversations. */
    public void addConversationListener(Runnable listener) {
        m_lsListeners.add(listener);
    }

    public void removeConversationListener(Runnable listener) {
        m_lsListeners.remove(listener);
    }

    private void notifyChanged() {
        for (Runnable listener : new ArrayList<>(m_lsListeners)) listener.run();
    }
}
