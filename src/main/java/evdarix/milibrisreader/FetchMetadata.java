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

    /** The stored backoff of the real-time stream. */
    public Backoff current() {
        synchronized (lock) {
            return new Backoff(prefs.getInt("num_failed_realtime_streams", 0),
                    new Date(prefs.getLong("realtime_backoff_end_time_in_millis", DEFAULT_BACKOFF.getTime())));
        }
    }

    /** How many real-time streams failed in a row and until when opening one waits. */
    public static final class Backoff {
        public final int numFailedStreams;
        public final Date backoffEndTime;

        public Backoff(int numFailedStreams, Date backoffEndTime) {
            this.numFailedStreams = numFailedStreams;
            this.backoffEndTime = backoffEndTime;
        }
    }

    /** Records how many fetches have failed in a row and until when fetching waits. */
    public void setBackoff(int numFailedFetches, Date backoffEndTime) {
        synchronized (lock) {
            prefs.edit().putInt("num_failed_realtime_streams", numFailedFetches)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEndTime.getTime()).apply();
        }
    }
}
