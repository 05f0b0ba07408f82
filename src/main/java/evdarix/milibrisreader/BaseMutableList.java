package evdarix.milibrisreader;

import java.util.AbstractList;

/** Base of the changeable primitive lists. */
public abstract class BaseMutableList extends AbstractList<Object> {
}
