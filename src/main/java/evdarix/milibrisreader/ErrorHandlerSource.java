package evdarix.milibrisreader;

/**
 * Source of a coroutine error handler that ignores every error.
 */
public interface ErrorHandlerSource {
}
