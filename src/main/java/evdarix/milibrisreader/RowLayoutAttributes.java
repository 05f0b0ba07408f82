package evdarix.milibrisreader;

/**
 * Attributes read by {@code RowLayout}: index 0 is the spacing between children of a row, index 1
 * the spacing between rows.
 */
public final class RowLayoutAttributes {
    public static final int[] ROW_LAYOUT = {android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing};

    private RowLayoutAttributes() {
    }
}
