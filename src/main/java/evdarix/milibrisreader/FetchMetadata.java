package evdarix.milibrisreader;

import android.content.SharedPreferences;
import java.util.Date;

/**
 * Stored state of the remote configuration fetches: the outcome of the last fetch and the
 * backoff after failed ones, kept in preferences and changed under {@link #lock}.
 */
public final class FetchMetadata {
    /** Backoff end meaning there is no backoff. */
    public static final Date DEFAULT_BACKOFF = new Date(-1L);

    public final Object lock = new Object();
    public final SharedPreferences prefs;

    public FetchMetadata(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Records how many fetches have failed in a row and until when fetching waits. */
    public void setBackoff(int numFailedFetches, Date backoffEndTime) {
        synchronized (lock) {
            prefs.edit().putInt("num_failed_realtime_streams", numFailedFetches)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEndTime.getTime()).apply();
        }
    }
}
