package com.bellemex.internal.util;

import java.util.Map;

/**
 * Prepares an ad's HTML for the ad web views: a full page fitted to the view port, and the
 * escaped markup the ad server sends made plain.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * Wraps a code snippet in a page whose view port has the given "width" and "height" (DIP); a
     * full page is kept as it is.
     */
    public static String formatHtml(String code, Map<String, Integer> viewPortSize) {
        if (code == null) {
            return "";
        }
        if (code.toLowerCase().contains("<html")) {
            return code;
        }
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width="
                + viewPortSize.get("width") + ", height=" + viewPortSize.get("height")
                + ", initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>"
                + "<style>body{margin:0;padding:0;}</style></head><body>" + code + "</body></html>";
    }

    /** Turns the escaped characters of the ad markup back into plain ones. */
    public static String decodeString(String html) {
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }
}
