package evdarix.milibrisreader;

/**
 * The connectivity states a channel or subchannel moves through while it connects and serves calls.
 */
public enum ConnectivityState {
    CONNECTING,
    READY,
    TRANSIENT_FAILURE,
    IDLE,
    SHUTDOWN
}
