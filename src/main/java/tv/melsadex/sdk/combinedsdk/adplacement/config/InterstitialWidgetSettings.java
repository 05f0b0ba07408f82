/*
 * Holds three interstitial settings as an immutable value: how long an ad stays cached, how long
 * to wait for a fill, and whether the ad closes after a click. Companion.fromJson reads them from
 * a JSON object and falls back to defaults: 3600 seconds for the cache, 5 seconds for the fill
 * timeout, and false for close-after-click. Equality and hashing use all three fields.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config;

import evdarix.milibrisreader.HashCombiner;

import org.json.JSONObject;

public final class InterstitialWidgetSettings {
    public final boolean closeAdAfterClick;
    public final long adCacheTtlSeconds;
    public final long fillTimeoutSeconds;

    public InterstitialWidgetSettings(long adCacheTtlSeconds, long fillTimeoutSeconds, boolean closeAdAfterClick) {
        this.closeAdAfterClick = closeAdAfterClick;
        this.adCacheTtlSeconds = adCacheTtlSeconds;
        this.fillTimeoutSeconds = fillTimeoutSeconds;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InterstitialWidgetSettings)) {
            return false;
        }

        InterstitialWidgetSettings param = (InterstitialWidgetSettings) other;
        if (this.closeAdAfterClick != param.closeAdAfterClick) {
            return false;
        }
        if (this.adCacheTtlSeconds != param.adCacheTtlSeconds) {
            return false;
        }

        return this.fillTimeoutSeconds == param.fillTimeoutSeconds;
    }

    public final int hashCode() {
        // Multiplies the boolean's hash by 31, passes it with 31 and the cache TTL to
        // HashCombiner, then adds the fill timeout's hash. Only the three compared fields feed in.
        int result = HashCombiner.combine(Boolean.hashCode(this.closeAdAfterClick) * 31, 31, this.adCacheTtlSeconds);

        return Long.hashCode(this.fillTimeoutSeconds) + result;
    }

    public final String toString() {
        return "InterstitialWidgetSettings(closeAdAfterClick=" + this.closeAdAfterClick + ", adCacheTTLSeconds=" + this.adCacheTtlSeconds + ", fillTimeoutSeconds=" + this.fillTimeoutSeconds + ")";
    }

    public static abstract class Companion {
        public static InterstitialWidgetSettings fromJson(JSONObject jsonObject) {
            // getClass() serves as a null check, so a null object throws NullPointerException
            // before any key is read.
            jsonObject.getClass();

            // A missing key, or a value optBoolean cannot read as a boolean, both give false.
            boolean closeAdAfterClick = jsonObject.has("inAppInterstitialCloseAdAfterClick") && jsonObject.optBoolean("inAppInterstitialCloseAdAfterClick", false);
            // A stored 0 or -10 gives 3600, while a stored 120 gives 120.
            long adCacheTtlSeconds = setting(jsonObject, "inAppInterstitialAdCacheTTLSeconds", 3600L);
            long fillTimeoutSeconds = setting(jsonObject, "inAppInterstitialFillTimeoutSeconds", 5L);

            return new InterstitialWidgetSettings(adCacheTtlSeconds, fillTimeoutSeconds, closeAdAfterClick);
        }
    }

    // Positive value stored under the key, otherwise the default.
    private static long setting(JSONObject jsonObject, String key, long defaultValue) {
        // A missing key or an unreadable value becomes 0, which the next line treats the same as a
        // non-positive number.
        long value = jsonObject.has(key) ? jsonObject.optLong(key, 0L) : 0L;
        long setting = value > 0 ? value : defaultValue;

        return setting;
    }
}
