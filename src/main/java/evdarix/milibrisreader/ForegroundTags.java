package evdarix.milibrisreader;

/** Log tag of the foreground setup of expedited work, with the work library's prefix. */
public final class ForegroundTags {
    public static final String TAG = "WM-WorkForegroundRunna";

    private ForegroundTags() {
    }
}
