package evdarix.milibrisreader;

/**
 * Handles an exception a coroutine did not catch.
 */
public interface CoroutineErrorHandler {
    void handleException(Throwable e, CoroutineContextMap context);
}
