package evdarix.milibrisreader;

import android.content.res.Resources;

/**
 * Converts between density-independent pixels and pixels with the display's density, rounded.
 */
public final class DpConverter {

    private DpConverter() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
