package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

/**
 * Stand-in for TUIKit's conversation screen view, written for this app from its callers: a title
 * bar (id conversation_title) above a scrolling ConversationListLayout (id conversation_list).
 */
public class ConversationLayout extends LinearLayout {
    private final ConversationListLayout m_listLayout;

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(context);
        titleBar.setId(R.id.conversation_title);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        m_listLayout = new ConversationListLayout(context);
        m_listLayout.setId(R.id.conversation_list);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(m_listLayout);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Loads the logged-in user's conversations into the list. */
    public void initDefault() {
        m_listLayout.loadConversations();
    }

    public ConversationListLayout getConversationList() {
        return m_listLayout;
    }
}
