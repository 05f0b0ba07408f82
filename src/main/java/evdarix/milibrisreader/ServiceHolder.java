package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.communication.KioskRestClient;

public final class ServiceHolder {
    public ServiceHandle service = KioskRestClient.Companion.getInstance().getServiceHandle();
    /** The ad SDK's event logger and app config; no file gives or sets them. */
    public AnalyticsLogger logger;
    public EesConfig config;

    /**
     * Single shared instance, created once when the class initializes.
     */
    public static final SynchronizedLazy INSTANCE;

    static {
        INSTANCE = new SynchronizedLazy(new ComponentFactory(20));
    }
}
