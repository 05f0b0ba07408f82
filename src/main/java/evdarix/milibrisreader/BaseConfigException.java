package evdarix.milibrisreader;

/**
 * Failure while loading or applying a configuration, with an error code where one is known.
 */
public class BaseConfigException extends Exception {
    public final int code;

    public BaseConfigException(int code, String message) {
        super(message);
        this.code = code;
    }

    public BaseConfigException(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }
}
