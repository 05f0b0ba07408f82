package evdarix.milibrisreader;

/** The state posted when there is no file to show. */
public final class FileMissingState {
    public static final FileMissingState INSTANCE = new FileMissingState();

    private FileMissingState() {
    }
}
