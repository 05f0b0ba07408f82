package evdarix.milibrisreader;

/**
 * The key argument handed to a reflective call made through a wrapped SDK class.
 */
public final class InvocationKey {
    public final Object value;

    public InvocationKey(Object value) {
        this.value = value;
    }
}
