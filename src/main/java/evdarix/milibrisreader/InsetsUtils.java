package evdarix.milibrisreader;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/**
 * Sets the listener a view adjusts itself to the window insets with, through AndroidX.
 */
public final class InsetsUtils {

    private InsetsUtils() {
    }

    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
