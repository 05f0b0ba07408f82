package com.bellemex.internal.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bellemex.internal.capability.CapabilityManager;

/**
 * Asks the system for the user's location on behalf of an ad space, once per request, and hands
 * it to the listener set; nothing is asked without the fine location permission.
 */
public class WSLocationManager {
    private final Context context;
    private final LocationManager locationManager;
    private WSLocationListener locationListener;

    public WSLocationManager(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(WSLocationListener listener) {
        this.locationListener = listener;
    }

    /** Reports the last known location at once, then asks for a fresh one. */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdate() {
        WSLocationListener listener = locationListener;
        if (locationManager == null || listener == null
                || !CapabilityManager.isFineLocationCapabilityPermitted(context)) {
            return;
        }
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return;
        }
        Location lastKnown = locationManager.getLastKnownLocation(provider);
        if (lastKnown != null) {
            listener.onLocationChanged(lastKnown);
        }
        locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
    }

    public void cancelLocationUpdates() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public void cleanUp() {
        cancelLocationUpdates();
        locationListener = null;
    }
}
