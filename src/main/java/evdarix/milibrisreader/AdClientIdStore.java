package evdarix.milibrisreader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The shared store of an ads client's ids and options, one per process ({@link #d}). */
public final class AdClientIdStore {
    public static AdClientIdStore d;

    public final Context context;
    public final int kind;
    // No file gives the preferences file this store is kept in; nothing creates it yet.
    private final Map<String, Object> values = new HashMap<>();

    public AdClientIdStore(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** Stores the flag under the key. */
    public synchronized void k(boolean value, String key) {
        values.put(key, value);
    }

    /** Removes the key's value. */
    public synchronized void t(String key) {
        values.remove(key);
    }
}
