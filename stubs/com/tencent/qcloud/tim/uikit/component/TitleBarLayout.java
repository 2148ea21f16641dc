package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for TUIKit's title bar, written for this app: a plain bar with a centred title. */
public class TitleBarLayout extends LinearLayout {
    private final TextView m_tvTitle;

    public TitleBarLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        m_tvTitle = new TextView(context);
        m_tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(m_tvTitle);
    }

    public void setTitle(CharSequence title) {
        m_tvTitle.setText(title);
    }
}
