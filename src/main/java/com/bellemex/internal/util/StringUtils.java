package com.bellemex.internal.util;

/**
 * Text helpers of the ad-space SDK.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Name under which the media cache stores the file of this url.
     */
    public static String getHashedUrl(String url) {
        return IOUtils.getHashedUrl(url);
    }
}
