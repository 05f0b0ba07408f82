/*
 * Supplier that assembles a ProviderBundle from twenty-two dependency sources. The constructor
 * only stores the sources; each get call asks every source for a value in field order, casts each
 * value to the type the bundle expects and passes all of them positionally to the ProviderBundle
 * constructor. No state changes between calls.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;

public final class ProviderFactory3 implements Supplier {
    /**
     * Each field is the source of the ProviderBundle argument in the same position; fields typed
     * LazyProvider are read with the same get call as the Provider2 ones.
     */
    public final Provider2 analyticsProvider;
    public final Provider2 networkProvider;
    public final LazyProvider storageProvider;
    public final Provider2 configProvider;
    public final LazyProvider sessionProvider;
    public final LazyProvider executorProvider;
    public final Provider2 taskProvider;
    public final Provider2 cacheProvider;
    public final Provider2 clockProvider;
    public final Provider2 loggerProvider;
    public final LazyProvider prefsProvider;
    public final Provider2 imageProvider;
    public final LazyProvider urlProvider;
    public final LazyProvider authProvider;
    public final LazyProvider fileProvider;
    public final Provider2 threadProvider;
    public final Provider2 codecProvider;
    public final Provider2 mediaProvider;
    public final LazyProvider socketProvider;
    public final Provider2 parserProvider;
    public final Provider2 schedulerProvider;
    public final LazyProvider registryProvider;

    /**
     * Parameters come in bundle order and all but the last share one type, so swapping two
     * compiles and only shows up when get casts the wrong value.
     */
    public ProviderFactory3(
            Provider2 analyticsProvider,
            Provider2 networkProvider,
            Provider2 storageProvider,
            Provider2 configProvider,
            Provider2 sessionProvider,
            Provider2 executorProvider,
            Provider2 taskProvider,
            Provider2 cacheProvider,
            Provider2 clockProvider,
            Provider2 loggerProvider,
            Provider2 prefsProvider,
            Provider2 imageProvider,
            Provider2 urlProvider,
            Provider2 authProvider,
            Provider2 fileProvider,
            Provider2 threadProvider,
            Provider2 codecProvider,
            Provider2 mediaProvider,
            Provider2 socketProvider,
            Provider2 parserProvider,
            Provider2 schedulerProvider,
            LazyProvider registryProvider
    ) {
        // Sources are not checked here; a null one surfaces as NullPointerException on the first
        // get.
        this.analyticsProvider = analyticsProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.executorProvider = executorProvider;
        this.taskProvider = taskProvider;
        this.cacheProvider = cacheProvider;
        this.clockProvider = clockProvider;
        this.loggerProvider = loggerProvider;
        this.prefsProvider = prefsProvider;
        this.imageProvider = imageProvider;
        this.urlProvider = urlProvider;
        this.authProvider = authProvider;
        this.fileProvider = fileProvider;
        this.threadProvider = threadProvider;
        this.codecProvider = codecProvider;
        this.mediaProvider = mediaProvider;
        this.socketProvider = socketProvider;
        this.parserProvider = parserProvider;
        this.schedulerProvider = schedulerProvider;
        this.registryProvider = registryProvider;
    }

    /**
     * Every call queries all sources again and builds a new bundle; whether a value is reused
     * depends only on the sources themselves.
     */
    @Override
    public final Object get() {
        // Sources are queried one after another; if a get throws or a cast fails, later sources
        // are not queried and no bundle is built.
        Provider2 analyticsSource = this.analyticsProvider;
        AnalyticsProvider analytics = (AnalyticsProvider) analyticsSource.get();
        NetworkProvider network = (NetworkProvider) this.networkProvider.get();
        StorageProvider storage = (StorageProvider) this.storageProvider.get();
        ConfigProvider config = (ConfigProvider) this.configProvider.get();
        // The session source must yield an AppEventListener; the cast is the only check of that.
        AppEventListener session = (AppEventListener) this.sessionProvider.get();
        // Unlike the others, this value is cast to the platform type java.util.concurrent.Executor
        // rather than a project interface.
        Executor executor = (Executor) this.executorProvider.get();
        TaskProvider task = (TaskProvider) this.taskProvider.get();
        CacheProvider cache = (CacheProvider) this.cacheProvider.get();
        ClockProvider clock = (ClockProvider) this.clockProvider.get();
        LoggerProvider logger = (LoggerProvider) this.loggerProvider.get();
        PrefsProvider prefs = (PrefsProvider) this.prefsProvider.get();
        ImageProvider image = (ImageProvider) this.imageProvider.get();
        UrlProvider url = (UrlProvider) this.urlProvider.get();
        AuthProvider auth = (AuthProvider) this.authProvider.get();
        FileProvider file = (FileProvider) this.fileProvider.get();
        ThreadProvider thread = (ThreadProvider) this.threadProvider.get();
        CodecProvider codec = (CodecProvider) this.codecProvider.get();
        MediaProvider media = (MediaProvider) this.mediaProvider.get();
        SocketProvider socket = (SocketProvider) this.socketProvider.get();
        ParserProvider parser = (ParserProvider) this.parserProvider.get();
        SchedulerProvider scheduler = (SchedulerProvider) this.schedulerProvider.get();
        RegistryProvider registry = (RegistryProvider) this.registryProvider.get();
        // Arguments are positional and follow the order of the reads above, so a change to the
        // bundle's parameter order must be mirrored here.
        return new ProviderBundle(
                analytics, network, storage, config, session, executor, task, cache, clock, logger,
                prefs, image, url, auth, file, thread, codec, media, socket,
                parser, scheduler, registry
        );
    }
}
