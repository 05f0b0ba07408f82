package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;

/** Gives the app's default shared preferences to the consent data sources. */
public final class DefaultPreferences {

    private DefaultPreferences() {
    }

    public static SharedPreferences get(Context context) {
        return PreferenceStore.defaultPreferences(context);
    }
}
