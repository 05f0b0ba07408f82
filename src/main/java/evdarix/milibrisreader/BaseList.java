package evdarix.milibrisreader;

import java.util.AbstractList;

/** Base of the app's read-only lists. */
public abstract class BaseList extends AbstractList<Object> {
}
