/*
 * Supplies the list of tracking events that a tracking event manager copies when it is
 * constructed.
 */
package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import androidx.annotation.NonNull;

import java.util.List;

public interface SCSTrackingEventFactory {
    @NonNull
    List<SCSTrackingEvent> getTrackingEvents();
}
