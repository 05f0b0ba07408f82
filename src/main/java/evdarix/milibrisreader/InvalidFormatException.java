package evdarix.milibrisreader;

/** The data being read does not have the expected format. */
public final class InvalidFormatException extends IllegalArgumentException {
    public InvalidFormatException(String message) {
        super(message);
    }
}
