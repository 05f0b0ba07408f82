package evdarix.milibrisreader;

/** State of the consent core once it is ready to answer. */
public final class CoreReadyState {
    public static final CoreReadyState INSTANCE = new CoreReadyState();

    private CoreReadyState() {
    }
}
