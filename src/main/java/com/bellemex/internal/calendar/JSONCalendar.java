/*
 * Adds one event, plus an optional reminder, from a HashMap holding a JSON object. createCalendar
 * casts the source, wraps it in JSONEventInfo, inserts it through adCalendar and keeps the new id
 * in eventId for addReminder.
 */
package com.bellemex.internal.calendar;

import com.bellemex.internal.calendar.WSCalendarException.ErrorCode;

import java.util.HashMap;

public class JSONCalendar extends WSCalendar {

	EventInfo eventInfo;
	long eventId;
	
	HashMap eventMap;	
	
	/**
	 * An id of 0 counts as a failed insert.
	 */
	private long addEvent() throws WSCalendarException {
		long eventId = adCalendar.addEvent(adCalendar.calendarId, eventInfo);
		if(eventId == 0)
			throw new WSCalendarException(ErrorCode.CALENDAR_EVENT_ADD_FAIL);
		return eventId;
	}
	
	/**
	 * Relies on createCalendar having stored eventId first. Integer division truncates: 900000 ms
	 * gives 15 minutes, and 90000 ms gives 1.
	 */
	private long addReminder() throws WSCalendarException {
		// milliseconds to minutes
		long eventReminderMins = getEventReminderValueInLong() / 60000L;
		long reminderId = adCalendar.addReminder(eventId, eventReminderMins);
		if(reminderId == 0)
			throw new WSCalendarException(ErrorCode.CALENDAR_REMINDER_ADD_FAIL);
		return reminderId;
	}
	
	/**
	 * A source that is not a HashMap becomes INVALID_CALENDAR_DATATYPE with argument "JSON", whose
	 * message reads "Argument is not a valid JSON object."
	 */
	private HashMap convertCalendarSourceToHashMap(Object calendar) throws WSCalendarException {
		try {
			return (HashMap) calendar;
		} catch(ClassCastException e) {
			throw new WSCalendarException(ErrorCode.INVALID_CALENDAR_DATATYPE,"JSON");
		}
	}	
	
	private long getEventReminderValueInLong() throws WSCalendarException {
		long eventReminderInMillis;
		
		try {
			// Only reached after hasAnyReminder has confirmed a non-null value. A value such as
			// "15m" fails to parse and is reported as INVALID_LONG for "reminder".
			eventReminderInMillis = Long.parseLong(eventMap.get("reminder").toString());
		} catch(NumberFormatException e) {
			throw new WSCalendarException(ErrorCode.INVALID_LONG,"reminder");
		}
		return eventReminderInMillis;
	}
	
	private boolean hasAnyReminder() throws WSCalendarException {
		return eventMap.containsKey("reminder") && (eventMap.get("reminder") != null);
	}	

	@Override
	public long createCalendar(Object calendar) throws WSCalendarException {
		eventMap = convertCalendarSourceToHashMap(calendar);
		eventInfo = new JSONEventInfo(eventMap);
		eventId = addEvent();		
		if (this.hasAnyReminder())
			addReminder();
		return eventId;
	}	

}
