package com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager;

import androidx.annotation.NonNull;

/**
 * SCSViewabilityManager calls this on the main thread, only when the status differs from the
 * previous check.
 */
public interface SCSViewabilityManagerListener {
    /**
     * If registered as a delegate, this will get called whenever a new viewability status object is available.
     *
     * @param viewabilityStatus the viewability status object.
     */
    void onViewabilityStatusChange(@NonNull SCSViewabilityStatus viewabilityStatus);
}
