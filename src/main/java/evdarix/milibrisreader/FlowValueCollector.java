package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

/**
 * A flow collector under the app's compiled name: {@link #e} emits one value, suspending through
 * the continuation.
 */
public interface FlowValueCollector {
    Object e(Object value, Continuation continuation);
}
