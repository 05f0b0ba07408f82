package evdarix.milibrisreader;

/** Errors raised by the state machines of suspending functions. */
public final class CoroutineErrors {
    private CoroutineErrors() {
    }

    /** Fails a coroutine resumed in a state it can't be in. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
