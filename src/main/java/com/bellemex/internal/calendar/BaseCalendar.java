/*
 * Declares the device-calendar operations that subclasses supply (base URI, calendar id lookup,
 * event insert, reminder insert and delete) and uses them to write parsed iCalendar events. The
 * calendarId field gates everything: hasCalendar reports whether it is set, and both store methods
 * pass it to addEvent.
 */
package com.bellemex.internal.calendar;

import android.content.Context;
import android.net.Uri;

import com.bellemex.internal.calendar.ICalParser.ICal;
import com.bellemex.internal.calendar.ICalParser.ICalAlarm;
import com.bellemex.internal.calendar.ICalParser.ICalEvent;

import java.util.List;

public abstract class BaseCalendar {
	
	private static final int MILLISECOND_MINUTE_CONVERTION_UNIT = 60000;
	
	protected EventInfo eventInfo;
	protected Long calendarId;
	protected Context context; 
	
	protected abstract Uri getCalendarBaseUri();
	protected abstract Long getCalendarId(Uri uri);
	protected abstract long addEvent(Long calendarId,EventInfo eventInfo);
	protected abstract long addReminder(Long eventId, long eventReminderInMins);
	protected abstract void deleteReminders(Long eventId);
	
	public boolean hasCalendar() {
		return calendarId != null;
	}
	
	/**
	 * Same check as hasCalendar.
	 */
	public boolean isDeviceHasCalendar() {
		return calendarId != null;
	}
	
	protected long addEvent(ICalEvent calendarEvent) throws WSCalendarException {
		return addEvent(calendarId, new ICSEventInfo(calendarEvent));
	}
	
	/**
	 * Inserts each event. Only when the event has a start date does it clear reminders on the new
	 * event id and add one reminder per alarm, with each trigger converted to minutes relative to
	 * that start. Events without a start date get no reminders.
	 */
	protected void storeCalendarEvents(ICal iCalObject) throws WSCalendarException {
		List<ICalEvent> events = iCalObject.getEvents();
		
		for (ICalEvent calendarEvent : events) {
			long eventId = addEvent(calendarId, new ICSEventInfo(calendarEvent));
			if ((calendarEvent.getStartDate() != null)) {
				deleteReminders(eventId);
				List<ICalAlarm> alarms = calendarEvent.getAlarms();
				for (ICalAlarm alarm : alarms) {
					long minutes = alarm.getTriggerDurationInMinutes(calendarEvent.getStartDate());
					addReminder(eventId, minutes);
				}
			}
		}
	}
}
