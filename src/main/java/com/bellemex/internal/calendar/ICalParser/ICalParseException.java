package com.bellemex.internal.calendar.ICalParser;

/**
 * Thrown when an iCalendar text cannot be read.
 */
public class ICalParseException extends Exception {

    public ICalParseException(String message) {
        super(message);
    }
}
