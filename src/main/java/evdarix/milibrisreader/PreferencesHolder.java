/*
 * Keeps a reference to the SharedPreferences instance it is given.
 */
package evdarix.milibrisreader;

import android.content.SharedPreferences;

public final class PreferencesHolder {
    public final SharedPreferences preferences;

    public PreferencesHolder(ConfigValues configValues, SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }
}
