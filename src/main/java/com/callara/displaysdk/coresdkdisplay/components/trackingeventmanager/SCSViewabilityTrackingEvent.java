package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

/**
 * A tracking event fired once the ad has shown at least a share of its area for a time.
 */
public interface SCSViewabilityTrackingEvent extends SCSTrackingEvent {
    /** Share of the ad's area that must be visible, from 0 to 1. */
    double getEventArea();

    /** Time in milliseconds the area must stay visible. */
    long getEventExpositionTime();
}
