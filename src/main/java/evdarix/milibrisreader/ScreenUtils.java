/*
 * Static screen queries that read display metrics and resource configuration from a held
 * application context or a given context.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class ScreenUtils implements ScreenInfo {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Fills m with the real display metrics and converts both sides to dp. For "landscape" the
     * wider side is returned first; for any other value the narrower side is. A screen of 411 by
     * 914 dp in "landscape" gives "914x411". Any exception, including one from a null s, returns
     * null.
     */
    public static String getScreenSize(DisplayMetrics m, String s) {
        try {
            ((WindowManager) ContextHolder.appContext.getSystemService("window")).getDefaultDisplay().getRealMetrics(m);
            int n = m.widthPixels;
            int n2 = m.heightPixels;
            n = DpConverter.pxToDp(n);
            n2 = DpConverter.pxToDp(n2);
            if (s.equals("landscape") ? n < n2 : n > n2) {
                int swap = n;
                n = n2;
                n2 = swap;
            }
            return String.valueOf(n) + "x" + String.valueOf(n2);
        }
        catch (Exception exception) {
            return null;
        }
    }

    /**
     * Uses the usual 600 dp smallest-width threshold, so the result does not change with
     * orientation.
     */
    public static boolean isTablet() {
        boolean bl = ContextHolder.appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        return bl;
    }

    /** True on a screen of the large size class or above. */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
