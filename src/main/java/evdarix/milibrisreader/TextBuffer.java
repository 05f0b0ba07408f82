package evdarix.milibrisreader;

/**
 * Characters of the current token of a JSON parser; the token starts at inputStart (-1 when the
 * text was copied into the buffer's own array).
 */
public final class TextBuffer {
    public char[] buffer = new char[0];
    public int inputStart = -1;

    public char[] getTextBuffer() {
        return buffer;
    }
}
