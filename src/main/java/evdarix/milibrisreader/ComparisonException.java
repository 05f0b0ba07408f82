package evdarix.milibrisreader;

/** Two entries could not be compared. */
public final class ComparisonException extends Exception {
    public ComparisonException(String message) {
        super(message);
    }
}
