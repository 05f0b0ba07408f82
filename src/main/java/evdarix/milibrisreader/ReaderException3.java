package evdarix.milibrisreader;

public final class ReaderException3 extends ReaderBaseException {
    public ReaderException3(String message, Throwable cause) {
        super(message, cause);
    }
}
