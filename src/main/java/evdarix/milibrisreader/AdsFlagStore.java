package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the mobile ads SDK's flags are stored: its shared preferences, once initialized.
 */
public final class AdsFlagStore {
    public static final AdsFlagStore instance = new AdsFlagStore();

    public final Reader reader = new Reader();
    private volatile SharedPreferences prefs;

    public void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE);
        }
    }

    /** Reads a flag; a flag not stored, or read before init, has its default value. */
    public final class Reader {
        public Object get(AdsFlags.Flag flag) {
            SharedPreferences store = prefs;
            if (store == null || !store.contains(flag.key)) {
                return flag.defaultValue;
            }
            return store.getAll().get(flag.key);
        }
    }
}
