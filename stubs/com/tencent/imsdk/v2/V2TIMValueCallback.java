package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's value callback, written for this app from its callers. */
public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
