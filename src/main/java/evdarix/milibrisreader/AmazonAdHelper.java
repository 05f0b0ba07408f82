/*
 * Static ad helpers: closeAdView closes the controller held by an AdListenerList and throws when
 * that controller is null, and buildBaseUrl picks a host path that always ends in a slash.
 */
package evdarix.milibrisreader;

public abstract class AmazonAdHelper {
    public static final String[] EMPTY_STRINGS = {"", "", ""};

    public static void closeAdView(MarkerInterface4 markerInterface4) {
        AdCallback adCallback = ((AdListenerList) markerInterface4).adViewController;
        if (adCallback == null) {
            Equality.throwUninitialized("adViewController");
            throw null;
        }
        adCallback.closeAdView(false);
    }

    public static String buildBaseUrl(String str) {
        String string;
        // Only the empty string selects the OM SDK path; any other input, null included, gives the
        // other host.
        if ("".equals(str)) {
            string = "video-player.aps.amazon-adsystem.com/static/omsdk/" + OmSdkPaths.suffix;
        } else {
            string = "c.amazon-adsystem.com/";
        }
        return !string.endsWith("/") ? string.concat("/") : string;
    }
}
