package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's conversation type constants, written for this app from its callers. */
public class V2TIMConversation {
    /** A one-to-one conversation. */
    public static final int V2TIM_C2C = 1;
}
