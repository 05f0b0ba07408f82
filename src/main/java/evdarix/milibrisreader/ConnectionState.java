package evdarix.milibrisreader;

/** The network connection state the ads SDK's logs report (0 to 5, in this order). */
public enum ConnectionState {
    UNSPECIFIED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    SUSPENDED
}
