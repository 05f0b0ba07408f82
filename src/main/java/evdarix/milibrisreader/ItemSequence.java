package evdarix.milibrisreader;

import java.util.Iterator;

/**
 * A sequence of items, walked by a fresh iterator.
 */
public interface ItemSequence {
    Iterator iterator();
}
