package evdarix.milibrisreader;

/**
 * Encodes registered values into an encoder context; a pooling implementation also lends out
 * objects (such as executors) and takes them back.
 */
public interface ExecutorPool {
    default void encode(Object value, Object context) {
        throw new UnsupportedOperationException("This pool encodes nothing");
    }

    default Object getObject() {
        throw new UnsupportedOperationException("This pool lends no objects");
    }

    default void returnObject(Object object) {
        throw new UnsupportedOperationException("This pool lends no objects");
    }
}
