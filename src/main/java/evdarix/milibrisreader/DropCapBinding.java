package evdarix.milibrisreader;

/**
 * Two-role holder: for variant 0 the drop-cap text view of a native article text item, for
 * variant 1 the page holder a zoom view reports back to once its bitmaps are set.
 */
public final class DropCapBinding {
    public final int variant;
    public final Object holder;
    public final Object dropCapText;

    public DropCapBinding(Object value, int variant) {
        this.variant = variant;
        this.holder = value;
        this.dropCapText = value;
    }
}
