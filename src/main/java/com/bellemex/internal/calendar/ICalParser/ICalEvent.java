package com.bellemex.internal.calendar.ICalParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One event of an iCalendar file, or one an MRAID ad asks to add.
 */
public class ICalEvent {

    private String summary;
    private String description;
    private String location;
    private Date startDate;
    private Date endDate;
    private String status;
    private String recurrnceRule;
    private final List<ICalAlarm> alarms = new ArrayList<>();

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRecurrnceRule() {
        return recurrnceRule;
    }

    public void setRecurrnceRule(String recurrnceRule) {
        this.recurrnceRule = recurrnceRule;
    }

    public List<ICalAlarm> getAlarms() {
        return alarms;
    }

    public void addAlarm(ICalAlarm alarm) {
        alarms.add(alarm);
    }
}
