package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for TUIKit's message area, written for this app: an empty area, since no messages are kept. */
public class MessageLayout extends FrameLayout {
    public MessageLayout(Context context) {
        super(context);
    }

    /** The area shows no avatars, so there is nothing to round. */
    public void setAvatarRadius(int radius) {
    }
}
