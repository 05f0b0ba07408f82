package evdarix.milibrisreader;

/**
 * Model of one row of the reader's lists; its type picks the view holder that shows it.
 */
public abstract class DisplayItem {
    private final Object type;

    public DisplayItem(Object type) {
        this.type = type;
    }

    public final Object getType() {
        return type;
    }
}
