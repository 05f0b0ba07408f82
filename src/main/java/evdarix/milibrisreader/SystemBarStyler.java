/*
 * Styles an activity's system bars for light and dark mode, picking a strategy by platform level
 * (API 30 and up, API 29, older) and giving it each style's dark-mode verdict for the decor view's
 * resources.
 */
package evdarix.milibrisreader;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public abstract class SystemBarStyler {
    /**
     * Scrim alphas are 0xE6 and 0x80, about 90% and 50% opaque, over white and near-black.
     */
    public static final int lightScrimColor = Color.argb(0xE6, 0xFF, 0xFF, 0xFF);
    public static final int darkScrimColor = Color.argb(0x80, 0x1B, 0x1B, 0x1B);

    public static final void applySystemBarStyles(androidx.activity.ComponentActivity activity, SystemBarStyle lightStyle, SystemBarStyle darkStyle) {
        View decorView = activity.getWindow().getDecorView();
        // getClass here only throws NullPointerException early if the decor view or window is
        // null.
        decorView.getClass();
        // Each style evaluates its own detectDarkMode on the same resources; the default styles
        // share one detector, so the two flags then match.
        boolean isCurrentLight = lightStyle.detectDarkMode.invoke(decorView.getResources());
        boolean isCurrentDark = darkStyle.detectDarkMode.invoke(decorView.getResources()).booleanValue();

        SystemBarStrategy impl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            impl = new Api30SystemBarStrategy();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            impl = new EdgeToEdgeBase();
        } else {
            impl = new EdgeToEdgeStrategy();
        }

        Window window = activity.getWindow();
        window.getClass();
        // setUp must run before configureWindow; the window is fetched again for each call.
        impl.setUp(lightStyle, darkStyle, window, decorView, isCurrentLight, isCurrentDark);

        Window window2 = activity.getWindow();
        window2.getClass();
        impl.configureWindow(window2);
    }

    public static void applyDefaultSystemBarStyles(ComponentHost activity) {
        SystemBarLambda mode = SystemBarLambda.DETECT_DARK_MODE;
        // The first style gets colour 0 for both modes and the second gets the light and dark
        // scrims, both detecting dark mode the same way.
        applySystemBarStyles(activity, new SystemBarStyle(0, 0, mode), new SystemBarStyle(lightScrimColor, darkScrimColor, mode));
    }
}
