package evdarix.milibrisreader;

/**
 * Encodes registered values into an encoder context; a pooling implementation also lends out
 * objects (such as executors) and takes them back.
 */
public interface ExecutorPool {
    void encode(Object value, Object context);

    default Object getObject() {
        throw new UnsupportedOperationException("This pool lends no objects");
    }

    default void returnObject(Object object) {
        throw new UnsupportedOperationException("This pool lends no objects");
    }
}
