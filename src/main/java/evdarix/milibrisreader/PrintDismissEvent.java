package evdarix.milibrisreader;

/** Reader event: the page shown full screen is dismissed, as the issue moves to another page. */
public final class PrintDismissEvent {
    public static final PrintDismissEvent INSTANCE = new PrintDismissEvent();

    private PrintDismissEvent() {
    }
}
