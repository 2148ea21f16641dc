package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's friend application, written for this app: the app reads nothing from it. */
public class V2TIMFriendApplication {
}
