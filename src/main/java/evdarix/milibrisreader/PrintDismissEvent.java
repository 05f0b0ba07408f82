package evdarix.milibrisreader;

/** The reader's print dialog is to be dismissed. */
public final class PrintDismissEvent extends ReaderEvent {
    public static final PrintDismissEvent INSTANCE = new PrintDismissEvent();

    private PrintDismissEvent() {
    }
}
