package evdarix.milibrisreader;

public final class ServiceHolder {
    public ServiceHandle service;

    /**
     * Single shared instance, created once when the class initializes.
     */
    public static final LazyHolder2 INSTANCE;

    static {
        INSTANCE = new LazyHolder2(new ComponentFactory(20));
    }
}
