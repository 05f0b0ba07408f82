package evdarix.milibrisreader;

/**
 * Holds an ad's request configuration and the provider of the client's details, and follows the
 * ad's display state: attached, opened, closed (with the reason) or removed.
 */
public class ConfigProvider {
    public Object requestConfig;
    public Object clientInfoProvider;
    public int state;
    public int closeReason;
    public boolean opened;

    public ConfigProvider(Object requestConfig, Object clientInfoProvider) {
        this.requestConfig = requestConfig;
        this.clientInfoProvider = clientInfoProvider;
    }

    public Object getRequestConfig() {
        return this.requestConfig;
    }

    public synchronized void updateState(int state) {
        this.state = state;
    }

    /** Forgets the display state once the ad is removed. */
    public synchronized void handleAdRemoved() {
        this.state = 0;
        this.opened = false;
    }

    public synchronized void onOpened() {
        this.opened = true;
    }

    public synchronized void onClosed(int reason) {
        this.opened = false;
        this.closeReason = reason;
    }
}
