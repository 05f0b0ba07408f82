package evdarix.milibrisreader;

/**
 * A call made to a remote service that has not answered yet: the request, its parameters and
 * the handle its answer, or the service's death, is delivered to.
 */
public class PendingCall {
    public final Object requestEvent;
    public final Object eventParams;
    public final CallbackHandle callback;

    public PendingCall(Object requestEvent, Object eventParams, CallbackHandle callback) {
        this.requestEvent = requestEvent;
        this.eventParams = eventParams;
        this.callback = callback;
    }
}
