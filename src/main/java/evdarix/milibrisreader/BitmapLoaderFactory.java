/*
 * Builds a BitmapLoader for each media entry. Every loader shares the same decoder factory, buffer
 * pool and 1 MiB byte limit, and the cache field supplies a sessions manager for each entry.
 */
package evdarix.milibrisreader;

public final class BitmapLoaderFactory implements MediaItemSourceFactory {
    public final LoaderContext loaderContext;
    public final CallbackAdapter2 decoderFactory;
    public final BottomBarViews cache;
    public final TimeoutStrategy bufferPool;
    public final int maxBytes;

    public BitmapLoaderFactory(LoaderContext loaderContext, LoaderDispatcher dispatcher) {
        CallbackAdapter2 decoderFactory = new CallbackAdapter2(dispatcher, 7);
        BottomBarViews cache = new BottomBarViews(7);
        TimeoutStrategy bufferPool = new TimeoutStrategy(8);
        this.loaderContext = loaderContext;
        this.decoderFactory = decoderFactory;
        this.cache = cache;
        this.bufferPool = bufferPool;
        // 1048576 bytes is 1 MiB, and every loader created here receives this value.
        maxBytes = 1048576;
    }

    @Override
    public MediaSourceBase createLoader(MediaEntry mediaItem) {
        // the entry must carry a configuration
        mediaItem.configuration.getClass();
        // The null check above throws before this lookup runs, so an entry with no configuration
        // never reaches the cache.
        DrmSessionsManager sessionsManager = cache.sessionsManagerFor(mediaItem);
        return new BitmapLoader(mediaItem, loaderContext, decoderFactory, sessionsManager, bufferPool, maxBytes);
    }
}
