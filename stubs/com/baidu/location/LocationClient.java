package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location client, written for this app (LocationModel drives it). It hands
 * on to the device: Android's LocationManager gives the last known fix (GPS, else network) and
 * android.location.Geocoder the address, province and city. No fix (or no permission) gives a
 * result of type TypeCriteriaException. Each locating runs on its own thread; the result reaches
 * the listeners on the main thread while the client is started.
 */
public class LocationClient {
    private final Context m_context;
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> m_lsListeners = new ArrayList<>();
    private volatile boolean m_bStarted;

    public LocationClient(Context context) {
        m_context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        m_lsListeners.add(listener);
    }

    /** Starts the client, which locates once; a started client stays as it is. */
    public void start() {
        if (m_bStarted) return;
        m_bStarted = true;
        requestLocation();
    }

    /** Stops the client; a result still on its way is dropped. */
    public void stop() {
        m_bStarted = false;
    }

    /** Locates once more; ignored while the client is stopped. */
    public void requestLocation() {
        if (!m_bStarted) return;
        new Thread(() -> {
            BDLocation location = locate();
            m_handler.post(() -> {
                if (!m_bStarted) return;
                for (BDLocationListener listener : new ArrayList<>(m_lsListeners)) listener.onReceiveLocation(location);
            });
        }, "LocationClient").start();
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        Location fix = null;
        LocationManager locationManager = (LocationManager) m_context.getSystemService(Context.LOCATION_SERVICE);
        try {
            fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) fix = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            // no location permission, or no such provider on this device: no fix
        }
        if (fix == null) {
            location.m_nLocType = BDLocation.TypeCriteriaException;
            return location;
        }
        location.m_nLocType = LocationManager.NETWORK_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeNetWorkLocation : BDLocation.TypeGpsLocation;
        location.m_dLatitude = fix.getLatitude();
        location.m_dLongitude = fix.getLongitude();
        if (!Geocoder.isPresent()) return location;
        try {
            List<Address> lsAddress = new Geocoder(m_context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (lsAddress != null && !lsAddress.isEmpty()) {
                Address address = lsAddress.get(0);
                if (address.getMaxAddressLineIndex() >= 0) location.m_strAddrStr = address.getAddressLine(0);
                location.m_strLocationDescribe = address.getFeatureName();
                location.m_strProvince = address.getAdminArea();
                location.m_strCity = address.getLocality();
            }
        } catch (IOException e) {
            // geocoder not reachable: the place stays unknown
        }
        return location;
    }
}
