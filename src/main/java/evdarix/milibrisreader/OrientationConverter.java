package evdarix.milibrisreader;

import android.content.res.Resources;

/**
 * Converts a size the recommendation page reports in CSS pixels into the device's pixels.
 */
public final class OrientationConverter {
    private OrientationConverter() {
    }

    public static int convert(int cssPixels) {
        return Math.round(cssPixels * Resources.getSystem().getDisplayMetrics().density);
    }
}
