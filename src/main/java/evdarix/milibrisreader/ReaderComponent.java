package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/**
 * A reader component with the parts {@link ComponentProvider} assembles for it.
 */
public final class ReaderComponent {
    public final ContentSource firstSource;
    public final ContentSource secondSource;
    public final ClientComponents clientComponents;
    public final ComponentConfig config;
    public final ComponentGateway gateway;
    public final ComponentObserver observer;
    public final ComponentScheduler scheduler;
    public final ComponentFactory factory;
    public final ComponentStore store;
    public final RateLimit rateLimit;
    public final ComponentLogger logger;
    public final ComponentCache cache;
    public final MultiHolder holder;
    public final ComponentContext context;
    public final Executor executor;

    public ReaderComponent(ContentSource firstSource, ContentSource secondSource, ClientComponents clientComponents,
                           ComponentConfig config, ComponentGateway gateway, ComponentObserver observer,
                           ComponentScheduler scheduler, ComponentFactory factory, ComponentStore store,
                           RateLimit rateLimit, ComponentLogger logger, ComponentCache cache, MultiHolder holder,
                           ComponentContext context, Executor executor) {
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.clientComponents = clientComponents;
        this.config = config;
        this.gateway = gateway;
        this.observer = observer;
        this.scheduler = scheduler;
        this.factory = factory;
        this.store = store;
        this.rateLimit = rateLimit;
        this.logger = logger;
        this.cache = cache;
        this.holder = holder;
        this.context = context;
        this.executor = executor;
    }
}
