package com.bellemex.internal.calendar.ICalParser;

import java.util.Date;

/**
 * A reminder of an event: either an offset from the event start or a fixed time.
 */
public class ICalAlarm {

    private final Long triggerOffsetMillis;
    private final Date triggerDate;

    /** A reminder at the given offset from the event start (negative is before). */
    public ICalAlarm(long triggerOffsetMillis) {
        this.triggerOffsetMillis = triggerOffsetMillis;
        this.triggerDate = null;
    }

    /** A reminder at a fixed time. */
    public ICalAlarm(Date triggerDate) {
        this.triggerOffsetMillis = null;
        this.triggerDate = triggerDate;
    }

    /**
     * Minutes before the event start at which the reminder fires, as the calendar provider counts
     * them.
     */
    public long getTriggerDurationInMinutes(Date startDate) {
        if (triggerOffsetMillis != null) {
            return -triggerOffsetMillis / 60000L;
        }
        return (startDate.getTime() - triggerDate.getTime()) / 60000L;
    }
}
