package evdarix.milibrisreader;

public final class ImageLoadException extends ReaderBaseException {
    public ImageLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
