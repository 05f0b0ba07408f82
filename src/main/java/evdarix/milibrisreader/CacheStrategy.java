package evdarix.milibrisreader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** The disk caching the app's image loads use, named by what they keep. */
public final class CacheStrategy {
    /** Keeps both the downloaded picture and the resized one (article headers). */
    public static final DiskCacheStrategy FULL_IMAGE = DiskCacheStrategy.ALL;
    /** Keeps only the resized picture (small covers). */
    public static final DiskCacheStrategy THUMBNAIL = DiskCacheStrategy.RESOURCE;
    /** Lets the loader choose from the picture's source (page images). */
    public static final DiskCacheStrategy PRESET = DiskCacheStrategy.AUTOMATIC;

    private CacheStrategy() {
    }
}
