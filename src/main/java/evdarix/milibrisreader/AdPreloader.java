package evdarix.milibrisreader;

import android.content.Context;

/**
 * Keeps the preload settings of one full-screen ad format for the mobile ads SDK.
 */
public final class AdPreloader {
    public final Context context;
    /** The format's constant of the SDK's format enum. */
    public final Enum<?> format;

    public AdPreloader(Context context, Enum<?> format) {
        this.context = context;
        this.format = format;
    }
}
