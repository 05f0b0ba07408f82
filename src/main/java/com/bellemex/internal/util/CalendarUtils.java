package com.bellemex.internal.util;

import com.bellemex.internal.calendar.ICalParser.ICalEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds a calendar event from the parameters of an MRAID createCalendarEvent call.
 */
public final class CalendarUtils {

    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ssZZZZZ", "yyyy-MM-dd'T'HH:mmZZZZZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"
    };

    private CalendarUtils() {
    }

    /**
     * Reads "summary", "description", "location", "status", "recurrence" (an RRULE text) and the
     * W3C dates "start" and "end"; an event without an end ends when it starts.
     */
    public static ICalEvent buildCalendarEvent(JSONObject params) throws JSONException, ParseException {
        ICalEvent event = new ICalEvent();
        event.setSummary(params.optString("summary", null));
        event.setDescription(params.optString("description", null));
        event.setLocation(params.optString("location", null));
        event.setStatus(params.optString("status", null));
        event.setRecurrnceRule(params.optString("recurrence", null));
        Date start = parseDate(params.getString("start"));
        event.setStartDate(start);
        event.setEndDate(params.has("end") ? parseDate(params.getString("end")) : start);
        return event;
    }

    private static Date parseDate(String value) throws ParseException {
        for (String pattern : DATE_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(value);
            } catch (ParseException e) {
                // try the next form
            }
        }
        throw new ParseException("Unparseable date: " + value, 0);
    }
}
