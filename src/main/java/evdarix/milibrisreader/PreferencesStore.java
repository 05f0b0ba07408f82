/*
 * Wraps a SharedPreferences instance and rejects null at construction.
 */
package evdarix.milibrisreader;

import android.content.SharedPreferences;

public final class PreferencesStore {
    public final SharedPreferences preferences;

    public PreferencesStore(SharedPreferences preferences) {
        preferences.getClass();
        this.preferences = preferences;
    }
}
