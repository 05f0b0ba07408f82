package com.bellemex.internal.calendar;

/**
 * The fields of an event to write into the device calendar, whatever source it came from.
 */
public abstract class EventInfo {

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getLocation();

    /** Start in milliseconds since the epoch. */
    public abstract long getStartTime();

    /** End in milliseconds since the epoch. */
    public abstract long getEndTime();

    /** RFC 5545 recurrence rule, or null for a single event. */
    public abstract String getRecurrenceRule();
}
