package evdarix.milibrisreader;

import java.util.Iterator;

/** How a splitter cuts a text into parts: an iterator over the parts of the text. */
public interface SplitStrategy {
    Iterator iterator(DatabaseConfig splitter, CharSequence text);
}
