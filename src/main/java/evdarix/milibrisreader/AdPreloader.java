package evdarix.milibrisreader;

import android.content.Context;

/**
 * Keeps the preload settings of one full-screen ad format for the mobile ads SDK.
 */
public final class AdPreloader {
    public final Context context;
    public final PreloadFormat format;

    public AdPreloader(Context context, PreloadFormat format) {
        this.context = context;
        this.format = format;
    }
}
