package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * Stand-in for Tencent's TUIKit entry point, written for this app from its callers: sign-in and
 * sign-out on the in-memory IM service (V2TIMManager). Callbacks run at once on the calling thread.
 */
public class TUIKit {
    private static final String MODULE = "TUIKit";
    private static final int ERR_INVALID_PARAMETERS = -1;

    /** A freshly started IM service has nobody logged in. The app id is not checked. */
    public static void init(Context context, int sdkAppId) {
        V2TIMManager.getInstance().setLoginUser("");
    }

    /** Logs userId in when both userId and userSig are given, else reports an error. */
    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            callBack.onError(MODULE, ERR_INVALID_PARAMETERS, "用户名或签名为空");
            return;
        }
        V2TIMManager.getInstance().setLoginUser(userId);
        callBack.onSuccess(null);
    }

    public static void logout(IUIKitCallBack callBack) {
        V2TIMManager.getInstance().setLoginUser("");
        callBack.onSuccess(null);
    }
}
