package evdarix.milibrisreader;

/**
 * Counts the words of one length in a seven-letters puzzle: how many there are and how many the
 * player found.
 */
public final class WordCounter {
    public final int kind;
    public int total;
    public int found;

    public WordCounter(int kind, byte unused) {
        this.kind = kind;
    }
}
