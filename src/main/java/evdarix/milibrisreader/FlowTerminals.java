package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Terminal flow operators for callers that pass their continuation themselves.
 */
public final class FlowTerminals {
    private FlowTerminals() {
    }

    /** The flow's first value, or null when it ends without one; may suspend. */
    public static Object firstOrNull(Flow flow, Continuation continuation) {
        return FlowKt.firstOrNull(flow, continuation);
    }
}
