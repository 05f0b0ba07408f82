package evdarix.milibrisreader;

/**
 * The state of a job that is being cancelled and has not finished yet, with the cause it was
 * cancelled for.
 */
public final class FinishingState {
    private final Throwable rootCause;

    public FinishingState(Throwable rootCause) {
        this.rootCause = rootCause;
    }

    public Throwable getRootCause() {
        return rootCause;
    }
}
