package evdarix.milibrisreader;

/** Thrown when a call to a remote service fails. */
public class ServiceCallException extends Exception {
    public ServiceCallException(String message) {
        super(message);
    }
}
