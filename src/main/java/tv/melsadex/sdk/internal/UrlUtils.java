/*
 * Reports whether a string can be parsed and built into a ParsedUrl.
 */
package tv.melsadex.sdk.internal;

import evdarix.milibrisreader.ParsedUrl;
import evdarix.milibrisreader.UrlBuilder;

public abstract class UrlUtils {

    public static boolean isValidUrl(final String url) {
        if(url != null){
            ParsedUrl uri = null;
            try {
                UrlBuilder builder = new UrlBuilder();
                builder.parse(null, url);
                uri = builder.build();
            } catch (IllegalArgumentException ignored) {
            }
            // A parse failure leaves uri null and yields false, as does a null input.
            if (uri != null) {
                return true;
            }
        }
        return false;
    }
}
