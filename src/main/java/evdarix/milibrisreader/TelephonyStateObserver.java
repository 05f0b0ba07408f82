package evdarix.milibrisreader;

/**
 * Keeps the current network type as the telephony display-info callback reports it; when the
 * callback cannot be registered, the type is reported as plain 4G (5).
 */
public class TelephonyStateObserver {
    private int networkType;

    public synchronized void reportError(int networkType) {
        this.networkType = networkType;
    }

    public synchronized int getNetworkType() {
        return networkType;
    }
}
