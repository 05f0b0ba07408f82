package evdarix.milibrisreader;

/**
 * A point in time read from a clock, that can tell how far it lies behind now.
 */
public interface TickPosition {
    /** Whether the point has been reached. */
    boolean isStarted();

    /** Whether the point has not been reached yet. */
    boolean isFinished();

    /** The point {@code offset} time units after this one. */
    TickPosition offsetBy(long offset);

    /** Time units elapsed since this point. */
    long elapsed();
}
