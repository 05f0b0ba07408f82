package com.bellemex.internal.calendar;

import java.util.Map;

/**
 * Event fields read from the map an ad's script sends: "summary", "description", "location",
 * "start" and "end" (milliseconds since the epoch) and "recurrence".
 */
public class JSONEventInfo extends EventInfo {

    private final Map eventMap;

    public JSONEventInfo(Map eventMap) {
        this.eventMap = eventMap;
    }

    private String text(String key) {
        Object value = eventMap.get(key);
        return value != null ? value.toString() : null;
    }

    private long time(String key) {
        Object value = eventMap.get(key);
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    @Override
    public String getTitle() {
        return text("summary");
    }

    @Override
    public String getDescription() {
        return text("description");
    }

    @Override
    public String getLocation() {
        return text("location");
    }

    @Override
    public long getStartTime() {
        return time("start");
    }

    @Override
    public long getEndTime() {
        return eventMap.get("end") != null ? time("end") : getStartTime();
    }

    @Override
    public String getRecurrenceRule() {
        return text("recurrence");
    }
}
