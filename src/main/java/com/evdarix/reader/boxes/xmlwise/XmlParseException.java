package com.evdarix.reader.boxes.xmlwise;

/** Thrown when a property list file is not well-formed or has an unexpected structure. */
public class XmlParseException extends Exception {
    public XmlParseException(String message) {
        super(message);
    }

    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
