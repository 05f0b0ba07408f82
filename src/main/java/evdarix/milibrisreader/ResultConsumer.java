package evdarix.milibrisreader;

/** Receives the result of a task once it has completed. */
public interface ResultConsumer {
    void dispatchResult(Object result);
}
