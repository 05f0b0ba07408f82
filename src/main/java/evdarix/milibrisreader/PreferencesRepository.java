package evdarix.milibrisreader;

import android.content.SharedPreferences;

/**
 * The consent SDK's preferences: its private file, read through the helper, and the app's default
 * file, where consent strings are published for other SDKs.
 */
public final class PreferencesRepository {
    public static final String DEFAULTS = "default";

    public final SharedPreferences privatePreferences;
    public final PreferencesHelper helper;
    public final SharedPreferences defaultPreferences;

    public PreferencesRepository(SharedPreferences privatePreferences, PreferencesHelper helper, SharedPreferences defaultPreferences) {
        this.privatePreferences = privatePreferences;
        this.helper = helper;
        this.defaultPreferences = defaultPreferences;
    }
}
