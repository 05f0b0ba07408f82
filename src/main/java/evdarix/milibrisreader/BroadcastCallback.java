package evdarix.milibrisreader;

/**
 * Told when the broadcast it registered for arrives.
 */
public interface BroadcastCallback {
    void onBroadcast();
}
