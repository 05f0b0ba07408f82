package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Two drawable layers of an indicator that fade in and out together on their host view.
 */
public final class FadingIndicator {
    public final View host;
    public final Drawable firstLayer;
    public final Drawable secondLayer;

    public FadingIndicator(View host, Drawable firstLayer, Drawable secondLayer) {
        this.host = host;
        this.firstLayer = firstLayer;
        this.secondLayer = secondLayer;
    }
}
