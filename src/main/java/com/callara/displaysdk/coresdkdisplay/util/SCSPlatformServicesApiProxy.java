package com.callara.displaysdk.coresdkdisplay.util;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface to provide access to the platform services used for ads requests.
 *
 * <ul>
 * <li>{@link #getAdvertisingID(Context)}
 * <li>{@link #getPlatformLocation()}
 * <li>{@link #isLimitAdTrackingEnabled(Context)}
 * </ul>
 */
public interface SCSPlatformServicesApiProxy {

    /**
     * Method name to invoke to get the advertising ID.
     */
    String GET_ADVERTISING_ID_METHOD_NAME = "getAdvertisingID";

    /**
     * Method name to invoke to get the current device location.
     */
    String GET_LOCATION_METHOD_NAME = "getPlatformLocation";

    /**
     * Method name to invoke to get the value indicating whether the user has opted out of ad
     * tracking.
     */
    String IS_LIMIT_AD_TRACKING_ENABLED_METHOD_NAME = "isLimitAdTrackingEnabled";

    /**
     * Method to get the Advertising ID for the device.
     *
     * @param context The application's {@link Context}
     * @return The device's Advertising ID or null if it is not available
     */
    @Nullable
    String getAdvertisingID(@NonNull Context context);

    /**
     * Method to get the current device location.
     *
     * @return A {@link Location} object describing the current device location or null if it is
     * not available
     */
    @Nullable
    Location getPlatformLocation();

    /**
     * Method to get the value indicating whether the user has opted out of ad tracking.
     *
     * @param context The application's {@link Context}
     * @return <code>true</code> if the user has opted out of ad tracking; it returns
     * <code>false</code> otherwise.
     */
    boolean isLimitAdTrackingEnabled(@NonNull Context context);
}
