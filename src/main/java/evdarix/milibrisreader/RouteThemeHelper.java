package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.widget.ProgressBar;

/** Theme helpers of the media route dialogs. */
public final class RouteThemeHelper {

    private RouteThemeHelper() {
    }

    /** Tints an indeterminate progress bar dark on a light theme and light on a dark one. */
    public static void tintProgressBar(Context context, ProgressBar progressBar) {
        if (!progressBar.isIndeterminate()) {
            return;
        }
        TypedValue value = new TypedValue();
        boolean light = context.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true) && value.data != 0;
        progressBar.getIndeterminateDrawable().setColorFilter(light ? Color.BLACK : Color.WHITE, PorterDuff.Mode.SRC_IN);
    }
}
