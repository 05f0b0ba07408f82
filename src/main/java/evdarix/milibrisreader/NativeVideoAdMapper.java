/*
 * Turns a VastAd into a NativeVideoAd, normalizing its optional fields and rejecting ads that lack
 * a video URL or a creative size. The corner radius is clamped and the background color is parsed,
 * with black as the fallback. The player size falls back to the creative size, and the autoplay
 * code is mapped to an AutoPlayMode.
 */
package evdarix.milibrisreader;

import android.graphics.Color;

public abstract class NativeVideoAdMapper {
    public static final String[] WEBVIEW_PACKAGES = {"com.amazon.webview.chromium", "com.huawei.webview", "app.vanadium.webview", "us.spotco.mulch_wv", "org.bromite.webview"};

    public static NativeVideoAd convert(VastAd ad) throws InvalidAdException {
        ad.getClass();

        Integer height = ad.creativeHeight;
        Number number = ad.cornerRadius;
        final Integer cornerRadius;
        if(number != null) {
            int radiusValue = number.intValue();
            // A radius of 0 or less becomes null and one above 25 is capped; for example, 40 gives
            // 25, 10 stays 10 and -3 gives null.
            cornerRadius = radiusValue <= 0 ? null : Integer.valueOf(radiusValue > 25 ? 25 : radiusValue);
        }
        else {
            cornerRadius = null;
        }

        String colorHex = ad.backgroundColor;
        Integer parsedColor = null;
        final int color;
        if(colorHex != null) {
            try {
                // The color comes without a leading #, so one is prepended; for example, ff0000 is
                // parsed as #ff0000.
                parsedColor = Color.parseColor("#" + colorHex);
            }
            catch(Exception e) {
                // an unparsable color falls back to black below
            }

            // -0x1000000 is 0xFF000000, which is opaque black.
            color = parsedColor != null ? parsedColor : -0x1000000;
        }
        else {
            color = -0x1000000;
        }

        String videoUrl = ad.videoUrl;
        // An empty URL is rejected just like a missing one.
        if(videoUrl == null || videoUrl.length() == 0) {
            throw new InvalidAdException("Invalid native video ad: missing video url");
        }

        Integer width = ad.creativeWidth;
        if(width != null && height != null) {
            Integer autoplay = ad.autoplay;
            // Autoplay 1 gives AUTO, 2 gives ON, and null or any other value gives MUTED.
            AutoPlayMode autoPlayMode = autoplay == null || autoplay.intValue() != 1
                    ? autoplay == null || autoplay.intValue() != 2 ? AutoPlayMode.MUTED : AutoPlayMode.ON : AutoPlayMode.AUTO;
            return new NativeVideoAd(
                ad.videoUrl,
                ad.videoWidth != null ? ad.videoWidth.intValue() : width.intValue(),
                ad.videoHeight != null ? ad.videoHeight.intValue() : height.intValue(),
                color,
                cornerRadius,
                ad.clickUrl,
                ad.clickTrackers,
                ad.impressionTrackers,
                ad.adChoicesUrl,
                autoPlayMode);
        }

        throw new InvalidAdException("Invalid native video ad: missing creative size");
    }
}
