package evdarix.milibrisreader;

/**
 * Wraps an error that reached a subscriber with no error handler, before it goes to the global
 * error hooks.
 */
public final class UnhandledErrorException extends IllegalStateException {
    public UnhandledErrorException(Throwable cause) {
        super("The exception was not handled due to missing onError handler in the subscribe() method call.", cause);
    }
}
