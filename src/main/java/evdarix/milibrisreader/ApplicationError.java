package evdarix.milibrisreader;

/**
 * Base of the errors raised when the application's environment cannot serve a request (e.g. no
 * package manager in the current context).
 */
public class ApplicationError extends RuntimeException {
    public ApplicationError(String message, Throwable cause) {
        super(message, cause);
    }
}
