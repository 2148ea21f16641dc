package com.tencent.qcloud.tim.uikit.base;

/** Stand-in for TUIKit's result callback, written for this app from its callers. */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
