package evdarix.milibrisreader;

/** Log tag of the network-request work constraint. */
public final class NetworkConstraintLog {
    public static final String TAG = AppLogger.tagWithPrefix("NetworkRequestConstraintController");

    private NetworkConstraintLog() {
    }
}
