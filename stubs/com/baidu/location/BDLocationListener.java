package com.baidu.location;

/** Stand-in for Baidu's location listener, written for this app from its callers. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
