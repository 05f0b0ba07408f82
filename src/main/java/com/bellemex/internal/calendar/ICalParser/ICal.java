package com.bellemex.internal.calendar.ICalParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed iCalendar file: the events it holds.
 */
public class ICal {

    private final List<ICalEvent> events = new ArrayList<>();

    public List<ICalEvent> getEvents() {
        return events;
    }

    void addEvent(ICalEvent event) {
        events.add(event);
    }
}
