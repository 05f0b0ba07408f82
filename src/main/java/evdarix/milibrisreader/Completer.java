package evdarix.milibrisreader;

/**
 * Completes the future handed out for a callback-based job: with a value, a failure, or as
 * cancelled. Only the first of these counts.
 */
public final class Completer {
    public final CompleterFuture future = new CompleterFuture();

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable throwable) {
        return future.fail(throwable);
    }

    public boolean setCancelled() {
        return future.cancelQuietly();
    }
}
