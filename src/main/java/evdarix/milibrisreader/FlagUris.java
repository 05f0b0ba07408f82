package evdarix.milibrisreader;

import android.net.Uri;

/** Where the measurement flags are read: the flag content provider's entry for the measurement package. */
public final class FlagUris {
    private static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode("com.google.android.gms.measurement"));

    private FlagUris() {
    }

    public static Uri contentUri() {
        return CONTENT_URI;
    }
}
