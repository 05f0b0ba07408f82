package evdarix.milibrisreader;

/**
 * Attributes a row layout reads from its XML: the spaces between children (index 0) and between
 * rows (index 1).
 */
public final class RowLayoutAttrs {

    public static final int[] ROW_LAYOUT = {android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing};

    private RowLayoutAttrs() {
    }
}
