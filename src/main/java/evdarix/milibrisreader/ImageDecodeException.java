package evdarix.milibrisreader;

/** An image could not be decoded. */
public final class ImageDecodeException extends DecodeError {
    public ImageDecodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImageDecodeException(Throwable cause) {
        super(cause);
    }
}
