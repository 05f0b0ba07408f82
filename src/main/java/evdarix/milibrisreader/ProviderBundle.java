package evdarix.milibrisreader;

/**
 * The services a component is built from, handed over together, and the state switched on once
 * the component may run.
 */
public class ProviderBundle {
    /** The services, in the order of the constructor's arguments. */
    public final Object[] providers;
    public final State state = new State();

    public ProviderBundle(
            Object analytics,
            Object network,
            Object storage,
            Object config,
            Object session,
            Object executor,
            Object task,
            Object cache,
            Object clock,
            Object logger,
            Object prefs,
            Object image,
            Object url,
            Object auth,
            Object file,
            Object thread,
            Object codec,
            Object media,
            Object socket,
            Object parser,
            Object scheduler,
            Object registry) {
        this.providers = new Object[] {analytics, network, storage, config, session, executor, task, cache, clock, logger, prefs, image, url, auth, file, thread, codec, media, socket, parser, scheduler, registry};
    }

    /** Whether the component may run. */
    public static final class State {
        public volatile boolean enabled;
    }
}
