package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Options of one image load: the context, the bitmap config, the wanted size and how the image is
 * scaled into it.
 */
public final class LoadOptions {
    public final Context context;
    public final Bitmap.Config config;
    public final Dimensions size;
    public final Object scale;

    public LoadOptions(Context context, Bitmap.Config config, Dimensions size, Object scale) {
        this.context = context;
        this.config = config;
        this.size = size;
        this.scale = scale;
    }
}
