package evdarix.milibrisreader;

/** One remote call in progress. */
public interface RpcCall {
    /** Cancels the call; its listener is told with the message and cause. */
    void cancel(String message, Throwable cause);

    /** Sends the one request; the response or the failure completes the future. */
    void start(Object request, CallFuture response);
}
