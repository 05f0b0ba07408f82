package evdarix.milibrisreader;

/**
 * One element of a {@link CoroutineContext}, itself a context holding just this element under its
 * key.
 */
public interface ContextElement extends CoroutineContext {
    ContextKey getKey();

    @Override
    default ContextElement get(ContextKey key) {
        return getKey() == key ? this : null;
    }

    @Override
    default Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

}
