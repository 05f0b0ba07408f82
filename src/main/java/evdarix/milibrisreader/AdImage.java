package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;

/**
 * An image of a native ad: where it is found and, once loaded, its drawable.
 */
public class AdImage {
    public final String url;
    private final Drawable drawable;
    /** The image's size as the ad gives it, in pixels; null when not given. */
    public Integer width;
    public Integer height;

    public AdImage(String url, Drawable drawable) {
        this.url = url;
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
