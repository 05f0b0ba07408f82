package evdarix.milibrisreader;

import android.view.Window;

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
}
