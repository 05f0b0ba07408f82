package evdarix.milibrisreader;

/** The app-wide state the activity services share; no file gives its content. */
public final class GlobalState {
    private static final GlobalState INSTANCE = new GlobalState();

    public static GlobalState get() {
        return INSTANCE;
    }
}
