package com.bellemex.internal.managers;

import android.location.LocationListener;
import android.os.Bundle;

/** Hears the user's location updates; only the new location matters to an ad space. */
public abstract class WSLocationListener implements LocationListener {

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
