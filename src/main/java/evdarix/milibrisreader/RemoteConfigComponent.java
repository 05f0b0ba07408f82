package evdarix.milibrisreader;

/** The remote config component, which hands out the app's default config instance. */
public class RemoteConfigComponent implements RemoteConfigInterop {
    private final Instance defaultInstance;

    public RemoteConfigComponent(RolloutsSubscriptionHandler rolloutsHandler) {
        this.defaultInstance = new Instance(rolloutsHandler);
    }

    public Instance getDefault() {
        return defaultInstance;
    }

    /** A config instance, with the handler that reports rollouts to its subscribers. */
    public static final class Instance {
        public final RolloutsSubscriptionHandler rolloutsHandler;

        public Instance(RolloutsSubscriptionHandler rolloutsHandler) {
            this.rolloutsHandler = rolloutsHandler;
        }
    }
}
