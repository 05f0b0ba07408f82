package com.bellemex.internal.calendar;

/**
 * Writes events from one kind of source (a JSON map, an iCalendar file) into the device calendar
 * set with setCalendar.
 */
public abstract class WSCalendar {

    protected BaseCalendar adCalendar;

    public void setCalendar(BaseCalendar calendar) {
        this.adCalendar = calendar;
    }

    /** Adds the events the source describes; returns the id of the event added. */
    public abstract long createCalendar(Object calendarSource) throws WSCalendarException;
}
