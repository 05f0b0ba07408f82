package com.callara.displaysdk.coresdkdisplay.util;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Platform services backed by Google Play services: the advertising id and its limit-tracking
 * flag. The SDK takes no location from Play services.
 */
public class SCSGoogleServicesApiProxy implements SCSPlatformServicesApiProxy {

    private final Context context;

    public SCSGoogleServicesApiProxy(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Nullable
    private AdvertisingIdClient.Info getInfo(@NonNull Context context) {
        try {
            // Blocking call: callers run it off the main thread.
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public String getAdvertisingID(@NonNull Context context) {
        AdvertisingIdClient.Info info = getInfo(context);
        return info != null ? info.getId() : null;
    }

    @Nullable
    @Override
    public Location getPlatformLocation() {
        return null;
    }

    @Override
    public boolean isLimitAdTrackingEnabled(@NonNull Context context) {
        AdvertisingIdClient.Info info = getInfo(context);
        return info == null || info.isLimitAdTrackingEnabled();
    }
}
