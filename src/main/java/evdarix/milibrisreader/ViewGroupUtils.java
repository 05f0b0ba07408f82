package evdarix.milibrisreader;

import android.os.Build;
import android.view.ViewGroup;

/** Holds a view group's layout passes while a transition runs (Android 10 and later). */
public final class ViewGroupUtils {
    private ViewGroupUtils() {
    }

    public static void suppressLayout(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            group.suppressLayout(suppress);
        }
    }
}
