package evdarix.milibrisreader;

import android.view.Window;

import java.util.Locale;

import androidx.core.view.WindowCompat;

/**
 * Window helpers for edge-to-edge screens.
 */
public final class WindowUtil {
    private WindowUtil() {
    }

    /** Whether the window's content stays inside the system bars (false: drawn behind them). */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    /** The text in lower case whatever the device's language (null stays null). */
    public static String toLowerInvariant(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }
}
