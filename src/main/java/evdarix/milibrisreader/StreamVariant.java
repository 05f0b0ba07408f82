package evdarix.milibrisreader;

import java.util.List;

/**
 * One encoding of a stream in an adaptive-streaming manifest: the base URLs its media is found
 * under and the key its segments are cached by.
 */
public abstract class StreamVariant {
    /** BaseUrlEntry items, most preferred first; never empty. */
    public final List baseUrls;

    public StreamVariant(List baseUrls) {
        this.baseUrls = baseUrls;
    }

    /** The cache key of the variant's media, or null to key segments by their URL. */
    public abstract String getCacheKey();
}
