package tv.melsadex.sdk.internal;

public interface Callbacks {
    /** Reports a click on {@code url}; {@code onError} gets the failure's message. */
    void reportClick(String url, kotlin.jvm.functions.Function1<String, kotlin.Unit> onError);

    /**
     * Single-method listener that receives one raw string per message.
     */
    interface MessageListener {
        public abstract void onMessage(String str);
    }
}
