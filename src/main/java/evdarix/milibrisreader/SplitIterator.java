package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the pieces of a text cut at every character the matcher matches; empty pieces are kept.
 */
public final class SplitIterator implements Iterator<Object> {
    public final CharSequence text;
    public final MatcherBase separator;
    public int offset;

    public SplitIterator(CharSequence text, MatcherBase separator) {
        this.text = text;
        this.separator = separator;
    }

    @Override
    public boolean hasNext() {
        return offset <= text.length();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int end = offset;
        while (end < text.length() && !separator.matches(text.charAt(end))) {
            end++;
        }
        String piece = text.subSequence(offset, end).toString();
        offset = end + 1;
        return piece;
    }
}
