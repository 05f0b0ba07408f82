/*
 * Holds a message attachment read from JSON and works out two values from it. defineMediaType
 * turns the raw type string into an SmsMediaType. getMediaRatio gives width over height, using a
 * fixed fallback when either size is missing.
 */
package fr.fentefen.lefigarov3.data.model.sms;

import android.text.TextUtils;

public class SmsMedia {

    // Ratio used when width or height is not set
    private static final float DEFAULT_RATIO = 1.77f;
    private String data;
    private int height;
    private String type;
    private String url;
    private int width;

    /**
     * Not read from JSON. It stays null until defineMediaType runs, so getMediaType returns null
     * before that call.
     */
    private SmsMediaType mediaType;

    public SmsMedia() {
        // Empty constructor
    }

    /**
     * Starts from NOT_DEFINED and keeps it when type is empty or matches no SmsMediaType name. The
     * match is exact and case-sensitive, and the first matching constant wins.
     */
    public void defineMediaType() {
        mediaType = SmsMediaType.NOT_DEFINED;

        if (!TextUtils.isEmpty(type)) {
            for (SmsMediaType value : SmsMediaType.values()) {
                if (value.getName().equals(type)) {
                    mediaType = value;
                    break;
                }
            }
        }
    }

    public String getData() {
        return data;
    }

    /**
     * For example, width 1920 and height 1080 give about 1.778. A width or height of 0 or below
     * gives DEFAULT_RATIO, which also avoids dividing by zero.
     */
    public float getMediaRatio() {
        if (width > 0 && height > 0) {
            return ((float) width / (float) height);
        }

        return DEFAULT_RATIO;
    }

    public SmsMediaType getMediaType() {
        return mediaType;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

}
