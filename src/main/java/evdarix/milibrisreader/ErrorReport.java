package evdarix.milibrisreader;

/**
 * An error report stored on the device: its file, when it was written and its message.
 */
public final class ErrorReport {
    public String fileName;
    public Long timestamp;
    public String errorMessage;
}
