package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import androidx.annotation.NonNull;

import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds offset-timed video events on top of name-based tracking.
 */
public class SCSVideoTrackingEventManager extends SCSTrackingEventManager {

    @NonNull
    private final ArrayList<SCSVideoTrackingEvent> videoEvents = new ArrayList<SCSVideoTrackingEvent>();

    public SCSVideoTrackingEventManager(@NonNull SCSTrackingEventFactory trackingEventFactory, @NonNull Map<String, String> macros) {
        super(trackingEventFactory, macros);
        initializeVideoEventsTable();
    }

    SCSVideoTrackingEventManager(@NonNull SCSTrackingEventFactory trackingEventFactory,
                                 @NonNull Map<String, String> macros,
                                @NonNull SCSPixelManagerInterface pixelManager) {
        super(trackingEventFactory, macros, pixelManager);
        initializeVideoEventsTable();
    }

    // Create and sort the list of events to be fired during video playback.
    private synchronized void initializeVideoEventsTable() {
        List<SCSTrackingEvent> events = getEvents();
        for (SCSTrackingEvent event : events) {
            if (event instanceof SCSVideoTrackingEvent) {
                SCSVideoTrackingEvent videoEvent = (SCSVideoTrackingEvent) event;
                // An event with a negative offset is never fired by time, but it can still be
                // fired by name.
                if (videoEvent.getEventOffset() >= 0) {
                    videoEvents.add(videoEvent);
                }
            }
        }

        // Ascending offset order lets playbackProgressedToTime stop at the first event still in
        // the future. Collections.sort is stable, so events with equal offsets keep their factory
        // order.
        Collections.sort(videoEvents, new Comparator<SCSVideoTrackingEvent>() {
            @Override
            public int compare(final SCSVideoTrackingEvent event1, final SCSVideoTrackingEvent event2) {
                if (event1.getEventOffset() < event2.getEventOffset()) {
                    return -1;
                } else if (event1.getEventOffset() > event2.getEventOffset()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Get the extra macros dictionary for this class.
     * @return dictionary of extra macros, empty by default.
     */
    @NonNull
    public Map<String, String> getAdditionalMacros() {
        // A fresh empty map on every call. Subclasses can override this to add per-request macros.
        return new HashMap<>();
    }

    /**
     * Timed video events not yet fired, sorted by offset.
     *
     * @return a list containing {@link SCSVideoTrackingEvent} objects.
     */
    @NonNull
    public ArrayList<SCSVideoTrackingEvent> getVideoEvents() {
        // Returns the live table, which shrinks as playback passes each offset.
        return videoEvents;
    }

    /**
     * Track the time progression for timed video events and send the available ones.
     * This should be called at a rate appropriate to fire the events to the granularity requested.
     *
     * @param milliSecsPlayed the elapsed time to send an event to the ad server for the time offset if it exists.
     * @param trackingEventVariables a dictionary of the extra variables to replace their values.
     */
    public synchronized void playbackProgressedToTime(long milliSecsPlayed, @NonNull Map<String, String> trackingEventVariables) {
        if (videoEvents.size() <= 0) {
            return;
        }

        // Fires every event that is due in one call, so a late update catches up. At 10000 ms,
        // events at 0, 2500 and 5000 ms all fire.
        while (videoEvents.size() > 0 && milliSecsPlayed >= videoEvents.get(0).getEventOffset()) {
            trackEvent(videoEvents.get(0), trackingEventVariables, getAdditionalMacros());
            // Removed from the timed table even when trackEvent ignored the event because a
            // name-based call already consumed it. Each timed event is therefore attempted once.
            videoEvents.remove(videoEvents.get(0));
        }
    }

    /**
     * Track one of the defined video events.
     * <p>
     * Valid events are defined by the {@link com.callara.displaysdk.coresdkdisplay.util.SCSConstants.VideoEvent}
     *
     * @param event the event enum
     * @param trackingEventVariables a dictionary of the extra variables to replace their values.
     */
    public synchronized void trackVideoEvent(@NonNull SCSConstants.VideoEvent event, @NonNull Map<String, String> trackingEventVariables) {
        // Matches events whose name equals the enum's toString().
        trackEvent(event.toString(), trackingEventVariables, getAdditionalMacros());
    }

}
