package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/** Context helpers: the reader's preferences, the screen class and the app's version. */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static SharedPreferences prefs(Context context) {
        return ReaderUtils.prefs(context);
    }

    public static boolean isLargeScreen(Context context) {
        return ReaderUtils.isLargeScreen(context);
    }

    /** The app's version code as text, or "" when the package manager does not know the app. */
    public static String getAppVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
