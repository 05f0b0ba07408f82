package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import androidx.annotation.NonNull;

/**
 * One tracking pixel. Managers match events by name, so several events may share a name, and all
 * of them fire together.
 */
public interface SCSTrackingEvent {

    /**
     * Get an identifier for the event.
     * This identifier will be used to associate an event with its counterparts available on the ad server.
     *
     * @return an identifier for the event.
     */
    @NonNull
    String getEventName();

    /**
     * Gets the URL to send a corresponding tracking request for the event to be fired.
     *
     * @return a valid URL for an event.
     */
    @NonNull
    String getEventUrl();

    /**
     * Extra property for the event to determine if it is consumable.
     * A consumable event is an event that will only be fired once even if it is detected several times.
     *
     * @return true if event can only be sent once per session.
     */
    boolean isEventConsumable();
}
