package evdarix.milibrisreader;

/**
 * Called with one object, such as each listener an event is dispatched to.
 */
public interface ObjectCallback {
    void invoke(Object value);
}
