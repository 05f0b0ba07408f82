package evdarix.milibrisreader;

/** The outcome of a coroutine that completed by throwing: the cause it threw. */
public class Failure {
    public final Throwable cause;

    public Failure(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Failure(" + cause + ')';
    }
}
