package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableDeferred;

/** A queued request to update stored data: the transform, where to answer, the state it saw and the caller's context. */
public class UpdateMessage {
    public final TwoArgFunction transform;
    public final CompletableDeferred ack;
    public final Object lastState;
    public final CoroutineContext callerContext;

    public UpdateMessage(TwoArgFunction transform, CompletableDeferred ack, Object lastState, CoroutineContext callerContext) {
        this.transform = transform;
        this.ack = ack;
        this.lastState = lastState;
        this.callerContext = callerContext;
    }
}
