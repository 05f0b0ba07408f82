package com.bellemex.adspace.runnables;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.calendar.CalendarManager;

/** Fetches an ad's calendar and offers to add its events, on the UI thread. */
public class CalendarHandlerRunnable implements Runnable {
    private final AdSpaceController controller;
    private final String calendarUrl;
    private final String calendarId;

    public CalendarHandlerRunnable(AdSpaceController controller, String calendarUrl, String calendarId) {
        this.controller = controller;
        this.calendarUrl = calendarUrl;
        this.calendarId = calendarId;
    }

    @Override
    public void run() {
        CalendarManager.get(controller.getAdContext(), controller.getDeviceInfo().getDeviceUserAgent())
                .fetchCalendarWithDialog(calendarUrl, calendarId);
    }
}
