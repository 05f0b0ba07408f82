package evdarix.milibrisreader;

import android.content.SharedPreferences;

/** The consent SDK's preference store, where the consent status and strings are kept. */
public final class PrefStore {
    public final Storage storage;

    public PrefStore(SharedPreferences preferences) {
        this.storage = new Storage(preferences);
    }

    /** The preferences the store reads and writes. */
    public static final class Storage {
        public final SharedPreferences preferences;

        Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }
}
