package tv.melsadex.sdk.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Area of a native ad that shows its main image or its video, scaled as the ad's
 * {@link #mediaScale} says.
 */
public class MediaView extends FrameLayout {
    public int mediaScale;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
