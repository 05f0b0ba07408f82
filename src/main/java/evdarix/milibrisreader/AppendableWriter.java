package evdarix.milibrisreader;

import java.io.IOException;
import java.io.Writer;

/**
 * A writer appending what is written to an appendable, such as a StringBuilder.
 */
public final class AppendableWriter extends Writer {
    public final int kind;
    public final Appendable appendable;

    public AppendableWriter(int kind, Appendable appendable) {
        this.kind = kind;
        this.appendable = appendable;
    }

    @Override
    public void write(char[] chars, int offset, int length) throws IOException {
        appendable.append(new String(chars, offset, length));
    }

    @Override
    public void write(int c) throws IOException {
        appendable.append((char) c);
    }

    @Override
    public Writer append(CharSequence text) throws IOException {
        appendable.append(text);
        return this;
    }

    @Override
    public void flush() {
        // Every write goes straight to the appendable; nothing is held back.
    }

    @Override
    public void close() {
        // The appendable stays usable; this writer holds nothing to release.
    }
}
