package evdarix.milibrisreader;

/**
 * Two merged roles under one name. As a media source factory it keeps the data source factory,
 * the extractors, the ad loader and ad view providers and a load callback the player is built
 * with. As a message-info provider ({@link ClassProvider}) {@link #DEFAULT} knows every lite
 * protocol-buffer message class, and a factory made with {@code new SourceFactory(1)} knows none.
 */
public final class SourceFactory implements ClassProvider {
    public static final SourceFactory DEFAULT = new SourceFactory(0);

    public final int variant;
    public final Object dataSourceFactory;
    public final Object extractors;
    public Object callback;
    public Object adsLoaderProvider;
    public Object adViewProvider;
    public Object cache;

    public SourceFactory(int variant) {
        this.variant = variant;
        this.dataSourceFactory = null;
        this.extractors = null;
    }

    public SourceFactory(Object dataSourceFactory, Object extractors) {
        this.variant = 2;
        this.dataSourceFactory = dataSourceFactory;
        this.extractors = extractors;
    }

    public SourceFactory(Object dataSourceFactory) {
        this(dataSourceFactory, null);
    }

    @Override
    public boolean supports(Class type) {
        return variant == 0 && FailureCause.class.isAssignableFrom(type);
    }

    @Override
    public ClassBinding provide(Class type) {
        if (!supports(type)) {
            throw new IllegalArgumentException("Unsupported message type: " + type.getName());
        }
        return (ClassBinding) FailureCause.defaultInstanceOf(type).dynamicMethod(FailureCause.BUILD_MESSAGE_INFO, null);
    }
}
