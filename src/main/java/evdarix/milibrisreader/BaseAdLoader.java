package evdarix.milibrisreader;

/** Loads an ad with the services it needs, and reports through its callback when it is ready. */
public abstract class BaseAdLoader {
    public final AnalyticsProvider analyticsProvider;
    public final ThreadProvider threadProvider;
    public final CacheProvider cacheProvider;
    public final NetworkProvider networkProvider;
    public final ClockProvider clockProvider;
    public final ContextProvider contextProvider;
    public final AppEventListener sessionProvider;
    public final SetView setView;
    public final ConfigProvider configProvider;
    public final ExecutorProvider executorProvider;
    public final LoadCallback loadCallback;

    protected BaseAdLoader(AnalyticsProvider analyticsProvider, ThreadProvider threadProvider, CacheProvider cacheProvider, NetworkProvider networkProvider, ClockProvider clockProvider, ContextProvider contextProvider, AppEventListener sessionProvider, SetView setView, ConfigProvider configProvider, ExecutorProvider executorProvider, LoadCallback loadCallback) {
        this.analyticsProvider = analyticsProvider;
        this.threadProvider = threadProvider;
        this.cacheProvider = cacheProvider;
        this.networkProvider = networkProvider;
        this.clockProvider = clockProvider;
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.setView = setView;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.loadCallback = loadCallback;
    }

    /** Reports that the ad is ready to show. */
    public abstract void notifyReady();
}
