package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;

/** An image decoded for display, still or animated, as the image loader hands it to a view. */
public abstract class DecodedImage extends Drawable {
}
