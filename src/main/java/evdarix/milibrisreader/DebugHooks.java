package evdarix.milibrisreader;

/** Hooks a debug build watches: here, how many network errors have come back. */
public final class DebugHooks {
    public static final DebugHooks INSTANCE = new DebugHooks();
    public int networkErrors;

    private DebugHooks() {
    }

    public synchronized void onNetworkError() {
        networkErrors++;
    }
}
