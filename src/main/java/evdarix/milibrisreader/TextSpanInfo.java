package evdarix.milibrisreader;

/** One entry of the text-span trie: the code points that spell it, read one depth at a time. */
public class TextSpanInfo {
    public final int[] codePoints;

    public TextSpanInfo(int[] codePoints) {
        this.codePoints = codePoints;
    }

    /** The code point at the given depth of the trie. */
    public int codeAt(int index) {
        return codePoints[index];
    }
}
