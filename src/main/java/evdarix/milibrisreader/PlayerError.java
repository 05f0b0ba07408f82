package evdarix.milibrisreader;

/**
 * An error that stopped a media player, with the error code it was reported with.
 */
public class PlayerError extends Exception {
    public final int errorCode;

    public PlayerError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
