package com.baidu.location;

/**
 * Stand-in for Baidu's location result, written for this app from its callers (LocationListener):
 * the result type, the coordinates and what the geocoder knew of the place (null when unknown).
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int m_nLocType;
    double m_dLatitude;
    double m_dLongitude;
    String m_strAddrStr;
    String m_strLocationDescribe;
    String m_strProvince;
    String m_strCity;

    public int getLocType() {
        return m_nLocType;
    }

    public double getLatitude() {
        return m_dLatitude;
    }

    public double getLongitude() {
        return m_dLongitude;
    }

    public String getAddrStr() {
        return m_strAddrStr;
    }

    public String getLocationDescribe() {
        return m_strLocationDescribe;
    }

    public String getProvince() {
        return m_strProvince;
    }

    public String getCity() {
        return m_strCity;
    }
}
