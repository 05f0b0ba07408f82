package evdarix.milibrisreader;

/** A player view holding the binding of its seek bar and its elapsed and remaining time labels. */
public class PageLoadHolder {
    public final PageLoadCallback2 binding;

    public PageLoadHolder(PageLoadCallback2 binding) {
        this.binding = binding;
    }
}
