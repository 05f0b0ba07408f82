package evdarix.milibrisreader;

/** Thrown when a request to a backend fails. */
public class RequestFailedException extends Exception {
    public RequestFailedException(String message) {
        super(message);
    }
}
