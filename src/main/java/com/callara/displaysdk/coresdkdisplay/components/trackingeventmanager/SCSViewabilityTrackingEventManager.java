/*
 * Fires viewability tracking pixels once an ad has shown at least a required share of its area for
 * a required continuous time. Each viewability event from the factory is wrapped in an
 * EventProgression that accumulates exposure time. startViewabilityTracking launches a 250 ms
 * timer whose background thread samples the latest status pushed through viewabilityUpdated. On
 * each tick, the wall-clock time since the previous tick is added to every event whose area
 * threshold is met, and every other event's counter goes back to zero. An event that reaches its
 * exposure time is sent through the inherited trackEvent and dropped from the list.
 */
package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus;
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SCSViewabilityTrackingEventManager extends SCSTrackingEventManager {

    private static final String TAG = SCSViewabilityTrackingEventManager.class.getSimpleName();
    /**
     * Sampling period of the tracking timer; durations grow in steps of roughly this size, so it
     * bounds how precisely exposure time is measured.
     */
    private static final int TIMER_INTERVAL_MS = 250;

    @Nullable
    private Timer timer;
    /**
     * Written by the caller of viewabilityUpdated and read on the timer thread, hence volatile;
     * null until the first update after start, which makes ticks do nothing.
     */
    @Nullable
    private volatile SCSViewabilityStatus currentViewabilityStatus;
    /**
     * Events still being measured; entries are removed once their criteria are met, so each is
     * evaluated to completion only once.
     */
    @NonNull
    private ArrayList<EventProgression> viewabilityEvents = new ArrayList<EventProgression>();
    /**
     * Wall-clock time of the previous sampled tick, or -1 right after start so that the first tick
     * yields no interval.
     */
    private long previousTimestamp;

    public SCSViewabilityTrackingEventManager(@NonNull SCSTrackingEventFactory trackingEventFactory, @NonNull Map<String, String> macros) {
        super(trackingEventFactory, macros);
        // Runs after super so that getEvents already holds the events copied from the factory.
        initializeViewabilityEventsTable();
    }

    SCSViewabilityTrackingEventManager(@NonNull SCSTrackingEventFactory trackingEventFactory,
                                 @NonNull Map<String, String> macros,
                                 @NonNull SCSPixelManagerInterface pixelManager) {
        super(trackingEventFactory, macros, pixelManager);
        initializeViewabilityEventsTable();
    }

    // Create the list of events to be fired during viewability monitoring.
    private synchronized void initializeViewabilityEventsTable() {
        List<SCSTrackingEvent> events = getEvents();
        for (SCSTrackingEvent event : events) {
            if (event instanceof SCSViewabilityTrackingEvent) {
                SCSViewabilityTrackingEvent viewabilityTrackingEvent = (SCSViewabilityTrackingEvent) event;
                // Each viewability event gets its own progression starting at zero; events of
                // other types stay only in the base list and are reached through name-based
                // trackEvent.
                viewabilityEvents.add(new EventProgression(viewabilityTrackingEvent));
            }
        }
    }

    /**
     * This method evaluates the current viewability state by comparing the current visible area and exposure duration with viewability criteria.
     *
     * @param success          true if the ad is currently viewable.
     * @param exposedAreaRatio amount of area currently visible.
     */
    private synchronized void monitorViewabilityEvents(boolean success, double exposedAreaRatio) {
        // A non-viewable status counts as zero area, which fails any positive area threshold and
        // resets those counters.
        double area = success ? exposedAreaRatio : 0;

        if (this.viewabilityEvents.size() > 0) {
            // Taken once per tick so every event receives the same interval; the call also
            // advances previousTimestamp.
            long timestampInterval = getTimestampInterval();

            // Removals are collected and applied after the loop, because removing from the list
            // inside a for-each over it would throw ConcurrentModificationException.
            List<EventProgression> viewabilityEventsToRemove = new ArrayList<>();
            for (EventProgression event : viewabilityEvents) {
                boolean removeEvent = updateViewabilityStatusForEvent(event, area, timestampInterval);
                if (removeEvent) {
                    viewabilityEventsToRemove.add(event);
                }
            }
            // removeAll matches through EventProgression.equals, which compares the random id
            // rather than the wrapped event.
            viewabilityEvents.removeAll(viewabilityEventsToRemove);
        }
    }

    private void startTrackingTimer() {
        // An existing timer is kept, so a repeated start does not schedule a second one.
        if (timer == null) {
            timer = new Timer();
            // First run without delay, then every 250 ms on the Timer's own background thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerFired();
                }
            }, 0, TIMER_INTERVAL_MS);
        }
    }

    private void stopTrackingTimer() {
        // The field is cleared after cancel so a later start creates a new Timer, since a
        // cancelled Timer cannot be scheduled again.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    private void timerFired() {
        SCSViewabilityStatus viewabilityStatus = currentViewabilityStatus;
        // No status has been received since start, so the tick returns without touching
        // previousTimestamp and the first real tick still yields -1.
        if (viewabilityStatus == null) {
            return;
        }
        monitorViewabilityEvents(viewabilityStatus.isViewable(), viewabilityStatus.getPercentage());
    }

    private boolean updateViewabilityStatusForEvent(EventProgression event, double area, long timestampInterval) {
        // Example: area threshold 0.5 and exposure time 1000 ms, with ticks of 250 ms at 0.6
        // visible, give 250, 500, 750 and 1000, and the event fires on the fourth tick; a single
        // tick at 0.4 in between sets the counter back to 0, as does an interval of -1.
        if (area >= event.getArea() && timestampInterval >= 0) {
            event.increaseCurrentDuration(timestampInterval);

            // If duration is reached, trigger the event and remove it from further evaluations.
            if (event.isDurationReached()) {
                SCSLog.getSharedInstance().logDebug(TAG, "Viewability criteria reached for pixel '" + event.getName() + "' after " + event.getCurrentDuration() + " ms");
                // The base trackEvent sends only if the event is still in the base list, and
                // removes it there if it is consumable.
                trackEvent(event.getEvent(), getVariablesForEvent(event.getEvent()), getAdditionalMacrosForEvent(event.getEvent()));
                return true;
            }
        } else {
            event.resetCurrentDuration();
        }
        return false;
    }

    /**
     * Get the extra macros dictionary for the event.
     * This allows for processing dynamic URLs with unique variables on the event.
     * @param event a valid viewability tracking event
     * @return a dictionary of extra macros, empty by default.
     */
    @NonNull
    public Map<String, String> getAdditionalMacrosForEvent(@NonNull SCSViewabilityTrackingEvent event) {
        // Returns a new empty map on each call; an override supplies per-event macros, which are
        // applied after the global ones.
        return new HashMap<>();
    }

    /**
     * Milliseconds since the previous call, or -1 on the first call after start; any negative
     * result resets counters rather than adding time.
     */
    protected long getTimestampInterval() {
        long timestampInterval = -1;
        long currentTimestamp = System.currentTimeMillis();
        if (previousTimestamp != -1) {
            timestampInterval = currentTimestamp - previousTimestamp;
        }
        previousTimestamp = currentTimestamp;

        return timestampInterval;
    }

    /**
     * Get a dictionary of additional variables for the event URL.
     *
     * @param event event to identify which variables to send
     * @return a dictionary of variables for this event
     */
    @NonNull
    public Map<String, String> getVariablesForEvent(@NonNull SCSViewabilityTrackingEvent event) {
        // Empty by default; an override supplies the variables that the base trackEvent
        // substitutes for this event.
        return new HashMap<>();
    }

    @NonNull
    public ArrayList<EventProgression> getViewabilityEvents() {
        // Returns the live list, so callers see removals made on the timer thread.
        return viewabilityEvents;
    }

    public void startViewabilityTracking() {
        // Clears the status from any earlier session so no tick uses stale data before the next
        // viewabilityUpdated.
        currentViewabilityStatus = null;
        previousTimestamp = -1;

        startTrackingTimer();
    }

    public void stopViewabilityTracking() {
        stopTrackingTimer();
    }

    public void viewabilityUpdated(@NonNull SCSViewabilityStatus newViewabilityStatus) {
        // Only stores the status; it takes effect on the next timer tick.
        currentViewabilityStatus = newViewabilityStatus;
    }

    /**
     * Mutable exposure counter for one event; as an inner class it holds a reference to the
     * enclosing manager.
     */
    protected class EventProgression {
        /**
         * Random identity used by equals and hashCode, so two progressions wrapping the same event
         * remain distinct.
         */
        private long id = new Random().nextLong();
        @NonNull
        private SCSViewabilityTrackingEvent event;
        private long currentDuration;

        public EventProgression(@NonNull SCSViewabilityTrackingEvent event) {
            this.event = event;
            resetCurrentDuration();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EventProgression)) {
                return false;
            }

            EventProgression that = (EventProgression) o;
            return id == that.id;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into an int the same way Long.hashCode does.
            return (int) (id ^ (id >>> 32));
        }

        public double getArea() {
            return event.getEventArea();
        }

        public long getCurrentDuration() {
            return this.currentDuration;
        }

        public long getDuration() {
            return event.getEventExpositionTime();
        }

        @NonNull
        public SCSViewabilityTrackingEvent getEvent() {
            return event;
        }

        @NonNull
        public String getName() {
            return event.getEventName();
        }

        @NonNull
        public String getUrl() {
            return event.getEventUrl();
        }

        public void increaseCurrentDuration(long duration) {
            this.currentDuration += duration;
        }

        public boolean isDurationReached() {
            // The comparison is inclusive, so an exposure time of 0 is met on the first tick that
            // adds a non-negative interval.
            return (currentDuration >= getDuration());
        }

        public void resetCurrentDuration() {
            this.currentDuration = 0;
        }
    }

}
