package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

/**
 * A tracking event of a video ad, fired once playback reaches its offset.
 */
public interface SCSVideoTrackingEvent extends SCSTrackingEvent {
    /** Playback time in milliseconds at which the event fires; negative when it has none. */
    long getEventOffset();
}
