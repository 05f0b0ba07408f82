package evdarix.milibrisreader;

/**
 * Handles an exception a coroutine did not catch: kotlinx's coroutine exception handler.
 */
public interface CoroutineErrorHandler extends kotlinx.coroutines.CoroutineExceptionHandler {
}
