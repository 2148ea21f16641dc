package com.tencent.imsdk.v2;

import android.text.TextUtils;

/**
 * Stand-in for the Tencent IM SDK's friendship manager, written for this app from its callers
 * (NewFriendsActivity accepts a friend application). Friends themselves live on the app's server.
 */
public class V2TIMFriendshipManager {
    private static final int ERR_NOT_LOGGED_IN = -1;

    /** Succeeds for an application while a user is logged in, else reports an error. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        if (application == null || TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            callback.onError(ERR_NOT_LOGGED_IN, "未登录或没有好友申请");
            return;
        }
        callback.onSuccess(new V2TIMFriendOperationResult());
    }
}
