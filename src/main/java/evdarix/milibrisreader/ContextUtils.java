package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.evdarix.onereader.data.SharedPrefKeys;

/** Context helpers: the reader's preferences, the screen class and the app's version. */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SharedPrefKeys.SHARED_PREFERENCES_NAME.getKey(), Context.MODE_PRIVATE);
    }

    public static boolean isLargeScreen(Context context) {
        // Large and extra-large screen layouts both count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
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
