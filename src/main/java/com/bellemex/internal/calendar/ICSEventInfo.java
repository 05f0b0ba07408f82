package com.bellemex.internal.calendar;

import com.bellemex.internal.calendar.ICalParser.ICalEvent;

/**
 * Event fields read from an event of an iCalendar file. An event without an end ends when it
 * starts.
 */
public class ICSEventInfo extends EventInfo {

    private final ICalEvent event;

    public ICSEventInfo(ICalEvent event) {
        this.event = event;
    }

    @Override
    public String getTitle() {
        return event.getSummary();
    }

    @Override
    public String getDescription() {
        return event.getDescription();
    }

    @Override
    public String getLocation() {
        return event.getLocation();
    }

    @Override
    public long getStartTime() {
        return event.getStartDate().getTime();
    }

    @Override
    public long getEndTime() {
        return event.getEndDate() != null ? event.getEndDate().getTime() : getStartTime();
    }

    @Override
    public String getRecurrenceRule() {
        return event.getRecurrnceRule();
    }
}
