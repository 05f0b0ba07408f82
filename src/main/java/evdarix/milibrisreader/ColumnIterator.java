package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The parts of a text between the characters a {@link Column} matches, in order. */
public class ColumnIterator implements Iterator<String> {
    public final DatabaseConfig splitter;
    private final CharSequence text;
    private final Column separator;
    public final int kind;
    private int start;

    public ColumnIterator(DatabaseConfig splitter, CharSequence text, Column separator, int kind) {
        this.splitter = splitter;
        this.text = text;
        this.separator = separator;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return start <= text.length();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int end = start;
        while (end < text.length() && !separator.matches(text.charAt(end))) {
            end++;
        }
        String part = text.subSequence(start, end).toString();
        start = end + 1;
        return part;
    }
}
