package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a fixed list of events. The filter is applied once, at construction.
 */
public class SCSTrackingEventDefaultFactory implements SCSTrackingEventFactory {

    private List<SCSTrackingEvent> events;

    /**
     * Instance will be initialized with provided events filtered by provided event filter.
     *
     * @param events      list of provided events, must not be null.
     * @param eventFilter event filter. Events that are valid through the filter (see {@link EventFilter#isEventValid(SCSTrackingEvent)}) will be added to the list of events.
     */
    public SCSTrackingEventDefaultFactory(@NonNull List<SCSTrackingEvent> events, @Nullable EventFilter eventFilter) {
        if (null != eventFilter) {
            this.events = filterEvents(events, eventFilter);
        } else {
            // With no filter, the caller's list itself is kept, not a copy. Later changes to that
            // list show through getTrackingEvents.
            this.events = events;
        }
    }

    /**
     * Instance will be initialized with provided events without any filter.
     *
     * @param events list of provided events, must not be null.
     */
    public SCSTrackingEventDefaultFactory(@NonNull List<SCSTrackingEvent> events) {
        this(events, null);
    }

    @NonNull
    private static ArrayList<SCSTrackingEvent> filterEvents(@NonNull List<SCSTrackingEvent> events, @NonNull EventFilter eventFilter) {
        ArrayList<SCSTrackingEvent> validEvents = new ArrayList<SCSTrackingEvent>();
        for (SCSTrackingEvent event : events) {
            // The filter sees every element as it is, null entries included. Kept events stay in
            // their original order.
            if (eventFilter.isEventValid(event)) {
                validEvents.add(event);
            }
        }
        return validEvents;
    }

    @NonNull
    @Override
    public List<SCSTrackingEvent> getTrackingEvents() {
        return events;
    }

    public interface EventFilter {
        /**
         * Method to tell if tracking event is valid or not.
         * Valid events will be added to the list of tracking events.
         *
         * @param trackingEvent the event being tested for validity, may be null.
         * @return true if the event is valid, false otherwise.
         */
        boolean isEventValid(@Nullable SCSTrackingEvent trackingEvent);
    }
}
