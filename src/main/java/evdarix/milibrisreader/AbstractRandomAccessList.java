/*
 * Marks BaseList subclasses as RandomAccess, so index-based loops suit them.
 */
package evdarix.milibrisreader;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends BaseList implements RandomAccess {
}
