package evdarix.milibrisreader;

import android.view.Gravity;

/** Display defaults of in-app message banners: where on the screen a banner enters from. */
public final class DisplayDefaults {
    /** Gravity of banners; TOP makes them slide in from the top, anything else from the bottom. */
    public static int gravity = Gravity.TOP;

    private DisplayDefaults() {
    }
}
