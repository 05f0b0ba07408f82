package evdarix.milibrisreader;

import android.net.Uri;

/**
 * Turns a stored media address into a Uri.
 */
public final class UriParser {
    private UriParser() {
    }

    public static Uri parse(String uriString) {
        return Uri.parse(uriString);
    }
}
