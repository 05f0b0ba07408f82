package evdarix.milibrisreader;

/** Start-up state of the consent SDK before any initialisation was asked for. */
public final class DispatcherProvider implements InitState {
    public static final DispatcherProvider INSTANCE = new DispatcherProvider();

    private DispatcherProvider() {
    }
}
