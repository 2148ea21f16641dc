package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/**
 * Stand-in for TUIKit's conversation list, written for this app from its callers: once loaded, one
 * row per conversation of the logged-in user (most recent first), kept up to date while attached;
 * a tap reports the row's ConversationInfo.
 */
public class ConversationListLayout extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    private OnItemClickListener m_listener;
    private boolean m_bLoaded;
    private final Runnable m_refresh = this::refresh;

    public ConversationListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        m_listener = listener;
    }

    /** The rows show no avatars, so there is nothing to round. */
    public void setItemAvatarRadius(int radius) {
    }

    void loadConversations() {
        m_bLoaded = true;
        refresh();
    }

    private void refresh() {
        if (!m_bLoaded) return;
        removeAllViews();
        int nPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        List<String> lsPartners = V2TIMManager.getInstance().getConversationPartners();
        for (int i = 0; i < lsPartners.size(); i++) {
            final int position = i;
            // Each row's id and title are both the partner's user id in this stub, whereas TUIKit
            // titles a conversation with the partner's nickname or remark when one is set.
            final ConversationInfo info = new ConversationInfo(lsPartners.get(i), lsPartners.get(i));
            TextView tvRow = new TextView(getContext());
            tvRow.setText(info.getTitle());
            tvRow.setPadding(nPadding, nPadding, nPadding, nPadding);
            tvRow.setOnClickListener(v -> {
                if (m_listener != null) m_listener.onItemClick(v, position, info);
            });
            addView(tvRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getInstance().addConversationListener(m_refresh);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getInstance().removeConversationListener(m_refresh);
        super.onDetachedFromWindow();
    }
}
