package evdarix.milibrisreader;

import android.content.SharedPreferences;

/**
 * Stored eligibility of the app for the measurement uploads: 1 means eligible, any other value
 * not (0 until the service has answered).
 */
public final class EligibilityStore {
    private static final String KEY = "eligibility";
    private final SharedPreferences preferences;
    private boolean closed;

    public EligibilityStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Throws once the store has been closed. */
    public void checkState() {
        if (closed) {
            throw new IllegalStateException("Eligibility store is closed");
        }
    }

    public long getEligibility() {
        return preferences.getLong(KEY, 0L);
    }

    public void setEligibility(long eligibility) {
        preferences.edit().putLong(KEY, eligibility).apply();
    }

    public void close() {
        closed = true;
    }
}
