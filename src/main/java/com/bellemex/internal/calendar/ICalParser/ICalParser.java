package com.bellemex.internal.calendar.ICalParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the events and their alarms from an iCalendar (RFC 5545) text.
 */
public class ICalParser {

    private static final Pattern DURATION = Pattern.compile(
            "([+-])?P(?:(\\d+)W)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?");

    public ICal parseICal(String text) throws ICalParseException {
        if (text == null || !text.contains("BEGIN:VCALENDAR")) {
            throw new ICalParseException("Not an iCalendar text");
        }
        // Long lines are folded: a line starting with a space or tab continues the previous one.
        String[] lines = text.replace("\r\n", "\n").replaceAll("\n[ \t]", "").split("\n");
        ICal calendar = new ICal();
        ICalEvent event = null;
        boolean inAlarm = false;
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String head = line.substring(0, colon);
            String value = line.substring(colon + 1).trim();
            int semicolon = head.indexOf(';');
            String name = (semicolon < 0 ? head : head.substring(0, semicolon)).toUpperCase(Locale.US);
            String params = semicolon < 0 ? "" : head.substring(semicolon + 1);

            if (name.equals("BEGIN") && value.equalsIgnoreCase("VEVENT")) {
                event = new ICalEvent();
            } else if (name.equals("END") && value.equalsIgnoreCase("VEVENT")) {
                if (event != null) {
                    calendar.addEvent(event);
                }
                event = null;
            } else if (name.equals("BEGIN") && value.equalsIgnoreCase("VALARM")) {
                inAlarm = true;
            } else if (name.equals("END") && value.equalsIgnoreCase("VALARM")) {
                inAlarm = false;
            } else if (event != null && inAlarm) {
                if (name.equals("TRIGGER")) {
                    if (params.toUpperCase(Locale.US).contains("VALUE=DATE-TIME")) {
                        event.addAlarm(new ICalAlarm(parseDate(value, params)));
                    } else {
                        event.addAlarm(new ICalAlarm(parseDuration(value)));
                    }
                }
            } else if (event != null) {
                switch (name) {
                    case "SUMMARY":
                        event.setSummary(unescape(value));
                        break;
                    case "DESCRIPTION":
                        event.setDescription(unescape(value));
                        break;
                    case "LOCATION":
                        event.setLocation(unescape(value));
                        break;
                    case "STATUS":
                        event.setStatus(value);
                        break;
                    case "RRULE":
                        event.setRecurrnceRule(value);
                        break;
                    case "DTSTART":
                        event.setStartDate(parseDate(value, params));
                        break;
                    case "DTEND":
                        event.setEndDate(parseDate(value, params));
                        break;
                    default:
                        break;
                }
            }
        }
        return calendar;
    }

    private static String unescape(String value) {
        return value.replace("\\n", "\n").replace("\\N", "\n").replace("\\,", ",")
                .replace("\\;", ";").replace("\\\\", "\\");
    }

    /** Offset in milliseconds of an RFC 5545 duration such as "-PT15M" or "P1D". */
    private static long parseDuration(String value) throws ICalParseException {
        Matcher m = DURATION.matcher(value);
        if (!m.matches()) {
            throw new ICalParseException("Bad duration: " + value);
        }
        long seconds = part(m.group(2)) * 7 * 86400 + part(m.group(3)) * 86400
                + part(m.group(4)) * 3600 + part(m.group(5)) * 60 + part(m.group(6));
        return ("-".equals(m.group(1)) ? -seconds : seconds) * 1000L;
    }

    private static long part(String group) {
        return group == null ? 0 : Long.parseLong(group);
    }

    /** Dates in UTC ("...Z"), in the zone a TZID parameter names, in local time, or date only. */
    private static Date parseDate(String value, String params) throws ICalParseException {
        String pattern;
        TimeZone zone = TimeZone.getDefault();
        if (value.endsWith("Z")) {
            pattern = "yyyyMMdd'T'HHmmss'Z'";
            zone = TimeZone.getTimeZone("UTC");
        } else if (value.contains("T")) {
            pattern = "yyyyMMdd'T'HHmmss";
            for (String param : params.split(";")) {
                if (param.toUpperCase(Locale.US).startsWith("TZID=")) {
                    zone = TimeZone.getTimeZone(param.substring(5));
                }
            }
        } else {
            pattern = "yyyyMMdd";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            throw new ICalParseException("Bad date: " + value);
        }
    }
}
