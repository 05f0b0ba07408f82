package evdarix.milibrisreader;

/**
 * Image cache shared by the stories strips: one instance, whose memory cache takes an eighth of
 * the memory the app may use.
 */
public final class StoriesImageCache {
    public static StoriesImageCache instance;

    public final BitmapMemoryCache memoryCache = new BitmapMemoryCache();

    public StoriesImageCache() {
        this.memoryCache.cache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
    }
}
