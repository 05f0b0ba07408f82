package com.callara.displaysdk.coresdkdisplay.util.location;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * Gives the user's location to send with ad calls, when the user allows it.
 */
public interface SCSLocationManager {
    @Nullable
    Location getLocation();
}
