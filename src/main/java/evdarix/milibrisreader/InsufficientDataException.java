package evdarix.milibrisreader;

/** The input ended before the element being read was complete; reading resumes once more data has arrived. */
public final class InsufficientDataException extends RuntimeException {
    public InsufficientDataException() {
        super();
    }
}
