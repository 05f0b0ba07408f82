/*
 * A mutable span with a start, an end and a label, which can be copied into a TextRangeSnapshot.
 */
package evdarix.milibrisreader;

public final class TextRange {
    public int start, end;
    public String label;

    public TextRange(int start, int end, String label) {
        this.start = start;
        this.end = end;
        this.label = label;
    }

    public TextRange(){
    }

    /**
     * Takes end before start, and ignores the last two parameters.
     */
    public TextRange(String label, int end, int start, int i, long o){
        this.label = label;
        this.end = end;
        this.start = start;
    }

    /**
     * Returns a new snapshot holding the current field values; later changes to this range do not
     * affect it.
     */
    public TextRangeSnapshot toSnapshot() {
        TextRangeSnapshot output = new TextRangeSnapshot();
        output.start = start;
        output.end = end;
        output.label = label;
        return output;
    }
}
