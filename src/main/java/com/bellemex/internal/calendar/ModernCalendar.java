package com.bellemex.internal.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * The device calendar, reached through the calendar provider. Events go into the first visible
 * calendar; a device without one has no calendar.
 */
public class ModernCalendar extends BaseCalendar {

    public ModernCalendar(Context context) {
        this.context = context;
        try {
            this.calendarId = getCalendarId(getCalendarBaseUri());
        } catch (SecurityException e) {
            this.calendarId = null;
        }
    }

    @Override
    protected Uri getCalendarBaseUri() {
        return CalendarContract.Calendars.CONTENT_URI;
    }

    @Override
    protected Long getCalendarId(Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + " = ?", new String[]{"1"}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected long addEvent(Long calendarId, EventInfo eventInfo) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, eventInfo.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, eventInfo.getDescription());
        values.put(CalendarContract.Events.EVENT_LOCATION, eventInfo.getLocation());
        values.put(CalendarContract.Events.DTSTART, eventInfo.getStartTime());
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        if (eventInfo.getRecurrenceRule() != null) {
            // A recurring event takes a duration instead of an end.
            values.put(CalendarContract.Events.RRULE, eventInfo.getRecurrenceRule());
            values.put(CalendarContract.Events.DURATION,
                    "PT" + Math.max(0, (eventInfo.getEndTime() - eventInfo.getStartTime()) / 1000L) + "S");
        } else {
            values.put(CalendarContract.Events.DTEND, eventInfo.getEndTime());
        }
        Uri uri = insert(CalendarContract.Events.CONTENT_URI, values);
        return uri != null ? ContentUris.parseId(uri) : 0;
    }

    @Override
    protected long addReminder(Long eventId, long eventReminderInMins) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        values.put(CalendarContract.Reminders.MINUTES, eventReminderInMins);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = insert(CalendarContract.Reminders.CONTENT_URI, values);
        return uri != null ? ContentUris.parseId(uri) : 0;
    }

    @Override
    protected void deleteReminders(Long eventId) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID + " = ?",
                new String[]{String.valueOf(eventId)});
    }

    private Uri insert(Uri uri, ContentValues values) {
        try {
            return context.getContentResolver().insert(uri, values);
        } catch (SecurityException e) {
            return null;
        }
    }
}
