package evdarix.milibrisreader;

import java.util.Iterator;

/**
 * Makes the iterator over a text's items for a database configuration.
 */
public interface IteratorFactory {
    Iterator iterator(DatabaseConfig config, String text);
}
