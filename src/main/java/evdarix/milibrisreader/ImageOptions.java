/*
 * Holds one shared ImageRequestOptions built at class load: configure() is applied first, then
 * Glide's AUTOMATIC disk cache strategy.
 */
package evdarix.milibrisreader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class ImageOptions
{
    public static final ImageRequestOptions DEFAULT_OPTIONS;

    static {
        DEFAULT_OPTIONS = (ImageRequestOptions)((ImageRequestOptions)(new ImageRequestOptions()).configure()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }
}
