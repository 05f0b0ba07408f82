package evdarix.milibrisreader;

import android.util.Log;

/** Holds the display ads SDK's shared logger. */
public final class MultiReleaseServiceLoader {
    public static final TaggedLog sasAdsLogger = new TaggedLog("SASAds");

    private MultiReleaseServiceLoader() {
    }

    /** Writes messages to the system log under one tag, at the priority given (Log.DEBUG...). */
    public static final class TaggedLog {
        public final String tag;

        public TaggedLog(String tag) {
            this.tag = tag;
        }

        public void log(int priority, String message) {
            Log.println(priority, this.tag, message);
        }
    }
}
