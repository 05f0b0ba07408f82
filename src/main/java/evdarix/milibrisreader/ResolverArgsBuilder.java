package evdarix.milibrisreader;

/** Collects what a name resolver is created with: port, proxy detector, executors, logger and registries. */
public final class ResolverArgsBuilder {
    public Object defaultPort;
    public Object proxyDetector;
    public Object syncContext;
    public Object serviceConfigParser;
    public Object scheduledExecutorService;
    public Object channelLogger;
    public Object executor;
    public Object metricRecorder;
    public Object nameResolverRegistry;
}
