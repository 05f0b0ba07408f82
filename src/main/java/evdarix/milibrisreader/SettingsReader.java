package evdarix.milibrisreader;

import android.content.SharedPreferences;

/**
 * The remote configuration's own settings (fetch interval and timeouts), kept in shared
 * preferences.
 */
public final class SettingsReader {
    public final SharedPreferences prefs;

    public SettingsReader(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
