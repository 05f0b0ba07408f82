package evdarix.milibrisreader;

/** Log tag of the network-request constraint controller, with the work library's prefix. */
public final class NetworkConstraintTags {
    public static final String TAG = "WM-NetworkRequestCons";

    private NetworkConstraintTags() {
    }
}
