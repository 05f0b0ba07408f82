package evdarix.milibrisreader;

/**
 * A media source reading one progressive file: the item it plays, the factory of its data
 * sources, of its container readers and of its DRM, and its loading policy.
 */
public final class ProgressiveSource {
    public final RequestConfig item;
    public final Object dataSourceFactory;
    public final Object extractorsFactory;
    public final Object drmSupport;
    public final Object loadPolicy;

    public ProgressiveSource(RequestConfig item, Object dataSourceFactory, Object extractorsFactory,
                             Object drmSupport, Object loadPolicy) {
        this.item = item;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.drmSupport = drmSupport;
        this.loadPolicy = loadPolicy;
    }
}
