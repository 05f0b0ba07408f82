package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Cuts texts at the characters a matcher matches; strategy is that matcher.
 */
public final class TextSplitter {
    public final Object strategy;

    private TextSplitter(MatcherBase separator) {
        this.strategy = separator;
    }

    public static TextSplitter on(MatcherBase separator) {
        return new TextSplitter(separator);
    }

    /** The pieces of text, in order, as an unmodifiable list. */
    public List splitToList(CharSequence text) {
        List<Object> pieces = new ArrayList<>();
        Iterator<Object> iterator = new SplitIterator(text, (MatcherBase) strategy);
        while (iterator.hasNext()) {
            pieces.add(iterator.next());
        }
        return Collections.unmodifiableList(pieces);
    }
}
