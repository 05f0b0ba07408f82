package evdarix.milibrisreader;

/** Thrown when an ad's description lacks what is needed to show it. */
public final class InvalidAdException extends Exception {
    public InvalidAdException(String message) {
        super(message);
    }
}
