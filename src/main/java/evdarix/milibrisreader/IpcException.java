package evdarix.milibrisreader;

/** Why a request sent to the Google Play services messenger failed. */
public final class IpcException extends Exception {
    public IpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
