package com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager;

import androidx.annotation.NonNull;

/**
 * Viewability is given on demand through getViewabilityStatus, and start/stop turn periodic change
 * notifications on and off.
 */
public interface SCSViewabilityManagerInterface {
    /**
     * Gets the current viewability status for this viewability manager.
     *
     * @return the current viewability status for this viewability manager.
     */
    @NonNull
    SCSViewabilityStatus getViewabilityStatus();

    /**
     * Starts the viewability tracking for this instance.
     */
    void startViewabilityTracking();

    /**
     * Stops the viewability tracking for this instance.
     */
    void stopViewabilityTracking();
}
