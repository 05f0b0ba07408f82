package tv.melsadex.sdk.internal;

public interface Callbacks {
    /**
     * Single-method listener that receives one raw string per message.
     */
    interface MessageListener {
        public abstract void onMessage(String str);
    }
}
