package evdarix.milibrisreader;

/**
 * An event to deliver: invoked once for each registered listener.
 */
public interface EventInvoker {
    void invoke(Object listener);
}
