package com.bellemex.internal.util;

/**
 * Brings a query encoded with URLEncoder in line with RFC 3986: spaces as %20, '*' as %2A and '~'
 * left as it is.
 */
public final class WSURLEncoder {

    private WSURLEncoder() {
    }

    public static String encodeRFC3986ExtraCharacters(String encoded) {
        return encoded.replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
