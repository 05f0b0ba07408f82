package com.bellemex.internal.calendar;

import com.bellemex.exception.NetworkException;
import com.bellemex.internal.calendar.ICalParser.ICal;
import com.bellemex.internal.calendar.ICalParser.ICalParseException;
import com.bellemex.internal.calendar.ICalParser.ICalParser;
import com.bellemex.internal.calendar.WSCalendarException.ErrorCode;
import com.bellemex.internal.managers.HttpManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Downloads an iCalendar file and adds its events, with their alarms, to the device calendar.
 */
public class ICSCalendar extends WSCalendar {

    private final HttpManager httpManager;
    private final String userAgent;

    public ICSCalendar(HttpManager httpManager, String userAgent) {
        this.httpManager = httpManager;
        this.userAgent = userAgent;
    }

    /** The source is the URL of the file; returns the number of events added. */
    @Override
    public long createCalendar(Object calendarSource) throws WSCalendarException {
        if (!(calendarSource instanceof String)) {
            throw new WSCalendarException(ErrorCode.INVALID_CALENDAR_DATATYPE, "ICS");
        }
        ICal calendar;
        try {
            byte[] body = httpManager.getResponseFromHttpRequest((String) calendarSource, userAgent);
            calendar = new ICalParser().parseICal(new String(body, StandardCharsets.UTF_8));
        } catch (NetworkException e) {
            throw new WSCalendarException(ErrorCode.NETWORK_EXCEPTION);
        } catch (IOException e) {
            throw new WSCalendarException(ErrorCode.IO_EXCEPTION);
        } catch (ICalParseException e) {
            throw new WSCalendarException(ErrorCode.ICS_PARSING_EXP);
        }
        adCalendar.storeCalendarEvents(calendar);
        return calendar.getEvents().size();
    }
}
