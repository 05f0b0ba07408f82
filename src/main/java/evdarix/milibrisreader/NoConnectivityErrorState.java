package evdarix.milibrisreader;

/** Connectivity state meaning the device has no network: the consent SDK cannot start. */
public final class NoConnectivityErrorState {
    public static final NoConnectivityErrorState INSTANCE = new NoConnectivityErrorState();

    private NoConnectivityErrorState() {
    }
}
