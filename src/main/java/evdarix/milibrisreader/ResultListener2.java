package evdarix.milibrisreader;

/**
 * Told of a new network type; held weakly by the observer it is registered with.
 */
public interface ResultListener2 {
    void onNetworkTypeChanged(int networkType);
}
