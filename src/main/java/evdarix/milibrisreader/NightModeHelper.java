package evdarix.milibrisreader;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Sets the app-wide night mode: -1 follows the system, 1 is day, 2 night, 3 follows battery saver.
 */
public final class NightModeHelper {
    private NightModeHelper() {
    }

    public static void setMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
