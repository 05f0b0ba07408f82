package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.R;

/**
 * The attribute sets the reader's text views read from XML: the drop-cap view (text, typefaces,
 * letter count, spacing, colours, size) and the reader text view (colours per display mode,
 * link detection).
 */
public final class ReaderStyleable {
    public static final int[] dropCapView = R.styleable.ReaderDropCapView;
    public static final int[] orTextView = R.styleable.ReaderOrTextView;

    private ReaderStyleable() {
    }
}
