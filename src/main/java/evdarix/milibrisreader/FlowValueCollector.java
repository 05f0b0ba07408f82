package evdarix.milibrisreader;

/**
 * A flow collector under the app's compiled name: {@link #e} emits one value, suspending through
 * the continuation.
 */
public interface FlowValueCollector {
    Object e(Object value, u91 continuation);
}
