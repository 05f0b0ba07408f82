package evdarix.milibrisreader;

/**
 * Copy of a {@link TextRange} taken at one moment: start, end and label.
 */
public final class TextRangeSnapshot {
    public int start;
    public int end;
    public String label;
}
