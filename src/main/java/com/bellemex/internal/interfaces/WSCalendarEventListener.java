package com.bellemex.internal.interfaces;

/**
 * Told whether the user saved an ad's calendar event or cancelled.
 */
public interface WSCalendarEventListener {

    void onCalendarItemSaved();

    void onAddCalendarEventAttemptCancelled();
}
