package fr.fentefen.lefigarov3.data.model.agora.helper;

/**
 * Answer of the account service about the reader's last subscription: when it ended, in epoch
 * milliseconds, 0 when there was none.
 */
public class LastSubscriptionResponse {

    private long lastTimestamp;

    public long getLastTimestamp() {
        return lastTimestamp;
    }
}
